/*
 * Asks the server which node the account belongs to and stores that node. The other sync jobs in
 * this package build their request URLs from the stored node's UrlApi. tryToSync sends the user
 * name, password and the locale's country to a fixed URL from resources. The callback parses a
 * NodeResponseVM, hands it to saveNodeIfNeeded and broadcasts the result under nodeSyncingAction,
 * while isSyncing tracks the request.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Box.DTO.NodeDTO
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.NodeRequestVM
import cl.evrilia.evrilia.Business.ViewModel.NodeResponseVM
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class SyncNodeJob : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val usuario = User(this)
        val credential = intent.getSerializableExtra("CREDENTIAL")
        val usr = credential
                ?: usuario.managerCredential

        tryToSync(credential = usr as Credential?)
    }

    private fun tryToSync(credential: Credential?) {

        // A single Intent is built before the branches, and both the early Error exit and the
        // callback reuse it.
        val intended = Intent()
        intended.action = "nodeSyncingAction"
        // Region is the country part of the configured locale, for example CL for Spanish (Chile).
        // It is empty when the locale carries no country.
        val countryCode = resources.configuration.locale.country

        if (credential == null || credential.usuario == null) {
            isSyncing = false

            intended.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
            return
        }

        val callback: (() -> Any?) -> Unit = {

            try {
                val response = it()

                val gson = Gson()

                val data = gson.fromJson(response as String, NodeResponseVM::class.java)
                saveNodeIfNeeded(data)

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
        val contract = NodeRequestVM(UserIdentifier = credential.usuario, Password = credential.password, Region = countryCode)
        val post = Postv2(callback, contract)
        isSyncing = true
        // Unlike the other jobs, this URL gets no node prefix, because the node is what this
        // request returns.
        post.execute(getString(R.string.user_node))
    }

    // Stores the node from the server unless the stored one already has the same prefix
    private fun saveNodeIfNeeded(data: NodeResponseVM) {
        val node = Node()
        val currentNode = node.find()

        val nodeToSave = NodeDTO(
                0L,
                data.nodePrefix,
                data.urlNodeApiApp,
                data.ntpServer1,
                data.ntpServer2
        )

        // A missing stored node or a null stored prefix always leads to a save. A stored "cl" with
        // a server "cl" writes nothing, while a server "pe" replaces it. Equal prefixes skip the
        // save even when the URL or the NTP servers differ.
        if (currentNode?.NodePrefix == null) {
            node.save(nodeToSave)
        } else if (currentNode.NodePrefix != data.nodePrefix) {
            node.save(nodeToSave)
        }
    }

    companion object {

        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, SyncNodeJob::class.java, 8019, work)
        }

        var isSyncing = false
    }
}
