/*
 * Fetches a list of Noticia_DTO through a FindNewsPost task and reports the outcome as a local
 * broadcast with action "NewsRetrievingAction". tryToSync raises the shared isSyncing flag and
 * starts the task on AsyncTask's thread pool, and the post gets only a WeakReference to the
 * Context. The callback unwraps the result and broadcasts the list with "Ok", or "NetworkError" if
 * that throws, then clears isSyncing.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Noticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.FindNewsPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.io.Serializable
import java.lang.ref.WeakReference

class FindNewsIntentService : SyncIntentService_v2("FindNewsIntentService") {

    companion object {
        /**
         * Shared by every instance through the companion; it is true from just before the task
         * starts until the callback has sent its broadcast.
         */
        var isSyncing = false
    }

    override fun onHandleIntent(intent: Intent?) {}

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    override fun tryToSync(context: Context, contract: Any?) {

        //Call
        val return_called = { result: () -> Any? ->
            var resultIntent = Intent()
            try {
                // A null or non-list result throws at this cast and takes the NetworkError branch;
                // element types are not checked at runtime.
                val resultReturn = result.invoke() as ArrayList<Noticia_DTO>
                //Syncronized successfully
                resultIntent.putExtra("SyncData", resultReturn as Serializable)
                resultIntent.action = "NewsRetrievingAction"
                resultIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            }
            catch (e: Exception) {
                //Failure
                //Propagate error response
                resultIntent.action = "NewsRetrievingAction"
                resultIntent.putExtra("SyncDataResponse", "NetworkError")
                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            }

            isSyncing = false
        }

        //Object To sync
        val objectToSync = contract as NewsContract

        //Context
        val local_context = WeakReference(context)

        //Create a AsyncTask
        val newsPost = FindNewsPost(return_called, objectToSync, local_context)

        //Reset syncing
        isSyncing = true

        //Start syncing
        newsPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

}
