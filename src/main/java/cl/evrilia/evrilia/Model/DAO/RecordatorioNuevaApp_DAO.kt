/*
 * Persists a reminder record per company in RECORDATORIO_NUEVA_APP. It converts Joda DateTime
 * fields to java.util.Date on the way in and back to DateTime on the way out. insert and update
 * build the same entity except for the key, and find looks rows up by ID_EMPRESA.
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DAL.RECORDATORIO_NUEVA_APP
import cl.evrilia.evrilia.Model.DAL.RECORDATORIO_NUEVA_APPDao
import cl.evrilia.evrilia.Model.DTO.RecordatorioNuevaApp_DTO
import org.joda.time.DateTime

class RecordatorioNuevaApp_DAO(internal var context: Context) {
    internal var dbHelper: DBHelper = DBHelper.getInstance(context)
    internal var daoSession: DaoSession = dbHelper.session
    internal var rdao: RECORDATORIO_NUEVA_APPDao = daoSession.getRECORDATORIO_NUEVA_APPDao()


    fun insert(reminder: RecordatorioNuevaApp_DTO) {
        // The key is passed as null, so reminder.ID is ignored here; each date goes through ?. so
        // a missing date is stored as null instead of failing.
        val rem = RECORDATORIO_NUEVA_APP(
                null,
                reminder.ID_EMPRESA,
                reminder.FECHA_BAJA?.toDate(),
                reminder.FECHA_ULTIMA_EXHIBICION?.toDate(),
                reminder.PERIODO,
                reminder.FECHA_INICIO_RECORDATORIO?.toDate()
        )
        rdao.insert(rem)
    }

    fun update(reminder: RecordatorioNuevaApp_DTO) {
        val rem = RECORDATORIO_NUEVA_APP(
                reminder.ID,
                reminder.ID_EMPRESA,
                reminder.FECHA_BAJA?.toDate(),
                reminder.FECHA_ULTIMA_EXHIBICION?.toDate(),
                reminder.PERIODO,
                reminder.FECHA_INICIO_RECORDATORIO?.toDate()
        )
        rdao.update(rem)
    }

    fun find(idEmpresa: Long): RecordatorioNuevaApp_DTO? {
        var reminder: RecordatorioNuevaApp_DTO? = null
        // No ordering is applied, so if several rows share idEmpresa the DTO comes from whichever
        // row the query returns first; with no match, reminder stays null.
        val recordatorios = rdao.queryBuilder()
                .where(RECORDATORIO_NUEVA_APPDao.Properties.ID_EMPRESA.eq(idEmpresa))
                .list()
        if (recordatorios.size > 0) {
            val rem = recordatorios[0]
            // Each stored Date is wrapped in a DateTime only when it is present, mirroring the
            // null-safe conversion used on writes.
            reminder = RecordatorioNuevaApp_DTO(
                    rem.id,
                    rem.getID_EMPRESA(),
                    if (rem.getFECHA_BAJA() != null) DateTime(rem.getFECHA_BAJA()) else null,
                    if (rem.getFECHA_ULTIMA_EXHIBICION() != null) DateTime(rem.getFECHA_ULTIMA_EXHIBICION()) else null,
                    rem.getPERIODO(),
                    if (rem.getFECHA_INICIO_RECORDATORIO() != null) DateTime(rem.getFECHA_INICIO_RECORDATORIO()) else null
            )
        }
        return reminder
    }

    fun deleteAll() {
        rdao.deleteAll()
    }
}
