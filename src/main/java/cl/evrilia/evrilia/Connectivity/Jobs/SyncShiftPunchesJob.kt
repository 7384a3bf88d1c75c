/*
 * Uploads the shift punches that are stored locally but not yet synced to the server, one at a
 * time, and reports progress through local broadcasts with the action "punchesSyncingStatus".
 * onHandleWork loads the unsynced punches into a queue kept in the companion object. tryToSync
 * pops one punch, builds its request parameters and optional media bytes, and hands Postv2 a
 * callback. That callback saves the punch as synced or with an error code, then calls tryToSync
 * again for the next punch. When the queue is empty the chain sends its final status and clears
 * isSyncing, which keeps a new run from reloading the queue mid-chain.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.FileHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import com.google.common.io.Files
import com.microsoft.appcenter.analytics.Analytics
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.LinkedList
import org.joda.time.DateTime

// 8002
class SyncShiftPunchesJob: JobIntentService() {
    companion object {
        /**
         * Shared by every instance of the job. It is set true just before each request and set
         * false when the chain ends or stops.
         */
        var isSyncing = false
        /**
         * A queue shared across job runs. onHandleWork replaces it when it starts a chain, and
         * tryToSync consumes it with pop.
         */
        private var pendingPunches: LinkedList<PunchDTO> = LinkedList()

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService needs the same job id, here 8002, for all work of this class.
            JobIntentService.enqueueWork(context, SyncShiftPunchesJob::class.java, 8002, work)
        }
    }

    /**
     * Reloads the unsynced punches from the store on a run that arrives while no chain is running;
     * a running chain keeps its queue.
     */
    override fun onHandleWork(intent: Intent) {
        if (isSyncing) return
        val dao = ShiftPunchDAO()
        pendingPunches = LinkedList(dao.findNotSynced())
        tryToSync()
    }

    fun tryToSync() {
        if (pendingPunches.isEmpty()) {
            val dao = ShiftPunchDAO()
            val intent: Intent = Intent()
            intent.action = "punchesSyncingStatus"

            // The final code reflects whatever findNotSynced still returns after the chain, not
            // the failures counted in this run. With nothing left it is OK, otherwise ERROR.
            if (dao.findNotSynced().isNotEmpty()) {
                intent.putExtra("punchesSyncingResponse", ResultCode.ERROR)
                intent.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            } else {
                intent.putExtra("punchesSyncingResponse", ResultCode.OK)
                intent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            // Clearing the flag here lets the next onHandleWork reload the queue from the store.
            isSyncing = false

            return
        }

        // The punch leaves the queue before its request, so each punch is tried at most once per
        // chain, whatever the outcome.
        val dto = pendingPunches.pop()
        // Postv2 invokes this callback, and value() yields the server response. A response of
        // "1234" sets PunchId to 1234. A non-numeric or non-String response throws inside the try
        // and ends in the -2 branch.
        val post = fun(value: () -> Any?) {
            val dao = ShiftPunchDAO()
            val intent: Intent = Intent()
            intent.action = "punchesSyncingStatus"

            try {
                dto.PunchId = (value() as String).toLong()
                dto.Synced = true
                dto.SyncDate =  TimeHelper.toString(DateTime.now())

                dao.put(dto)

                // The media file is deleted only after the punch is saved as synced, so a failed
                // upload keeps its file for a later attempt.
                if (dto.LocalMediaPath != null) {
                    val localMediaFile = File(dto.LocalMediaPath)

                    if (localMediaFile.exists()) {
                        localMediaFile.delete()
                    }
                }

                // The last punch's status is the single final one that tryToSync sends.
                if (pendingPunches.isNotEmpty()) {
                    intent.putExtra("punchesSyncingResponse", ResultCode.OK_IN_PROGRESS)
                    intent.putExtra("SyncDataResponse", "OKInProgress")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
                tryToSync()
            } catch (e: Exception) {
                // The branch is chosen by the exception message text alone.
                when (e.message) {
                    "AuthenticationError" -> {
                        // On an authentication or authorization error the chain stops. The punches
                        // still queued are not tried and stay in pendingPunches until the next
                        // onHandleWork replaces the queue.
                        dto.SyncErrorCode = -1
                        dto.SyncDate =  TimeHelper.toString(DateTime.now())
                        dao.put(dto)
                        intent.putExtra("punchesSyncingResponse", ResultCode.ERROR)
                        intent.putExtra("SyncDataResponse", "Error")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        isSyncing = false
                    }
                    "AuthorizationError" ->  {
                        dto.SyncErrorCode = -1
                        dto.SyncDate =  TimeHelper.toString(DateTime.now())
                        dao.put(dto)
                        intent.putExtra("punchesSyncingResponse", ResultCode.ERROR)
                        intent.putExtra("SyncDataResponse", "Error")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        isSyncing = false
                    }
                    else -> {
                        // Any other failure marks only this punch and moves on to the next one.
                        dto.SyncErrorCode = -2 //flag que indica sincronizado con error
                        dto.SyncDate = TimeHelper.toString(DateTime.now())
                        dao.put(dto)
                        intent.putExtra("punchesSyncingResponse", ResultCode.OK_IN_PROGRESS)
                        intent.putExtra("SyncDataResponse", "OKInProgress")
                        // This status is broadcast only if punches remain. Otherwise tryToSync
                        // sends the final status.
                        if (pendingPunches.isNotEmpty()) LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        tryToSync()
                    }
                }
            }
        }

        val user = User(this)
        // Falls back to managerCredentialOld when the primary credential is null, and logs that
        // fallback as an analytics event.
        var credential = user.managerCredential

        if (credential == null) {
            val params = mutableMapOf<String, String>()
            params["UserId"] = dto?.UserId?.toString() ?: ""

            Analytics.trackEvent("Credential from ObjectBox null", params)
            credential = user.managerCredentialOld
        }

        if (credential != null) {
            // These defaults are used when there is no media, the file is missing, or the media
            // type is neither "signature" nor "image".
            var data = ByteArray(0)
            var localMediaType = ""
            var punchType = ""

            try {
                var file: File? = null

                if (dto.LocalMediaPath != null) {
                    file = File(dto.LocalMediaPath)
                }

                if (file != null && file.exists()) {
                    // Signatures are sent as the raw PNG bytes. Images are loaded as a
                    // size-limited bitmap, re-encoded as JPEG at quality 60, and the bitmap is
                    // then recycled to free its memory.
                    if (dto.LocalMediaType == "signature") {
                        localMediaType = "file/png"
                        punchType = "signature"
                        data = Files.toByteArray(file)
                    } else if (dto.LocalMediaType == "image") {
                        localMediaType = "file/jpg"
                        punchType = "selfie"

                        val myBitmap: Bitmap = FileHelper.loadSizeLimitedBitmapFromUri(file, this.contentResolver)
                        val bos = ByteArrayOutputStream()

                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos)
                        data = bos.toByteArray()
                        myBitmap.recycle()
                    }
                }
            } catch (e: Exception) {
                // A read or encode failure resets all three values, so the request goes out with
                // no media rather than with mismatched fields.
                data = ByteArray(0)
                localMediaType = ""
                punchType = ""
                e.printStackTrace()
            }

            // Absent values become "" or "0", and booleans are sent as "1" or "0".
            val params: MutableMap<String, String?> = HashMap()
            params["user"] = credential.usuario ?: ""
            params["password"] = credential.password ?: ""
            params["salt"] = credential.salt ?: ""
            params["CompanyId"] = credential.idEmpresa?.toString() ?: ""
            params["UserId"] = dto.UserId.toString()
            params["PunchDate"] = dto.PunchDate ?: ""
            params["PunchType"] = dto.PunchType ?: ""
            params["Latitude"] = dto.Latitude ?: "0"
            params["Longitude"] = dto.Longitude ?: "0"
            params["Accuracy"] = dto.Accuracy?.toString() ?: "0"
            params["TrustedDate"] = if (dto.TrustedDate) "1" else "0"
            params["ProjectId"] = dto.ProjectId.toString()
            params["GroupId"] = dto.GroupId?.toString() ?: "0"
            params["ManagerId"] = dto.ManagerId?.toString() ?: ""
            params["PendingFaceValidation"] = if (dto.PendingFaceValidation) "1" else "0" //flag que indica si el dispositivo debe quedar en estado offline o no, hasta que se realice la validacion de la foto en el server
            params["AppVersion"] = dto.AppVersion?.toString() ?: "0"
            params["LocalMediaType"] = localMediaType
            params["LocalMediaCategory"] = punchType
            params["IsSSO"] = if (credential.isSSO) "1" else "0"
            params["IsCardValidated"] = dto.IsCardValidated?.toString() ?: "0"

            val postv = Postv2(post, data, params)
            // Set before the request starts. It is cleared when the queue empties, on the
            // auth-error paths and on the no-credential path.
            isSyncing = true
            val node = Node().find()
            postv.execute(node?.UrlApi + this.getString(R.string.add_shift_punch))
        } else {
            // With no credential in either store the punch gets code -3, an ERROR status is sent
            // and the chain stops. The punches still queued wait for the next run.
            isSyncing = false
            val params = mutableMapOf<String, String>()
            params["UserId"] = if (dto == null) "" else dto.UserId.toString()

            Analytics.trackEvent("Credential from any DB null", params)
            val dao = ShiftPunchDAO()
            dto.SyncErrorCode = -3
            dto.SyncDate = TimeHelper.toString(DateTime.now())

            dao.put(dto)
            val intent: Intent = Intent()
            intent.action = "punchesSyncingStatus"
            intent.putExtra("punchesSyncingResponse", ResultCode.ERROR)
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }
}
