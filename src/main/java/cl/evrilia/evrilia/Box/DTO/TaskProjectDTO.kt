/*
 * Pairs a ProjectId with a TaskId, both nullable; Id defaults to 0.
 */
package cl.evrilia.evrilia.Box.DTO

class TaskProjectDTO(
        var Id: Long = 0,
        var ProjectId: Long? = null,
        var TaskId: Long? = null
)
