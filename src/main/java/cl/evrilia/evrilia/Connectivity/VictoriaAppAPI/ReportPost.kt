/*
 * Wraps one report and a copy of the credential in ReportPost_DTO and sends it through the shared
 * Post task to url, with the outcome going to delegate. The DTO is built in init, so executePost
 * only starts the upload.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI

import android.content.Context

import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Connectivity.AsyncResponse
import cl.evrilia.evrilia.Connectivity.Post
import cl.evrilia.evrilia.IntentServices.SyncReportesIntentService

class ReportPost(
    reportes: SyncReportesIntentService.ReportePost_DTO,
    credential: Credential,
    private var url: String?,
    context: Context,
    delegate: AsyncResponse
) {


    private val post: Post
    init {

        val dto = ReportPost_DTO(credential,reportes)
        post = Post(delegate, dto)

    }

    fun executePost(){ post.execute(url) }


    inner class ReportPost_DTO(credential: Credential, reporte: SyncReportesIntentService.ReportePost_DTO ){

        private val credenciales:Credential
        private val reporte: SyncReportesIntentService.ReportePost_DTO

        init {
            // Copies the same five credential fields as LocationPost. The report itself is kept by
            // reference, not copied.
            this.credenciales = Credential().also {
                it.usuario = credential.usuario
                it.password = credential.password
                it.salt = credential.salt
                it.idEmpresa = credential.idEmpresa
                it.isSSO = credential.isSSO
            }
            this.reporte = reporte
        }

    }

}
