/*
 * Saves, reads, counts and deletes Task rows in ObjectBox. Callers work only with TaskDTO objects,
 * which the two private mappers at the end convert. Each method gets the Task box from
 * ObjectBox.boxStore on every call.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.Task
import cl.evrilia.evrilia.Box.DAL.Task_
import cl.evrilia.evrilia.Box.DTO.TaskDTO

import io.objectbox.Box

class TaskDAO {


    fun put (task: TaskDTO) {
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        taskBox.put(task.toTask())
    }

    fun put (tasks : MutableList<TaskDTO>) {
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        val taskList = tasks.mapTo(mutableListOf()) { it.toTask() }
        taskBox.put(taskList)
    }

    /**
     * The overload chosen matters: a Long argument such as find(5L) queries by Id here, while an
     * Int such as find(5) goes to find(companyId) and queries by CompanyId.
     */
    fun find(id: Long):TaskDTO? {
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        return taskBox.query().equal(Task_.Id,id).build().findFirst()?.toTaskDTO()
    }

    fun find(ids:LongArray):MutableList<TaskDTO>{
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        return taskBox.query().`in`(Task_.Id,ids).build().find().mapTo(mutableListOf()) { it.toTaskDTO() }
    }

    fun find(companyId:Int):MutableList<TaskDTO>{
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        return taskBox.query().equal(Task_.CompanyId,companyId.toLong()).build().find().mapTo(mutableListOf()) { it.toTaskDTO() }
    }

    fun removeAll(){
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        taskBox.removeAll()
    }
    /**
     * Removes only the tasks whose CompanyId matches, widening the Int to Long for the query;
     * tasks of other companies remain.
     */
    fun remove(companyId: Int){
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        taskBox.remove(taskBox.query().equal(Task_.CompanyId,companyId.toLong()).build().find())
    }

    fun count():Long{
        val taskBox: Box<Task> = ObjectBox.boxStore.boxFor(Task::class.java)
        return taskBox.count()
    }

    /**
     * Id, CompanyId and Description are passed by position, so both mappers depend on the
     * constructor parameter order of Task and TaskDTO.
     */
    private fun TaskDTO.toTask():Task{
        return Task(Id,CompanyId,Description)
    }

    private fun Task.toTaskDTO(): TaskDTO {
        return TaskDTO(Id,CompanyId,Description)
    }
}
