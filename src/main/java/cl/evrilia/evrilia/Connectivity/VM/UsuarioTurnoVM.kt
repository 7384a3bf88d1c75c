/*
 * Serializable, mutable holder keyed by ID_USUARIO (default 0): twelve nullable String fields, two
 * Boolean flags defaulting to false and a nullable ID_GRUPO. Nothing is parsed or checked, so any
 * String format passes through unchanged.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class UsuarioTurnoVM(
    var ID_USUARIO: Long = 0,
    var INICIO_TURNO: String? =null,
    var FIN_TURNO: String? =null,
    var INICIO_TRAMO: String? =null,
    var FIN_TRAMO: String? =null,
    var TIPO_TURNO: String? =null,
    var HORAS_TURNO_FIJO: String? =null,
    var HORAS_EXTRA_AT: String? =null,
    var HORAS_EXTRA_DT: String? =null,
    var DESCRIPCION_TIPO_PERMISO: String? =null,
    var INICIO_PERMISO: String? =null,
    var FIN_PERMISO: String? =null,
    var PERMISO_PARCIAL: Boolean = false,
    var CANTIDAD_HORAS_PERMISO: String? = null,
    var PERMISO_NO_PERMITE_MARCA: Boolean = false,
    var ID_GRUPO: Long? = null
): Serializable
