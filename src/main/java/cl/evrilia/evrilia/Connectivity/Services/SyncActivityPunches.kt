/*
 * Uploads locally stored activity punches that are not yet synced, one per request, and reports
 * progress as local broadcasts with action "activityPunchesSyncingStatus". onCreate loads the
 * unsynced punches from ActivityPunchDAO into a queue held in the companion object and calls
 * tryToSync. tryToSync pops one punch, posts it with the manager credential, and the Postv2
 * callback calls tryToSync again for the next one. A failure stores a SyncErrorCode and SyncDate
 * on the punch, and the service stops itself once the queue is empty or an authentication,
 * authorization or missing-credential error occurs.
 */
package cl.evrilia.evrilia.Connectivity.Services

import android.app.Service
import android.content.Intent
import android.os.IBinder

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
import java.util.HashMap
import java.util.LinkedList

import org.joda.time.DateTime

class SyncActivityPunches : Service() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and readable from outside. It
         * is set true just before each post and cleared when the queue drains or a fatal error
         * stops the service.
         */
        var isSyncing = false
        /**
         * Refilled in onCreate. Each tryToSync call removes its head, so after a fatal stop the
         * punches not yet tried stay here until the next onCreate replaces the list.
         */
        private var pendingPunches = LinkedList<PunchDTO>()
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /*
        onCreate(): Método que se ejecuta por primera vez apenas se crea el servicio
    */
    override fun onCreate() {
        super.onCreate()
        val dao = ActivityPunchDAO()
        // A snapshot taken at creation; punches saved later are not queued, though they do count
        // in the final not-synced check.
        pendingPunches = LinkedList(dao.findNotSynced())
        tryToSync()
    }

    /*
        onStartCommand(): Se ejecuta en cada inicio del servicio; con START_STICKY el sistema lo reinicia si lo detiene.
    */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Under START_STICKY the system can restart the service with a null intent, so super is
        // only called when an intent is present.
        if (intent != null) {
            super.onStartCommand(intent, flags, startId)
        }
        return Service.START_STICKY
    }

    /**
     * The error arguments are only passed by the generic-failure branch, so that the next punch
     * can be tested against the punch that just failed.
     */
    private fun tryToSync(errorOccurred: Boolean = false, lastPunch: PunchDTO? = null) {
        val dao = ActivityPunchDAO()
        // Once the queue is empty, the DAO is queried again. Any punch that failed with -2 or was
        // skipped is still not synced, which turns the final broadcast into ERROR instead of OK.
        if(pendingPunches.isEmpty()) {
            val intentResponse = Intent()
            intentResponse.action = "activityPunchesSyncingStatus"
            if (dao.findNotSynced().isNotEmpty()) {
                intentResponse.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
                intentResponse.putExtra("SyncDataResponse", "Error")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentResponse)
            } else {
                intentResponse.putExtra("activityPunchesSyncingResponse", ResultCode.OK)
                intentResponse.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentResponse)
            }
            isSyncing = false
            stopSelf()
            return
        }

        var punch = pendingPunches.pop()

        // Si falló el envío de un Ingreso, se omite su Salida relacionada
        if(errorOccurred && lastPunch?.PunchType == "Ingreso") {
            val relatedPunch = dao.findRelated(lastPunch)
            // The current punch is skipped when the failed Ingreso's related punch is a Salida
            // with the same UserId and PunchDate. For example, with queue [Ingreso A, Salida B],
            // if A fails then B is dropped from this run unsaved. The call passes no error
            // arguments, so the punch after B is sent normally.
            if(relatedPunch?.PunchType == "Salida" && relatedPunch?.UserId == punch.UserId && relatedPunch?.PunchDate == punch.PunchDate) {
                tryToSync()
                return
            }
        }

        val user = User(this)
        // Falls back to the older credential store, logging an analytics event with the punch's
        // UserId, when the primary credential is null.
        var activeCredential = user.managerCredential
        if(activeCredential == null) {
            val data = HashMap<String, String>()
            data["UserId"] = punch?.UserId?.toString() ?: ""
            Analytics.trackEvent("Credential from ObjectBox null", data)
            activeCredential = user.managerCredentialOld
        }

        if(activeCredential != null) {
            val activityContract =  ActivityContract(
                activeCredential.usuario,
                activeCredential.password,
                activeCredential.salt,
                activeCredential.idEmpresa,
                activeCredential.isSSO,
                punch.UserId,
                punch.PunchDate,
                punch.TaskId,
                punch.ProjectId,
                punch.PunchType,
                punch.Longitude,
                punch.Latitude,
                punch.Accuracy,
                punch.ProjectDescription,
                punch.ManagerId,
                punch.TrustedDate,
                punch.AppVersion?.toString()
            )

            // it() returns the server response or throws. A response that is not a String or not a
            // number also throws, and it reaches the else branch unless its message matches one of
            // the two error strings.
            val post = Postv2({
                val intentResponse = Intent()
                intentResponse.action = "activityPunchesSyncingStatus"
                try {
                    val str = it()
                    punch.PunchId = (str as String).toLong()
                    punch.Synced = true
                    punch.SyncDate = TimeHelper.toString(DateTime.now())
                    dao.put(punch)
                    intentResponse.putExtra("activityPunchesSyncingResponse", ResultCode.OK_IN_PROGRESS)
                    intentResponse.putExtra("SyncDataResponse", "OKInProgress")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentResponse)
                    tryToSync()
                } catch (e: Exception) {
                    // The exception message selects the outcome. Authentication and authorization
                    // errors store -1 and end the whole run, while any other error stores -2 but
                    // still reports OK_IN_PROGRESS and moves on to the next punch.
                    when(e.message) {
                        "AuthenticationError" -> {
                            punch.SyncErrorCode = -1
                            punch.SyncDate = TimeHelper.toString(DateTime.now())
                            dao.put(punch)
                            intentResponse.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
                            intentResponse.putExtra("SyncDataResponse", "Error")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intentResponse)
                            isSyncing = false
                            stopSelf()
                        }
                        "AuthorizationError" -> {
                            punch.SyncErrorCode = -1
                            punch.SyncDate = TimeHelper.toString(DateTime.now())
                            dao.put(punch)
                            intentResponse.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
                            intentResponse.putExtra("SyncDataResponse", "Error")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intentResponse)
                            isSyncing = false
                            stopSelf()
                        }
                        else -> {
                            punch.SyncErrorCode = -2
                            punch.SyncDate = TimeHelper.toString(DateTime.now())
                            dao.put(punch)
                            intentResponse.putExtra("activityPunchesSyncingResponse", ResultCode.OK_IN_PROGRESS)
                            intentResponse.putExtra("SyncDataResponse", "OKInProgress")
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intentResponse)
                            tryToSync(true, punch)
                        }
                    }
                }
            }, activityContract)
            isSyncing = true
            // The endpoint is the node's UrlApi joined with the url_add_activity_marca string
            // resource.
            post.execute(Node().find()?.UrlApi + getString(R.string.url_add_activity_marca))
        } else {
            // With no credential in either store, the punch gets -3 and the run ends, because
            // every later punch would need the same credential.
            isSyncing = false
            val data = HashMap<String, String>()
            data["UserId"] = punch?.UserId?.toString() ?: ""
            Analytics.trackEvent("Credential from any DB null", data)
            punch.SyncErrorCode = -3
            punch.SyncDate = TimeHelper.toString(DateTime.now())
            dao.put(punch)
            val intentResponse = Intent()
            intentResponse.action = "activityPunchesSyncingStatus"
            intentResponse.putExtra("activityPunchesSyncingResponse", ResultCode.ERROR)
            intentResponse.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentResponse)
            stopSelf()
        }
    }

    /**
     * Serializable request body handed to Postv2. It holds the credential fields followed by the
     * punch fields, in the order tryToSync passes them. HORA_CONFIABLE_ID receives
     * punch.TrustedDate and APP_VERSION_CODE receives AppVersion as a string.
     */
    class ActivityContract(
        var user: String?,
        var password: String?,
        var salt: String?,
        var idEmpresa: Int?,
        var isSSO: Boolean?,
        var ID_USUARIO: Long,
        var FECHA_MARCA_STRING: String?,
        var ID_TAREA: Long,
        var ID_PROYECTO: Long,
        var TIPO_MARCA: String?,
        var GPS_LONGITUD: String?,
        var GPS_LATITUD: String?,
        var GPS_ERROR: String?,
        var DESCRIPCION_PROYECTO_OTRO: String?,
        var ID_SUPERVISOR: Long?,
        var HORA_CONFIABLE_ID: Boolean,
        var APP_VERSION_CODE: String?
    ) : Serializable
}
