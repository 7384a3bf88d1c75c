/*
 * Holds a form's metadata, where PAGES is the only non-null field and is kept as a String, and
 * Serializable allows Java object serialization.
 */
package cl.evrilia.evrilia.Model.DTO

import java.io.Serializable

class FormularioDTO(
    var ID: Long?,
    var ID_EMPRESA: String?,
    var ID_FORMULARIO: String?,
    var DESCRIPCION_FORMULARIO: String?,
    var FECHA_MODIFICACION: String?,
    var HABILITADO: Int?,
    var PREGUNTAR_MARCA_SALIDA_ACTIVIDAD: Int?,
    var PAGES: String
) : Serializable
