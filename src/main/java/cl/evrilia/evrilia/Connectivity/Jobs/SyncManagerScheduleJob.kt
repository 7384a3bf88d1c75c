/*
 * Fetches the manager's schedule information and stores it through Workflow, announcing the result
 * with action "managerScheduleSyncingAction". It follows the same path as the other credential
 * jobs. The credential comes from the intent extra or from storage, and a missing user name stops
 * the job. A Postv2 call runs a callback that parses a UserScheduleInfoVM, saves it and broadcasts
 * "Ok", or maps a thrown exception to "AuthenticationError" or "NetworkError". The shared
 * isSyncing flag is set just before the request and cleared when the outcome is broadcast.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Connectivity.VM.UserScheduleInfoVM
import cl.evrilia.evrilia.R

import com.google.gson.Gson

/* In general, background tasks no longer are started doing:

manager.startService(intent);
Instead, the conventional thing is to schedule a job that will run this Service. */
class SyncManagerScheduleJob : JobIntentService() {


    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        val credential = (intent.getSerializableExtra("CREDENTIAL") ?: user.getManagerCredential()) as Credential?

        tryToSync(credential)
    }

    private fun tryToSync(credential: Credential?) {
        // Without a user name no request is made, and listeners get "Error".
        if (credential?.usuario == null) {
            isSyncing = false
            val iFilter = Intent()
            iFilter.action = "managerScheduleSyncingAction"
            iFilter.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(iFilter)
            return
        }

        fun callback(fetch: () -> Any?) {
            val intentFilter = Intent()
            intentFilter.action = "managerScheduleSyncingAction"

            try {
                val result = fetch()
                // Workflow is created before parsing, but nothing is saved until the JSON has
                // become a UserScheduleInfoVM. A parse failure therefore jumps to the catch
                // without touching stored schedule data.
                val workflow = Workflow(this)

                val gson = Gson()
                val managerSchedule = gson.fromJson<UserScheduleInfoVM>(result as String, UserScheduleInfoVM::class.java)

                workflow.saveManagerScheduleData(managerSchedule)

                intentFilter.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentFilter)

                isSyncing = false
            } catch (e: Exception) {
                if (e.message == "AuthenticationError") {
                    intentFilter.putExtra("SyncDataResponse", "AuthenticationError")
                } else {
                    intentFilter.putExtra("SyncDataResponse", "NetworkError")
                }

                LocalBroadcastManager.getInstance(this).sendBroadcast(intentFilter)
                isSyncing = false
            }
        }

        val call = Postv2(::callback, credential as Any)

        isSyncing = true
        call.execute("${Node().find()?.UrlApi}${getString(R.string.manager_schedule)}")
    }


    companion object {
        var isSyncing = false
        fun enqueueWork( context: Context, work: Intent) {
            // The job id is fixed for each service class. Enqueueing this class under another id,
            // or reusing this id for another class, breaks JobIntentService's scheduling rules.
            JobIntentService.enqueueWork(context, SyncManagerScheduleJob::class.java, 8006, work)
        }
    }
}
