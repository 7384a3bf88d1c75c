/*
 * Uploads punch records that are not yet synced, one at a time, from a started Android service. On
 * creation the service copies the DAO's unsynced punches into a queue held in the companion object
 * and calls tryToSync. Each call pops one punch, gathers a credential, the punch fields and any
 * attached media, and posts them through Postv2. The callback records the outcome on the punch,
 * broadcasts progress under the local action "punchesSyncingStatus" and calls tryToSync again.
 * Once the queue is empty, the service broadcasts OK or ERROR depending on whether the database
 * still holds unsynced punches, then stops itself.
 */
package cl.evrilia.evrilia.Connectivity.Services

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.FileHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.google.common.io.Files
import com.microsoft.appcenter.analytics.Analytics

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap
import java.util.LinkedList

import org.joda.time.DateTime

class SyncShiftPunches : Service() {

    companion object {
        /**
         * Public flag other components can read: set true just before each post and false when the
         * queue empties, on an authentication or authorization error, or when no credential
         * exists.
         */
        var isSyncing: Boolean = false

        /**
         * Lives in the companion, so it outlives a service instance and is shared by all of them;
         * each onCreate replaces it with a fresh snapshot.
         */
        private var pendingPunches = LinkedList<PunchDTO>()
    }

    override fun onCreate() {
        super.onCreate()
        // The run is driven from onCreate, not onStartCommand, so starting a service that is
        // already running does not begin a second pass over the queue.
        pendingPunches = LinkedList(ShiftPunchDAO().findNotSynced())
        tryToSync()
    }

