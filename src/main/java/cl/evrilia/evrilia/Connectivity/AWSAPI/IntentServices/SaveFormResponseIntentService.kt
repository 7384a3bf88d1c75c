/*
 * Saves a RespuestaFormulario_DTO through a SaveItemPost task and broadcasts locally under
 * "FormResponseSavingAction" whether the save succeeded. tryToSync raises isSyncing and starts the
 * task on AsyncTask's thread pool, so it can overlap other tasks. The callback clears the flag
 * after broadcasting.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.SaveItemPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.lang.ref.WeakReference

class SaveFormResponseIntentService : SyncIntentService_v2("SaveFormResponseIntentService") {

    companion object {
        var isSyncing = false
    }

    override fun onHandleIntent(intent: Intent?) {}

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    /**
     * The Context captured by the callback is the strong reference; only SaveItemPost receives the
     * weak one. A contract that isn't a RespuestaFormulario_DTO throws before the flag is set.
     */
    override fun tryToSync(context: Context, contract: Any?) {

        //Call
        val return_called = { result: () -> Any? ->
            var resultIntent = Intent()
            try {
                // The returned value is discarded: only whether the thunk throws decides between
                // "Ok" and "NetworkError", and no "SyncData" extra is sent.
                result.invoke()

                //Syncronized successfully
                resultIntent.action = "FormResponseSavingAction"
                resultIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            }
            catch (e: Exception) {
                //Failure
                //Propagate error response
                resultIntent.action = "FormResponseSavingAction"
                resultIntent.putExtra("SyncDataResponse", "NetworkError")
                LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
            }

            isSyncing = false
        }

        //Object To sync
        val objectToSync = contract as RespuestaFormulario_DTO

        //Context
        val local_context = WeakReference(context)

        //Create a AsyncTask
        val respuestaFormulario_DTO = SaveItemPost(return_called, objectToSync, local_context)

        //Reset syncing
        isSyncing = true

        //Start syncing
        respuestaFormulario_DTO.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

}
