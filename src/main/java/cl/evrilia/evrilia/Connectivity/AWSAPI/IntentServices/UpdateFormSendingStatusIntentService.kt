/*
 * Starts a background update of a form-sending status record and reports the outcome through a
 * local broadcast. tryToSync casts the contract to EstadoEnvioFormulario_DTO, builds a completion
 * callback, sets the shared isSyncing flag and runs UpdateFormSendingStatusPost on the AsyncTask
 * thread pool. The callback later resolves the result and broadcasts
 * "UpdateFormSendingStatusAction" with "Ok" or "NetworkError" in SyncDataResponse, then clears the
 * flag. The other two overrides do nothing.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import android.os.AsyncTask

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.UpdateFormSendingStatusPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2

import java.lang.ref.WeakReference

class UpdateFormSendingStatusIntentService: SyncIntentService_v2("UpdateFormSendingStatusIntentService")
{
    companion object {
        /**
         * Lives in the companion, so every instance shares it; it is true from just before the
         * post starts until its callback runs, whatever the outcome.
         */
        var isSyncing = false
    }

    override fun onHandleIntent(intent: Intent?) {}

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    override fun tryToSync(context: Context, contract: Any?)
    {
        // The post hands back a result provider that throws when the request failed
        val delegate: ((value: () -> Any?) -> Unit) = { value ->
            val broadcastIntent = Intent()
            try
            {
                value()
                broadcastIntent.action = "UpdateFormSendingStatusAction"
                broadcastIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)

                isSyncing = false
            }
            catch (e: Exception)
            {
                // Any exception raised while resolving the result is reported as NetworkError,
                // whatever its real cause.
                broadcastIntent.action = "UpdateFormSendingStatusAction"
                broadcastIntent.putExtra("SyncDataResponse", "NetworkError")
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)

                isSyncing = false
            }
        }

        // If the cast throws, it does so before isSyncing is set, so the flag keeps its old value
        // and no broadcast is sent.
        val post = UpdateFormSendingStatusPost(delegate, contract as EstadoEnvioFormulario_DTO, WeakReference(context))
        // Set before execution, so the flag is already true by the time the background task can
        // call the delegate.
        isSyncing = true
        post.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
