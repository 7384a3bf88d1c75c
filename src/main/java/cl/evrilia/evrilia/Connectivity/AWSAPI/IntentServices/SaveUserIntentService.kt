/*
 * Saves a UsuarioAWS_DTO through a SaveItemPost task started with execute(), then broadcasts
 * "UserSavingAction" locally with a status of "Ok" or "NetworkError". isSyncing stays true from
 * just before the start until that broadcast is sent.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.UsuarioAWS_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.SaveItemPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.lang.ref.WeakReference

class SaveUserIntentService : SyncIntentService_v2("SaveUserIntentService") {

    companion object {
        var isSyncing = false
    }

    override fun onHandleIntent(intent: Intent?) {}

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    /**
     * The try expression evaluates to "Ok" only if calling the thunk returns normally; its value
     * is ignored and no "SyncData" extra is added. A contract of another type throws at the cast
     * before isSyncing changes.
     */
    override fun tryToSync(context: Context, contract: Any?) {

        //Call
        val return_called = { result: () -> Any? ->
            var resultIntent = Intent()
            resultIntent.action = "UserSavingAction"
            // The thunk throws when the save failed, which is reported as "NetworkError".
            resultIntent.putExtra("SyncDataResponse", try { result(); "Ok" } catch (e: Exception) { "NetworkError" })
            LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            isSyncing = false
        }

        //Object To sync
        val objectToSync = contract as UsuarioAWS_DTO

        //Context
        val local_context = WeakReference(context)

        //Create a AsyncTask
        val saveUserPost = SaveItemPost(return_called, objectToSync, local_context)

        //Reset syncing
        isSyncing = true

        //Start syncing
        saveUserPost.execute()

    }

}
