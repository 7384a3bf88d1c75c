/*
 * Fetches the group list for a credential from the API and stores it locally, reporting the
 * outcome as a local broadcast with action "groupsSyncingAction" and a "SyncDataResponse" extra.
 * onHandleWork picks the credential and tryToSync checks it, then starts a Postv2 call around a
 * nested callback. The callback parses the JSON array, saves it through Workflow and broadcasts
 * "Ok", "AuthenticationError" or "NetworkError". The companion flag isSyncing is shared by all
 * instances.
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
import cl.evrilia.evrilia.Connectivity.VM.GroupVM
import cl.evrilia.evrilia.R

import com.google.gson.Gson

class SyncGroupsJob : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        // An explicit "CREDENTIAL" extra takes priority; the stored manager credential is used
        // only when that extra is absent.
        val credential = (intent.getSerializableExtra("CREDENTIAL") ?: user.getManagerCredential()) as Credential?

        tryToSync(credential)
    }

    private fun tryToSync(credential: Credential?) {
        // A null credential or a credential without a user name sends "Error" and makes no
        // request.
        if ((credential)?.usuario == null) {
            isSyncing = false
            val iFilter = Intent()
            iFilter.action = "groupsSyncingAction"
            iFilter.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(iFilter)
            return
        }

        fun callback(fetch: () -> Any?) {
            val intentFilter = Intent()
            intentFilter.action = "groupsSyncingAction"

            try {
                // Calling fetch yields the response or throws. An exception whose message is
                // exactly "AuthenticationError" maps to that response; anything else, including a
                // non-String result or malformed JSON, maps to "NetworkError".
                val result = fetch()

                val workflow = Workflow(this)
                val gson = Gson()
                val groups = gson.fromJson<Array<GroupVM>>(result as String, Array<GroupVM>::class.java)

                workflow.saveGroups(groups.asList())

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
        call.execute("${Node().find()?.UrlApi}${getString(R.string.groups)}")
    }

    companion object {
        var isSyncing = false
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, SyncGroupsJob::class.java, 8012, work)
        }
    }
}
