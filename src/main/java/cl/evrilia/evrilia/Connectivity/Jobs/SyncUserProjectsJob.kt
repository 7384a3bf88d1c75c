/*
 * Fetches the user's projects from the server in a background job, saves them through Workflow and
 * reports the result as a local broadcast on "userProjectsSyncingAction" with a "SyncDataResponse"
 * extra. onHandleWork picks a credential, and tryToSync either broadcasts "Error" at once or
 * starts a Postv2 request whose callback parses and stores the JSON array. The shared isSyncing
 * flag is raised just before the request and cleared on every outcome.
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
import cl.evrilia.evrilia.Model.DTO.ProyectoUsuario_DTO
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class SyncUserProjectsJob : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        // A credential passed in the intent under "CREDENTIAL" takes precedence; otherwise the
        // stored manager credential is used.
        tryToSync((intent.getSerializableExtra("CREDENTIAL") ?: user.getManagerCredential()) as Credential?)
    }

    private fun tryToSync(credential: Credential?) {
        if (credential?.usuario == null) {
            isSyncing = false
            val intent = Intent()
            intent.action = "userProjectsSyncingAction"
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            return
        }

        val listener = { text: () -> Any? ->
            val intent = Intent()
            intent.action = "userProjectsSyncingAction"
            try {
                // text() returns the response body or throws. A non-string body or bad JSON also
                // lands in the catch below and is reported as "NetworkError".
                val response = text()
                val localBusiness = Workflow(this)
                val gson = Gson()
                val model_list = gson.fromJson(response as String, Array<ProyectoUsuario_DTO>::class.java).toList()
                localBusiness.saveUserProjects(model_list)
                intent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                isSyncing = false
            } catch (exception: Exception) {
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
        isSyncing = true
        postTask.execute(Node().find()?.UrlApi + getString(R.string.user_projects))
    }

    companion object{
        var isSyncing = false
        fun enqueueWork(context: Context, work: Intent) {
            // The job id must stay fixed for this class and differ from SyncUserTasksJob's 8017.
            JobIntentService.enqueueWork(context, SyncUserProjectsJob::class.java, 8016, work)
        }
    }
}
