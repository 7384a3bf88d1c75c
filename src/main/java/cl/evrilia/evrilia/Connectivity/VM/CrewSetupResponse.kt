/*
 * Like CrewScheduleResponse, but its list, empty by default, holds UserInfoVM records.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class CrewSetupResponse(var CrewSetupRecords: List<UserInfoVM> = ArrayList(),
                        var TotalPaginas: Int? = null,
                      var PaginaActual: Int? = null): Serializable
