/*
 * Persists user location samples locally through greenDAO, converting between UbicacionUsuario_DTO
 * and the UBICACION_USUARIO entity, which holds the date, longitude, latitude, precision, provider
 * and sync bookkeeping fields. Every method uses the UBICACION_USUARIODao resolved once in the
 * constructor from the DBHelper session. Writes map DTO getters to the entity constructor by
 * position and reads map them back in the same order. The sync-status query, the transactional
 * list update and the purge of synchronized rows support tracking which locations still need to be
 * sent and removing those already done.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.UBICACION_USUARIO;
import cl.evrilia.evrilia.Model.DAL.UBICACION_USUARIODao;
import cl.evrilia.evrilia.Model.DTO.UbicacionUsuario_DTO;

import java.util.ArrayList;
import java.util.List;

public class UbicacionUsuario_DAO {

    Context context;
    DBHelper dbHelper;
    DaoSession daoSession;
    UBICACION_USUARIODao ubicacionUsuarioDao;

    /**
     * Resolves the table DAO once from the DBHelper session; all reads and writes below go through
     * ubicacionUsuarioDao.
     */
    public UbicacionUsuario_DAO(Context context) {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = this.dbHelper.getSession();
        this.ubicacionUsuarioDao = daoSession.getUBICACION_USUARIODao();
    }


    public void insertUbicacionUsuario(UbicacionUsuario_DTO vUbicacionUsuario_DTO) {

        // Arguments are positional, with ID_UBICACION as the key and PROVEEDOR last; swapping any
        // two would store values in the wrong columns.
        UBICACION_USUARIO ubicacionUsuario = new UBICACION_USUARIO(
                vUbicacionUsuario_DTO.getID_UBICACION(),
                vUbicacionUsuario_DTO.getID_USUARIO(),
                vUbicacionUsuario_DTO.getFECHA_UBICACION(),
                vUbicacionUsuario_DTO.getLONGITUD_UBICACION(),
                vUbicacionUsuario_DTO.getLATITUD_UBICACION(),
                vUbicacionUsuario_DTO.getPRECISION_UBICACION(),
                vUbicacionUsuario_DTO.getESTA_SINCRONIZADA(),
                vUbicacionUsuario_DTO.getLAST_ERROR_CODE(),
                vUbicacionUsuario_DTO.getLAST_SYNC_DATE(),
                vUbicacionUsuario_DTO.getPROVEEDOR());

        // A null ID_UBICACION lets the database assign the key; an existing key makes the insert
        // fail on the primary key constraint.
        ubicacionUsuarioDao.insert(ubicacionUsuario);
    }

    public void updateUbicacionUsuario(UbicacionUsuario_DTO vUbicacionUsuario_DTO) {

        // Same positional mapping as the insert; the key must be set so greenDAO can find the row,
        // and every column is overwritten with the DTO's values.
        UBICACION_USUARIO ubicacionUsuario = new UBICACION_USUARIO(
                vUbicacionUsuario_DTO.getID_UBICACION(),
                vUbicacionUsuario_DTO.getID_USUARIO(),
                vUbicacionUsuario_DTO.getFECHA_UBICACION(),
                vUbicacionUsuario_DTO.getLONGITUD_UBICACION(),
                vUbicacionUsuario_DTO.getLATITUD_UBICACION(),
                vUbicacionUsuario_DTO.getPRECISION_UBICACION(),
                vUbicacionUsuario_DTO.getESTA_SINCRONIZADA(),
                vUbicacionUsuario_DTO.getLAST_ERROR_CODE(),
                vUbicacionUsuario_DTO.getLAST_SYNC_DATE(),
                vUbicacionUsuario_DTO.getPROVEEDOR());

        ubicacionUsuarioDao.update(ubicacionUsuario);
    }

    public void updateUbicacionesUsuario(List<UbicacionUsuario_DTO> vListUbicacionUsuario_DTO) {

        List<UBICACION_USUARIO> ListUbicacionUsuario_DAL = new ArrayList<>();

        for (UbicacionUsuario_DTO ubicacionUsuario_dto : vListUbicacionUsuario_DTO) {
            ListUbicacionUsuario_DAL.add(
                    new UBICACION_USUARIO(
                            ubicacionUsuario_dto.getID_UBICACION(),
                            ubicacionUsuario_dto.getID_USUARIO(),
                            ubicacionUsuario_dto.getFECHA_UBICACION(),
                            ubicacionUsuario_dto.getLONGITUD_UBICACION(),
                            ubicacionUsuario_dto.getLATITUD_UBICACION(),
                            ubicacionUsuario_dto.getPRECISION_UBICACION(),
                            ubicacionUsuario_dto.getESTA_SINCRONIZADA(),
                            ubicacionUsuario_dto.getLAST_ERROR_CODE(),
                            ubicacionUsuario_dto.getLAST_SYNC_DATE(),
                            ubicacionUsuario_dto.getPROVEEDOR()));
        }

        // All entities are updated in a single transaction, each matched by its ID_UBICACION key,
        // so one failure rolls back the whole list.
        ubicacionUsuarioDao.updateInTx(ListUbicacionUsuario_DAL);
    }

    public UbicacionUsuario_DTO findUbicacionUsuarioByIdLocal(Long vId) {

        // Filters on the entity key, so at most one row can match.
        List<UBICACION_USUARIO> list = ubicacionUsuarioDao.queryBuilder()
                .where(UBICACION_USUARIODao.Properties.Id.eq(vId))
                .orderAsc(UBICACION_USUARIODao.Properties.FECHA_UBICACION)
                .list();

        // Stays null when no row has this key, which is what the caller then receives.
        UbicacionUsuario_DTO vUbicacionUsuario_DTO = null;

        if (!list.isEmpty()) {

            UBICACION_USUARIO ubicacion_usuario = list.get(0);

            vUbicacionUsuario_DTO = new UbicacionUsuario_DTO(
                    ubicacion_usuario.getId(),
                    ubicacion_usuario.getID_USUARIO(),
                    ubicacion_usuario.getFECHA_UBICACION(),
                    ubicacion_usuario.getLONGITUD_UBICACION(),
                    ubicacion_usuario.getLATITUD_UBICACION(),
                    ubicacion_usuario.getPRECISION_UBICACION(),
                    ubicacion_usuario.getESTA_SINCRONIZADA(),
                    ubicacion_usuario.getLAST_ERROR_CODE(),
                    ubicacion_usuario.getLAST_SYNC_DATE(),
                    ubicacion_usuario.getPROVEEDOR());

        }
        return vUbicacionUsuario_DTO;
    }

    public List<UbicacionUsuario_DTO> findUbicacionesUsuarioByIdUsuario(Long vIdUsuario) {

        List<UbicacionUsuario_DTO> vListUbicacionUsuario_DTO = new ArrayList<>();

        // Oldest first by FECHA_UBICACION; an unknown user gives an empty list, never null.
        List<UBICACION_USUARIO> list = ubicacionUsuarioDao.queryBuilder()
                .where(UBICACION_USUARIODao.Properties.ID_USUARIO.eq(vIdUsuario))
                .orderAsc(UBICACION_USUARIODao.Properties.FECHA_UBICACION)
                .list();

        for (UBICACION_USUARIO ubicacion_usuario : list) {
            vListUbicacionUsuario_DTO.add(new UbicacionUsuario_DTO(
                    ubicacion_usuario.getId(),
                    ubicacion_usuario.getID_USUARIO(),
                    ubicacion_usuario.getFECHA_UBICACION(),
                    ubicacion_usuario.getLONGITUD_UBICACION(),
                    ubicacion_usuario.getLATITUD_UBICACION(),
                    ubicacion_usuario.getPRECISION_UBICACION(),
                    ubicacion_usuario.getESTA_SINCRONIZADA(),
                    ubicacion_usuario.getLAST_ERROR_CODE(),
                    ubicacion_usuario.getLAST_SYNC_DATE(),
                    ubicacion_usuario.getPROVEEDOR()));
        }

        return vListUbicacionUsuario_DTO;
    }

    public List<UbicacionUsuario_DTO> findBySyncStatus(boolean estaSincronizado) {
        List<UbicacionUsuario_DTO> vListUbicacionUsuario_DTO = new ArrayList<>();
        // No ordering is set; pass false to collect the locations not yet synchronized.
        List<UBICACION_USUARIO> list = ubicacionUsuarioDao.queryBuilder()
                .where(UBICACION_USUARIODao.Properties.ESTA_SINCRONIZADA.eq(estaSincronizado))
                .list();

        for (UBICACION_USUARIO ubicacion_usuario : list) {
            vListUbicacionUsuario_DTO.add(new UbicacionUsuario_DTO(
                    ubicacion_usuario.getId(),
                    ubicacion_usuario.getID_USUARIO(),
                    ubicacion_usuario.getFECHA_UBICACION(),
                    ubicacion_usuario.getLONGITUD_UBICACION(),
                    ubicacion_usuario.getLATITUD_UBICACION(),
                    ubicacion_usuario.getPRECISION_UBICACION(),
                    ubicacion_usuario.getESTA_SINCRONIZADA(),
                    ubicacion_usuario.getLAST_ERROR_CODE(),
                    ubicacion_usuario.getLAST_SYNC_DATE(),
                    ubicacion_usuario.getPROVEEDOR()));
        }
        return vListUbicacionUsuario_DTO;
    }

    public void deleteSyncedUbicacionesUsuario() {
        // Only rows flagged as synchronized are loaded and then deleted together in one
        // transaction, so pending locations survive.
        List<UBICACION_USUARIO> list = ubicacionUsuarioDao.queryBuilder()
                .where(UBICACION_USUARIODao.Properties.ESTA_SINCRONIZADA.eq(true))
                .list();

        ubicacionUsuarioDao.deleteInTx(list);
    }

    public void deleteAll() {
        // Removes every location row for every user, regardless of sync state.
        ubicacionUsuarioDao.deleteAll();
    }

    public long count() {
        // Counts all location rows, synchronized or not.
        return ubicacionUsuarioDao.count();
    }
}
