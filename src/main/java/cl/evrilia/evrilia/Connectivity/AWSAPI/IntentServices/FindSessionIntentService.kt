/*
 * Looks up a Session_DTO through a FindSessionPost task keyed by a String contract and broadcasts
 * the result locally under "SessionRetrievingAction". The status is "Ok", or "NetworkError" when
 * the result thunk or its casts throw. isSyncing is raised before the task starts and cleared by
 * the callback after either broadcast.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Session_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.FindSessionPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.io.Serializable
import java.lang.ref.WeakReference

class FindSessionIntentService : SyncIntentService_v2("FindSessionIntentService") {

    companion object {
        var isSyncing = false
    }

    override fun onHandleIntent(intent: Intent?) {}

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    /**
     * Unlike the news services, this starts the task with execute(), AsyncTask's default executor,
     * which runs tasks one after another rather than in parallel.
     */
    override fun tryToSync(context: Context, contract: Any?) {

        //Call
        val return_called = { result: () -> Any? ->
            var resultIntent = Intent()
            try {
                // The result must be a non-null Session_DTO that is also Serializable for the
                // extra; any failure here lands in the catch below.
                val resultReturn = result.invoke() as Session_DTO
                //Syncronized successfully
                resultIntent.putExtra("SyncData", resultReturn as Serializable)
                resultIntent.action = "SessionRetrievingAction"
                resultIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            }
            catch (e: Exception) {
                //Failure
                //Propagate error response
                resultIntent.action = "SessionRetrievingAction"
                resultIntent.putExtra("SyncDataResponse", "NetworkError")
                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            }

            isSyncing = false
        }

        //Object To sync
        val objectToSync = contract as String

        //Context
        val local_context = WeakReference(context)

        //Create a AsyncTask
        val findSessionPost = FindSessionPost(return_called, objectToSync , local_context)

        //Reset syncing
        isSyncing = true

        //Start syncing
        findSessionPost.execute()

    }

}
