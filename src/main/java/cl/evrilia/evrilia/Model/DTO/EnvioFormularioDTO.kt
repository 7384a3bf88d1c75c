/*
 * Holds one form dispatch record as mutable, mostly nullable properties.
 */
package cl.evrilia.evrilia.Model.DTO

import java.io.Serializable

/**
 * Only ID_EMPRESA_ENVIO, HABILITADO and SOLO_ACTIVIDADES are non-null, and implementing
 * Serializable allows Java object serialization.
 */
class EnvioFormularioDTO(
    var ID: Long?,
    var ID_EMPRESA_ENVIO: String,
    var FECHA_DISPONIBILIDAD: String?,
    var DESCRIPCION_ENVIO: String?,
    var ESTADO: Int?,
    var FECHA_MODIFICACION: String?,
    var HABILITADO: Int,
    var SOLO_ACTIVIDADES: Int,
    var ID_AUTOR: String?,
    var ID_FORMULARIO: String?,
    var IDS_USUARIO: String?,
    var IS_PADRE: Int?,
    var HIJOS: String?
) : Serializable
