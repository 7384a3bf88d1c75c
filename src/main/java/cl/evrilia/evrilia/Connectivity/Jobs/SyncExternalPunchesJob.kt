/*
 * Downloads the external punch data in a single request and hands the parsed result to Workflow
 * for storage. With a credential that has a usuario, tryToSync sends one Postv2 request; its
 * callback parses and saves the response, then broadcasts Ok. Without one, Error is broadcast at
 * once. Every broadcast uses externalPunchesSyncingAction, and isSyncing is set true before the
 * request and false on each outcome.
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
import cl.evrilia.evrilia.Connectivity.VM.ExternalPunchesVM
import cl.evrilia.evrilia.R

import com.google.gson.Gson

class SyncExternalPunchesJob : JobIntentService() {

    companion object {
        var isSyncing = false

        fun enqueueWork(context: Context, work: Intent) {
            // Job ID 8010 identifies this service to JobIntentService and stays the same for each
            // enqueue.
            JobIntentService.enqueueWork(context, SyncExternalPunchesJob::class.java, 8010, work)
        }
    }

    override fun onHandleWork(intent: Intent) {

        val user = User(this)
        // An intent extra named CREDENTIAL overrides the user's stored manager credential.
        val managerCredential = intent.getSerializableExtra("CREDENTIAL") ?: user.managerCredential

        tryToSync(managerCredential as Credential?)
    }

    private fun tryToSync(credential: Credential?){

        if (credential != null && credential.usuario != null) {

            // No paging or request limit here: one response is parsed whole and saved.
            val completion : (()-> Any) -> Unit = fun (completion) {

                val intent = Intent()
                intent.action = "externalPunchesSyncingAction"
                try{

                    val response = completion()
                    val workflow = Workflow(this)
                    Gson().fromJson(response as String, ExternalPunchesVM::class.java)
                            .let {
                                workflow.saveExternalPunchesData(it)
                            }

                    intent.putExtra("SyncDataResponse", "Ok")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

                    isSyncing = false

                }catch (e:Exception){

                    // A message of exactly AuthenticationError is reported as such; every other
                    // exception from the request, parsing or saving becomes NetworkError.
                    if (e.message == "AuthenticationError") {

                        intent.putExtra("SyncDataResponse", "AuthenticationError")

                    }else {

                        intent.putExtra("SyncDataResponse", "NetworkError")
                    }
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    isSyncing = false

                }

            }

            val task = Postv2(completion, credential)

            isSyncing = true

            val node = Node().find()
            task.execute("${node?.UrlApi}${getString(R.string.external_punches)}")

        }else {

            // Reached when there is no credential or it has no usuario, so no request is sent.
            isSyncing = false
            val intent = Intent()
            intent.action = "externalPunchesSyncingAction"
            intent.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }

    }
}
