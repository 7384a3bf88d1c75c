/*
 * Fetches the user's tasks from the server in a background job, parses them into TareaUsuario_DTO
 * items, saves them through Workflow.saveUserTasks and reports the outcome as a local broadcast on
 * "userTasksSyncingAction". Control runs from onHandleWork to tryToSync and then to the Postv2
 * callback, which is the only place a successful sync is broadcast. isSyncing belongs to this
 * class's companion, separate from the project job's flag, and is cleared on success, on failure
 * and when the credential is missing.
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
import cl.evrilia.evrilia.Model.DTO.TareaUsuario_DTO
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class SyncUserTasksJob: JobIntentService(){
    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        tryToSync((intent.getSerializableExtra("CREDENTIAL") ?: user.getManagerCredential()) as Credential?)
    }

    private fun tryToSync(credential: Credential?) {
        // A null credential, or one with no usuario, skips the request and broadcasts "Error".
        if (credential?.usuario == null) {
            isSyncing = false
            val intent = Intent()
            intent.action = "userTasksSyncingAction"
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            return
        }

        val listener = { text: () -> Any? ->
            val intent = Intent()
            intent.action = "userTasksSyncingAction"
            try {
                val response = text()
                val localBusiness = Workflow(this)
                val gson = Gson()
                val model_list = gson.fromJson(response as String, Array<TareaUsuario_DTO>::class.java).toList()
                localBusiness.saveUserTasks(model_list)
                intent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                isSyncing = false
            } catch (exception: Exception) {
                // Only an exception whose message is exactly "AuthenticationError" is told apart;
                // every other failure becomes "NetworkError".
                if (exception.message == "AuthenticationError") {
                    intent.putExtra("SyncDataResponse", "AuthenticationError")
                } else {
                    intent.putExtra("SyncDataResponse", "NetworkError")
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                isSyncing = false
            }
        }
        val postTask = Postv2(listener, credential)
        // Raised before execute so that a caller checking the flag sees the sync as running until
        // the callback clears it.
        isSyncing = true
        postTask.execute(Node().find()?.UrlApi + getString(R.string.user_tasks))
    }

    companion object{
        var isSyncing = false
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, SyncUserTasksJob::class.java, 8017, work)
        }
    }
}
