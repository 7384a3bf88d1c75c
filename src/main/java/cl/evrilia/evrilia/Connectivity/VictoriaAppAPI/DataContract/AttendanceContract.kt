/*
 * Groups credentials, a start and end date string and the user ids to query into one value.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract

import cl.evrilia.evrilia.Business.Contract.Credential

class AttendanceContract(val credenciales: Credential, val FECHA_INICIO_STRING: String, val FECHA_FIN_STRING: String, val idsUsuarios: List<Long>)
