/*
 * Downloads the project list for the account, stores it through Workflow.saveProjects and reports
 * the result by local broadcast under projectsFromGvSyncingAction. onHandleWork picks the intent
 * credential or the stored manager one. tryToSync rejects a missing credential with Error, and
 * otherwise posts through Postv2 to the stored node's API URL. The callback reports Ok,
 * AuthenticationError or NetworkError and clears isSyncing on each of those paths.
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
import cl.evrilia.evrilia.Connectivity.VM.ProjectVM
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class SyncProjectsFromGvJob : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val usuario = User(this)
        val credential = intent.getSerializableExtra("CREDENTIAL")
        val usr = credential ?: usuario.managerCredential

        tryToSync(credential = usr as Credential?)
    }

    private fun tryToSync(credential: Credential?) {

        if (credential == null || credential.usuario == null) {
            isSyncing = false

            val intended = Intent()
            intended.action = "projectsFromGvSyncingAction"
            intended.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
            return
        }

        val callback: (() -> Any?) -> Unit = {
            val intended = Intent()
            intended.action = "projectsFromGvSyncingAction"
            try {
                val response = it()

                val workflow = Workflow(this)
                val gson = Gson()

                // The reply must be a JSON array of ProjectVM. An empty array becomes an empty
                // list, which is still passed to saveProjects and reported as Ok. Any parse
                // failure falls into the catch and is reported as NetworkError.
                val projects = gson.fromJson(response as String, Array<ProjectVM>::class.java).asList()
                workflow.saveProjects(projects)

                intended.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
                isSyncing = false

            } catch (ex: Exception) {
                if (ex.message == "AuthenticationError") {
                    intended.putExtra("SyncDataResponse", "AuthenticationError")
                } else {
                    intended.putExtra("SyncDataResponse", "NetworkError")
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
                isSyncing = false
            }
        }

        val post = Postv2(callback, credential)
        isSyncing = true
        // The node comes from the store that SyncNodeJob fills, and the projects path from
        // resources is appended to its UrlApi.
        val node = Node().find()
        post.execute("${node?.UrlApi}${getString(R.string.projects)}")
    }

    companion object {

        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, SyncProjectsFromGvJob::class.java, 8013, work)
        }

        var isSyncing = false
    }
}
