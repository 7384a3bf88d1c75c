/*
 * Uploads activity punch attempts that the DAO reports as not synced, one at a time, and reports
 * progress through local broadcasts with action "intentosMarcaActividadSyncingStatus".
 * onHandleWork loads the unsynced rows into a shared queue, and tryToSync pops one and posts it
 * with the manager credential. The post's callback stores either the server id or an error code,
 * then calls tryToSync again, so the chain continues until the queue empties or an auth error
 * stops it. The companion flag isSyncing keeps a second chain from starting while one is running.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Box.DAO.ActivityPunchAttemptDAO
import cl.evrilia.evrilia.Box.DTO.ActivityPunchAttemptDTO
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Utils.ResultCode

import java.util.HashMap
import java.util.LinkedList

import org.joda.time.DateTime

class SyncActivityPunchAttemptsJob: JobIntentService() {

    companion object {
        /**
         * Companion state is shared by all instances. onHandleWork replaces the queue only when
         * no earlier run is still syncing.
         */
        var isSyncing = false
        private var pendingAttempts: LinkedList<ActivityPunchAttemptDTO> = LinkedList<ActivityPunchAttemptDTO>()
        // Enqueue work for this service.
        fun enqueueWork(context: Context, work: Intent) {
            // The job id 8009 must stay the same for every enqueue of this class, as
            // JobIntentService requires.
            enqueueWork(context, SyncActivityPunchAttemptsJob::class.java, 8009, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        // While a chain is running, new work is dropped rather than queued, so rows saved in the
        // meantime wait for an enqueue made after isSyncing clears.
        if (isSyncing) return
        val dao = ActivityPunchAttemptDAO()
        val data = dao.findNotSynced()
        pendingAttempts = LinkedList(data)

        tryToSync()
    }

    fun tryToSync() {
        // The final status is judged from the database, not from the callbacks: if findNotSynced
        // still returns any row, ERROR is broadcast, and otherwise OK.
        if (pendingAttempts.isEmpty()) {
            isSyncing = false
            val dao = ActivityPunchAttemptDAO()
            // Quedé sin marcas que sincronizar.
            val localIntentOk = Intent()
            localIntentOk.action = "intentosMarcaActividadSyncingStatus"
            val data = dao.findNotSynced()

            if (data.isNotEmpty()) {
                localIntentOk.putExtra("intentosMarcaActividadSyncingResponse", ResultCode.ERROR)
                localIntentOk.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntentOk)
            } else {
                localIntentOk.putExtra("intentosMarcaActividadSyncingResponse", ResultCode.OK)
                localIntentOk.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntentOk)
            }
            return
        }

        // pop removes the head of the queue, so each attempt is tried at most once per run, even
        // when its upload fails.
        val attempt = pendingAttempts.pop()

        // The callback receives a thunk. Calling it yields the server's id as a String or throws,
        // and the exception message picks the branch below.
        val callback = { result: () -> Any? ->
            val dao = ActivityPunchAttemptDAO()
            val localIntentOk = Intent()
            localIntentOk.action = "intentosMarcaActividadSyncingStatus"
            try {
                // A non-String result or a non-numeric id throws here and falls into the else
                // branch, which records -2. For example, "123" is stored as 123L.
                val punchAttemptId = result() as String
                attempt.ActivityPunchAttemptId = punchAttemptId.toLong()
                attempt.Synced = true
                attempt.SyncDate = TimeHelper.toString(DateTime.now())
                dao.put(attempt)
                localIntentOk.putExtra("intentosMarcaActividadSyncingResponse", ResultCode.OK_IN_PROGRESS)
                localIntentOk.putExtra("SyncDataResponse", "OKInProgress")
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntentOk)
                // Recursing after each success moves on to the next queued attempt. The chain ends
                // only through the empty-queue branch or an auth error.
                tryToSync()
            } catch (ex: Exception) {
                when(ex.message) {
                    // Error de autenticación.
                    "AuthenticationError" -> {
                        // Marca este intento de sincronización con el error.
                        attempt.SyncErrorCode = -1
                        attempt.SyncDate = TimeHelper.toString(DateTime.now())
                        dao.put(attempt)
                        localIntentOk.putExtra("intentosMarcaActividadSyncingResponse", ResultCode.ERROR)
                        localIntentOk.putExtra("SyncDataResponse", "Error")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntentOk)
                        isSyncing = false
                    }

                    "AuthorizationError" -> {
                        attempt.SyncErrorCode = -1
                        attempt.SyncDate = TimeHelper.toString(DateTime.now())
                        dao.put(attempt)
                        localIntentOk.putExtra("intentosMarcaActividadSyncingResponse", ResultCode.ERROR)
                        localIntentOk.putExtra("SyncDataResponse", "Error")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntentOk)
                        isSyncing = false
                    }

                    else -> {
                        // Any other failure records -2 and continues with the next attempt, so one
                        // bad record does not block the rest of the queue.
                        attempt.SyncErrorCode = -2
                        attempt.SyncDate = TimeHelper.toString(DateTime.now())
                        dao.put(attempt)
                        localIntentOk.putExtra("intentosMarcaActividadSyncingResponse", ResultCode.OK_IN_PROGRESS)
                        localIntentOk.putExtra("SyncDataResponse", "OKInProgress")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntentOk)
                        tryToSync()
                    }
                }
            }
        }

        val managerCredential = User(this).managerCredential
        if (managerCredential != null) {
            // The post carries an empty image payload, so only the form fields are sent.
            val img = ByteArray(0)

            val params: HashMap<String, String> = HashMap()
            // Missing credential fields are sent as empty strings rather than left out.
            params["user"] = managerCredential.usuario ?: ""
            params["password"] = managerCredential.password ?: ""
            params["salt"] = managerCredential.salt ?: ""
            // Marca de actividad.
            params["idUsuario"] = "${attempt.UserId}"
            params["idEmpresa"] = "${attempt.CompanyId}"
            params["tipoIntento"] = attempt.AttemptType ?: ""
            params["tipoMarcaIntento"] = attempt.PunchAttemptType ?: ""
            params["origenIntentoMarca"] = "app"
            params["razonFalla"] = attempt.FailureReason ?: ""
            params["fechaIntento"] = attempt.PunchAttemptDate ?: ""
            params["zonaHorariaOffset"] = "${attempt.TimeZoneOffset}"
            params["gpsLatitud"] = attempt.Latitude ?: ""
            params["gpsLongitud"] = attempt.Longitude ?: ""
            params["gpsPrecision"] = attempt.Accuracy ?: ""
            params["gpsLatitudEsperada"] = attempt.ExpectedLatitude ?: ""
            params["gpsLongitudEsperada"] = attempt.ExpectedLongitude ?: ""
            params["gpsToleranciaEsperada"] = attempt.ExpectedAccuracy ?: ""
            params["idProyecto"] = "${attempt.ProjectId}"
            params["idTarea"] = "${attempt.TaskId}"
            // Boolean flags are encoded as "1" or "0".
            params["horaConfiable"] = if (attempt.TrustedDate) "1" else "0"
            params["umbralHoraConfiable"] = "${attempt.TrustedDateThreshold}"
            params["IsSSO"] = if(managerCredential.isSSO) "1" else "0"

            val postv = Postv2(callback, img, params)
            // isSyncing is cleared when the queue empties, on an auth error or a missing credential.
            isSyncing = true
            // The endpoint is the stored node's base URL followed by the path from the string
            // resource.
            val endPoint = Node().find()?.UrlApi + getString(R.string.add_activity_punch_attempt)
            postv.execute(endPoint)
        } else {
            // Without a manager credential nothing is uploaded. The popped attempt is left
            // unchanged in the database, ERROR is broadcast, and the chain ends.
            isSyncing = false
            val localIntentOk = Intent()
            localIntentOk.action = "intentosMarcaActividadSyncingStatus"
            localIntentOk.putExtra("intentosMarcaActividadSyncingResponse", ResultCode.ERROR)
            localIntentOk.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntentOk)

            return
        }
    }
}
