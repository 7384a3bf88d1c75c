/*
 * Records a user's status on a dispatch, where only ESTADO is non-null.
 */
package cl.evrilia.evrilia.Model.DTO

class EstadoEnvioFormularioDTO(
    var ID : Long?,
    var ID_EMPRESA_ENVIO : String?,
    var ID_USUARIO : String?,
    var ESTADO : Int,
    var FECHA_MODIFICACION : String?
)
