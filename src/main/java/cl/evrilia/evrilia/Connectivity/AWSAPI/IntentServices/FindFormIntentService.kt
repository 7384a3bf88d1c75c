/*
 * Fetches form templates off the main thread and announces the result by local broadcast.
 * tryToSync casts the contract to TemplateContract, builds a callback, raises the shared isSyncing
 * flag and runs FindFormsPost on the thread pool executor. The post later hands the callback a
 * supplier whose invocation yields the forms or throws. Listeners for FormRetrievingAction read
 * SyncDataResponse to tell Ok from NetworkError.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.TemplateContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.FindFormsPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import java.lang.ref.WeakReference

class FindFormIntentService : SyncIntentService_v2 {
    /**
     * Creates the service, naming its worker thread after the class.
     */
    constructor() : super("FindFormIntentService")

    override fun onHandleIntent(intent: Intent?) {
    }

    companion object {
        //Whether a sync is currently in progress.
        var isSyncing = false
    }

    override fun tryToSync(context: Context, contract: Any?) {
        // Any exception from invoking the supplier, casting its result or filtering is reported as
        // NetworkError with no SyncData, and isSyncing is cleared on both paths.
        val delegate = { value: () -> Any? ->

        val intent = Intent()
            try{
                val data = value.invoke() as ArrayList<Formulario_DTO> //From AWS

                // Header items are left out of the form contents
                for (i in data)
                {
                    // A form whose contents are titled HEADER, A and B keeps A and B; null
                    // contents stay null.
                    i.contenido = i.contenido?.filter { it.titulo != "HEADER" }
                }

                intent.putExtra("SyncData", data)   //Adding sync data.
                intent.action = "FormRetrievingAction"
                intent.putExtra("SyncDataResponse", "Ok")   //Adding sync data response code.

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }catch (e: Exception){
                intent.action = "FormRetrievingAction"
                intent.putExtra("SyncDataResponse", "NetworkError")  //Adding sync data response code.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }
        }

        val _context = WeakReference(context)
        val taskFindProjects = FindFormsPost (delegate, contract as TemplateContract, _context)
        // Raised before the task starts, so the callback's reset cannot run first and then be
        // overwritten.
        isSyncing = true
        taskFindProjects.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {
    }
}
