/*
 * Retrieves form sendings on a worker thread and publishes them by local broadcast under
 * SendFormRetrievingAction. tryToSync casts the contract to FormSendingContract, wraps the reply
 * handling in a callback, sets isSyncing and starts FindFormSendingsPost on the thread pool
 * executor.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.FindFormSendingsPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.lang.ref.WeakReference

class FindFormSendingsIntentService : SyncIntentService_v2 {
    /**
     * Creates the service, naming its worker thread after the class.
     */
    constructor() : super("FindFormSendingsIntentService")

    override fun onHandleIntent(intent: Intent?) {
    }

    companion object {
        //Whether a sync is currently in progress.
        var isSyncing = false
    }

    override fun tryToSync(context: Context, contract: Any?) {

        // Invoking the supplier yields the EnvioFormulario_DTO list or throws. Success broadcasts
        // the list as SyncData with Ok, and any exception broadcasts NetworkError without data.
        // Either way isSyncing is cleared after the broadcast is sent.
        val delegate = { value: () -> Any? ->

            val intent = Intent()
            try{
                val data = value.invoke() as ArrayList<EnvioFormulario_DTO> //From AWS

                intent.putExtra("SyncData", data)   //Adding sync data.
                intent.action = "SendFormRetrievingAction"
                intent.putExtra("SyncDataResponse", "Ok")   //Adding sync data response code.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }catch (e: Exception){
                intent.action = "SendFormRetrievingAction"
                intent.putExtra("SyncDataResponse", "NetworkError")  //Adding sync data response code.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }
        }

        val _context = WeakReference(context)
        val taskFindFormSendings = FindFormSendingsPost (delegate, contract as FormSendingContract, _context)
        // Raised before the task starts, so the callback's reset cannot run first and then be
        // overwritten.
        isSyncing = true
        taskFindFormSendings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {
    }
}
