/*
 * Uploads locally stored punch attempts that are not yet synced to the server, one at a time, and
 * reports progress through local broadcasts with the action "intentosMarcaSyncingStatus".
 * onHandleWork loads the unsynced attempts into a queue held in the companion object, then calls
 * tryToSync. tryToSync pops one attempt, builds form parameters and an optional compressed selfie,
 * and passes them to Postv2 together with a callback. The callback saves the outcome on the
 * attempt and calls tryToSync again for the next one. The chain stops when the queue is empty,
 * credentials are missing or an authentication error occurs. The shared isSyncing flag keeps new
 * work from replacing the queue while a chain is running.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Box.DAO.PunchAttemptDAO
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.FileHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.LinkedList

import org.joda.time.DateTime

class SyncPunchAttemptsJob : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        val punchAttemptDao = PunchAttemptDAO()
        // Reloads the queue from the database on a work item that arrives while no chain is
        // running; a running chain keeps its queue.
        if (isSyncing) return
        pendingAttempts = LinkedList(punchAttemptDao.findNotSynced())
        tryToSync()
    }


    /**
     * Each call handles only the head of the queue: it either ends the chain, or posts one attempt
     * and returns. The next call is made from the callback, or directly when reading the selfie
     * fails.
     */
    fun tryToSync() {
        if (pendingAttempts.isEmpty()) {
            // Nothing left in the queue: report whether any attempt is still unsynced
            isSyncing = false
            val punchAttemptDao = PunchAttemptDAO()

            val attemptIntent = Intent()
            attemptIntent.action = "intentosMarcaSyncingStatus"

            // Checks the database rather than the queue. Attempts whose upload failed are never
            // marked Synced, so any of them left from this chain makes the final status ERROR.
            if (punchAttemptDao.findNotSynced().isNotEmpty()) {
                attemptIntent.putExtra("intentosMarcaSyncingResponse", ResultCode.ERROR)
                attemptIntent.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(attemptIntent)
            } else {
                attemptIntent.putExtra("intentosMarcaSyncingResponse", ResultCode.OK)
                attemptIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(attemptIntent)
            }
            return
        }
        // pop removes the attempt before it is sent. A failed attempt is not put back, so it is
        // retried only when a later work item reloads the queue.
        val actual = pendingAttempts.pop()

        // Postv2 hands the callback a function. Calling it returns the server body or throws. For
        // example, a body of "1532" becomes PunchAttemptId 1532. A body that is not a number
        // throws NumberFormatException and falls into the generic error branch.
        val response: (() -> Any?) -> Unit = callback@{

            val punchAttemptDao = PunchAttemptDAO()
            val attemptIntent = Intent()
            attemptIntent.action = "intentosMarcaSyncingStatus"
            try {
                val res = it() as String

                val punchAttemptId =  res.toLong()

                actual.PunchAttemptId = punchAttemptId
                actual.Synced = true
                actual.SyncDate = TimeHelper.toString(DateTime.now())

                punchAttemptDao.put(actual)

                // The local media file is deleted only after the synced record has been saved.
                actual.LocalMediaPath?.let {
                    val mediaFile = File(it)
                    if (mediaFile.exists()) {
                        mediaFile.delete()
                    }
                }


                attemptIntent.putExtra("intentosMarcaSyncingResponse", ResultCode.OK_IN_PROGRESS)
                attemptIntent.putExtra("SyncDataResponse", "OKInProgress")
                LocalBroadcastManager.getInstance(this).sendBroadcast(attemptIntent)

                tryToSync()


            } catch (e: Exception) {
                // Authentication and authorization failures are detected only by the exact
                // exception message. Both stop the chain without calling tryToSync, and any
                // attempts still queued stay there until the next onHandleWork replaces the queue.
                if (e.message == "AuthenticationError") {
                    actual.SyncErrorCode = -1 // En el futuro Agregar ERROR_AUTORIZACION en vez de tantos números
                    actual.SyncDate = TimeHelper.toString(DateTime.now())
                    punchAttemptDao.put(actual)


                    attemptIntent.putExtra("intentosMarcaSyncingResponse", ResultCode.ERROR)
                    attemptIntent.putExtra("SyncDataResponse", "Error")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(attemptIntent)
                    isSyncing = false
                } else if (e.message == "AuthorizationError") {
                    actual.SyncErrorCode = -1 // En el futuro Agregar ERROR_AUTORIZACION en vez de tantos números
                    actual.SyncDate = TimeHelper.toString(DateTime.now())
                    punchAttemptDao.put(actual)

                    attemptIntent.putExtra("intentosMarcaSyncingResponse", ResultCode.ERROR)
                    attemptIntent.putExtra("SyncDataResponse", "Error")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(attemptIntent)
                    isSyncing = false
                } else {
                    // Errors other than authentication are stored as -2, and the chain moves on to
                    // the next attempt.
                    actual.SyncErrorCode = -2
                    actual.SyncDate = TimeHelper.toString(DateTime.now())
                    punchAttemptDao.put(actual)


                    attemptIntent.putExtra("intentosMarcaSyncingResponse", ResultCode.OK_IN_PROGRESS)
                    attemptIntent.putExtra("SyncDataResponse", "OKInProgress")


                    tryToSync()

                }
            }

        }


        val user = User(this)
        val credentials = user.getManagerCredential()

        if (credentials != null) {
            val selfieFile = if (actual.LocalMediaPath != null) File(actual.LocalMediaPath) else null
            var media = ByteArray(0)

            var mediaType = ""
            var mediaCategory = ""

            // When there is no media path or the file is missing, the attempt is still posted,
            // with empty media and an empty type and category.
            if (selfieFile != null && selfieFile.exists()) {

                try {
                    mediaType = "file/jpg"
                    mediaCategory = "selfie"
                    var bitmap = FileHelper.loadSizeLimitedBitmapFromUri(selfieFile, contentResolver)
                    val stream = ByteArrayOutputStream()
                    // The bitmap is encoded as JPEG at quality 60 in memory. Only these bytes are
                    // uploaded, not the original file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)
                    media = stream.toByteArray()

                    bitmap.recycle()
                } catch (e: IOException) {
                    // The attempt has already been popped and nothing is saved, so it is skipped
                    // for this chain. return prevents a post for it.
                    e.printStackTrace();
                    tryToSync()
                    return
                }
            }


            val parameters = HashMap<String, String?>()

            // Null credential and text fields are sent as empty strings, while location and
            // tolerance fields default to "0".
            parameters["user"] = credentials!!.usuario ?: ""
            parameters["password"] = credentials.password ?: ""
            parameters["salt"] = credentials.salt ?: ""
            parameters["CompanyId"] = (credentials.idEmpresa?.toString() ?: "")
            parameters["UserId"] = actual.UserId.toString()
            parameters["PunchAttemptDate"] = actual.PunchAttemptDate ?: ""
            parameters["PunchAttemptType"] = actual.AttemptType ?: ""
            parameters["FailureReason"] = actual.FailureReason ?: ""
            parameters["Latitude"] = actual.Latitude ?: "0"
            parameters["Longitude"] = actual.Longitude ?: "0"
            parameters["Accuracy"] = actual.Accuracy ?: "0"
            parameters["LocationId"] = actual.LocationId?.toString() ?: "0"
            parameters["GpsLatitudEsperada"] = actual.ExpectedLatitude ?: "0"
            parameters["GpsLongitudEsperada"] = actual.ExpectedLongitude ?: "0"
            parameters["GpsToleranciaEsperada"] = actual.ExpectedAccuracy ?: "0"
            parameters["TipoUbicacion"] = actual.LocationType ?: ""
            parameters["IsSSO"] = if (credentials.isSSO) "1" else "0"
            parameters["LocalMediaType"] = mediaType
            parameters["LocalMediaCategory"] = mediaCategory

        val post = Postv2(response, media, parameters)
            // Set just before the request starts, so a work item that arrives while the post is
            // pending does not reload the queue.
            isSyncing = true

            val node = Node().find()

            post.execute(node?.UrlApi + getString(R.string.add_punch_attempt))



        } else {
            // Without credentials the chain ends with ERROR. The popped attempt is not saved, and
            // the rest of the queue is left in place.
            isSyncing = false

            val attemptIntent = Intent()
            attemptIntent.action = "intentosMarcaSyncingStatus"
            attemptIntent.putExtra("intentosMarcaSyncingResponse", ResultCode.ERROR)
            attemptIntent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(attemptIntent)
        }

    }

    companion object {

        /**
         * Set true when a post starts. Set false on an auth failure, when credentials are
         * missing, or when the queue runs empty.
         */
        @Volatile
        var isSyncing = false

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService needs the same job id for every enqueueWork call made for this
            // service class.
            JobIntentService.enqueueWork(context, SyncPunchAttemptsJob::class.java, 8004, work)
        }

        /**
         * Held in the companion object, so the queue is shared across service instances and
         * survives between work items.
         */
        private var pendingAttempts = LinkedList<PunchAttemptDTO>()
    }
}
