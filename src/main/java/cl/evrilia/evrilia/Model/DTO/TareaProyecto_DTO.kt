package cl.evrilia.evrilia.Model.DTO

/**
 * Clase que maneja el DTO para la relación tarea-proyecto
 */
class TareaProyecto_DTO(){
    /**
     * Se refiere al ID de la fila en esta tabla
     */
    var ID: Long? = null

    /**
     * Se refiere al id del Proyecto al que está asignado
     */
    var ID_PROYECTO: Long=0

    /**
     * ID de la tarea
     */
    var ID_TAREA: Long=0
}
