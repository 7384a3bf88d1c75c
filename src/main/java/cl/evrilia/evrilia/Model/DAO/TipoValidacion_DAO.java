/*
 * Keeps validation types per user in the local database, translating between TipoValidacion_DTO
 * and the TIPO_VALIDACION entity, whose three fields are the key, the user id and the type text.
 * All methods use the TIPO_VALIDACIONDao taken from the DBHelper session in the constructor.
 * Insert and delete come in list forms that run inside one transaction. Queries return either full
 * DTOs or just the type strings for one user, plus a batched variant that takes many user ids at
 * once.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.TIPO_VALIDACION;
import cl.evrilia.evrilia.Model.DAL.TIPO_VALIDACIONDao;
import cl.evrilia.evrilia.Model.DTO.TipoValidacion_DTO;

import java.util.ArrayList;
import java.util.List;

public class TipoValidacion_DAO {

    Context context;
    DBHelper dbHelper;
    DaoSession daoSession;
    TIPO_VALIDACIONDao tipoValidacionDao;

    /**
     * Resolves the table DAO once from the DBHelper session; every method here depends on
     * tipoValidacionDao.
     */
    public TipoValidacion_DAO(Context context) {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = this.dbHelper.getSession();
        this.tipoValidacionDao = daoSession.getTIPO_VALIDACIONDao();
    }

    public void insertTipoValidacion(TipoValidacion_DTO vTipoValidacion_DTO) {

        // The DTO's ID_TIPO_VALIDACION becomes the entity key, followed by the user id and the
        // type text in constructor order.
        TIPO_VALIDACION TipoValidacion_DAL = new TIPO_VALIDACION(
                vTipoValidacion_DTO.getID_TIPO_VALIDACION(),
                vTipoValidacion_DTO.getID_USUARIO(),
                vTipoValidacion_DTO.getTIPO());

        this.tipoValidacionDao.insert(TipoValidacion_DAL);
    }

    public void insertTiposValidacion(List<TipoValidacion_DTO> vListTipoValidacion_DTO) {

        List<TIPO_VALIDACION> ListTipoValidacion_DAL = new ArrayList<>();

        for (TipoValidacion_DTO tipoValidacion_dto : vListTipoValidacion_DTO) {
            ListTipoValidacion_DAL.add(
                    new TIPO_VALIDACION(
                            tipoValidacion_dto.getID_TIPO_VALIDACION(),
                            tipoValidacion_dto.getID_USUARIO(),
                            tipoValidacion_dto.getTIPO()));
        }

        // All entities are inserted inside one transaction, so a failure on any of them leaves
        // none of the list stored.
        this.tipoValidacionDao.insertInTx(ListTipoValidacion_DAL);
    }

    public void updateTipoValidacion(TipoValidacion_DTO vTipoValidacion_DTO) {

        TIPO_VALIDACION TipoValidacion_DAL = new TIPO_VALIDACION(
                vTipoValidacion_DTO.getID_TIPO_VALIDACION(),
                vTipoValidacion_DTO.getID_USUARIO(),
                vTipoValidacion_DTO.getTIPO());

        // greenDAO finds the row by the key taken from ID_TIPO_VALIDACION and overwrites its user
        // id and type with the DTO's values.
        this.tipoValidacionDao.update(TipoValidacion_DAL);
    }

    public List<TipoValidacion_DTO> findTiposValidacionByIdUsuario(Long vIdUsuario) {

        List<TipoValidacion_DTO> lTipoValidacion_DTO = new ArrayList<>();

        // Unordered query on the user id; the result is empty, not null, when the user has no
        // types.
        List<TIPO_VALIDACION> list = tipoValidacionDao.queryBuilder()
                .where(TIPO_VALIDACIONDao.Properties.ID_USUARIO.eq(vIdUsuario))
                .list();

        for (TIPO_VALIDACION tipo_validacion : list) {

            lTipoValidacion_DTO.add(new TipoValidacion_DTO(
                    tipo_validacion.getId(),
                    tipo_validacion.getID_USUARIO(),
                    tipo_validacion.getTIPO()));
        }

        return lTipoValidacion_DTO;
    }

    public List<String> findTiposValidacionStringByIdUsuario(Long vIdUsuario) {

        List<String> lTipoValidacion = new ArrayList<>();

        // Same filter as the DTO variant, but only the TIPO text of each row is kept, in database
        // order.
        List<TIPO_VALIDACION> list = tipoValidacionDao.queryBuilder()
                .where(TIPO_VALIDACIONDao.Properties.ID_USUARIO.eq(vIdUsuario))
                .list();

        for (TIPO_VALIDACION tipo_validacion : list) {

            lTipoValidacion.add(tipo_validacion.getTIPO());
        }

        return lTipoValidacion;
    }

    public List<TipoValidacion_DTO> findTiposValidacionByIdsUsuario(List<Long> vListaIdUsuario) {

        List<TipoValidacion_DTO> lTipoValidacion_DTO = new ArrayList<>();

        // Los ids se consultan en porciones de 100
        int batchSize = 100;

        // The loop runs size/100 + 1 times: for 250 ids it queries the slices 0 to 100, 100 to 200
        // and 200 to 250, so no IN clause carries more than 100 values.
        for (int i = 0; i <= vListaIdUsuario.size() / batchSize; i++) {
            int start = i * batchSize;
            int end = Math.min(start + batchSize, vListaIdUsuario.size());

            // subList is a view of the caller's list, so that list must not be changed
            // structurally while this method runs.
            List<Long> batchIds = vListaIdUsuario.subList(start, end);

            List<TIPO_VALIDACION> list = tipoValidacionDao.queryBuilder()
                    .where(TIPO_VALIDACIONDao.Properties.ID_USUARIO.in(batchIds))
                    .list();

            for (TIPO_VALIDACION tipo_validacion : list) {

                lTipoValidacion_DTO.add(new TipoValidacion_DTO(
                        tipo_validacion.getId(),
                        tipo_validacion.getID_USUARIO(),
                        tipo_validacion.getTIPO()));
            }
        }

        return lTipoValidacion_DTO;
    }

    public List<TipoValidacion_DTO> findAllTiposValidacion() {

        List<TipoValidacion_DTO> lTipoValidacion_DTO = new ArrayList<>();

        // Loads every row for every user, with no filter and no ordering.
        List<TIPO_VALIDACION> list = tipoValidacionDao.queryBuilder().list();

        for (TIPO_VALIDACION tipo_validacion : list) {

            lTipoValidacion_DTO.add(new TipoValidacion_DTO(
                    tipo_validacion.getId(),
                    tipo_validacion.getID_USUARIO(),
                    tipo_validacion.getTIPO()));
        }

        return lTipoValidacion_DTO;
    }

    public void deleteTiposValidacion(List<TipoValidacion_DTO> vListTipoValidacion_DTO) {

        List<TIPO_VALIDACION> ListTipoValidacion_DAL = new ArrayList<>();

        for (TipoValidacion_DTO tipoValidacion_dto : vListTipoValidacion_DTO) {
            ListTipoValidacion_DAL.add(
                    new TIPO_VALIDACION(
                            tipoValidacion_dto.getID_TIPO_VALIDACION(),
                            tipoValidacion_dto.getID_USUARIO(),
                            tipoValidacion_dto.getTIPO()));
        }

        // greenDAO deletes by key, so only each DTO's ID_TIPO_VALIDACION decides which rows go;
        // all deletions run in one transaction.
        this.tipoValidacionDao.deleteInTx(ListTipoValidacion_DAL);
    }

    public void deleteAll() {
        // Clears the table for all users.
        tipoValidacionDao.deleteAll();
    }
}
