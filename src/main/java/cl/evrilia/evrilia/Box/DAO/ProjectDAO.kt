/*
 * Persists Project rows in the ObjectBox store and hands them out as ProjectDTO, copying all
 * eleven fields in both directions. A project carries two identifiers, Id and ProjectId, and each
 * has its own single and batch lookups. Other queries select by CompanyId or by the Synced flag,
 * and findLast picks the highest Id. Every method reopens the box from ObjectBox.boxStore, so the
 * instance keeps no state and calls need no order.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.Project
import cl.evrilia.evrilia.Box.DAL.Project_
import cl.evrilia.evrilia.Box.DTO.ProjectDTO

class ProjectDAO{
    fun put(project: ProjectDTO){
        ObjectBox.boxStore
                .boxFor(Project::class.java)
                .put(project.toProject())
    }

    fun put(projects: List<ProjectDTO>){
        ObjectBox.boxStore
                .boxFor(Project::class.java)
                .put(projects.map { it.toProject() })
    }

    fun find(id: Long): ProjectDTO?{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .equal(Project_.Id, id)
                .build()
                .findFirst()
                ?.toProjectDTO()
    }

    /**
     * Sorts by Id in descending order and takes the head, so with Ids 3, 7 and 12 stored it
     * returns Id 12. On an empty box it returns null.
     */
    fun findLast(): ProjectDTO?{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .orderDesc(Project_.Id)
                .build()
                .findFirst()
                ?.toProjectDTO()
    }
    /**
     * Matches ProjectId rather than Id. Both lookups take a Long, which is why this one needs its
     * own name instead of another find overload.
     */
    fun findByGvId(id: Long): ProjectDTO?{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .equal(Project_.ProjectId, id)
                .build()
                .findFirst()
                ?.toProjectDTO()
    }

    fun findByGvId(ids: LongArray): List<ProjectDTO>{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .`in`(Project_.ProjectId, ids)
                .build()
                .find()
                .map { it.toProjectDTO() }
    }

    fun find(ids: LongArray): List<ProjectDTO>{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .`in`(Project_.Id, ids)
                .build()
                .find()
                .map { it.toProjectDTO() }
    }

    /**
     * A plain literal such as find(5) picks this Int overload, while find(5L) would hit the Id
     * lookup. The Int is widened because the CompanyId condition is given as a long.
     */
    fun find(companyId: Int): List<ProjectDTO>{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .equal(Project_.CompanyId, companyId.toLong())
                .build()
                .find()
                .map { it.toProjectDTO() }
    }

    /**
     * Returns projects whose Synced flag is false; findSynced below returns the rest, matching the
     * same flag against true.
     */
    fun findNotSynced(): List<ProjectDTO>{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .equal(Project_.Synced, false)
                .build()
                .find()
                .map { it.toProjectDTO() }
    }

    fun findSynced(): List<ProjectDTO>{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .query()
                .equal(Project_.Synced, true)
                .build()
                .find()
                .map { it.toProjectDTO() }
    }

    fun removeAll(){
        ObjectBox.boxStore.boxFor(Project::class.java).removeAll()
    }

    /**
     * Deletes in two steps: the query collects this company's projects, then box.remove deletes
     * exactly those entities.
     */
    fun remove(companyId: Int) {
        val box = ObjectBox.boxStore
                .boxFor(Project::class.java)
        val projects = box
                .query()
                .equal(Project_.CompanyId, companyId.toLong())
                .build()
                .find()
        box.remove(projects)
    }

    fun count(): Long{
        return ObjectBox.boxStore
                .boxFor(Project::class.java)
                .count()
    }
    /**
     * Constructor arguments are positional, so this list must follow the Project parameter order.
     * toProjectDTO must mirror it so that a stored row reads back unchanged.
     */
    private fun ProjectDTO.toProject(): Project{
        return Project(
                this.Id,
                this.ProjectId,
                this.CompanyId,
                this.Description,
                this.Address,
                this.Latitude,
                this.Longitude,
                this.Range,
                this.Synced,
                this.SyncErrorCode,
                this.SyncDate
        )
    }

    private fun Project.toProjectDTO(): ProjectDTO{
        return ProjectDTO(
                this.Id,
                this.ProjectId,
                this.CompanyId,
                this.Description,
                this.Address,
                this.Latitude,
                this.Longitude,
                this.Range,
                this.Synced,
                this.SyncErrorCode,
                this.SyncDate
        )
    }
}
