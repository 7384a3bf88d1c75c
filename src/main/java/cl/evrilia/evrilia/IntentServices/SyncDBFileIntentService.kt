/*
 * Uploads the two local database files, zipped together, along with a user id, and reports the
 * result through a local "dbDataSyncingStatus" broadcast. tryToSync first checks that the user has
 * a manager and that zipping produced bytes. Only then does it raise isSyncing and start Postv2,
 * whose callback inspects the reply. Any path that stops before the request broadcasts "Error" and
 * clears isSyncing itself.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.ZipHelper
import cl.evrilia.evrilia.R

class SyncDBFileIntentService : SyncIntentService_v2("SyncDBFileIntentService") {

    companion object {
        var isSyncing = false
    }

    override fun tryToSync(context: Context, contract: Any?){

        val alamofireCallBack: (() -> Any?) -> Unit = fun(action: () -> Any?) {
            val intent = Intent()
            // The action is set once before the try, so the success broadcast and the failure
            // broadcast share it.
            intent.action = "dbDataSyncingStatus"
            try {
                val response = action() as String

                // The check is case-sensitive. A reply containing "ok" or "OK" counts as success,
                // but a reply whose only match is "Ok" is reported as Error.
                if (!response.contains("ok") && !response.contains("OK")){
                    intent.putExtra("SyncDataResponse", "Error")
                } else {
                    intent.putExtra("SyncDataResponse", "Ok")
                    // Only the success path adds SyncData, so its presence lets receivers tell an
                    // accepted upload from a rejected one.
                    intent.putExtra("SyncData", "Ok")
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false

            } catch (e: Exception) {

                if (e.message == "AuthenticationError") {
                    intent.putExtra("SyncDataResponse", "AuthenticationError")
                }else{
                    intent.putExtra("SyncDataResponse", "NetworkError")
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }
        }

        try {
            // Without a manager for the current user, nothing is zipped or sent, and Error is
            // broadcast at once.
            if (User(context).manager != null) {

                val zipHelper = ZipHelper()

                // Zip both local database files for upload
                val zipBByes = zipHelper.zip(arrayOf(getString(R.string.Victoria_DB), getString(R.string.Victoria_DB2)))

                if (zipBByes != null){
                    val params: HashMap<String, String> = HashMap()
                    // The contract reaches the server as the id_usuario form field, through its
                    // string form.
                    params["id_usuario"] = contract.toString()

                    val postv2 = Postv2(alamofireCallBack, zipBByes, params)
                    isSyncing = true
                    postv2.execute(Node().find()?.UrlApi.toString() + context.getString(R.string.url_send_BD))
                }else{
                    val intent = Intent()
                    intent.action = "dbDataSyncingStatus"
                    intent.putExtra("SyncDataResponse", "Error")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    isSyncing = false
                }

            } else {
                val intent = Intent()
                intent.action = "dbDataSyncingStatus"
                intent.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }
        }catch (e: Exception){
            val intent = Intent()
            intent.action = "dbDataSyncingStatus"
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            isSyncing = false
        }
    }

    /**
     * This overload does nothing in this service, and uploads are started through the contract
     * overload.
     */
    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    override fun onHandleIntent(intent: Intent?) {
    }
}
