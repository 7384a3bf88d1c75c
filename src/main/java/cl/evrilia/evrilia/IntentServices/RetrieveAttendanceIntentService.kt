/*
 * Fetches shift information from the server, decodes it as AttendanceReport.ShiftInfo, stores it
 * through updateShiftInfo and broadcasts the result locally under "shiftsRetrievingStatus". The
 * contract given to tryToSync goes to Postv2 unchanged and is not cast or read here. isSyncing is
 * set before the request and cleared on both the success path and the failure path of the
 * callback.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Business.AttendanceReport
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class RetrieveAttendanceIntentService : SyncIntentService_v2("RetrieveAttendanceIntentService") {

    companion object {
        var isSyncing = false
    }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {}

    override fun tryToSync(context: Context, contract: Any?) {
        val alamofireCallBack: (() -> Any?) -> Unit = fun(action: () -> Any?) {
            val intent = Intent()

            try {
                // An empty reply makes Gson return null, so the !! below throws and the failure is
                // broadcast as NetworkError.
                val response = action() as String
                var shiftInfo = Gson().fromJson(response, AttendanceReport.ShiftInfo::class.java)

                AttendanceReport.getInstance().updateShiftInfo(shiftInfo!!, context)

                intent.action = "shiftsRetrievingStatus"
                intent.putExtra("SyncDataResponse", "Ok")

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                isSyncing = false

            } catch (e: Exception){

                intent.action = "shiftsRetrievingStatus"
                // This branch matches on the exact exception message, so any other failure,
                // including a JSON parse error, becomes NetworkError.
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
        isSyncing = true
        postv2.execute(Node().find()?.UrlApi.toString() + context.getString(R.string.url_shift_info))
    }

    override fun onHandleIntent(intent: Intent?) {
    }

    override fun onCreate() {
        super.onCreate()
    }
}
