/*
 * Serializable holder of a UsuarioTurnoVM list, empty by default, plus nullable TotalPaginas and
 * PaginaActual.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class CrewScheduleResponse(var CrewScheduleRecords: List<UsuarioTurnoVM> = ArrayList(),
                      var TotalPaginas: Int? = null,
                      var PaginaActual: Int? = null): Serializable
