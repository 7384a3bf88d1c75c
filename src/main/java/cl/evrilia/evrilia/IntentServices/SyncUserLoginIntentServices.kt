/*
 * Posts the user's credentials to the stored node's login-companies endpoint and handles the reply
 * in the handleResponse callback, which Postv2 receives along with the credential. The JSON reply
 * is parsed into ListCompanyVM; when authentication succeeded the companies are saved. Every
 * outcome is sent as a local broadcast with action "userLoginSyncingAction" and a
 * "SyncDataResponse" status. isSyncing is set true just before the request and reset to false on
 * each path through the callback.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Box.DTO.NodeDTO
import cl.evrilia.evrilia.Business.Company
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.ViewModel.ListCompanyVM
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Model.DTO.Empresa_DTO
import cl.evrilia.evrilia.R
import com.google.gson.Gson

class SyncUserLoginIntentServices : SyncIntentService_v2("SyncUserLoginIntentServices") {


    companion object {
        var isSyncing = false
    }

    override fun onHandleIntent(intent: Intent?) {

    }

    override fun tryToSync(context: Context, contract: Any?) {

        // Postv2 calls this with a function that yields the response or throws; calling
        // parameter() inside the try routes every failure, including JSON parse errors, into the
        // catch below.
        val handleResponse: (() -> Any) -> Unit = { parameter ->

            val intent : Intent = Intent()
            intent.action = "userLoginSyncingAction"
            try
            {
                var response : String = parameter().toString();

                var gson : Gson  = Gson();
                var responseToVM  = gson.fromJson(response, ListCompanyVM::class.java);


                if(responseToVM.AutenticacionCorrecta)
                {
                    var company : Company  = Company(this);

                    // Each company entry becomes an Empresa_DTO with IdEmpresa widened to Long, so
                    // the saved list has the same size and order as the reply.
                    var listEmpresas : List<Empresa_DTO> =  responseToVM.empresas.map { empresaVM -> (Empresa_DTO(empresaVM.IdEmpresa.toLong(),empresaVM.NombreEmpresa)) };


                    company.saveCompanies(listEmpresas);


                    // Only the success broadcast carries the raw JSON, under "SyncData".
                    intent.putExtra("SyncData", response);
                    intent.putExtra("SyncDataResponse", "Ok")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    isSyncing = false;


                }
                else
                {
                    // A reply that parses but reports failed authentication is sent with the same
                    // status as a thrown "AuthorizationError".
                    intent.putExtra("SyncDataResponse", "AuthorizationError")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    isSyncing = false
                }

            }
            catch (e : Exception)
            {
                // The exception message picks the status; a null message or any other text falls
                // through to "NetworkError".
                if (e.message.equals("AuthenticationError"))
                {
                    intent.putExtra("SyncDataResponse", "AuthenticationError");
                }
                else
                {
                    if (e.message.equals("AuthorizationError"))
                    {
                        intent.putExtra("SyncDataResponse", "AuthorizationError");
                    }
                    else
                    {
                        intent.putExtra("SyncDataResponse", "NetworkError")
                    }
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false;
            }

        }


        // contract must be a Credential, or the cast throws before isSyncing is set or any request
        // starts; the copy keeps every field except the sixth, which becomes null, and the
        // seventh, which becomes true.
        var credential : Credential  = (contract as Credential).let { credential -> Credential(credential.usuario, credential.password, credential.dbPassword, credential.salt, credential.dataCheck, null, true, credential.possiblySSO) }

        var postv2  : Postv2 = Postv2(handleResponse, credential);
        isSyncing = true;

        var node : Node = Node();
        var nodeDto : NodeDTO? = node.find();
        // The request URL is the node's UrlApi followed by the login-companies path from
        // resources.
        var str : String = nodeDto?.UrlApi.toString() + getString(R.string.url_login_empresas)
        postv2.execute(str);
    }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) {

    }
}
