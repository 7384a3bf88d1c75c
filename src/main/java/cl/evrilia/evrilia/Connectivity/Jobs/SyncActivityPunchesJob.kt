/*
 * Uploads locally stored activity punches that are not yet synced, one request at a time, and
 * reports progress through local broadcasts with the action activityPunchesSyncingStatus.
 * onHandleWork copies the unsynced punches into the shared queue and starts tryToSync. tryToSync
 * pops one punch, wraps it with the manager credential in an ActivityContract and posts it through
 * Postv2. The response handler stores the outcome on the punch and calls tryToSync again, so the
 * chain only advances as each response arrives. The companion isSyncing flag marks a chain in
 * flight: it is set just before each post and cleared when the chain ends or stops.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Box.DAO.ActivityPunchDAO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.microsoft.appcenter.analytics.Analytics

import java.io.Serializable
import java.util.LinkedList

import org.joda.time.DateTime

class SyncActivityPunchesJob : JobIntentService() {
    companion object {
        /**
         * Shared by every run of the job. Each onHandleWork that finds no chain running replaces it
         * with a fresh snapshot, and tryToSync takes one punch from it per request.
         */
        private var pendingPunches : LinkedList<PunchDTO> = LinkedList<PunchDTO>()
        var isSyncing = false
        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, SyncActivityPunchesJob::class.java, 8003, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        // A running chain keeps its queue.
        if (isSyncing) return
        var activitypunchBox = ActivityPunchDAO()
        // Only punches that are unsynced at this moment are taken; punches stored later wait for
        // the next enqueued work.
        pendingPunches = LinkedList(activitypunchBox.findNotSynced())
        tryToSync()
    }
    /**
     * Built fresh for each punch in tryToSync from the manager credential fields followed by the
     * punch's own fields, then given to Postv2 as the request parameters.
     */
    class ActivityContract(
        var user:String?,
        var password:String?,
        var salt: String?,
        var idEmpresa: Int?,
        var isSSO: Boolean?,
        var ID_USUARIO:Long,
        var FECHA_MARCA_STRING:String?,
        var ID_TAREA:Long,
        var ID_PROYECTO:Long,
        var TIPO_MARCA:String?,
        var GPS_LONGITUD:String?,
        var GPS_LATITUD:String?,
        var GPS_ERROR:String?,
        var DESCRIPCION_PROYECTO_OTRO:String?,
        var ID_SUPERVISOR:Long?,
        var HORA_CONFIABLE_ID:Boolean,
        var APP_VERSION_CODE:String?
    ):Serializable
    /**
     * Handles the head of pendingPunches and recurses through the response handler until the queue
     * empties or an authentication or credential failure stops the chain. The two arguments are
     * passed only after a non-authentication failure, and they carry the punch that just failed.
     */
    private fun tryToSync(justSyncedSomething : Boolean = false, lastPunchDTOTried : PunchDTO? = null) {
        val activitypunchBox = ActivityPunchDAO()
        // Condicion de salida
        if (pendingPunches.isEmpty()) {
            val syncEndedIntent = Intent()
            syncEndedIntent.action = "activityPunchesSyncingStatus"
            // Checked against the store rather than the queue, because skipped or failed punches
            // keep Synced false. For example, one failed punch out of three gives ERROR even
            // though the queue emptied.
            if (activitypunchBox.findNotSynced().isNotEmpty()) {
                syncEndedIntent.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
                syncEndedIntent.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(syncEndedIntent)
            } else { // Todas las marcas fueron sincronizadas
                syncEndedIntent.putExtra("activityPunchesSyncingResponse", ResultCode.OK)
                syncEndedIntent.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(syncEndedIntent)
            }
            isSyncing = false
            return
        }
        var punchDTO = pendingPunches.pop()
        // Tras un error con una marca de ingreso, se salta la salida relacionada
        if (justSyncedSomething && lastPunchDTOTried != null && lastPunchDTOTried.PunchType == "Ingreso") {
            val possibleSalida = activitypunchBox.findRelated(lastPunchDTOTried)
            if (possibleSalida?.PunchType == "Salida" && possibleSalida.UserId == punchDTO.UserId && possibleSalida.PunchDate == punchDTO.PunchDate) {
                tryToSync()
                return
            }
        }
        val processResponse: (callback: () -> Any?) -> Unit = { callback ->
            val syncingPunchBroadcast = Intent()
            syncingPunchBroadcast.action = "activityPunchesSyncingStatus"

            try {
                // The result must be a String holding the new server ID. A non-String result or a
                // non-numeric string throws here and is handled like any other non-authentication
                // failure, with code -2.
                val punchId = (callback() as String).toLong()
                punchDTO.PunchId = punchId
                punchDTO.Synced = true

                punchDTO.SyncDate = TimeHelper.toString(DateTime.now())
                activitypunchBox.put(punchDTO)
                syncingPunchBroadcast.putExtra("activityPunchesSyncingResponse", ResultCode.OK_IN_PROGRESS)
                syncingPunchBroadcast.putExtra("SyncDataResponse", "OKInProgress")
                // Only while punches remain: the last punch's status is the final one tryToSync
                // sends, which a receiver that listens again after each status would otherwise miss.
                if (pendingPunches.isNotEmpty()) LocalBroadcastManager.getInstance(this).sendBroadcast(syncingPunchBroadcast)

                // Recursing only after the response is recorded is what advances the queue one
                // post at a time.
                tryToSync()
            } catch (error: Exception) {
                // Pasa algo!!
                if (error.message == "AuthenticationError") {
                    // Authentication and authorization failures store code -1, broadcast ERROR and
                    // stop the chain; the remaining queued punches are not tried in this run.
                    punchDTO.SyncErrorCode = -1
                    punchDTO.SyncDate = TimeHelper.toString(DateTime.now())
                    activitypunchBox.put(punchDTO)
                    syncingPunchBroadcast.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
                    syncingPunchBroadcast.putExtra("SyncDataResponse", "Error")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(syncingPunchBroadcast)
                    isSyncing = false
                } else if (error.message == "AuthorizationError") {
                    punchDTO.SyncErrorCode = -1
                    punchDTO.SyncDate = TimeHelper.toString(DateTime.now())
                    activitypunchBox.put(punchDTO)

                    syncingPunchBroadcast.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
                    syncingPunchBroadcast.putExtra("SyncDataResponse", "Error")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(syncingPunchBroadcast)
                    isSyncing = false
                } else {
                    // Any other failure stores code -2 and moves on. It passes this punch along so
                    // that a related Salida can be skipped.
                    punchDTO.SyncErrorCode = -2
                    punchDTO.SyncDate = TimeHelper.toString(DateTime.now())
                    activitypunchBox.put(punchDTO)
                    syncingPunchBroadcast.putExtra("activityPunchesSyncingResponse", ResultCode.OK_IN_PROGRESS)
                    syncingPunchBroadcast.putExtra("SyncDataResponse", "OKInProgress")
                    if (pendingPunches.isNotEmpty()) LocalBroadcastManager.getInstance(this).sendBroadcast(syncingPunchBroadcast)
                    tryToSync(true, punchDTO)
                }
            }
        }
        // Obtenemos los parametros comunes a todas las marcas
        val user = User(this)
        // When the primary credential is null, logs an analytics event with the punch's user and
        // falls back to the older source.
        val managerCredential = user.managerCredential ?: run {
            Analytics.trackEvent("Credential from ObjectBox null", hashMapOf(Pair("UserId", punchDTO?.UserId?.toString() ?: "")))
            user.getManagerCredentialOld()
        }

        if (managerCredential != null) {
            // Incluimos la informacion de las marcas uno a uno
            val params = ActivityContract(managerCredential.usuario, managerCredential.password, managerCredential.salt, managerCredential.idEmpresa, managerCredential.isSSO, punchDTO.UserId, punchDTO.PunchDate, punchDTO.TaskId, punchDTO.ProjectId, punchDTO.PunchType, punchDTO.Longitude, punchDTO.Latitude, punchDTO.Accuracy,
                punchDTO.ProjectDescription, punchDTO.ManagerId, punchDTO.TrustedDate, punchDTO.AppVersion?.toString()
            )
            val postMarca = Postv2(processResponse, params)

            // Set before execute, so an onHandleWork that arrives while the request is out leaves
            // the queue alone.
            isSyncing = true
            val node = Node().find()
            postMarca.execute(node?.UrlApi + getString(R.string.url_add_activity_marca))
        } else {
            // With no credential, only this punch is marked with code -3. The remaining queued
            // punches are neither posted nor marked, and no final status is sent.
            isSyncing = false
            Analytics.trackEvent("Credential from any DB null", hashMapOf(Pair("UserId", punchDTO?.UserId?.toString() ?: "")))
            punchDTO.SyncErrorCode = -3
            punchDTO.SyncDate = TimeHelper.toString(DateTime.now())
            activitypunchBox.put(punchDTO)
            val syncingPunchBroadcast = Intent()
            syncingPunchBroadcast.action = "activityPunchesSyncingStatus"
            syncingPunchBroadcast.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
            syncingPunchBroadcast.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(syncingPunchBroadcast)
        }
    }
}