    /**
     * super is called only for a non-null intent, because the system passes null when it recreates
     * a START_STICKY service; a recreation still reloads the queue through onCreate.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            super.onStartCommand(it, flags, startId)
        }
        return Service.START_STICKY
    }

    /**
     * Handles exactly one punch per call. The next call comes from the request callback, so
     * punches go out strictly one after another, each only after the previous result has arrived.
     */
    fun tryToSync() {
        if (pendingPunches.isEmpty()) {
            val punchDAO = ShiftPunchDAO()
            val localIntent = Intent()
            localIntent.action = "punchesSyncingStatus"
            // The queue is empty, but the database may still hold punches that failed during this
            // run, since their Synced flag stays false. Example: three punches are loaded and one
            // fails with code -2, so findNotSynced returns one item, the manager's database file
            // is sent and ERROR is broadcast.
            if (punchDAO.findNotSynced().isNotEmpty()) {
                val manager = User(this).manager

                manager?.let {
                    SyncClient_v2.sendDBFile(this, it.Id)
                }
                localIntent.putExtra("punchesSyncingResponse", ResultCode.ERROR)
                localIntent.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
            } else {
                localIntent.putExtra("punchesSyncingResponse", ResultCode.OK)
                localIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
            }
            isSyncing = false
            stopSelf()
        } else {
            // The popped punch is never put back in the queue, so a punch that fails is not
            // retried within the same run.
            val dto = pendingPunches.pop()
            // Postv2 hands the callback a function that returns the server's answer or throws; the
            // exception message picks the failure branch.
            val callback = { result: () -> Any? ->
                val punchDAO: ShiftPunchDAO = ShiftPunchDAO()
                val localIntent = Intent()
                localIntent.action = "punchesSyncingStatus"
                try {
                    // The server's answer must be the new punch id as a numeric string. A
                    // non-String value or a non-numeric text throws here and ends in the generic
                    // branch with code -2.
                    dto.PunchId = (result.invoke() as String).toLong()
                    dto.Synced = true
                    dto.SyncDate = TimeHelper.toString(DateTime.now())
                    punchDAO.put(dto)
                    localIntent.putExtra(
                        "punchesSyncingResponse",
                        ResultCode.OK_IN_PROGRESS
                    )
                    localIntent.putExtra("SyncDataResponse", "OKInProgress")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
                    tryToSync()
                } catch (e: Exception) {
                    // Authentication and authorization failures end the run with code -1 and leave
                    // the rest of the queue unsent until the next onCreate reloads it.
                    when (e.message) {
                        "AuthenticationError" -> {
                            dto.SyncErrorCode = -1
                            dto.SyncDate = TimeHelper.toString(DateTime.now())
                            punchDAO.put(dto)
                            localIntent.putExtra(
                                "punchesSyncingResponse",
                                ResultCode.ERROR
                            )
                            localIntent.putExtra("SyncDataResponse", "Error")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
                            isSyncing = false
                            stopSelf()
                        }
                        "AuthorizationError" -> {
                            dto.SyncErrorCode = -1
                            dto.SyncDate = TimeHelper.toString(DateTime.now())
                            punchDAO.put(dto)
                            localIntent.putExtra(
                                "punchesSyncingResponse",
                                ResultCode.ERROR
                            )
                            localIntent.putExtra("SyncDataResponse", "Error")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
                            isSyncing = false
                            stopSelf()
                        }
                        else -> {
                            // Other failures are recorded and the next pending punch is tried
                            dto.SyncErrorCode = -2
                            dto.SyncDate = TimeHelper.toString(DateTime.now())
                            punchDAO.put(dto)
                            localIntent.putExtra(
                                "punchesSyncingResponse",
                                ResultCode.OK_IN_PROGRESS
                            )
                            localIntent.putExtra("SyncDataResponse", "OKInProgress")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
                            tryToSync()
                        }
                    }
                }
            }

            val user = User(this)
            val companyCredential: Credential
            // Uses managerCredential first. When it is null, an analytics event logs the punch's
            // user id and managerCredentialOld is tried instead.
            var localCredentials: Credential? = user.managerCredential
            if (localCredentials == null) {
                val userParam: HashMap<String, String> = HashMap();
                val userParamValue: String = if (dto != null) dto.UserId.toString() else ""
                userParam["UserId"] = userParamValue
                Analytics.trackEvent("Credential from ObjectBox null", userParam)
                localCredentials = user.managerCredentialOld
            }
            if (localCredentials != null) {
                companyCredential = localCredentials

                var localMediaType: String = ""
                var localMediaCategory: String = ""
                var data: ByteArray = ByteArray(0)
                // Attach the signature or selfie stored with the punch, if its file is present
                try {
                    val imageFile: File? = if (dto.LocalMediaPath != null) File(dto.LocalMediaPath) else null
                    if (imageFile != null && imageFile.exists()) {
                        if (dto.LocalMediaType == "signature") {
                            try {
                                localMediaType = "file/png"
                                localMediaCategory = "signature"
                                data = Files.toByteArray(imageFile)
                            } catch (e: Exception) {
                                localMediaType = ""
                                localMediaCategory = ""
                                e.printStackTrace()
                            }

                        } else if (dto.LocalMediaType == "image") {
                            try {
                                localMediaType = "file/jpg"
                                localMediaCategory = "selfie"
                                // If the bitmap cannot be loaded, the stream stays empty, so data
                                // is zero-length while the type and category still read file/jpg
                                // and selfie.
                                val imgBitmap: Bitmap? = FileHelper.loadSizeLimitedBitmapFromUri(imageFile, contentResolver)
                                val baos = ByteArrayOutputStream()

                                if (imgBitmap != null) {
                                    imgBitmap.compress(
                                        Bitmap.CompressFormat.JPEG, 60, baos)
                                }
                                data = baos.toByteArray()
                                try {
                                    imgBitmap!!.recycle()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            } catch (e: Exception) {
                                localMediaType = ""
                                localMediaCategory = ""
                                data = ByteArray(0)
                                e.printStackTrace()
                            }

                        }

                    }
                } catch (e: Exception) {
                    localMediaType = ""
                    localMediaCategory = ""
                    e.printStackTrace()
                }

                // Every value is sent as a string. Missing coordinates and accuracy become "0", a
                // missing GroupId or AppVersion becomes "0", a missing ManagerId becomes empty,
                // and booleans become "1" or "0".
                val params = HashMap<String, String>();
                params["user"] = companyCredential.usuario.orEmpty()
                params["password"] = companyCredential.password.orEmpty()
                params["salt"] = companyCredential.salt.orEmpty()
                params["CompanyId"] = companyCredential.idEmpresa?.toString().orEmpty()
                params["UserId"] = dto.UserId.toString()
                params["PunchDate"] = dto.PunchDate.orEmpty()
                params["PunchType"] = dto.PunchType.orEmpty()
                params["Latitude"] = dto.Latitude ?: "0"
                params["Longitude"] = dto.Longitude ?: "0"
                params["Accuracy"] = dto.Accuracy ?: "0"
                params["TrustedDate"] = if (dto.TrustedDate) "1" else "0"
                params["ProjectId"] = dto.ProjectId.toString()
                params["GroupId"] = dto.GroupId?.toString() ?: "0"
                params["ManagerId"] = dto.ManagerId?.toString() ?: ""
                params["PendingFaceValidation"] = if (dto.PendingFaceValidation) "1" else "0"
                params["AppVersion"] = dto.AppVersion?.toString() ?: "0"
                params["LocalMediaType"] = localMediaType
                params["LocalMediaCategory"] = localMediaCategory
                params["IsSSO"] = if (companyCredential.isSSO) "1" else "0"

                // The media bytes travel apart from params, and the two media fields tell the
                // server how to read them; empty fields go with zero-length data.
                val postv2 = Postv2(callback, data, params)
                isSyncing = true
                val node = Node().find()
                // The endpoint is the stored node's UrlApi followed by the add_shift_punch string
                // resource.
                postv2.execute(node?.UrlApi + getString(R.string.add_shift_punch))
            } else {
                // With no credential in either store, the current punch is marked -3, the
                // manager's database file is uploaded and ERROR is broadcast. The service then
                // stops without trying the remaining queued punches.
                isSyncing = false
                val userParam = HashMap<String, String>();
                val userParamValue = if (dto != null) dto.UserId.toString() else ""
                userParam["UserId"] = userParamValue
                Analytics.trackEvent("Credential from any DB null", userParam)
                val manager = user.manager
                manager?.let {
                    SyncClient_v2.sendDBFile(this, it.Id)
                }
                val dao = ShiftPunchDAO()
                // -3: no credentials available to send the punch
                dto.SyncErrorCode = -3
                dto.SyncDate = TimeHelper.toString(DateTime.now())
                dao.put(dto)
                val localIntent = Intent()
                localIntent.action = "punchesSyncingStatus"
                localIntent.putExtra("punchesSyncingResponse", ResultCode.ERROR)
                localIntent.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
                stopSelf()
            }
        }
    }

    /**
     * Only started, never bound, so binding returns no interface.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
