/*
 * Asks the API for the latest app version for the manager's company, saves it as an
 * UpdateMessageDTO and broadcasts the result with action "lastAppVersionSyncingAction". Unlike the
 * credential-based jobs, onHandleWork ignores the intent's extras and relies only on the stored
 * manager. tryToSync posts a LatestVersionRequestVM, and the nested callback parses an
 * AppUpdateVM, saves it and sends "Ok", "AuthenticationError" or "NetworkError". isSyncing is a
 * class-wide flag that is set before the call starts and cleared on each outcome.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Box.DTO.UpdateMessageDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.UpdateMessage
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Connectivity.VM.AppUpdateVM
import cl.evrilia.evrilia.R

import com.google.gson.Gson

import java.io.Serializable

class SyncLastAppVersionJob : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val manager = User(this).manager

        tryToSync(manager)
    }

    private fun tryToSync(manager: UserDTO?) {
        // A missing manager and a manager without CompanyId both end here: listeners get an
        // "Error" broadcast and no request is sent.
        if (manager?.CompanyId == null) {
            isSyncing = false
            val iFilter = Intent()
            iFilter.action = "lastAppVersionSyncingAction"
            iFilter.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(iFilter)
            return
        }

        fun callback(fetch: () -> Any?) {
            val intentFilter = Intent()
            intentFilter.action = "lastAppVersionSyncingAction"

            try {
                // As in the other jobs, an "AuthenticationError" message selects that response,
                // and any other failure in fetching, casting, parsing or saving becomes
                // "NetworkError".
                val result = fetch()

                val gson = Gson()
                val latestAppVersionInfo = gson.fromJson<AppUpdateVM>(result as String, AppUpdateVM::class.java)

                // id and the last field keep their defaults
                val updateMessage = UpdateMessageDTO(
                    LastVersion = latestAppVersionInfo.LastVersion,
                    DeadLine = latestAppVersionInfo.Deadline,
                    Notify = latestAppVersionInfo.Notify
                )

                UpdateMessage().save(updateMessage)

                intentFilter.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentFilter)

                isSyncing = false
            } catch (e: Exception) {
                if (e.message == "AuthenticationError") {
                    intentFilter.putExtra("SyncDataResponse", "AuthenticationError")
                } else {
                    intentFilter.putExtra("SyncDataResponse", "NetworkError")
                }

                LocalBroadcastManager.getInstance(this).sendBroadcast(intentFilter)
                isSyncing = false
            }
        }

        val vmLatestVersion = LatestVersionRequestVM(CompanyId = manager.CompanyId, AppType = 1, Platform = "android")
        val call = Postv2(::callback, vmLatestVersion)

        isSyncing = true
        call.execute("${Node().find()?.UrlApi}${getString(R.string.last_app_version)}")
    }

    companion object {
        var isSyncing = false
        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService needs the same job id for every enqueue of this class, and it must
            // not clash with the ids the other jobs use (8005, 8006, 8012).
            JobIntentService.enqueueWork(context, SyncLastAppVersionJob::class.java, 8020, work)
        }
    }

    /**
     * Request body for the version lookup. As a nested class, not an inner one, it holds no
     * reference to the job.
     */
    class LatestVersionRequestVM(
        val CompanyId: Int? = null,
        val AppType: Int? = null,
        val Platform: String = "android"
    ) : Serializable
}
