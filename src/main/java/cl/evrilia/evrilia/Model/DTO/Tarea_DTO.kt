/*
 * Holds a read-only task with an optional ID, a description and an Int company ID.
 */
package cl.evrilia.evrilia.Model.DTO

class Tarea_DTO(
                val ID_TAREA:Long?,
                val DESCRIPCION_TAREA:String,
                val ID_EMPRESA:Int
)
