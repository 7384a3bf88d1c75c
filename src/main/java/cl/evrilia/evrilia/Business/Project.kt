package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.Box.DAO.ProjectDAO
import cl.evrilia.evrilia.Box.DAO.TaskProjectDAO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.TaskProjectDTO
import cl.evrilia.evrilia.Business.ViewModel.ProjectVM
import cl.evrilia.evrilia.Business.ViewModel.SyncingStatusItemVM
import cl.evrilia.evrilia.Model.DAO.ProyectoUsuario_DAO
import cl.evrilia.evrilia.Model.DTO.ProyectoUsuario_DTO
import cl.evrilia.evrilia.R
import java.util.LinkedList
import java.util.Locale

class Project(private val context: Context) {

    /**
     * @Param prj: Objeto de tipo ProjectDTO
     * Guarda un proyecto en Box
     */
    fun  save(prj: ProjectDTO) {
        ProjectDAO().put(prj)
    }
    /**
     * @Param Projects: Objeto de tipo MutableList<ProjectDTO>
     * Guarda una lista de proyectos en Box
     */
    fun save(projects: MutableList<ProjectDTO>) {
        val dao = ProjectDAO()
        dao.removeAll()
        dao.put(projects)
    }

    /**
     * Same replace-all rule for the user–project links.
     */
    fun saveUserProjects(userProjects: List<ProyectoUsuario_DTO>) {
        ProyectoUsuario_DAO(context).apply {
            deleteAll()
            bulkInsert(userProjects)
        }
    }

    /*--GuardarProyectosTarea--*/
    fun saveProjectTasks(projectTasks: MutableList<TaskProjectDTO>) {
        val dao = TaskProjectDAO()
        dao.removeAll()
        dao.put(projectTasks)
    }

    fun find(companyId: Int): List<ProjectDTO> = ProjectDAO().find(companyId)

    private fun find(id: Long): ProjectDTO? = ProjectDAO().find(id)

    fun findByGvId(projectId: Long): ProjectDTO? = ProjectDAO().findByGvId(projectId)

    fun findByGvId(projectIds: List<Long>): List<ProjectDTO> = ProjectDAO().findByGvId(projectIds.toLongArray())

    /**
     * Looks up the user's project ids in the link table, then loads those projects.
     */
    fun findByUserId(userId: Long): List<ProjectDTO> = ProjectDAO().findByGvId(ProyectoUsuario_DAO(context).findUserProjects(userId).toLongArray())

    /*---BuscarTareaPorProyecto---*/
    fun findByProjectId(projectId: Long): MutableList<TaskProjectDTO> {
        val dao = TaskProjectDAO()
        return dao.find(projectId).toMutableList()
    }

    /**
     * Devuelve el ultimo proyecto
     */
    fun findLast(): ProjectDTO? = ProjectDAO().findLast()

    /**
     * Consulta si hay proyectos que no estan sincronizados
     * @return true si hay proyectos por sincronizar
     * @return false si no hay proyectos por sincronizar
     */
    fun pendingSync(): Boolean = ProjectDAO().findNotSynced().isNotEmpty()

    fun findNotSynced(): List<ProjectDTO> = ProjectDAO().findNotSynced()

