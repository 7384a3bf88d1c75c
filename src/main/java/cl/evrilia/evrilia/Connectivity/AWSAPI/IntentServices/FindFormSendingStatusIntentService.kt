/*
 * Looks up the sending status of forms on a worker thread and reports it by local broadcast under
 * FindFormSendingStatusAction. tryToSync casts the contract to FormSendingStatusContract, marks
 * the shared isSyncing flag, and runs FindFormSendingStatusPost on the thread pool executor with a
 * callback. The callback invokes the supplied result and broadcasts the status list as SyncData
 * with response Ok, or NetworkError if anything throws.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingStatusContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.FindFormSendingStatusPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.lang.ref.WeakReference

class FindFormSendingStatusIntentService : SyncIntentService_v2 {
    /**
     * Creates the service, naming its worker thread after the class.
     */
    constructor() : super("FindFormSendingStatusIntentService")

    override fun onHandleIntent(intent: Intent?) {
    }

    companion object {
        //Whether a sync is currently in progress.
        var isSyncing = false
    }

    override fun tryToSync(context: Context, contract: Any?) {
        // The flag lives in the companion, so every instance of this service shares it, and it is
        // cleared on both outcomes.
        val delegate = { value: () -> Any? ->

            val intent = Intent()
            try{
                val data = value.invoke() as ArrayList<EstadoEnvioFormulario_DTO> //From AWS

                intent.putExtra("SyncData", data)                                 //Adding sync data.
                intent.action = "FindFormSendingStatusAction"
                intent.putExtra("SyncDataResponse", "Ok")       //Adding sync data response code.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }catch (e: Exception){
                intent.action = "FindFormSendingStatusAction"
                intent.putExtra("SyncDataResponse", "NetworkError")  //Adding sync data response code.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }
        }

        val _context = WeakReference(context)
        val taskFindFormSendings = FindFormSendingStatusPost (delegate, contract as FormSendingStatusContract, _context)
        // Set before execution, so a fast callback's reset is not undone.
        isSyncing = true
        taskFindFormSendings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
    override fun tryToSync(context: Context, dataHash: Int, data: Any) {
    }
}
