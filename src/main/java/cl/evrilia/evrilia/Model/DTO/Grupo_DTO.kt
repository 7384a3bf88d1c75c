/*
 * Holds a group as read-only properties, with GPS latitude and longitude kept as Strings, while
 * DESCRIPCION_GRUPO, HABILITADO and ID_EMPRESA are always set.
 */
package cl.evrilia.evrilia.Model.DTO

class Grupo_DTO (
    val ID_GRUPO:Long?,
    val DESCRIPCION_GRUPO:String,
    val DIRECCION_GRUPO:String?,
    val GPS_LATITUD_GRUPO:String?,
    val GPS_LONGITUD_GRUPO:String?,
    val ALERTA_TOLERANCIA_GPS:Int?,
    val CODIGO_CENTRO_COSTOS:String?,
    val DOTACION_MINIMA:Int?,
    val DOTACION_SUGERIDA:Int?,
    val HABILITADO:Boolean,
    val COL_PERSONALIZADA_GRUPO_1:String?,
    val ID_EMPRESA:Int
)
