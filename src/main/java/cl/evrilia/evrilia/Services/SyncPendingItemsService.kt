/*
 * Runs upload attempts in the background while Workflow reports pending sync. onCreate starts a
 * one-thread scheduler that runs uploadRunnable at once and then every 900 seconds. Each run
 * increments count, which decides when SyncClient_v2.sendDBFile is called and when the
 * unsynced-punch notification is shown. Once nothing is pending, the runnable shuts the executor
 * down and stops the service, and onDestroy releases it.
 */
package cl.evrilia.evrilia.Services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import cl.evrilia.evrilia.Activities.SyncActivity
import cl.evrilia.evrilia.Business.Notification
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SyncPendingItemsService : Service() {

    private val UPLOAD_TRYING_PERIOD: Long = 900 // 15 minutos en segundos
    private var exec : ScheduledThreadPoolExecutor? = null

    /**
     * Counts attempts made while items were pending. It is reset only in onCreate and changed only
     * on the executor's single thread.
     */
    private var count = 0

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        exec = ScheduledThreadPoolExecutor(1)
        count = 0
        exec?.scheduleAtFixedRate(uploadRunnable, 0, UPLOAD_TRYING_PERIOD, TimeUnit.SECONDS)
    }

    override fun onDestroy() {
        exec?.shutdownNow()
        exec = null
        super.onDestroy()
    }

    private val uploadRunnable: Runnable = Runnable {


        // A Kotlin lambda has no receiver of its own, so `this` here is the service.
        val context: Context = this

        val wkf = Workflow(context)

        if (wkf.pendingSync()) {

            count++
            if (count == 4 || count > 3 && count % 24 == 0) {
                val userBusiness = User(context)
                val usAwS = userBusiness.manager
                if(usAwS != null){
                    SyncClient_v2.sendDBFile(context,usAwS.Id)
                }
            }

            // Subir los registros pendientes.
            SyncClient.tryToUploadData(context)

            // Cada ciertos intentos muestro notificacion.
            if (count % 8 == 0) {

                if (wkf.pendingPunchesSync() > 0) {

                    val notification = Notification(context)
                    val contentIntent = Intent(context, SyncActivity::class.java)
                    val b = Bundle()
                    b.putString("message", this@SyncPendingItemsService.getString(R.string.Syncing_data_message))
                    b.putBoolean("fromnotify", true)
                    // This is the same id that is passed to notifyAlarm below.
                    b.putInt("idNotification", 789321)
                    contentIntent.putExtras(b)
                    val pi = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE)

                    notification.notifyAlarm(this@SyncPendingItemsService.getString(R.string.Not_syncronized_punch),
                            this@SyncPendingItemsService.getString(R.string.Sync_label),
                            R.drawable.ic_schedule_black,
                            R.drawable.ic_sync_nv,
                            789321, context, false, pi)
                }
            }
        } else {
            // shutdown lets the running task finish. stopSelf then leads to onDestroy, which calls
            // shutdownNow and clears exec.
            exec?.shutdown()
            stopSelf()
        }
    }
}
