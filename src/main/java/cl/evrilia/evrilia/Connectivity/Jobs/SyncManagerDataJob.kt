/*
 * Downloads the manager's setup data, stores it and reports whether the manager may use the app,
 * through action "managerDataSyncingAction". The credential comes from the intent or from storage
 * and is posted by Postv2. The nested callback parses a UserInfo, passes it with the credential to
 * Workflow.saveManagerSetupData, then picks the response from two flags. Failures in fetching,
 * parsing or saving become "AuthenticationError" or "NetworkError". A null credential or user name
 * gives "Error" before any request is made.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.Singleton.UserInfo
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.R

import com.google.gson.Gson

/* In general, background tasks no longer are started doing:

manager.startService(intent);
Instead, the conventional thing is to schedule a job that will run this Service. */
class SyncManagerDataJob : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        // The intent's "CREDENTIAL" extra overrides the stored manager credential.
        val credential = (intent.getSerializableExtra("CREDENTIAL") ?: user.getManagerCredential()) as Credential?

        tryToSync(credential)
    }

    private fun tryToSync(credential: Credential?) {
        if ((credential)?.usuario == null) {
            isSyncing = false
            val iFilter = Intent()
            iFilter.action = "managerDataSyncingAction"
            iFilter.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(iFilter)
            return
        }

        fun callback(fetch: () -> Any?) {
            val intentFilter = Intent()
            intentFilter.action = "managerDataSyncingAction"

            try {
                val result = fetch()

                val workflow = Workflow(this)
                val gson = Gson()
                val manager = gson.fromJson<UserInfo>(result as String, UserInfo::class.java)

                // The data is saved before the flags are read, so it is stored even when the reply
                // then reports an authorization error.
                workflow.saveManagerSetupData(manager, credential)

                // USA_APP is checked first. A manager with USA_APP false and
                // RESTRICCION_CUADRILLAS true gets "AuthorizationError", not
                // "AuthorizationErrorCuadrillas". Only USA_APP true with no restriction gives
                // "Ok".
                if (!manager.USA_APP) {
                    intentFilter.putExtra("SyncDataResponse", "AuthorizationError")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentFilter)
                    isSyncing = false
                } else if (manager.RESTRICCION_CUADRILLAS) {
                    intentFilter.putExtra("SyncDataResponse", "AuthorizationErrorCuadrillas")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentFilter)
                    isSyncing = false
                } else {
                    intentFilter.putExtra("SyncDataResponse", "Ok")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentFilter)
                    isSyncing = false
                }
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

        // The flag is set just before the call. Each branch of the callback clears it again.
        isSyncing = true
        call.execute("${Node().find()?.UrlApi}${getString(R.string.manager_data)}")
    }

    companion object {
        var isSyncing = false
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, SyncManagerDataJob::class.java, 8005, work)
        }
    }
}
