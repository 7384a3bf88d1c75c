/*
 * Stores and reads report records in the local database through greenDAO, converting between the
 * Reporte_DTO objects that callers use and the REPORTE entities kept in the table. Every method
 * works on the REPORTEDao resolved once in the constructor from the DBHelper session. Writes copy
 * DTO getters into the entity constructor by position, and reads copy entity getters back into the
 * DTO constructor in the same order, so the two mappings must stay aligned. Lookups by user or
 * task return lists sorted oldest first by FECHA_REPORTE, and single lookups return the first
 * match or null. The sync-status query and the purge of synchronized rows let pending reports be
 * found and finished ones removed.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.REPORTE;
import cl.evrilia.evrilia.Model.DAL.REPORTEDao;
import cl.evrilia.evrilia.Model.DTO.Reporte_DTO;

import java.util.ArrayList;
import java.util.List;

public class Reporte_DAO {

    Context context;
    DBHelper dbHelper;
    DaoSession daoSession;
    REPORTEDao reporteDao;

    /**
     * Resolves the table DAO once from the session that DBHelper returns; every other method goes
     * through reporteDao, so nothing in this class opens or closes the database itself.
     */
    public Reporte_DAO(Context context) {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = this.dbHelper.getSession();
        this.reporteDao = daoSession.getREPORTEDao();
    }

    public void insertReporte(Reporte_DTO vReporteDTO) {

        // Arguments are positional and follow the DTO's getter order, with ID_REPORTE_LOCAL as the
        // entity key; reordering them would write values into the wrong columns.
        REPORTE reporte = new REPORTE(
                vReporteDTO.getID_REPORTE_LOCAL(),
                vReporteDTO.getID_REPORTE(),
                vReporteDTO.getID_USUARIO(),
                vReporteDTO.getDESCRIPCION_REPORTE(),
                vReporteDTO.getID_TAREA(),
                vReporteDTO.getID_PROYECTO(),
                vReporteDTO.getFECHA_REPORTE(),
                vReporteDTO.getESTA_SINCRONIZADO(),
                vReporteDTO.getLAST_ERROR_CODE(),
                vReporteDTO.getLAST_SYNC_DATE());

        // A null local id lets the database assign the key; a key already present in the table
        // makes the insert fail on the primary key constraint.
        reporteDao.insert(reporte);
    }

    public void updateReporte(Reporte_DTO vReporteDTO){
        // Same positional mapping as the insert, but the local id must be set because greenDAO
        // finds the row to overwrite by that key; every column is replaced, so a field left null
        // in the DTO becomes null in the table.
        REPORTE reporte = new REPORTE(
                vReporteDTO.getID_REPORTE_LOCAL(),
                vReporteDTO.getID_REPORTE(),
                vReporteDTO.getID_USUARIO(),
                vReporteDTO.getDESCRIPCION_REPORTE(),
                vReporteDTO.getID_TAREA(),
                vReporteDTO.getID_PROYECTO(),
                vReporteDTO.getFECHA_REPORTE(),
                vReporteDTO.getESTA_SINCRONIZADO(),
                vReporteDTO.getLAST_ERROR_CODE(),
                vReporteDTO.getLAST_SYNC_DATE());

        reporteDao.update(reporte);
    }

    // Corresponde al ID_REPORTE_LOCAL
    public Reporte_DTO findReporteByIdLocal(Long idReporte){

        // Filters on the entity key, so at most one row can match; that row comes back as a DTO,
        // or null when no row has this local id.
        List<REPORTE> list = reporteDao.queryBuilder()
                .where(REPORTEDao.Properties.Id.eq(idReporte))
                .orderAsc(REPORTEDao.Properties.FECHA_REPORTE)
                .list();

        if(list.isEmpty()){
            return null;
        }

        REPORTE reporte = list.get(0);
        return new Reporte_DTO(
                reporte.getId(),
                reporte.getID_REPORTE(),
                reporte.getID_USUARIO(),
                reporte.getDESCRIPCION_REPORTE(),
                reporte.getID_TAREA(),
                reporte.getID_PROYECTO(),
                reporte.getFECHA_REPORTE(),
                reporte.getESTA_SINCRONIZADO(),
                reporte.getLAST_ERROR_CODE(),
                reporte.getLAST_SYNC_DATE());

    }

    // Corresponde al ID_REPORTE
    public Reporte_DTO findReporteByIdVictoria(Long idReporte){

        // Filters on the ID_REPORTE column rather than the local key; if several local rows share
        // that value, the ascending date order makes the earliest report the one returned, and
        // null means no row matched.
        List<REPORTE> list = reporteDao.queryBuilder()
                .where(REPORTEDao.Properties.ID_REPORTE.eq(idReporte))
                .orderAsc(REPORTEDao.Properties.FECHA_REPORTE)
                .list();

        if(list.isEmpty()){
            return null;
        }

        REPORTE reporte = list.get(0);
        return new Reporte_DTO(
                reporte.getId(),
                reporte.getID_REPORTE(),
                reporte.getID_USUARIO(),
                reporte.getDESCRIPCION_REPORTE(),
                reporte.getID_TAREA(),
                reporte.getID_PROYECTO(),
                reporte.getFECHA_REPORTE(),
                reporte.getESTA_SINCRONIZADO(),
                reporte.getLAST_ERROR_CODE(),
                reporte.getLAST_SYNC_DATE());

    }

    public List<Reporte_DTO> findReportesByIdUsuario(Long idUsuario) {

        List<Reporte_DTO> lReporteDTO = new ArrayList<>();

        // Rows come back oldest first by FECHA_REPORTE, and an unknown user yields an empty list,
        // never null.
        List<REPORTE> list = reporteDao.queryBuilder()
                .where(REPORTEDao.Properties.ID_USUARIO.eq(idUsuario))
                .orderAsc(REPORTEDao.Properties.FECHA_REPORTE)
                .list();

        for (REPORTE reporte : list) {
            lReporteDTO.add(new Reporte_DTO(
                    reporte.getId(),
                    reporte.getID_REPORTE(),
                    reporte.getID_USUARIO(),
                    reporte.getDESCRIPCION_REPORTE(),
                    reporte.getID_TAREA(),
                    reporte.getID_PROYECTO(),
                    reporte.getFECHA_REPORTE(),
                    reporte.getESTA_SINCRONIZADO(),
                    reporte.getLAST_ERROR_CODE(),
                    reporte.getLAST_SYNC_DATE()));
        }
        return lReporteDTO;
    }

    public List<Reporte_DTO> findReportesByIdTarea(Long idTarea) {

        List<Reporte_DTO> lReporteDTO = new ArrayList<>();

        // Same shape as the user query but keyed on ID_TAREA, also oldest first and empty rather
        // than null when nothing matches.
        List<REPORTE> list = reporteDao.queryBuilder()
                .where(REPORTEDao.Properties.ID_TAREA.eq(idTarea))
                .orderAsc(REPORTEDao.Properties.FECHA_REPORTE)
                .list();

        for (REPORTE reporte : list) {
            lReporteDTO.add(new Reporte_DTO(
                    reporte.getId(),
                    reporte.getID_REPORTE(),
                    reporte.getID_USUARIO(),
                    reporte.getDESCRIPCION_REPORTE(),
                    reporte.getID_TAREA(),
                    reporte.getID_PROYECTO(),
                    reporte.getFECHA_REPORTE(),
                    reporte.getESTA_SINCRONIZADO(),
                    reporte.getLAST_ERROR_CODE(),
                    reporte.getLAST_SYNC_DATE()));
        }
        return lReporteDTO;
    }

    public List<Reporte_DTO> findBySyncStatus(boolean sincronizado) {
        List<Reporte_DTO> vReportesDTO = new ArrayList<>();
        // No ordering is applied, so rows arrive in whatever order the database returns them; pass
        // false to get the reports still waiting to be synchronized.
        List<REPORTE> list = reporteDao.queryBuilder()
                .where(REPORTEDao.Properties.ESTA_SINCRONIZADO.eq(sincronizado))
                .list();

        for (REPORTE reporte : list) {
            vReportesDTO.add(new Reporte_DTO(
                    reporte.getId(),
                    reporte.getID_REPORTE(),
                    reporte.getID_USUARIO(),
                    reporte.getDESCRIPCION_REPORTE(),
                    reporte.getID_TAREA(),
                    reporte.getID_PROYECTO(),
                    reporte.getFECHA_REPORTE(),
                    reporte.getESTA_SINCRONIZADO(),
                    reporte.getLAST_ERROR_CODE(),
                    reporte.getLAST_SYNC_DATE()));
        }

        return vReportesDTO;
    }

    public Reporte_DTO findUltimoReporte(Long idUsuario) {

        // Descending date order puts the newest report first, so list.get(0) is the user's latest
        // one; null when the user has no reports.
        List<REPORTE> list = reporteDao.queryBuilder()
                .where(REPORTEDao.Properties.ID_USUARIO.eq(idUsuario))
                .orderDesc(REPORTEDao.Properties.FECHA_REPORTE)
                .list();

        if (list.isEmpty()) {
            return null;
        }

        REPORTE reporte = list.get(0);
        return new Reporte_DTO(
                reporte.getId(),
                reporte.getID_REPORTE(),
                reporte.getID_USUARIO(),
                reporte.getDESCRIPCION_REPORTE(),
                reporte.getID_TAREA(),
                reporte.getID_PROYECTO(),
                reporte.getFECHA_REPORTE(),
                reporte.getESTA_SINCRONIZADO(),
                reporte.getLAST_ERROR_CODE(),
                reporte.getLAST_SYNC_DATE());
    }

    public void deleteSyncedReportes() {
        // Only rows flagged as synchronized are loaded, and they are then deleted together in one
        // transaction, so unsynchronized reports stay in place.
        List<REPORTE> list = reporteDao.queryBuilder()
                .where(REPORTEDao.Properties.ESTA_SINCRONIZADO.eq(true))
                .list();

        reporteDao.deleteInTx(list);
    }

    public void deleteAll() {
        // Removes every report row, whatever its sync state.
        reporteDao.deleteAll();
    }

    public long count() {
        // Counts all report rows, synchronized or not.
        return reporteDao.count();
    }
}
