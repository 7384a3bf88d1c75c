package cl.evrilia.evrilia.Model.DTO

/**
 * Clase que maneja la tabla de relación Proyecto-Usuario
 */
class ProyectoUsuario_DTO () {
    /**
     * Id de la fila en esta tabla
     */
    var ID: Long? = null

    /**
     * Id del proyecto
     */
    var ID_PROYECTO: Long=0

    /**
     * Id del usuario relacionado con el proyecto
     */
    var ID_USUARIO: Long=0
}
