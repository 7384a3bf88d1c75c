/*
 * Sends a Bitmap to the face detection endpoint and turns the server's reply into a local
 * broadcast with action detectFacesSyncingStatus. tryToSync checks the contract and builds the URL
 * from the stored node's UrlApi plus a string resource. It then hands a callback to
 * FaceDetectionPost; that callback calls point to get the raw JSON, parses it as FaceDetectionVM
 * and maps its Response text to a ResultCode. The companion flag isSyncing is raised just before
 * the post and lowered on each path that broadcasts.
 */
package cl.evrilia.evrilia.IntentServices.FaceServices

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.ViewModel.FaceDetectionVM
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.FaceDetectionPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import cl.evrilia.evrilia.Model.DTO.Face_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.google.gson.Gson

class DetectFaceIntentService : SyncIntentService_v2("DetectFaceIntentService") {

    companion object{
        /**
         * Held in the companion, so there is one flag for the whole class rather than one per
         * service instance; it is true from just before executePost until a result broadcast goes
         * out.
         */
        var isSyncing = false
    }


    public override fun tryToSync(context: Context, contract: Any?) {
        // Callback handed to FaceDetectionPost; point yields the server reply. Each outcome is
        // broadcast once, with a ResultCode under detectFacesResponse and a matching text under
        // SyncDataResponse.
        val detectFaceFunc = { point : () -> Any? ->
            val detectFaceBroadcast = Intent()
            detectFaceBroadcast.action = "detectFacesSyncingStatus"

            try {
                var response = point.invoke()
                // A null or non-String reply throws on this cast and is reported through the catch
                // as Error, because its message is not NetworkError.
                var data  =  response as String
                var detectFacesResponse = Gson().fromJson(data, FaceDetectionVM::class.java)
                // Gson returns null for empty input, which takes the else branch and reports
                // Error.
                if (detectFacesResponse != null){

                    // Response texts are matched exactly: "Person face not found" gives NO_DATA,
                    // "More than one face found" gives RANGE_OVERFLOW, and any other text gives
                    // ERROR.
                    if (detectFacesResponse.Response == "Person face not found"){
                        detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.NO_DATA)
                        detectFaceBroadcast.putExtra("SyncDataResponse", "NoData")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                    }
                    else if (detectFacesResponse.Response == "More than one face found"){
                        detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.RANGE_OVERFLOW)
                        detectFaceBroadcast.putExtra("SyncDataResponse", "RangeOverflow")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                    }
                    else if (detectFacesResponse.Response == "Ok"){
                        // Only the first face is used; an Ok reply with an empty Faces list throws
                        // here and ends as Error in the catch.
                        var face = detectFacesResponse.Faces[0]
                        var detectFaceData = Face_DTO(face.FaceId, face.Height, face.Left, face.Top, face.Width)

                        detectFaceBroadcast.putExtra("detectFacesData",detectFaceData)
                        // The same Face_DTO is also put under SyncData, the key the verify service
                        // also uses for its payload alongside SyncDataResponse.
                        detectFaceBroadcast.putExtra("SyncData",detectFaceData)

                        detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.OK)
                        detectFaceBroadcast.putExtra("SyncDataResponse", "Ok")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                    }
                    else{
                        detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.ERROR)
                        detectFaceBroadcast.putExtra("SyncDataResponse", "Error")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                    }

                    isSyncing = false
                }else
                {
                    detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.ERROR)
                    detectFaceBroadcast.putExtra("SyncDataResponse", "Error")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)

                    isSyncing = false
                }
            }catch (e : Exception){
                // Only an exception whose message is exactly NetworkError maps to NETWORK_ERROR;
                // any other failure, parse errors included, maps to ERROR.
                if(e.message == "NetworkError"){
                    detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.NETWORK_ERROR)
                    detectFaceBroadcast.putExtra("SyncDataResponse", "NetworkError")
                }else{
                    detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.ERROR)
                    detectFaceBroadcast.putExtra("SyncDataResponse", "Error")
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                isSyncing = false
            }
        }

        val detectFaceBroadcast = Intent()
        try{
            // A null contract also fails this check and gets an Error broadcast without any
            // request being made.
            if (contract !is Bitmap) {
                detectFaceBroadcast.action = "detectFacesSyncingStatus"
                detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.ERROR)
                detectFaceBroadcast.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                isSyncing = false
                return
            }
            var detectFaceUrl = Node().find()?.UrlApi +  context.getString(R.string.url_face_detection)
            val post =  FaceDetectionPost(contract,context,detectFaceUrl,detectFaceFunc)
            // Raised before executePost, so a callback that clears the flag during the call is not
            // overwritten afterwards.
            isSyncing = true
            post.executePost()
        }catch (e : Exception){
            detectFaceBroadcast.action = "detectFacesSyncingStatus"
            detectFaceBroadcast.putExtra("detectFacesResponse", ResultCode.ERROR)
            detectFaceBroadcast.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
            isSyncing = false
        }
    }

    override fun onHandleIntent(intent: Intent?) {

    }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {

    }
}
