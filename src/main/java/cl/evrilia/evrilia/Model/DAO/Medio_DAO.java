/*
 * Maps Medio_DTO objects to and from MEDIO rows through the MEDIODao taken from the DBHelper
 * session. Writes build a fresh MEDIO from each DTO and insert, update or delete it, either one at
 * a time or as a whole list in one transaction. Reads filter a query builder on one column,
 * usually sort by FECHA_MEDIO ascending, and copy each matching row back into a new DTO.
 * Single-result finders return the first row in that order or null, while list finders return an
 * empty list when nothing matches. The constructor must run first, since every method reads
 * medioDao.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.MEDIO;
import cl.evrilia.evrilia.Model.DAL.MEDIODao;
import cl.evrilia.evrilia.Model.DTO.Medio_DTO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Medio_DAO {
    DBHelper dbHelper;
    Context context;
    /**
     * Session from which medioDao is taken; the constructor sets it only after dbHelper exists.
     */
    DaoSession daoSession;
    /**
     * Table accessor behind every read and write here; it is set once in the constructor and never
     * reassigned in this class.
     */
    MEDIODao medioDao;

    /**
     * The order matters: the helper is needed for the session, and the session is needed for
     * medioDao, so reordering these lines would dereference a null field.
     */
    public Medio_DAO(Context context) {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = dbHelper.getSession();
        this.medioDao = daoSession.getMEDIODao();
    }

    /**
     * Builds a new row from the DTO, copying 18 values in the order the MEDIO constructor takes
     * them. The key slot is null, so the DTO's own getID_MEDIO_LOCAL value is never read here, and
     * the fifth slot is also passed null.
     */
    public void insertMedio(Medio_DTO medioDTO) {
        MEDIO entity = new MEDIO(
                null,
                medioDTO.getID_MEDIO(),
                medioDTO.getID_MARCA_LOCAL(),
                medioDTO.getPATH_MEDIO_LOCAL(),
                null,
                medioDTO.getPATH_MEDIO_VICTORIA(),
                medioDTO.getFECHA_MEDIO(),
                medioDTO.getID_USUARIO(),
                medioDTO.getID_REPORTE_LOCAL(),
                medioDTO.getTIPO_MEDIO(),
                medioDTO.getESTA_SINCRONIZADO(),
                medioDTO.getLAST_ERROR_CODE(),
                medioDTO.getLAST_SYNC_DATE(),
                medioDTO.getGPS_LONGITUD(),
                medioDTO.getGPS_LATITUD(),
                medioDTO.getGPS_ERROR(),
                medioDTO.getLOCATION_DATE(),
                medioDTO.getCAMPO_FORMULARIO(),
                medioDTO.getID_INTENTO_MARCA_LOCAL()
        );
        // The entity is a local variable that is dropped after this call, so any key the insert
        // produces is not written back into the caller's DTO. A caller who needs the new local id
        // must query for it afterwards.
        medioDao.insert(entity);
    }

    /**
     * Unlike insertMedio, the key slot is filled from getID_MEDIO_LOCAL, which is how the update
     * finds its row, so that value must be set on the DTO.
     */
    public void updateMedio(Medio_DTO medioDTO) {
        MEDIO entity = new MEDIO(
                medioDTO.getID_MEDIO_LOCAL(),
                medioDTO.getID_MEDIO(),
                medioDTO.getID_MARCA_LOCAL(),
                medioDTO.getPATH_MEDIO_LOCAL(),
                null,
                medioDTO.getPATH_MEDIO_VICTORIA(),
                medioDTO.getFECHA_MEDIO(),
                medioDTO.getID_USUARIO(),
                medioDTO.getID_REPORTE_LOCAL(),
                medioDTO.getTIPO_MEDIO(),
                medioDTO.getESTA_SINCRONIZADO(),
                medioDTO.getLAST_ERROR_CODE(),
                medioDTO.getLAST_SYNC_DATE(),
                medioDTO.getGPS_LONGITUD(),
                medioDTO.getGPS_LATITUD(),
                medioDTO.getGPS_ERROR(),
                medioDTO.getLOCATION_DATE(),
                medioDTO.getCAMPO_FORMULARIO(),
                medioDTO.getID_INTENTO_MARCA_LOCAL()
        );
        // Every column of the matched row is overwritten with the DTO's values, including the
        // fifth column, which is written as null. Any value stored there earlier is cleared.
        medioDao.update(entity);
    }

    /**
     * Uses the same per-element mapping as insertMedio, with a null key, so DTO local ids are
     * ignored. An empty list produces an empty entity list.
     */
    public void bulkInsertMedios(List<Medio_DTO> medios) {
        List<MEDIO> entities = new ArrayList<>();
        for (Medio_DTO medioDTO : medios) {
            entities.add(new MEDIO(
                    null,
                    medioDTO.getID_MEDIO(),
                    medioDTO.getID_MARCA_LOCAL(),
                    medioDTO.getPATH_MEDIO_LOCAL(),
                    null,
                    medioDTO.getPATH_MEDIO_VICTORIA(),
                    medioDTO.getFECHA_MEDIO(),
                    medioDTO.getID_USUARIO(),
                    medioDTO.getID_REPORTE_LOCAL(),
                    medioDTO.getTIPO_MEDIO(),
                    medioDTO.getESTA_SINCRONIZADO(),
                    medioDTO.getLAST_ERROR_CODE(),
                    medioDTO.getLAST_SYNC_DATE(),
                    medioDTO.getGPS_LONGITUD(),
                    medioDTO.getGPS_LATITUD(),
                    medioDTO.getGPS_ERROR(),
                    medioDTO.getLOCATION_DATE(),
                    medioDTO.getCAMPO_FORMULARIO(),
                    medioDTO.getID_INTENTO_MARCA_LOCAL()
            ));
        }
        // One insertInTx call writes the whole list inside a single transaction rather than one
        // transaction per row.
        medioDao.insertInTx(entities);
    }

    /**
     * Per-element version of updateMedio. Each DTO's getID_MEDIO_LOCAL selects the row that
     * element overwrites.
     */
    public void bulkUpdateMedios(List<Medio_DTO> medios) {
        List<MEDIO> entities = new ArrayList<>();
        for (Medio_DTO medioDTO : medios) {
            entities.add(new MEDIO(
                    medioDTO.getID_MEDIO_LOCAL(),
                    medioDTO.getID_MEDIO(),
                    medioDTO.getID_MARCA_LOCAL(),
                    medioDTO.getPATH_MEDIO_LOCAL(),
                    null,
                    medioDTO.getPATH_MEDIO_VICTORIA(),
                    medioDTO.getFECHA_MEDIO(),
                    medioDTO.getID_USUARIO(),
                    medioDTO.getID_REPORTE_LOCAL(),
                    medioDTO.getTIPO_MEDIO(),
                    medioDTO.getESTA_SINCRONIZADO(),
                    medioDTO.getLAST_ERROR_CODE(),
                    medioDTO.getLAST_SYNC_DATE(),
                    medioDTO.getGPS_LONGITUD(),
                    medioDTO.getGPS_LATITUD(),
                    medioDTO.getGPS_ERROR(),
                    medioDTO.getLOCATION_DATE(),
                    medioDTO.getCAMPO_FORMULARIO(),
                    medioDTO.getID_INTENTO_MARCA_LOCAL()
            ));
        }
        // All updates run in one transaction, and each one replaces every column of its row, just
        // as updateMedio does.
        medioDao.updateInTx(entities);
    }

    /**
     * Builds a full entity for each DTO, but the rows removed are picked by the key taken from
     * getID_MEDIO_LOCAL. The other values copied here are not used to match rows.
     */
    public void bulkDeleteMedios(List<Medio_DTO> medios) {
        List<MEDIO> entities = new ArrayList<>();
        for (Medio_DTO medioDTO : medios) {
            entities.add(new MEDIO(
                    medioDTO.getID_MEDIO_LOCAL(),
                    medioDTO.getID_MEDIO(),
                    medioDTO.getID_MARCA_LOCAL(),
                    medioDTO.getPATH_MEDIO_LOCAL(),
                    null,
                    medioDTO.getPATH_MEDIO_VICTORIA(),
                    medioDTO.getFECHA_MEDIO(),
                    medioDTO.getID_REPORTE_LOCAL(),
                    medioDTO.getID_USUARIO(),
                    medioDTO.getTIPO_MEDIO(),
                    medioDTO.getESTA_SINCRONIZADO(),
                    medioDTO.getLAST_ERROR_CODE(),
                    medioDTO.getLAST_SYNC_DATE(),
                    medioDTO.getGPS_LONGITUD(),
                    medioDTO.getGPS_LATITUD(),
                    medioDTO.getGPS_ERROR(),
                    medioDTO.getLOCATION_DATE(),
                    medioDTO.getCAMPO_FORMULARIO(),
                    medioDTO.getID_INTENTO_MARCA_LOCAL()
            ));
        }
        // Deletes the whole batch within one transaction.
        medioDao.deleteInTx(entities);
    }

    /**
     * Filters on the local key. The ascending FECHA_MEDIO sort only affects which row comes first
     * if more than one row matches.
     */
    public Medio_DTO findMedioByIdLocal(Long idLocal) {
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.Id.eq(idLocal))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        // An empty result falls through to the final return null, so callers must check for null
        // before using the DTO.
        if (!results.isEmpty()) {
            MEDIO entity = results.get(0);
            // The read-side DTO constructor takes 17 values in this order. These are the entity's
            // getters, so the path accessors read here are getPATH_MEDIA_LOCAL and
            // getPATH_MEDIA_VICTORIA.
            return new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            );
        }
        return null;
    }

    /**
     * Several rows can share one ID_MARCA_LOCAL, and the earliest FECHA_MEDIO wins. For example,
     * with two matching rows dated 10:00 and 10:05, the 10:00 row is returned.
     */
    public Medio_DTO findMedioByIdMarcaLocal(Long idMarcaLocal) {
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ID_MARCA_LOCAL.eq(idMarcaLocal))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        if (!results.isEmpty()) {
            MEDIO entity = results.get(0);
            return new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            );
        }
        return null;
    }

    /**
     * Returns every row of the report, oldest FECHA_MEDIO first. The list is empty rather than
     * null when the report has no rows.
     */
    public List<Medio_DTO> findMediosByIdReporteLocal(Long idReporteLocal) {
        List<Medio_DTO> medios = new ArrayList<>();
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ID_REPORTE_LOCAL.eq(idReporteLocal))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        for (MEDIO entity : results) {
            medios.add(new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            ));
        }
        return medios;
    }

    /**
     * As with the other single finders, when several rows share this ID_INTENTO_MARCA_LOCAL only
     * the one with the earliest FECHA_MEDIO is returned.
     */
    public Medio_DTO findMedioByIdIntentoMarcaLocal(Long idIntentoMarcaLocal) {
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ID_INTENTO_MARCA_LOCAL.eq(idIntentoMarcaLocal))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        if (!results.isEmpty()) {
            MEDIO entity = results.get(0);
            return new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            );
        }
        return null;
    }

    /**
     * The parameter is compared against the ID_MEDIO column. If several rows carry the same value,
     * the one with the earliest FECHA_MEDIO is returned.
     */
    public Medio_DTO findMedioByIdVictoria(Long idMedioVictoria) {
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ID_MEDIO.eq(idMedioVictoria))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        if (!results.isEmpty()) {
            MEDIO entity = results.get(0);
            return new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            );
        }
        return null;
    }

    /**
     * Returns all rows for this user in ascending FECHA_MEDIO order, or an empty list if there are
     * none.
     */
    public List<Medio_DTO> findMediosByIdUsuario(Long idUsuario) {
        List<Medio_DTO> medios = new ArrayList<>();
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ID_USUARIO.eq(idUsuario))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        for (MEDIO entity : results) {
            medios.add(new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            ));
        }
        return medios;
    }

    /**
     * A plain SQL equality test is applied to the flag, so a row whose ESTA_SINCRONIZADO is NULL
     * matches neither true nor false and is returned by neither call.
     */
    public List<Medio_DTO> findMediosBySyncStatus(boolean estaSincronizado) {
        List<Medio_DTO> medios = new ArrayList<>();
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ESTA_SINCRONIZADO.eq(estaSincronizado))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        for (MEDIO entity : results) {
            medios.add(new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            ));
        }
        return medios;
    }

    /**
     * Loads every row sorted newest FECHA_MEDIO first and keeps only the head. SQLite sorts NULL
     * below all values, so in descending order a row with no date comes after any dated row.
     */
    public Medio_DTO findUltimoMedio() {
        List<MEDIO> results = medioDao.queryBuilder()
                .orderDesc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        if (!results.isEmpty()) {
            MEDIO entity = results.get(0);
            return new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            );
        }
        return null;
    }

    /**
     * No ordering is requested, so the list follows whatever order the database returns rather
     * than FECHA_MEDIO.
     */
    public List<Medio_DTO> findAllMedios() {
        List<Medio_DTO> medios = new ArrayList<>();
        List<MEDIO> results = medioDao.queryBuilder().list();

        for (MEDIO entity : results) {
            // The DTO is built with the full constructor, which is given the GPS and location
            // values.
            medios.add(new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            ));
        }
        return medios;
    }

    /**
     * Selects by a list of local keys. The result follows database order, not the order of
     * idsMedioLocal. Ids with no row are simply absent, and an id listed twice still yields its
     * row only once.
     */
    public List<Medio_DTO> findMedios(List<Long> idsMedioLocal) {
        List<Medio_DTO> medios = new ArrayList<>();
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.Id.in(idsMedioLocal))
                .list();

        for (MEDIO entity : results) {
            // Built with the same full constructor as findAllMedios, so GPS and location values
            // are read back.
            medios.add(new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            ));
        }
        return medios;
    }

    /**
     * Runs in two steps, a query and then a transactional delete. Rows flagged as synchronized
     * after the query has run are not removed by this call.
     */
    public void deleteSyncedMedios() {
        List<MEDIO> syncedMedios = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ESTA_SINCRONIZADO.eq(true))
                .list();

        medioDao.deleteInTx(syncedMedios);
    }

    /**
     * Removes every row of the table, whether or not it has been synchronized.
     */
    public void deleteAll() {
        medioDao.deleteAll();
    }

    /**
     * The two where calls are combined with AND, so only rows of this report that are still
     * unsynchronized come back, oldest FECHA_MEDIO first. A row whose flag is NULL is excluded by
     * the false test. The LinkedList return type gives callers queue operations on this ordered
     * result.
     */
    public LinkedList<Medio_DTO> findNotSyncedMediosByIdReporteLocal(Long idReporteLocal) {
        LinkedList<Medio_DTO> medios = new LinkedList<>();
        List<MEDIO> results = medioDao.queryBuilder()
                .where(MEDIODao.Properties.ID_REPORTE_LOCAL.eq(idReporteLocal))
                .where(MEDIODao.Properties.ESTA_SINCRONIZADO.eq(false))
                .orderAsc(MEDIODao.Properties.FECHA_MEDIO)
                .list();

        for (MEDIO entity : results) {
            medios.add(new Medio_DTO(
                    entity.getId(),
                    entity.getID_MEDIO(),
                    entity.getID_MARCA_LOCAL(),
                    entity.getPATH_MEDIA_LOCAL(),
                    entity.getPATH_MEDIA_VICTORIA(),
                    entity.getFECHA_MEDIO(),
                    entity.getID_USUARIO(),
                    entity.getID_REPORTE_LOCAL(),
                    entity.getTIPO_MEDIO(),
                    entity.getESTA_SINCRONIZADO(),
                    entity.getLAST_ERROR_CODE(),
                    entity.getLAST_SYNC_DATE(),
                    entity.getGPS_LONGITUD(),
                    entity.getGPS_LATITUD(),
                    entity.getGPS_ERROR(),
                    entity.getLOCATION_DATE(),
                    entity.getCAMPO_FORMULARIO()
            ));
        }
        return medios;
    }
}
