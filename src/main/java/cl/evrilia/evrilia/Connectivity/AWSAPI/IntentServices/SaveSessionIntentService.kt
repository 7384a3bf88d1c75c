package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Session_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.SaveItemPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.lang.ref.WeakReference

/**
 * Saves a Session_DTO and broadcasts "SessionSavingAction" with no "SyncData" extra.
 */
class SaveSessionIntentService : SyncIntentService_v2("SaveSessionIntentService") {

    companion object {
        /**
         * Shared by all instances of this class; true from the start call until the callback runs.
         */
        var isSyncing = false
    }

    override fun onHandleIntent(intent: Intent?) {}

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    /**
     * A null or non-Session_DTO contract throws before isSyncing is set. execute() queues the task
     * on AsyncTask's serial executor.
     */
    override fun tryToSync(context: Context, contract: Any?) {

        //Call
        val return_called = { result: () -> Any? ->
            var resultIntent = Intent()
            resultIntent.action = "SessionSavingAction"
            // The thunk throws when the save failed, which is reported as "NetworkError".
            resultIntent.putExtra("SyncDataResponse", try { result(); "Ok" } catch (e: Exception) { "NetworkError" })
            LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            isSyncing = false
        }

        //Object To sync
        val objectToSync = contract as Session_DTO

        //Context
        val local_context = WeakReference(context)

        //Create a AsyncTask
        val saveSessionPost = SaveItemPost(return_called, objectToSync, local_context)

        //Reset syncing
        isSyncing = true

        //Start syncing
        saveSessionPost.execute()

    }

}
