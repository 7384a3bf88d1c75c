/*
 * Holds a user's shifts, latest activity and workday punches, and crew members' schedules, which
 * nest recursively as this same type.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class UserScheduleInfoVM (
    var ID_USUARIO : Long = 0,
    var USUARIO_TURNOS : List<UsuarioTurnoVM> = arrayListOf(),
    var UltimaEntradaActividad : PunchVM? = null,
    var UltimaEntradaJornada : PunchVM? = null,
    var USUARIOS_CUADRILLA : List<UserScheduleInfoVM> = arrayListOf(),
    var response : String? = null,
    var hash : Int = 0
) : Serializable
