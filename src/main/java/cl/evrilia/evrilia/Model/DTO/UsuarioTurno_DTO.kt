/*
 * Holds one user's shift for a time slot: shift and slot bounds, shift type, fixed and extra
 * hours, optional leave details and group. The companion builds a placeholder free-shift row
 * through the shorter constructor, which fills the leave fields with null or false.
 */
package cl.evrilia.evrilia.Model.DTO

class UsuarioTurno_DTO(var ID_USUARIO_TURNO:Long?, var ID_USUARIO:Long, val INICIO_TURNO: String?, val FIN_TURNO:String?, val INICIO_TRAMO:String, val FIN_TRAMO:String, val TIPO_TURNO: String, val HORAS_TURNO_FIJO:String?, val HORAS_EXTRA_AT:String?, val HORAS_EXTRA_DT:String?, val DESCRIPCION_TIPO_PERMISO:String?, val INICIO_PERMISO:String?, val FIN_PERMISO:String?, val PERMISO_PARCIAL:Boolean, val CANTIDAD_HORAS_PERMISO:String?, val PERMISO_NO_PERMITE_MARCA:Boolean, var ID_GRUPO:Long?)
{
    companion object
    {
        // Eleven arguments resolve to the secondary constructor: row id and group are null, shift
        // times use "--:--" and both extra-hour fields "00:00".
        fun buildDefaultUsuarioTurno(ID_USUARIO:Long, INICIO_TRAMO:String, FIN_TRAMO:String):UsuarioTurno_DTO
        {
            return UsuarioTurno_DTO(null,
                ID_USUARIO,
                "--:--",
                "--:--",
                INICIO_TRAMO,
                FIN_TRAMO,
                "turnoLibre",
                "--:--",
                "00:00",
                "00:00", null)
        }
    }

    /**
     * Leave description, dates and hour count become null, and both leave flags become false.
     */
    constructor(ID_USUARIO_TURNO:Long?, ID_USUARIO:Long, INICIO_TURNO: String?, FIN_TURNO:String?, INICIO_TRAMO:String, FIN_TRAMO:String, TIPO_TURNO: String, HORAS_TURNO_FIJO:String?, HORAS_EXTRA_AT:String?, HORAS_EXTRA_DT:String?, ID_GRUPO:Long?): this(ID_USUARIO_TURNO, ID_USUARIO, INICIO_TURNO, FIN_TURNO, INICIO_TRAMO, FIN_TRAMO, TIPO_TURNO, HORAS_TURNO_FIJO, HORAS_EXTRA_AT, HORAS_EXTRA_DT, null, null, null, false, null, false, ID_GRUPO)
}
