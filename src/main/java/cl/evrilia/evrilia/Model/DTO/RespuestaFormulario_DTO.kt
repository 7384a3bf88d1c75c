/*
 * Holds a form answer's DATOS with its sync flag, last error code and last sync date.
 */
package cl.evrilia.evrilia.Model.DTO

class RespuestaFormulario_DTO(
    var ID: Long?,
    var DATOS: String,
    var ID_REPORTE: Long?, var ID_EMPRESA_ENVIO: String,
    var ESTA_SINCRONIZADO: Boolean,
    var LAST_ERROR_CODE: Int,
    var LAST_SYNC_DATE: String?
)
