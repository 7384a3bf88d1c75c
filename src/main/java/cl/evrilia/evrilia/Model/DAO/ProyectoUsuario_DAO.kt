/*
 * Maps user-to-project assignment DTOs to PROYECTO_USUARIO entities and back, handing writes and
 * queries to the greenDAO DAO obtained at construction. Each write method rebuilds entities from
 * the DTO's ID, ID_USUARIO and ID_PROYECTO, and the bulk variants pass the whole list to a single
 * InTx call. Reads sort rows by ID ascending and return either bare project IDs or fresh DTOs.
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DAL.PROYECTO_USUARIO
import cl.evrilia.evrilia.Model.DAL.PROYECTO_USUARIODao
import cl.evrilia.evrilia.Model.DAL.PROYECTO_USUARIODao.Properties
import cl.evrilia.evrilia.Model.DTO.ProyectoUsuario_DTO

class ProyectoUsuario_DAO(internal var context: Context?) {
    /**
     * These initializers run top to bottom: daoSession comes from dbHelper, and pdao comes from
     * daoSession, so each depends on the one above it.
     */
    internal var dbHelper: DBHelper = DBHelper.getInstance(context)
    internal var daoSession: DaoSession = dbHelper.session
    internal var pdao: PROYECTO_USUARIODao = daoSession.getPROYECTO_USUARIODao()

    fun insert(pu: ProyectoUsuario_DTO) {
        // The key is taken from the DTO's own ID, as bulkInsert does.
        val projectAssig = PROYECTO_USUARIO(pu.ID, pu.ID_USUARIO, pu.ID_PROYECTO)
        pdao.insert(projectAssig)
    }

    fun update(pu: ProyectoUsuario_DTO) {
        // The row to change is matched by pu.ID, and its user and project columns are overwritten
        // with the DTO's values.
        val projectAssig = PROYECTO_USUARIO(pu.ID, pu.ID_USUARIO, pu.ID_PROYECTO)
        pdao.update(projectAssig)
    }

    fun bulkInsert(pus: List<ProyectoUsuario_DTO>) {
        val projectsAssig = ArrayList<PROYECTO_USUARIO>()
        for (p in pus) {
            val projectAssig = PROYECTO_USUARIO(p.ID, p.ID_USUARIO, p.ID_PROYECTO)
            projectsAssig.add(projectAssig)
        }
        pdao.insertInTx(projectsAssig)
    }

    fun bulkUpdate(pus: List<ProyectoUsuario_DTO>) {
        val projectsAssig = ArrayList<PROYECTO_USUARIO>()
        for (p in pus) {
            val projectAssig = PROYECTO_USUARIO(p.ID, p.ID_USUARIO, p.ID_PROYECTO)
            projectsAssig.add(projectAssig)
        }
        pdao.updateInTx(projectsAssig)
    }
    
    fun bulkDelete(pus: List<ProyectoUsuario_DTO>) {
        val projectsAssig = ArrayList<PROYECTO_USUARIO>()
        for (p in pus) {
            val projectAssig = PROYECTO_USUARIO(p.ID, p.ID_USUARIO, p.ID_PROYECTO)
            projectsAssig.add(projectAssig)
        }
        // Entities are rebuilt only so that deleteInTx can identify each row by its ID; the user
        // and project values play no part in the match.
        pdao.deleteInTx(projectsAssig)
    }

    fun findUserProjects(userId: Long): List<Long> {
        val projects = ArrayList<Long>()
        // The ID_USUARIO filter runs in the query, and rows keep ID order, so a project assigned
        // twice appears twice and an unknown user yields an empty list.
        val userProjects = pdao.queryBuilder()
                .where(Properties.ID_USUARIO.eq(userId))
                .orderAsc(Properties.ID)
                .list()
        for (i in userProjects.indices) {
            val p = userProjects[i]
            projects.add(p.getID_PROYECTO())
        }
        return projects
    }

    fun findUserProjects(userIds: List<Long>): List<ProyectoUsuario_DTO> {
        val projects = ArrayList<ProyectoUsuario_DTO>()
        // Every row is loaded before filtering, and each membership test scans userIds. Example:
        // rows (1,u5,p9), (2,u7,p3) and (3,u5,p4) with userIds [5] give DTOs for rows 1 and 3.
        val userProjects = pdao.queryBuilder()
                .orderAsc(Properties.ID)
                .list()

        // Filtered in memory against the given user ids
        val filteredProjects = userProjects.filter{ it.getID_USUARIO() in userIds }

        for (p in filteredProjects) {
            val projectAssig = ProyectoUsuario_DTO()
            projectAssig.ID = p.id
            projectAssig.ID_USUARIO = p.getID_USUARIO()
            projectAssig.ID_PROYECTO = p.getID_PROYECTO()
            projects.add(projectAssig)
        }
        return projects
    }

    fun findAll(): List<ProyectoUsuario_DTO> {
        val projects = ArrayList<ProyectoUsuario_DTO>()
        val userProjects = pdao.queryBuilder()
                .orderAsc(Properties.ID)
                .list()

        for (p in userProjects) {
            val projectAssig = ProyectoUsuario_DTO()
            projectAssig.ID = p.id
            projectAssig.ID_USUARIO = p.getID_USUARIO()
            projectAssig.ID_PROYECTO = p.getID_PROYECTO()
            projects.add(projectAssig)
        }
        return projects
    }

    fun deleteAll() {
        pdao.deleteAll()
    }

}
