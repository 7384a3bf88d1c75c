/*
 * Enrolls a face for a user by posting an AddFaceContract to the enroll endpoint, then stores the
 * result locally and broadcasts uploadFaceSyncingStatus. The callback passed to AddPersonFacePost
 * parses the reply as FaceEnrollVM and builds a Face_DTO stamped with a time from
 * GeneralHelper.horaConfiableDiff. It inserts that Face_DTO through Face and marks the user's
 * Setup row as FaceEnrolled. One Intent is created up front and shared by the early-return,
 * callback and catch paths. isSyncing is raised before the post and cleared on every result.
 */
package cl.evrilia.evrilia.IntentServices.FaceServices

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Face
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.ViewModel.FaceEnrollVM
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.AddPersonFacePost
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.AddFaceContract
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncIntentService_v2
import cl.evrilia.evrilia.Model.DTO.Face_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.google.gson.Gson

class UploadFaceIntentService : SyncIntentService_v2("UploadFaceIntentService") {
    companion object{
        var isSyncing = false
    }


    public override fun tryToSync(context: Context, contract: Any?) {
        val detectFaceBroadcast = Intent()
        // Any exception in the parse, the insert or the setup update reports failure; Ok is
        // broadcast only after both local writes have returned.
        val uploadFaceFunc: (() -> Any?) -> Unit = { point : () -> Any? ->
            detectFaceBroadcast.action = "uploadFaceSyncingStatus"

            try {

                val faces = Face(context)
                val setup = Setup()

                var response = point.invoke()
                // A null or non-String reply throws on the cast. A null parse result throws on the
                // first field access in the Face_DTO below. Both end in the catch.
                var faceEnrollResponse = Gson().fromJson(response as String, FaceEnrollVM::class.java)

                val horaConfiable = TimeHelper.toString(GeneralHelper.horaConfiableDiff(context).first)

                // Path has every double quote and backslash stripped, so the quoted text
                // "img\/1.jpg" is stored as img/1.jpg.
                val faceDto = Face_DTO(
                    faceEnrollResponse.EnrollId,
                    faceEnrollResponse.FaceId,
                    (contract as AddFaceContract).idUsuario,
                    faceEnrollResponse.Path?.replace("\"", "")?.replace("\\", ""),
                    horaConfiable,
                    true,
                    0,
                    (contract as AddFaceContract).idEmpresa
                )
                faces.insertFace(faceDto)
                // Setup is looked up by the same idUsuario; if no row is found, the face stays
                // stored and Ok is still broadcast.
                val setupDto = setup.find((contract as AddFaceContract).idUsuario)
                if (setupDto != null) {
                    setupDto.FaceEnrolled = true

                    setup.save(setupDto)
                }

                detectFaceBroadcast.putExtra("uploadFaceResponse", ResultCode.OK )
                detectFaceBroadcast.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                isSyncing = false
            }catch (e : Exception){
                // Only an exception whose message is exactly NetworkError maps to NETWORK_ERROR;
                // anything else, such as a cast or insert failure, maps to ERROR.
                if(e.message == "NetworkError"){
                    detectFaceBroadcast.putExtra("uploadFaceResponse", ResultCode.NETWORK_ERROR)
                    detectFaceBroadcast.putExtra("SyncDataResponse", "NetworkError")
                }else{
                    detectFaceBroadcast.putExtra("uploadFaceResponse", ResultCode.ERROR)
                    detectFaceBroadcast.putExtra("SyncDataResponse", "Error")
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                isSyncing = false
            }

        }

        try{
            // After this check, contract is smart-cast to AddFaceContract for the post below.
            if (contract !is AddFaceContract) {
                detectFaceBroadcast.action = "uploadFaceSyncingStatus"
                detectFaceBroadcast.putExtra("uploadFaceResponse", ResultCode.ERROR)
                detectFaceBroadcast.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(context).sendBroadcast(detectFaceBroadcast)
                isSyncing = false
                return
            }
            var uploadFaceUrl = Node().find()?.UrlApi + context.getString(R.string.url_face_enroll)
            val post = AddPersonFacePost(contract,uploadFaceUrl,context,uploadFaceFunc)
            // Raised before executePost so that a callback clearing it during the call is not
            // undone afterwards.
            isSyncing = true
            post.executePost()
        }catch (e : Exception){
            detectFaceBroadcast.action = "uploadFaceSyncingStatus"
            detectFaceBroadcast.putExtra("uploadFaceResponse", ResultCode.ERROR)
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
