/*
 * Fetches one company's authentication configuration and relays it to local receivers of
 * companyAuthConfigSyncingAction. onHandleWork reads the company ID from the intent and hands it
 * to tryToSync, which posts a CompanyRequest through Postv2. The response handler broadcasts
 * either the returned text under SyncData with status Ok, or an error status. isSyncing is raised
 * before the post and lowered in both branches of the handler.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.R

import java.io.Serializable

/**
 * Este JOB es el encargado de obtener las configuraciones de autenticacion
 * de las empresas.
 */
class SyncCompanyAuthConfigJob : JobIntentService(){

    companion object {
        var isSyncing = false
        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, SyncCompanyAuthConfigJob::class.java, 8018, work)
        }
    }

    override fun onHandleWork(intent: Intent) {
        val unparsedCompanyId = intent.getSerializableExtra("COMPANY_ID")
        // COMPANY_ID must be an Int; any other value, or a missing extra, makes this cast throw
        // before a request is made.
        val companyId = unparsedCompanyId as Int
        tryToSync(companyId)
    }

    private fun tryToSync(companyId: Int) {
        // Se preapara el manejador de respuesta.
        val processResponseCallback: (callback: () -> Any?) -> Unit = { callback ->
            val companyAuthConfigSyncingBroadcast = Intent()
            companyAuthConfigSyncingBroadcast.action = "companyAuthConfigSyncingAction"
            try {
                // The result is forwarded as is; a non-String result throws here and goes to the
                // catch below.
                val companyAuthConfig = callback() as String
                companyAuthConfigSyncingBroadcast.putExtra("SyncData", companyAuthConfig)
                companyAuthConfigSyncingBroadcast.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(companyAuthConfigSyncingBroadcast)
                isSyncing = false
            } catch (error: Exception) {
                // Pasa algo!!
                if (error.message == "AuthenticationError") {
                    companyAuthConfigSyncingBroadcast.putExtra("SyncDataResponse", "AuthenticationError")
                }
                else
                {
                    // Every exception other than AuthenticationError is reported as NetworkError,
                    // whatever its cause. Neither error status carries SyncData.
                    companyAuthConfigSyncingBroadcast.putExtra("SyncDataResponse", "NetworkError")
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(companyAuthConfigSyncingBroadcast)
                isSyncing = false
            }
        }

        val params = CompanyRequest(companyId)
        val postMarca = Postv2(processResponseCallback, params)

        isSyncing = true
        val node = Node().find()
        postMarca.execute(node?.UrlApi + getString(R.string.url_company_auth_config))
    }

    class CompanyRequest (
        var IdEmpresa: Int?
    ): Serializable
}
