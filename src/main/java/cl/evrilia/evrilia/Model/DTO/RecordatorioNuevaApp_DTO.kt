/*
 * Holds a per-company reminder with nullable Joda DateTimes and a Long PERIODO, where only the two
 * IDs are mutable.
 */
package cl.evrilia.evrilia.Model.DTO

import org.joda.time.DateTime

class RecordatorioNuevaApp_DTO(
    var ID:Long,
    var ID_EMPRESA:Long,
    val FECHA_BAJA:DateTime?,
    val FECHA_ULTIMA_EXHIBICION:DateTime?,
    val PERIODO:Long,
    val FECHA_INICIO_RECORDATORIO:DateTime?
)
    {

}
