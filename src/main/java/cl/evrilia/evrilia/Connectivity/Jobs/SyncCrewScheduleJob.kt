/*
 * Fetches crew schedule entries across as many result pages as the server reports and stores them
 * in one call at the end. A credential from the intent, or the user's stored manager credential,
 * drives the requests. Each tryToSync call sends one Postv2 request whose callback adds that
 * page's entries to a list shared by all calls and recurses for the next page. Success, bad paging
 * data, too many requests and failures each send a broadcast on crewScheduleSyncingAction, and
 * each also clears the shared flags.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Connectivity.VM.CrewScheduleResponse
import cl.evrilia.evrilia.Connectivity.VM.UsuarioTurnoVM
import cl.evrilia.evrilia.R

import com.google.gson.Gson

class SyncCrewScheduleJob : JobIntentService() {

    companion object {
        /**
         * Companion fields are shared by every run of this job, so the request count carries
         * across the recursive page calls of one sync.
         */
        var postCount = 0
        var isSyncing = false

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService expects a fixed job ID per service class; this job always uses
            // 8011.
            JobIntentService.enqueueWork(context, SyncCrewScheduleJob::class.java, 8011, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        val managerCredential = intent.getSerializableExtra("CREDENTIAL") ?: user.managerCredential

        // Created fresh per job, so entries from an earlier sync never mix into this one.
        val crewSchedules = ArrayList<UsuarioTurnoVM>()

        tryToSync(managerCredential as Credential?, crewSchedules)
    }

    fun tryToSync(credential: Credential?, crewSchedules : MutableList<UsuarioTurnoVM>) {

        // Stops after too many page requests in a single sync
        if(credential == null || credential.usuario == null || postCount > 10){

            // With postCount at 11 or more the sync is abandoned as Error, which bounds a sync to
            // 11 page requests.
            isSyncing = false
            postCount = 0
            val intent = Intent()
            intent.action = "crewScheduleSyncingAction"
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            return
        }

        val completion : (()-> Any) -> Unit = fun (completion) {

            val intent = Intent()
            intent.action = "crewScheduleSyncingAction"

            try{

                // The cast assumes the callback result is a String; a failed cast or parse is
                // caught below and reported as NetworkError.
                Gson().fromJson(completion() as String, CrewScheduleResponse::class.java)
                        .let {

                            crewSchedules.addAll(it.CrewScheduleRecords)

                            if (it.PaginaActual != 0 &&
                                    it.PaginaActual != null &&
                                    it.TotalPaginas != 0 &&
                                    it.TotalPaginas != null) {

                                // When the current page is below the total, the next page is
                                // requested; equal or higher means the last page arrived.
                                if ((it.PaginaActual ?: 0) < (it.TotalPaginas ?: 0)) {

                                    val newPage = if(it.PaginaActual != null) it.PaginaActual!! + 1 else null

                                    if(newPage == null ){

                                        intent.putExtra("SyncDataResponse", "Error")
                                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                                        isSyncing = false
                                        postCount = 0
                                    }

                                    // The incremented page is stored on the shared credential
                                    // before recursing, so the next request is made with it.
                                    credential.Page = newPage ?: 0

                                    tryToSync(credential, crewSchedules)

                                }else{

                                    val workflow = Workflow(this)
                                    // Saves entries gathered from every page of this sync, not
                                    // just the final response.
                                    workflow.saveCrewScheduleData(crewSchedules)

                                    intent.putExtra("SyncDataResponse", "Ok")
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                                    isSyncing = false
                                    postCount = 0

                                }

                            }else{

                                intent.putExtra("SyncDataResponse", "Error")
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                                isSyncing = false
                                postCount = 0

                            }

                        }


            }catch (e:Exception){

                if (e.message == "AuthenticationError") {

                    intent.putExtra("SyncDataResponse", "AuthenticationError")

                }else {

                    intent.putExtra("SyncDataResponse", "NetworkError")
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                isSyncing = false
                postCount = 0

            }

        }

        val task = Postv2(completion, credential)

        // Incremented before execute so the guard at the start of the next page's call counts this
        // request.
        postCount += 1
        isSyncing = true
        val node = Node().find()
        task.execute("${node?.UrlApi}${getString(R.string.crew_schedule)}")

    }
}
