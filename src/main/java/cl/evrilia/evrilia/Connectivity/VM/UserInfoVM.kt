/*
 * Holds one user's identity data together with their company's attendance, shift-tolerance,
 * location and face-validation settings as a mutable, Java-serializable value object. Every
 * property is a var with a default, so an instance can start empty and be filled field by field.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * on the JVM. Non-null Booleans start false and numbers start at 0. The two nullable Booleans
 * start null, which keeps "absent" apart from false. TIPO_VALIDACION starts as an empty list
 * rather than null.
 */
class UserInfoVM (
    var ID_USUARIO : Long = 0,
    var NOMBRE : String? = null,
    var APELLIDO : String? = null,
    var DNI : String? = null,
    var CORREO_ELECTRONICO : String? = null,
    var USA_APP : Boolean = false,
    var RESTRICCION_CUADRILLAS : Boolean = false,
    var USA_PROYECTOS : Boolean = false,
    var MARCAR_FUERA_TURNO : Boolean = false,
    var MEDIO_REQUIERE_UBICACION : Boolean = false,
    var ID_EMPRESA : Int = 0,
    var ZONA_HORARIA_OFFSET : Int = 0,
    var PATRON: String? = null,
    var USA_FACE_SERVICES : Boolean = false,
    var ID_GRUPO : Long? = null,
    var PERMITE_MARCA_OTRO_GRUPO: Boolean = false,
    var HOLGURA_MAXIMA_ENTRADA_TURNO : String? = null,
    var HOLGURA_MAXIMA_SALIDA_TURNO : String? = null,
    var HOLGURA_ENTRADA : String? = null,
    var HOLGURA_SALIDA : String? = null,
    var BLOQUEA_MARCA_SALIDA_ENTRADA : Boolean = false,
    var UMBRAL_DOBLE_MARCA : Int = 0,
    var TIPO_VALIDACION : List<String> = emptyList(),
    var DIRECCION: String? = null,
    var GPS_LATITUD: String? = null,
    var GPS_LONGITUD: String? = null,
    var ALERTA_TOLERANCIA_GPS: Int = 0,
    var BLOQUEO_UBICACION: Int = 0,
    var FORZAR_ACTIVIDAD_EN_JORNADA: Boolean = false,
    var USA_PROYECTOS_TAREAS_USUARIO: Boolean = false,
    var USA_PROYECTOS_PERSONALIZADOS: Boolean = false,
    var BLOQUEO_TURNO_ACTIVIDADES: Boolean = false,
    var USA_TAREAS_PROYECTO: Boolean = false,
    var BLOQUEO_POR_UBICACION_PROYECTO: Boolean? = null,
    var RESTRICCION_JORNADA_ACTIVIDAD: Boolean? = null,
    var TARJETA_USUARIO: String? = null,
    var ROSTRO_ENROLADO: Boolean = false,
    var NO_GEOLOCALIZAR_AL_MARCAR: Boolean = false
) : Serializable
