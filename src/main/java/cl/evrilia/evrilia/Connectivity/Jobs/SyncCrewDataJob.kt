/*
 * Downloads crew setup records page by page and saves them all once the last page arrives.
 * tryToSync wraps a parsing callback in Postv2 with the credential and executes it against the
 * node's API URL. Each callback appends one page to the shared list, then either requests the next
 * page through tryToSync or ends the sync. Every outcome is a local broadcast on
 * crewDataSyncingAction, and each ending resets the companion's postCount and isSyncing.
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
import cl.evrilia.evrilia.Connectivity.VM.CrewSetupResponse
import cl.evrilia.evrilia.Connectivity.VM.UserInfoVM
import cl.evrilia.evrilia.R

import com.google.gson.Gson

class SyncCrewDataJob : JobIntentService() {

    companion object {
        var postCount = 0
        var isSyncing = false

        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, SyncCrewDataJob::class.java, 8021, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val user = User(this)
        val managerCredential = intent.getSerializableExtra("CREDENTIAL") ?: user.managerCredential

        val crewSetups: MutableList<UserInfoVM> = ArrayList()

        tryToSync(managerCredential as Credential?, crewSetups)
    }

    fun tryToSync(credential: Credential?, crewSetups: MutableList<UserInfoVM> ) {

        // Stops after too many page requests in a single sync
        if (credential == null || credential.usuario == null || postCount > 10) {
            // postCount is checked before it is incremented, so one sync makes at most 11
            // requests: a call entering with 10 still proceeds and raises it to 11, and the next
            // call is refused here.
            isSyncing = false
            postCount = 0

            val intent = Intent()
            intent.action = "crewDataSyncingAction"
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            return
        }

        // Runs once per page; calling the supplied function yields the body as a String or throws,
        // and exceptions from parsing, saving or starting the next request all reach the catch
        // below.
        val completion : (()-> Any) -> Unit = fun (completion) {

            val intent = Intent()
            intent.action = "crewDataSyncingAction"

            try{

                Gson().fromJson(completion() as String, CrewSetupResponse::class.java)
                        .let {

                            // Records are added before the page checks, but the list is only saved
                            // on the Ok path.
                            crewSetups.addAll(it.CrewSetupRecords)

                            // A missing or zero page number or total ends the sync as Error, and
                            // nothing collected is saved.
                            if (it.PaginaActual != 0 &&
                                    it.PaginaActual != null &&
                                    it.TotalPaginas != 0 &&
                                    it.TotalPaginas != null) {

                                // Example: page 2 of 5 requests page 3, while page 5 of 5 takes
                                // the else branch, which saves the list.
                                if ((it.PaginaActual ?: 0) < (it.TotalPaginas ?: 0)) {

                                    val newPage = if(it.PaginaActual != null) it.PaginaActual!! + 1 else null

                                    if(newPage == null ){

                                        intent.putExtra("SyncDataResponse", "Error")
                                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

                                        postCount = 0
                                        isSyncing = false

                                    }

                                    // The next Postv2 is built from this same credential object,
                                    // now carrying the next page number.
                                    credential.Page = newPage ?: 0

                                    tryToSync(credential, crewSetups)

                                }else{

                                    val workflow = Workflow(this)
                                    workflow.saveCrewSetupData(crewSetups)

                                    intent.putExtra("SyncDataResponse", "Ok")
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                                    postCount = 0
                                    isSyncing = false

                                }

                            }else{

                                intent.putExtra("SyncDataResponse", "Error")
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                                postCount = 0
                                isSyncing = false

                            }

                        }

            }catch (e:Exception){

                // Only a message of exactly AuthenticationError is reported as such; any other
                // failure, JSON errors included, is reported as NetworkError.
                if (e.message == "AuthenticationError") {

                    intent.putExtra("SyncDataResponse", "AuthenticationError")

                }else {

                    intent.putExtra("SyncDataResponse", "NetworkError")

                }

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                postCount = 0
                isSyncing = false

            }

        }

        val task = Postv2(completion, credential)

        postCount += 1
        isSyncing = true
        val node = Node().find()
        task.execute("${node?.UrlApi}${getString(R.string.crew_data)}")

    }

    }
