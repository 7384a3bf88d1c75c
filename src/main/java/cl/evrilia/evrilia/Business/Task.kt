package cl.evrilia.evrilia.Business

import android.content.Context

import cl.evrilia.evrilia.Box.DAO.TaskDAO
import cl.evrilia.evrilia.Box.DTO.TaskDTO
import cl.evrilia.evrilia.Business.ViewModel.TaskVM
import cl.evrilia.evrilia.Model.DAO.TareaUsuario_DAO
import cl.evrilia.evrilia.Model.DTO.TareaUsuario_DTO

import java.util.LinkedList
import java.util.Locale

class Task(private val context: Context){
    /**
     * Replaces the whole local task set. An empty list leaves no tasks stored.
     */
    fun save(tasks: List<TaskDTO>) {
        val taskDAO = TaskDAO()
        taskDAO.removeAll()
        taskDAO.put(tasks.toMutableList())
    }

    /**
     * Replaces all stored user-task links. An empty list clears them.
     */
    fun saveUserTasks(userTasks: List<TareaUsuario_DTO>) {
        val userTasksDAO = TareaUsuario_DAO(context)
        userTasksDAO.deleteAll()
        userTasksDAO.bulkInsert(userTasks)
    }

    fun find(taskId: Long): TaskDTO? {
        val taskDAO = TaskDAO()
        return taskDAO.find(taskId)
    }

    fun find(taskIds: List<Long>): List<TaskDTO> {
        val taskDAO = TaskDAO()
        return taskDAO.find(taskIds.toLongArray())
    }

    fun buildTasksList(
        companyId: Int,
        userIds: List<Long>,
        projectsAndTasksByUserEnabled: Boolean,
        tasksByProjectsEnabled: Boolean,
        projectId: Long
    ): List<TaskVM> {
        val taskDAO = TaskDAO()
        val projectBusiness = Project(context)
        var projectTasks: List<Long> = listOf()

        // If project has tasks the tasks list is filtered to get only project tasks
        if (tasksByProjectsEnabled) {
            // Project entries without a taskId become 0.
            projectTasks = projectBusiness.findByProjectId(projectId).map { it.TaskId ?: 0L }
        }

        var tasks: List<TaskDTO>

        // If project has tasks are filtered by userId
        // If on project has selected user has no tasks then no tasks would be bring from local db.
        // in both cases is not going to bring all the tasks.
        if (projectsAndTasksByUserEnabled) {
            val userTasksDAO = TareaUsuario_DAO(context)

            // Get a list preserving all task IDs (even duplicates)
            val fullTaskIdsList = userTasksDAO.findUserTasks(userIds).map { it.ID_TAREA }

            // Users are intersected by counting occurrences, which relies on each task appearing
            // at most once per user. With zero users the list is empty, so no tasks are found.
            val size = userIds.size

            // Logic depending on how many users are selected
            if (size == 1) {
                // Only one user: the task list is exactly all the task IDs of this generated list (no need for distinct)
                val taskIds = fullTaskIdsList.toLongArray()
                tasks = taskDAO.find(taskIds)
            } else {
                // More than one user: find the common elements of the multiple lists
                val commonTaskIds = mutableListOf<Long>()

                // Iterates over each task ID
                fullTaskIdsList.forEach { taskId ->
                    // Counts how many times this 'taskId' appears in the full list
                    val frequency = fullTaskIdsList.count { it == taskId }

                    // If the frequency of a task is exactly equal to the number of users,
                    // it means this task is present in all the user lists.
                    if (frequency == size) {
                        // If true then it is part of the common ones.
                        commonTaskIds.add(taskId)
                    }
                }

                // Final query with only the common task IDs
                tasks = if (commonTaskIds.isEmpty()) {
                    listOf()
                } else {
                    taskDAO.find(commonTaskIds.toLongArray())
                }
            }
        } else {
            // If no tasks by user are enabled, then get all company tasks
            tasks = taskDAO.find(companyId)
        }

        // If project has tasks the tasks found are filtered
        if (tasksByProjectsEnabled) {
            // The project filter runs after the user or company lookup, so a task must pass both.
            tasks = tasks.filter { projectTasks.contains(it.Id) }
        }

        return tasks.map { task ->
            TaskVM(
                Description = task.Description ?: "",
                TaskId = task.Id
            )
        }
    }


    /**
     * Case-insensitive substring match using the default locale. An empty query returns every
     * task, and a new LinkedList is always returned.
     */
    fun filter(s: CharSequence, tasksVM: List<TaskVM>): LinkedList<TaskVM> {
        val list : List<TaskVM> = if (s.isEmpty()) {
            tasksVM
        } else {
            LinkedList<TaskVM>().apply {
                tasksVM.forEach { task ->
                    if (task.Description.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))){
                        add(task)
                    }
                }
            }
        }
        return LinkedList(list)
    }
}
