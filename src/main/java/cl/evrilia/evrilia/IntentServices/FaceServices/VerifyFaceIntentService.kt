/*
 * Checks a captured face against the server by posting a FaceContract to the verification endpoint
 * and broadcasting verifyFaceSyncingStatus with a ResultCode and a text. The callback given to
 * FaceVerificationPost parses the reply as FaceRecognitionVM. Success needs an Ok response with no
 * QualityIssue and a VerifyResponse that is identical with Confidence above 0.55; on success the
 * whole parsed object is sent under SyncData. Other replies become AuthorizationError, or Error
 * with a text from getResponseCode. isSyncing is raised before the post and cleared on every
 * reported outcome.
 */
package cl.evrilia.evrilia.IntentServices.FaceServices

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.ViewModel.FaceRecognitionVM
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.FaceContract
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.FaceVerificationPost
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.google.gson.Gson

class VerifyFaceIntentService : SyncIntentService_v2("VerifyFaceIntentService") {

    companion object{
        var isSyncing = false
    }


    public override fun tryToSync(context: Context, contract: Any?) {
        val verifyFaceBroadcast = Intent()
        val verifyFaceFunc = { point : () -> Any? ->
            verifyFaceBroadcast.action = "verifyFaceSyncingStatus"

            try {
                var response = point.invoke()
                // A null or non-String reply throws on this cast and lands in the catch below.
                var verifyFaceResponse = Gson().fromJson(response as String, FaceRecognitionVM::class.java)

                // An empty reply that Gson parses to null is reported as NO_DATA here, where the
                // detect service reports Error.
                if (verifyFaceResponse != null){
                    if (verifyFaceResponse.Response == "Ok" && verifyFaceResponse.QualityIssue == null){
                        // Confidence must be strictly greater than 0.55: 0.55 gives
                        // AuthorizationError and 0.56 gives Ok. IsIdentical false fails whatever
                        // the confidence.
                        if (verifyFaceResponse.VerifyResponse != null && verifyFaceResponse.VerifyResponse.IsIdentical == true && verifyFaceResponse.VerifyResponse.Confidence > 0.55 ){
                            // This extra is a ResultCode on every path; the text is in SyncDataResponse.
                            verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.OK)
                            verifyFaceBroadcast.putExtra("SyncDataResponse", "Ok")
                            verifyFaceBroadcast.putExtra("SyncData",verifyFaceResponse)

                            LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
                        }
                        else{
                            verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.AUTHORIZATION_ERROR)
                            verifyFaceBroadcast.putExtra("SyncDataResponse", "AuthorizationError")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
                        }
                    }
                    else if (verifyFaceResponse.Response == "Cannot authenticate user with the face provided" && verifyFaceResponse.QualityIssue == null) {
                        verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.AUTHORIZATION_ERROR)
                        verifyFaceBroadcast.putExtra("SyncDataResponse", "AuthorizationError")

                        LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
                    }
                    else{
                        verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.ERROR)
                        // Here SyncDataResponse carries a text derived from the reply rather than
                        // a fixed word, so receivers compare it with the marker strings
                        // getResponseCode can return.
                        verifyFaceBroadcast.putExtra("SyncDataResponse", getResponseCode(verifyFaceResponse))
                        LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
                    }
                    isSyncing  = false
                }
                else{
                    verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.NO_DATA)
                    verifyFaceBroadcast.putExtra("SyncDataResponse", "NoData")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
                    isSyncing  = false
                }
            }catch (e : Exception){
                // Every exception here, a failed cast or parse included, is reported as
                // NETWORK_ERROR, unlike the message check in the detect and upload services.
                verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.NETWORK_ERROR)
                verifyFaceBroadcast.putExtra("SyncDataResponse", "NetworkError")
                LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
                isSyncing = false
            }
        }

        try{
            if (contract !is FaceContract) {
                verifyFaceBroadcast.action = "verifyFaceSyncingStatus"
                verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.ERROR)
                verifyFaceBroadcast.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
                isSyncing = false
                return
            }
            // The URL is the stored node's UrlApi followed by the verification path from string
            // resources.
            var verifyFaceUrl = Node().find()?.UrlApi + context.getString(R.string.url_face_verification)
            val post = FaceVerificationPost(contract,context,verifyFaceUrl,verifyFaceFunc)
            // Raised before executePost so that a callback clearing it during the call is not
            // overwritten afterwards.
            isSyncing = true
            post.executePost()
        }catch (e : Exception){
            verifyFaceBroadcast.action = "verifyFaceSyncingStatus"
            verifyFaceBroadcast.putExtra("verifyFaceResponse", ResultCode.ERROR)
            verifyFaceBroadcast.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(context).sendBroadcast(verifyFaceBroadcast)
            isSyncing = false
        }
    }

    /**
     * Picks the text for the Error branch. An Ok reply with a QualityIssue yields
     * #SelfieGuidelinesNotMet#, and a ResponseCode of #AutorizacionFalloPruebaDeVida# is passed
     * through. Otherwise the server's Response text is returned as is, possibly null.
     */
    private fun getResponseCode(response: FaceRecognitionVM): String? {
        return if (response.Response == "Ok") {
            if (response.QualityIssue != null) {
                "#SelfieGuidelinesNotMet#"
            } else {
                "Ok"
            }
        } else if (response.ResponseCode == "#AutorizacionFalloPruebaDeVida#") {
            "#AutorizacionFalloPruebaDeVida#"
        } else
            response.Response
    }

    override fun onHandleIntent(intent: Intent?) {

    }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {

    }
}
