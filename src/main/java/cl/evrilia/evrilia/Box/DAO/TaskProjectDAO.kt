/*
 * Stores TaskProject rows in ObjectBox, each holding a ProjectId and a TaskId, and returns them as
 * TaskProjectDTO objects. Callers write single or batched DTOs, then look up the task links of one
 * or several projects. Removal is all or nothing, through removeAll. Each method gets the box from
 * ObjectBox.boxStore on every call.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.TaskProject
import cl.evrilia.evrilia.Box.DAL.TaskProject_
import cl.evrilia.evrilia.Box.DTO.TaskProjectDTO

import io.objectbox.Box

class TaskProjectDAO {
    fun put(taskProject:TaskProjectDTO){
        val taskProjectBox: Box<TaskProject> = ObjectBox.boxStore.boxFor(TaskProject::class.java)
        taskProjectBox.put(taskProject.toTaskProject())
    }
    fun put(tasksProjects:MutableList<TaskProjectDTO>){
        val taskProjectBox: Box<TaskProject> = ObjectBox.boxStore.boxFor(TaskProject::class.java)
        taskProjectBox.put(tasksProjects.mapTo(mutableListOf()) { it.toTaskProject() })
    }
    /**
     * Returns every link for the project, or an empty list when it has none.
     */
    fun find(projectId: Long):List<TaskProjectDTO>{
        val taskProjectBox: Box<TaskProject> = ObjectBox.boxStore.boxFor(TaskProject::class.java)
        return taskProjectBox.query().equal(TaskProject_.ProjectId, projectId).build().find()
            .mapTo(mutableListOf()) { it.toTaskProjectDTO() }
    }
    /**
     * Matches rows whose ProjectId is any of the given ids and returns them in one list, not
     * grouped by project.
     */
    fun find(projectIds:LongArray):List<TaskProjectDTO>{
        val taskProjectBox: Box<TaskProject> = ObjectBox.boxStore.boxFor(TaskProject::class.java)
        return taskProjectBox.query().`in`(TaskProject_.ProjectId, projectIds).build().find()
            .mapTo(mutableListOf()) { it.toTaskProjectDTO() }
    }

    fun removeAll(){
        val taskProjectBox: Box<TaskProject> = ObjectBox.boxStore.boxFor(TaskProject::class.java)
        taskProjectBox.removeAll()
    }

    fun count():Long{
        val taskProjectBox: Box<TaskProject> = ObjectBox.boxStore.boxFor(TaskProject::class.java)
        return taskProjectBox.count()
    }

    /**
     * Arguments are passed by position, so Id, ProjectId and TaskId must keep the same order in
     * both constructors.
     */
    private fun TaskProjectDTO.toTaskProject():TaskProject{
        return TaskProject(Id,ProjectId,TaskId)
    }

    private fun TaskProject.toTaskProjectDTO():TaskProjectDTO{
        return TaskProjectDTO(Id,ProjectId,TaskId)
    }
}
