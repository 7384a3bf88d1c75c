package cl.evrilia.evrilia.Model.DTO

/**
 * Clase que contiene el DTO para la relación tarea-usuario
 */
class TareaUsuario_DTO (){
    /**
     * Se refiere al id de la fila en esta tabla
     */
    var ID: Long? = null

    /**
     * Id de la Tarea relacionada con el usuario
     */
    var ID_TAREA: Long=0

    /**
     * Id del Usuario relacionado con la tarea
     */
    var ID_USUARIO: Long=0
}
