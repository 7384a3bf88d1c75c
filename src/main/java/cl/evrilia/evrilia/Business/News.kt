/*
 * Sends news requests through SyncClient and updates the status of one news item for one user.
 * findNews and findNewsStatus only build a request contract and pass it to SyncClient, and no
 * reply is handled in those two methods. setAsRead and setAsReceived chain two steps: they wait
 * for the status lookup reply, then build or adjust an EstadoNoticia_DTO and send it to
 * SyncClient.updateNewsStatus. Each receiver unregisters itself on its first callback, so it
 * handles a single reply.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoNoticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsStatusContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices.SyncClient
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import org.joda.time.DateTime

class News(private val context: Context) {

    fun findNews(idUsuario: Int, idEmpresa: Int, fechaInicio : DateTime, fechaFin : DateTime){
        val fInicioStr = TimeHelper.toAwsString(fechaInicio)
        val fFinStr = TimeHelper.toAwsString(fechaFin)
        val request = NewsContract(idUsuario, idEmpresa, fInicioStr, fFinStr)
        SyncClient.findNews(request, context)
    }

    fun findNewsStatus(idUsuario: Int, idsNoticia: MutableList<String>){
        val request = NewsStatusContract(idUsuario, idsNoticia)
        SyncClient.findNewsStatus(request, context)
    }

    fun setAsRead(idNoticia: String, idUsuario: Int, idEmpresa: String){
        val ids = arrayListOf<String>()
        ids.add(idNoticia)
        val response = NewsStatusContract(idUsuario, ids)

        var receiver = SyncDataResponseReceiver()
        // This listener is registered before findNewsStatus is called at the end of the method, so
        // the lookup reply has somewhere to go. Unregistering on the first callback stops a later
        // broadcast of the same action from running the update again.
        receiver.register(context,"NewsStatusRetrievingAction") { response, obj ->
            receiver.unregister(context)
            var statusDTO = EstadoNoticia_DTO()
            // The modification time written below is the first element of the pair returned by
            // GeneralHelper.horaConfiableDiff.
            val result = GeneralHelper.horaConfiableDiff(context)
            // If the reply carries a status object, it is reused and only estado and
            // fechaModificacion change. Otherwise a new object is built with idEstado made from
            // the news id and user id joined by an underscore, so N7 and 42 give N7_42.
            if(obj is EstadoNoticia_DTO){
                statusDTO = obj
                statusDTO.estado = 3
                statusDTO.fechaModificacion = TimeHelper.toAwsString(result.first)
            } else {
                statusDTO.estado = 3
                statusDTO.idNoticia = idNoticia
                statusDTO.idEstado = "${idNoticia}_${idUsuario}"
                statusDTO.idUsuario = idUsuario
                statusDTO.fechaModificacion = TimeHelper.toAwsString(result.first)
            }

            var receiver = SyncDataResponseReceiver()
            // This receiver only unregisters itself, and the contents of the update reply are
            // ignored.
            receiver.register(context,"UpdateNewsStatusRetrievingAction") { _, _ ->
                receiver.unregister(context)
            }

            SyncClient.updateNewsStatus(statusDTO,context)
        }

        SyncClient.findNewsStatus(response, context)

    }

    /**
     * Follows the same flow as setAsRead, but writes estado 2 instead of 3.
     */
    fun setAsReceived(idNoticia: String, idUsuario: Int, idEmpresa: String){
        val ids = arrayListOf<String>()
        ids.add(idNoticia)
        val response = NewsStatusContract(idUsuario, ids)

        var receiver = SyncDataResponseReceiver()
        receiver.register(context,"NewsStatusRetrievingAction") { response, obj ->
            receiver.unregister(context)
            var statusDTO = EstadoNoticia_DTO()
            val result = GeneralHelper.horaConfiableDiff(context)
            if(obj is EstadoNoticia_DTO){
                statusDTO = obj
                statusDTO.estado = 2
                statusDTO.fechaModificacion = TimeHelper.toAwsString(result.first)
            } else {
                statusDTO.estado = 2
                statusDTO.idNoticia = idNoticia
                statusDTO.idEstado = "${idNoticia}_${idUsuario}"
                statusDTO.idUsuario = idUsuario
                statusDTO.fechaModificacion = TimeHelper.toAwsString(result.first)
            }

            var receiver = SyncDataResponseReceiver()
            receiver.register(context,"UpdateNewsStatusRetrievingAction") { _, _ ->
                receiver.unregister(context)
            }

            SyncClient.updateNewsStatus(statusDTO,context)
        }

        SyncClient.findNewsStatus(response, context)
    }
}
