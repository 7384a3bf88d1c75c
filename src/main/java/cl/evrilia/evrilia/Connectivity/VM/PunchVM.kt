/*
 * Serializable punch record; ID_USUARIO is the only non-null field, defaulting to 0L.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

/**
 * Other IDs are nullable Longs; FECHA, TIPO_MARCA and the GPS values are nullable strings.
 */
class PunchVM(var ID_MARCA: Long? = null,
              var ID_USUARIO: Long = 0L,
              var FECHA: String? = null,
              var ID_TAREA: Long? = null,
              var ID_PROYECTO: Long? = null,
              var TIPO_MARCA: String? = null,
              var GPS_LONGITUD: String? = null,
              var GPS_LATITUD: String? = null,
              var GPS_ERROR: String? = null) : Serializable
