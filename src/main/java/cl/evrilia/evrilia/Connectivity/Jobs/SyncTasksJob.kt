/*
 * Downloads the task list for a manager credential and stores it through Workflow. It reports the
 * result as a local broadcast with the action "tasksSyncingAction" and a SyncDataResponse extra of
 * "Ok", "AuthenticationError", "NetworkError" or "Error". onHandleWork picks the credential, and
 * tryToSync either reports "Error" at once or posts the credential through Postv2 with a callback
 * that parses and saves the response.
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
import cl.evrilia.evrilia.Connectivity.VM.TaskVM
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class SyncTasksJob : JobIntentService() {

    companion object {
        /**
         * Set true when the request is issued and false on every outcome. This class never reads
         * it.
         */
        var isSyncing = false

        fun enqueueWork(context: Context, work: Intent) {
            // Job id 8014 must stay the same for all work of this class.
            JobIntentService.enqueueWork(context, SyncTasksJob::class.java, 8014, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        // A "CREDENTIAL" extra on the intent takes precedence, and the stored manager credential
        // is used only when that extra is absent.
        val credential = (intent.getSerializableExtra("CREDENTIAL") ?: user.managerCredential ) as Credential?
        tryToSync(credential)
    }

    private fun tryToSync(credential: Credential?) {
        // A null credential or a credential with a null usuario sends "Error" and makes no
        // request.
        if (credential?.usuario == null) {
            isSyncing = false
            val intent = Intent()
            intent.action = "tasksSyncingAction"
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            return
        }

        val post = fun (dto: () -> Any?) {
            val intent = Intent()
            intent.action = "tasksSyncingAction"

            try {
                // The response is read as a JSON array of TaskVM. A cast or parse failure lands in
                // the catch block and is reported as "NetworkError", just like a transport
                // failure.
                val tasksString = dto() as String

                val workflow = Workflow(this)
                val gson = Gson()
                val tasks = gson.fromJson<Array<TaskVM>>(tasksString, Array<TaskVM>::class.java).asList()
                workflow.saveTasks(tasks)

                intent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                isSyncing = false
            } catch (e: Exception) {
                if (e.message == "AuthenticationError")
                    intent.putExtra("SyncDataResponse", "AuthenticationError")
                else
                    intent.putExtra("SyncDataResponse", "NetworkError")

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                isSyncing = false
            }
        }

        // The whole credential object is passed to Postv2 as the request payload.
        val postv = Postv2(post, credential as Any)
        isSyncing = true
        val node = Node().find()

        postv.execute(node?.UrlApi + this.getString(R.string.tasks))
    }
}
