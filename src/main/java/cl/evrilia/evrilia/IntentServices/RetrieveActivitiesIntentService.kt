/*
 * Requests activity information for the date range held in an AttendanceContract, stores the
 * decoded reply in the AttendanceReport singleton and reports the outcome through a local
 * "activitiesRetrievingStatus" broadcast. tryToSync builds a callback, raises the shared isSyncing
 * flag and passes the callback, the contract and the endpoint URL to Postv2. When the callback
 * runs, it invokes the deferred action, parses the JSON and sends a status broadcast before
 * clearing isSyncing.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Business.AttendanceReport
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.AttendanceContract
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class RetrieveActivitiesIntentService : SyncIntentService_v2("RetrieveActivitiesIntentService") {

    companion object {
        /**
         * This flag is shared by every instance of this class. It is true from the start of a
         * request until the callback has sent its status broadcast.
         */
        var isSyncing = false
    }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    override fun tryToSync(context: Context, contract: Any?) {
        val alamofireCallBack: (() -> Any?) -> Unit = fun(action: () -> Any?) {
            val intent = Intent()

            try {
                // Calling action yields the server reply or throws. Any of these failures lands in
                // the catch below: a thrown error, a reply that is not a String, a null parse
                // result from an empty body, or a contract that is not an AttendanceContract.
                val response = action() as String
                var activitiesInfo = Gson().fromJson(response, AttendanceReport.ActivitiesInfo::class.java)

                AttendanceReport.getInstance().updateActivitiesInfo(activitiesInfo!!, (contract as AttendanceContract).FECHA_INICIO_STRING, contract.FECHA_FIN_STRING, context)

                intent.action = "activitiesRetrievingStatus"
                intent.putExtra("SyncDataResponse", "Ok")

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                isSyncing = false

            } catch (e: Exception){

                intent.action = "activitiesRetrievingStatus"
                // Only an exception whose message is exactly "AuthenticationError" is reported as
                // such, and every other failure is reported as NetworkError.
                if (e.message == "AuthenticationError") {
                    intent.putExtra("SyncDataResponse", "AuthenticationError")
                }
                else{
                    intent.putExtra("SyncDataResponse" ,"NetworkError")
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false

            }
        }

        val postv2 = Postv2(alamofireCallBack, contract as Any)
        // The flag is raised before execute, so it is already set when the request begins.
        isSyncing = true
        postv2.execute(Node().find()?.UrlApi.toString() + context.getString(R.string.url_activities_info))
    }

    override fun onHandleIntent(intent: Intent?) {
    }

    override fun onCreate() {
        super.onCreate()
    }
}
