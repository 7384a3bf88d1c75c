/*
 * Fetches the new-app reminder settings for the account, stores them locally and reports the
 * outcome by local broadcast under the action newAppReminderSyncingAction. onHandleWork picks a
 * credential. tryToSync either broadcasts Error at once or gives Postv2 a callback and a URL built
 * from the stored node's UrlApi. The callback parses the reply, saves it through NewAppReminder
 * and broadcasts Ok, AuthenticationError or NetworkError. The companion isSyncing flag is raised
 * before the request and lowered on each of those paths.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.NewAppReminder
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.RecordatorioNuevaAppVM
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DTO.RecordatorioNuevaApp_DTO
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class SyncNewAppReminderDataJob : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val usuario = User(this)
        // A credential passed in the intent extra wins; otherwise the stored manager credential
        // from User is used, and if both are absent tryToSync receives null.
        val credential = intent.getSerializableExtra("CREDENTIAL")
        val usr = credential
                ?: usuario.managerCredential

        tryToSync(credential = usr as Credential?)
    }

    private fun tryToSync(credential: Credential?) {

        if (credential == null || credential.usuario == null) {
            isSyncing = false

            val intended = Intent()
            intended.action = "newAppReminderSyncingAction"
            intended.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
            return
        }

        val callback: (() -> Any?) -> Unit = {
            val intended = Intent()
            intended.action = "newAppReminderSyncingAction"
            try {
                // Calling the supplied function either returns the server reply or throws. A
                // thrown message of exactly AuthenticationError is reported as such. Any other
                // exception, such as a JSON parse failure or a reply that is not a String, is
                // reported as NetworkError.
                val response = it()

                val newAppReminder = NewAppReminder(this)
                val gson = Gson()

                val newAppReminderFromServer = gson.fromJson(response as String, RecordatorioNuevaAppVM::class.java)
                // The local id is 0 and the fourth field is left null, while both dates are parsed
                // from the server strings by TimeHelper.
                newAppReminder.save(
                        RecordatorioNuevaApp_DTO(
                                0L,
                                newAppReminderFromServer.IdEmpresa,
                                TimeHelper.fromString(newAppReminderFromServer.FechaBaja, this),
                                null,
                                newAppReminderFromServer.Periodo,
                                TimeHelper.fromString(newAppReminderFromServer.FechaInicioRecordatorio, this)
                        )
                )

                intended.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
                isSyncing = false

            } catch (ex: Exception) {
                if (ex.message == "AuthenticationError") {
                    intended.putExtra("SyncDataResponse", "AuthenticationError")
                } else {
                    intended.putExtra("SyncDataResponse", "NetworkError")
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
                isSyncing = false
            }
        }

        val post = Postv2(callback, credential)
        // The flag lives in the companion, so every instance of this job class shares it.
        isSyncing = true
        val node = Node().find()
        post.execute("${node?.UrlApi}${getString(R.string.url_reminder_new_app)}")
    }

    companion object {

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService links queued work to this fixed job id, so every enqueue for this
            // service must reuse the same id.
            JobIntentService.enqueueWork(context, SyncNewAppReminderDataJob::class.java, 8007, work)
        }

        var isSyncing = false
    }
}
