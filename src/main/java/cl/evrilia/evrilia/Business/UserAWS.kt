/*
 * Sends the Firebase token to the backend through SyncClient.saveUser, together with the current
 * manager's id and the company id from that manager's stored Setup.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.UsuarioAWS_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices.SyncClient

class UserAWS(val context: Context) {

    fun updateFirebaseToken(token: String) {

        val user = User(context)
        val setup = Setup()
        // Nothing is sent when there is no manager or when find returns no Setup for the manager's
        // Id.
        user.manager?.let {
            val dbSetup = setup.find(it.Id)
            dbSetup?.let { setup ->
                val usuarioAwsDto = UsuarioAWS_DTO()
                usuarioAwsDto.idUsuario = it.Id.toString()
                usuarioAwsDto.idEmpresa = setup.CompanyId.toString()
                usuarioAwsDto.firebaseToken = token

                // The receiver is registered before saveUser so it can catch the
                // "UserSavingAction" response; on that response it unregisters itself.
                val receiver = SyncDataResponseReceiver()
                receiver.register(context, "UserSavingAction", { _, _ ->
                    receiver.unregister(context)
                })
                SyncClient.saveUser(usuarioAwsDto, context)
            }
        }

    }

}
