/*
 * Holds one task: Id defaults to 0 and never null, other fields nullable.
 */
package cl.evrilia.evrilia.Box.DTO

class TaskDTO(
        var Id: Long = 0,
        var CompanyId: Int? = null,
        var Description: String? = null
)