    /**
     * Proyectos ordenados por distancia a la ultima ubicacion conocida
     * @Return LinkedList<ProjectVM>
     */
    fun buildProjectsList(companyId: Int, userIds: List<Long>, projectsAndTasksByUserEnabled: Boolean): LinkedList<ProjectVM> {
        var projects = ProjectDAO().run {
            if (projectsAndTasksByUserEnabled) {
                val projectsIdsByFavoriteUsers = ProyectoUsuario_DAO(context).findUserProjects(userIds)
                // With one user, every project linked to that user is shown.
                if (userIds.size == 1) {
                    val projectsIds = projectsIdsByFavoriteUsers.map { it.ID_PROYECTO }
                    findByGvId(projectsIds.toLongArray())
                } else {
                    // Only projects assigned to every selected favorite user
                    val commonProjectsIds = mutableListOf<Long>()
                    val projectsIds = projectsIdsByFavoriteUsers.map { it.ID_PROYECTO }
                    // A project is kept when its row count equals the number of users. For users
                    // [1,2] and rows (1,A),(2,A),(1,B), A counts 2 and is kept, while B counts 1.
                    // An id is added once per matching row, so commonProjectsIds can hold repeats.
                    projectsIds.forEach { projectId ->
                        val numberOfFavoriteUsersAssignedToTheProject = projectsIdsByFavoriteUsers.count { it.ID_PROYECTO == projectId }
                        if (numberOfFavoriteUsersAssignedToTheProject == userIds.size) commonProjectsIds.add(projectId)
                    }
                    // An empty id set returns straight away without querying.
                    if (commonProjectsIds.isEmpty()) listOf() else findByGvId(commonProjectsIds.toLongArray())
                }
            } else {
                find(companyId)
            }
        }

        val lastKnownLocationForProjectUsage = Location.getInstance().actualLastKnownLocationForProjectUsage
        var projectsVM = toProjectVM(projects, lastKnownLocationForProjectUsage.location)
        // Without a location every distance is 0, and the stable sort keeps the DAO order.
        projectsVM = projectsVM.sortedBy { it.Distance }
        return LinkedList(projectsVM)
    }

    /**
     * @Param projects: Objeto de tipo List<ProjectDTO>
     * @Param location
     * Convierte ProjectDTO a ProjectVM
     * Si hay localizacion conocida, se calcula la distancia a cada proyecto; los proyectos sin coordenadas validas se omiten
     * @Return List<ProjectVM>
     */
    private fun toProjectVM(projects: List<ProjectDTO>, location: android.location.Location?): List<ProjectVM> {
        val projectosVM : LinkedList<ProjectVM> = LinkedList()
        for (project in projects) {
            if (location != null) {
                try {
                    val prvLocation = android.location.Location("Project")
                    // A null coordinate throws here, and the empty catch drops the project from
                    // the result.
                    prvLocation.latitude = project.Latitude!!.toDouble()
                    prvLocation.longitude = project.Longitude!!.toDouble()

                    val distance = location.distanceTo(prvLocation)
                    // A missing projectId becomes -1 and a missing range becomes 0.
                    projectosVM.add(ProjectVM((project.Description ?: ""), (project.Address ?: ""), distance, project.ProjectId ?: -1, project.Latitude, project.Longitude, project.Range ?: 0))
                } catch (e: Exception) {
                }
            } else {
                projectosVM.add(ProjectVM((project.Description ?: ""), (project.Address ?: ""), 0f, project.ProjectId ?: -1, project.Latitude, project.Longitude, project.Range ?: 0))
            }
        }
        return projectosVM
    }

    /**
     * @Param s: Valor con el que sera filtrado los datos ingresados
     * @Param projectsVM: Objeto de tipo List<ProjectVM>
     * @Return LinkedList<ProjectVM> filtrados
     */
    fun filter(s: CharSequence, projectsVM: List<ProjectVM>): LinkedList<ProjectVM> {
        var projectosFiltered = projectsVM
        // An empty query returns every item. Matching is a case-insensitive substring test in the
        // default locale.
        if (s.isNotEmpty()) {
            projectosFiltered = LinkedList()
            for (pv in projectsVM) {
                if (pv.Description.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))) {
                    projectosFiltered.add(pv)
                }
            }
        }

        // A new list is always returned, so callers can change it without touching the input.
        return LinkedList(projectosFiltered)
    }

    fun findSyncingStatus(): SyncingStatusItemVM {
        val dao = ProjectDAO()
        // The Long count is cut to Int for the view model.
        val total = dao.count().toInt()
        val synced = dao.findSynced().size
        return SyncingStatusItemVM(
            context.getString(R.string.Projects_label),
            R.drawable.ic_placeholder,
            synced,
            total,
        )
    }

}
