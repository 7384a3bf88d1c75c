/*
 * Starts and stops Android services and scheduled jobs only after checking their current state, so
 * repeated calls neither duplicate nor redundantly stop them. Services are found by a substring
 * match on running service class names, and jobs by id among the scheduler's pending jobs. A
 * service is stopped by sending it an intent with action "StopService" through startService, so
 * the service itself must act on that action.
 */
package cl.evrilia.evrilia.Helpers

import android.app.ActivityManager
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class ServiceHelper(private val context: Context) {
    /**
     * Substring match: a short name also matches any running service whose class name merely
     * contains it.
     */
    fun isServiceRunning(serviceName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.className.contains(serviceName)) {
                return true
            }
        }
        return false
    }

    /**
     * A periodic job stays pending between runs, so this is true for any scheduled job with that
     * id, not only one currently executing.
     */
    fun isJobServiceRunning(jobId: Int): Boolean {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        for (job in jobScheduler.allPendingJobs) {
            if (job.id == jobId) {
                return true
            }
        }

        return false
    }

    fun startService(serviceName: String, serviceClass: Class<out Service>, completion: () -> Unit) {
        if (!isServiceRunning(serviceName)) {
            val intent = Intent(context, serviceClass)
            intent.action = "StartService"
            // completion runs before the intent is sent, so it cannot rely on the service having
            // started.
            completion.invoke()
            context.startService(intent)
        }
    }

    fun stopService(serviceName: String, serviceClass: Class<out Service>, completion: () -> Unit) {
        if (isServiceRunning(serviceName)) {
            val intent = Intent(context, serviceClass)
            intent.action = "StopService"
            completion.invoke()
            context.startService(intent)
        }
    }

    /**
     * Acts as a toggle: calling it while the service runs stops it instead.
     */
    fun startService(serviceName: String, serviceClass: Class<out Service>) {
        if (!isServiceRunning(serviceName)) {
            val intent = Intent(context, serviceClass)
            intent.action = "StartService"
            context.startService(intent)
        } else {
            stopService(serviceName, serviceClass)
        }
    }

    private fun stopService(serviceName: String, serviceClass: Class<out Service>) {
        if (isServiceRunning(serviceName)) {
            val intent = Intent(context, serviceClass)
            intent.action = "StopService"
            context.startService(intent)
        }
    }

    /**
     * period is in milliseconds and goes to JobInfo.Builder.setPeriodic, where the platform
     * enforces a minimum interval for periodic jobs.
     */
    fun startJobService(jobId: Int, period: Long, serviceClass: Class<out Service>, completion: () -> Unit) {
        if (!isJobServiceRunning(jobId)) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            val componentName = ComponentName(context, serviceClass)
            val info = JobInfo.Builder(jobId, componentName)
                    .setPeriodic(period)
                    .build()
            jobScheduler.schedule(info)
            completion.invoke()
        }
    }

    /**
     * Cancels only when a job with this id is pending, and completion runs only in that case.
     */
    fun stopJobService(jobId: Int, completion: () -> Unit) {
        if (isJobServiceRunning(jobId)) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(jobId)
            completion.invoke()
        }
    }
}
