/*
 * Keeps a network time record as NETWORK_TIME entities through NETWORK_TIMEDao: the last network
 * time, the elapsed time and the update time. Reads return the first stored row as a
 * NetworkTime_DTO.
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DAL.NETWORK_TIME
import cl.evrilia.evrilia.Model.DAL.NETWORK_TIMEDao
import cl.evrilia.evrilia.Model.DTO.NetworkTime_DTO

class NetworkTime_DAO(context: Context) {
    internal var dbHelper: DBHelper
    internal var daoSession: DaoSession
    internal var ndao: NETWORK_TIMEDao
    internal var context: Context

    init {
        this.context = context
        dbHelper = DBHelper.getInstance(context)
        daoSession = dbHelper.session
        ndao = daoSession.getNETWORK_TIMEDao()
    }

    fun insert(time: NetworkTime_DTO) {
        // Passes the fixed ID 0 instead of null, so the row is written under key 0 rather than
        // under a key the store assigns.
        var entity = NETWORK_TIME(0L, time.LAST_NETWORK_TIME, time.LAST_ELAPSED_TIME, time.LAST_UPDATE)
        ndao.insert(entity)
    }

    fun update(time: NetworkTime_DTO) {
        var entity = NETWORK_TIME(time.ID, time.LAST_NETWORK_TIME, time.LAST_ELAPSED_TIME, time.LAST_UPDATE)
        ndao.update(entity)
    }

    fun find(): NetworkTime_DTO? {
        var time: NetworkTime_DTO? = null
        // Loads every row and keeps the first; an empty table gives null.
        var entity = ndao.queryBuilder().list().firstOrNull()
        if (entity != null) {
            time = NetworkTime_DTO(entity.id, entity.getLAST_NETWORK_TIME(), entity.getLAST_ELAPSED_TIME(), entity.getLAST_UPDATE())
        }
        return time
    }

    fun deleteAll() { ndao.deleteAll() }
}
