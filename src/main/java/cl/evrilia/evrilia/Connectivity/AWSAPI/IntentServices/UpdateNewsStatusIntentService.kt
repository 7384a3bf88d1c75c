/*
 * Sends a news status update in the background and broadcasts the record that comes back.
 * tryToSync casts the contract to EstadoNoticia_DTO, sets the shared isSyncing flag and runs
 * UpdateNewsStatusPost on the AsyncTask thread pool with a completion callback. On success, the
 * callback sends a "UpdateNewsStatusRetrievingAction" broadcast with the result under SyncData and
 * "Ok" under SyncDataResponse. On any exception, the same action carries "NetworkError" and no
 * SyncData. Either way isSyncing is cleared afterwards; onHandleIntent and the hash-based
 * tryToSync are empty.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import android.os.AsyncTask

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoNoticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.UpdateNewsStatusPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2

import java.io.Serializable
import java.lang.ref.WeakReference

class UpdateNewsStatusIntentService: SyncIntentService_v2("UpdateNewsStatusIntentService")
{
    companion object {
        /**
         * Kept in the companion, so all instances share it; it stays true from the start of a post
         * until its callback has broadcast.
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
                val result = value()
                val estadoNoticia = result as EstadoNoticia_DTO
                broadcastIntent.putExtra("SyncData", result as Serializable)
                broadcastIntent.action = "UpdateNewsStatusRetrievingAction"
                broadcastIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)

                isSyncing = false
            }
            catch (e: Exception)
            {
                // This branch is also reached when the result is not an EstadoNoticia_DTO or not
                // Serializable, because those casts throw inside the same try; receivers then find
                // no SyncData extra.
                broadcastIntent.action = "UpdateNewsStatusRetrievingAction"
                broadcastIntent.putExtra("SyncDataResponse", "NetworkError")
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)

                isSyncing = false
            }
        }

        // A failed cast throws here, before isSyncing is set, so neither the flag nor any
        // broadcast changes.
        val post = UpdateNewsStatusPost(delegate, contract as EstadoNoticia_DTO, WeakReference(context))

        // Raised before execution, so it is already true whenever the background task calls the
        // delegate.
        isSyncing = true
        post.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
