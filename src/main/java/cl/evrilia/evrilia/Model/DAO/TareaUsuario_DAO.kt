/*
 * Stores user-to-task assignments by translating TareaUsuario_DTO objects into TAREA_USUARIO
 * entities for the greenDAO DAO obtained at construction, and maps query results back. Single
 * writes and InTx batches both take the key from the DTO's ID. Reads sort by row ID ascending and
 * return task IDs for one user or DTOs for a set of users.
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DAL.TAREA_USUARIO
import cl.evrilia.evrilia.Model.DAL.TAREA_USUARIODao
import cl.evrilia.evrilia.Model.DAL.TAREA_USUARIODao.Properties
import cl.evrilia.evrilia.Model.DTO.TareaUsuario_DTO

class TareaUsuario_DAO(internal var context: Context?) {
    internal var dbHelper: DBHelper = DBHelper.getInstance(context)
    internal var daoSession: DaoSession = dbHelper.session
    internal var tdao: TAREA_USUARIODao = daoSession.getTAREA_USUARIODao()

    fun insert(tu: TareaUsuario_DTO) {
        // The key is taken from the DTO's own ID, as bulkInsert does.
        val taskAssig = TAREA_USUARIO(tu.ID, tu.ID_USUARIO, tu.ID_TAREA)
        tdao.insert(taskAssig)
    }

    fun update(tu: TareaUsuario_DTO) {
        val taskAssig = TAREA_USUARIO(tu.ID, tu.ID_USUARIO, tu.ID_TAREA)
        // update locates the row by tu.ID; ID_USUARIO and ID_TAREA overwrite whatever that row
        // held.
        tdao.update(taskAssig)
    }

    fun bulkInsert(tus: List<TareaUsuario_DTO>) {
        val tasksAssig = ArrayList<TAREA_USUARIO>()
        for (t in tus) {
            val taskAssig = TAREA_USUARIO(t.ID, t.ID_USUARIO, t.ID_TAREA)
            tasksAssig.add(taskAssig)
        }
        // The whole list goes to insertInTx in one call, so the batch shares a single transaction;
        // an empty input list gives an empty batch.
        tdao.insertInTx(tasksAssig)
    }

    fun bulkUpdate(tus: List<TareaUsuario_DTO>) {
        val tasksAssig = ArrayList<TAREA_USUARIO>()
        for (t in tus) {
            val taskAssig = TAREA_USUARIO(t.ID, t.ID_USUARIO, t.ID_TAREA)
            tasksAssig.add(taskAssig)
        }
        tdao.updateInTx(tasksAssig)
    }

    fun bulkDelete(tus: List<TareaUsuario_DTO>) {
        val tasksAssig = ArrayList<TAREA_USUARIO>()
        for (t in tus) {
            val taskAssig = TAREA_USUARIO(t.ID, t.ID_USUARIO, t.ID_TAREA)
            tasksAssig.add(taskAssig)
        }
        tdao.deleteInTx(tasksAssig)
    }

    fun findUserTasks(userId: Long): List<Long> {
        val tasks = ArrayList<Long>()
        // The ID_USUARIO condition runs in the query and only ID_TAREA is kept from each row, so a
        // task linked twice to the user is listed twice.
        val userTasks = tdao.queryBuilder()
                .where(Properties.ID_USUARIO.eq(userId))
                .orderAsc(Properties.ID)
                .list()
        for (i in userTasks.indices) {
            val t = userTasks[i]
            tasks.add(t.getID_TAREA())
        }
        return tasks
    }

    fun findUserTasks(userIds: List<Long>): List<TareaUsuario_DTO> {
        val tasks = ArrayList<TareaUsuario_DTO>()
        // Unlike the single-user overload, this query has no where clause: every row is read and
        // then filtered in memory. Whole DTOs are returned, carrying the row ID that update and
        // bulkDelete match on.
        val userTasks = tdao.queryBuilder()
                .orderAsc(Properties.ID)
                .list()

        // Filtered in memory against the given user ids
        val filteredTasks = userTasks.filter{ it.getID_USUARIO() in userIds }

        for (t in filteredTasks) {
            val taskAssig = TareaUsuario_DTO()
            taskAssig.ID = t.id
            taskAssig.ID_USUARIO = t.getID_USUARIO()
            taskAssig.ID_TAREA = t.getID_TAREA()
            tasks.add(taskAssig)
        }
        return tasks
    }

    fun findAll(): List<TareaUsuario_DTO> {
        val tasks = ArrayList<TareaUsuario_DTO>()
        val userTasks = tdao.queryBuilder()
                .orderAsc(Properties.ID)
                .list()

        for (t in userTasks) {
            val taskAssig = TareaUsuario_DTO()
            taskAssig.ID = t.id
            taskAssig.ID_USUARIO = t.getID_USUARIO()
            taskAssig.ID_TAREA = t.getID_TAREA()
            tasks.add(taskAssig)
        }
        return tasks
    }

    fun deleteAll() {
        tdao.deleteAll()
    }

}
