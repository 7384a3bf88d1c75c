package cl.evrilia.evrilia.Utils

import java.io.Serializable

/**
 * Outcome codes passed between screens, services and broadcasts (as Serializable extras).
 * Result is a plain class, not an enum, so a `when` over it needs no branch for every code; two
 * results are equal when their names are, also after a round trip through serialization.
 */
object ResultCode {

    data class Result(val name: String) : Serializable

    @JvmField val OK = Result("OK")
    @JvmField val ERROR = Result("ERROR")
    @JvmField val CANCEL = Result("CANCEL")
    @JvmField val YES = Result("YES")
    @JvmField val NO = Result("NO")
    @JvmField val OK_IN_PROGRESS = Result("OK_IN_PROGRESS")
    @JvmField val NO_DATA = Result("NO_DATA")
    @JvmField val TIMED_OUT = Result("TIMED_OUT")
    @JvmField val UNEXPECTED_LOCATION = Result("UNEXPECTED_LOCATION")
    @JvmField val MOCK_LOCATION_ENABLED = Result("MOCK_LOCATION_ENABLED")
    @JvmField val AUTHORIZATION_ERROR = Result("AUTHORIZATION_ERROR")
    @JvmField val AUTHENTICATION_ERROR = Result("AUTHENTICATION_ERROR")
    @JvmField val NETWORK_ERROR = Result("NETWORK_ERROR")
    @JvmField val SAME_USER = Result("SAME_USER")
    @JvmField val INVALID_DATE_RANGE = Result("INVALID_DATE_RANGE")
    @JvmField val RANGE_OVERFLOW = Result("RANGE_OVERFLOW")
    @JvmField val TURNOS_NOT_UPDATED = Result("TURNOS_NOT_UPDATED")
    @JvmField val TURNO_NOT_ABLE_FOR_PUNCH = Result("TURNO_NOT_ABLE_FOR_PUNCH")
    @JvmField val TURNO_UNAVAILABLE = Result("TURNO_UNAVAILABLE")
    @JvmField val TURNO_NO_TRABAJA = Result("TURNO_NO_TRABAJA")
    @JvmField val TURNO_EXISTE_ENTRADA = Result("TURNO_EXISTE_ENTRADA")
    @JvmField val TURNO_NO_EXISTE_ENTRADA = Result("TURNO_NO_EXISTE_ENTRADA")
    @JvmField val PERMISO_NO_PERMITE_MARCAR = Result("PERMISO_NO_PERMITE_MARCAR")
}
