/*
 * Bundles a user's pending locations with a copy of their credential into LocationPost_DTO and
 * sends it through the shared Post task to url. The DTO is built once in init, so executePost only
 * starts Post, whose result goes to delegate.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI

import android.content.Context

import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Connectivity.AsyncResponse
import cl.evrilia.evrilia.Connectivity.Post
import cl.evrilia.evrilia.IntentServices.SyncLocationsIntentService

class LocationPost(
    ubicacionesUsuario: List<SyncLocationsIntentService.LocationPost_DTO>,
    credential: Credential,
    private var url: String?,
    idUsuario: Long,
    context: Context,
    delegate: AsyncResponse
) {


    private val post: Post
    init {

        val dto = LocationPost_DTO(credential, idUsuario, ubicacionesUsuario)
        post = Post(delegate, dto)

    }

    fun executePost(){ post.execute(url) }


    /**
     * As an inner class, each DTO also holds a reference to its LocationPost.
     */
    inner class LocationPost_DTO(credential: Credential,
                                 private val idUsuario: Long,
                                 ubicaciones: List<SyncLocationsIntentService.LocationPost_DTO>)
    {

        private val credenciales:Credential
        private val ubicaciones:List<SyncLocationsIntentService.LocationPost_DTO>


        init{
            // Only usuario, password, salt, idEmpresa and isSSO are copied into a fresh
            // Credential. Any other field keeps its default, and reassigning fields on the
            // caller's credential later does not change the DTO.
            this.credenciales = Credential().also { it.usuario = credential.usuario
                it.password = credential.password
                it.salt = credential.salt
                it.idEmpresa = credential.idEmpresa
                it.isSSO = credential.isSSO
            }
            this.ubicaciones = ubicaciones
        }

    }

}
