/*
 * Converts between ValidationCode_DTO objects and VALIDATION_CODE rows so callers can insert,
 * update, delete and query validation codes. Codes are looked up by user, by TIPO and by the
 * ESTA_SINCRONIZADO flag. The constructor gets the table accessor from the DBHelper session, and
 * every method works through that accessor. Writes copy every DTO field, including its id, into a
 * new entity. Reads copy each entity back into a new DTO built from getId and the other columns.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.VALIDATION_CODE;
import cl.evrilia.evrilia.Model.DAL.VALIDATION_CODEDao;
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO;

import java.util.ArrayList;
import java.util.List;

public class ValidationCode_DAO {
    Context context;
    DBHelper dbHelper;
    DaoSession daoSession;
    VALIDATION_CODEDao validationCodeDao;

    /**
     * Gets the session from DBHelper.getInstance and keeps only the VALIDATION_CODE accessor that
     * the methods below use.
     */
    public ValidationCode_DAO(Context context){
        this.context = context;
        this.dbHelper = dbHelper.getInstance(context);
        this.daoSession = this.dbHelper.getSession();
        this.validationCodeDao = this.daoSession.getVALIDATION_CODEDao();
    }

    /**
     * Unlike the WhiteApp_DAO inserts, the caller's ID_VALIDATION_CODE is kept on the new entity
     * rather than left null.
     */
    public void insertValidationCode(ValidationCode_DTO code){

        VALIDATION_CODE vc = new VALIDATION_CODE(
                code.getID_VALIDATION_CODE(),
                code.getID_USUARIO(),
                code.getCODE(),
                code.getTIPO(),
                code.getORIGEN(),
                code.getESTA_SINCRONIZADO(),
                code.getLAST_ERROR_CODE(),
                code.getLAST_SYNC_DATE()
        );

        validationCodeDao.insert(vc);
    }


    /**
     * The update matches the row by the id taken from the DTO and overwrites every other column
     * with the DTO's values. The DTO must therefore carry the key of an existing row.
     */
    public void updateValidationCode(ValidationCode_DTO code){
        VALIDATION_CODE vc = new VALIDATION_CODE(
                code.getID_VALIDATION_CODE(), //id
                code.getID_USUARIO(),
                code.getCODE(),
                code.getTIPO(),
                code.getORIGEN(),
                code.getESTA_SINCRONIZADO(),
                code.getLAST_ERROR_CODE(),
                code.getLAST_SYNC_DATE()
        );

        validationCodeDao.update(vc);

    }

    /**
     * Builds all the entities first, then writes them in a single transaction through insertInTx.
     * An empty list inserts nothing.
     */
    public void insertValidationCodes(List<ValidationCode_DTO> codes){

        List<VALIDATION_CODE> objects = new ArrayList<>();

        for(ValidationCode_DTO code : codes){
            VALIDATION_CODE vc = new VALIDATION_CODE(
                    code.getID_VALIDATION_CODE(),
                    code.getID_USUARIO(),
                    code.getCODE(),
                    code.getTIPO(),
                    code.getORIGEN(),
                    code.getESTA_SINCRONIZADO(),
                    code.getLAST_ERROR_CODE(),
                    code.getLAST_SYNC_DATE()
            );

            objects.add(vc);
        }

        validationCodeDao.insertInTx(objects);
    }

    /**
     * The entities are rebuilt only so that deleteInTx can find their keys; the rows are removed
     * by id in one transaction, and the other copied fields do not select anything.
     */
    public void deleteValidationCodes(List<ValidationCode_DTO> codes) {

        List<VALIDATION_CODE> objects = new ArrayList<>();

        for(ValidationCode_DTO code : codes){
            VALIDATION_CODE vc = new VALIDATION_CODE(
                    code.getID_VALIDATION_CODE(),
                    code.getID_USUARIO(),
                    code.getCODE(),
                    code.getTIPO(),
                    code.getORIGEN(),
                    code.getESTA_SINCRONIZADO(),
                    code.getLAST_ERROR_CODE(),
                    code.getLAST_SYNC_DATE()
            );

            objects.add(vc);
        }

        validationCodeDao.deleteInTx(objects);

    }


    /**
     * Deletes the single row whose key equals the DTO's id.
     */
    public void deleteValidationCode(ValidationCode_DTO code){
        VALIDATION_CODE vc = new VALIDATION_CODE(
                code.getID_VALIDATION_CODE(),
                code.getID_USUARIO(),
                code.getCODE(),
                code.getTIPO(),
                code.getORIGEN(),
                code.getESTA_SINCRONIZADO(),
                code.getLAST_ERROR_CODE(),
                code.getLAST_SYNC_DATE()
        );

        validationCodeDao.delete(vc);
    }

    /**
     * Both conditions must hold. The query has no ordering, so when a user has several codes of
     * the same TIPO, the one returned is whichever the query lists first.
     */
    public ValidationCode_DTO findValidationCodeByTipoByIdUsuario(Long id_usuario, String tipo){

        ValidationCode_DTO code_dto = null;

        List<VALIDATION_CODE> responses = validationCodeDao.queryBuilder()
                .where(
                        VALIDATION_CODEDao.Properties.ID_USUARIO.eq(id_usuario)
                )
                .where(
                        VALIDATION_CODEDao.Properties.TIPO.eq(tipo)
                )
                .list();

        // Returns null when the user has no code of that TIPO.
        if (responses.isEmpty())
            return code_dto;

        VALIDATION_CODE code = responses.get(0);

        code_dto = new ValidationCode_DTO(code.getId(), code.getID_USUARIO(), code.getCODE(), code.getTIPO(), code.getORIGEN(), code.getESTA_SINCRONIZADO(), code.getLAST_ERROR_CODE(), code.getLAST_SYNC_DATE());

        return code_dto;
    }

    /**
     * Matches any user in the list, but only for the given TIPO and only rows already marked as
     * synchronized. The result is an empty list, never null, when nothing matches.
     */
    public List<ValidationCode_DTO> findSyncedValidationCodeByTipoByIdUsuario(List<Long> id_usuarios, String tipo){

        List<ValidationCode_DTO> code_dtos = new ArrayList<>();

        List<VALIDATION_CODE> responses = validationCodeDao.queryBuilder()
                .where(
                        VALIDATION_CODEDao.Properties.ID_USUARIO.in(id_usuarios)
                )
                .where(
                        VALIDATION_CODEDao.Properties.TIPO.eq(tipo)
                )
                .where(
                        VALIDATION_CODEDao.Properties.ESTA_SINCRONIZADO.eq(true)
                )
                .list();

            for (VALIDATION_CODE code : responses) {

                ValidationCode_DTO code_dto = new ValidationCode_DTO(
                        code.getId(),
                        code.getID_USUARIO(),
                        code.getCODE(),
                        code.getTIPO(),
                        code.getORIGEN(),
                        code.getESTA_SINCRONIZADO(),
                        code.getLAST_ERROR_CODE(),
                        code.getLAST_SYNC_DATE());

                code_dtos.add(code_dto);
            }

        return code_dtos;
    }

    /**
     * Returns every code for the listed users, whatever their TIPO or sync state.
     */
    public List<ValidationCode_DTO> findValidationCodesByIdUsuario(List<Long> id_usuarios){

        List<ValidationCode_DTO> code_dtos = new ArrayList<>();

        List<VALIDATION_CODE> responses = validationCodeDao.queryBuilder()
                .where(
                        VALIDATION_CODEDao.Properties.ID_USUARIO.in(id_usuarios)
                )
                .list();

        for (VALIDATION_CODE code : responses) {

            ValidationCode_DTO code_dto = new ValidationCode_DTO(
                    code.getId(),
                    code.getID_USUARIO(),
                    code.getCODE(),
                    code.getTIPO(),
                    code.getORIGEN(),
                    code.getESTA_SINCRONIZADO(),
                    code.getLAST_ERROR_CODE(),
                    code.getLAST_SYNC_DATE());

            code_dtos.add(code_dto);
        }

        return code_dtos;

    }

    /**
     * The flag picks which set is returned: false gives the codes still waiting to be
     * synchronized, and true gives those already synchronized, despite the local variable's name.
     */
    public List<ValidationCode_DTO> findValidationCodesBySyncStatus(boolean estado_sincronizacion) {

        List<ValidationCode_DTO> request_list = new ArrayList<>();

        List<VALIDATION_CODE> not_synced_validation_codes = validationCodeDao.queryBuilder()
                .where(VALIDATION_CODEDao.Properties.ESTA_SINCRONIZADO.eq(estado_sincronizacion))
                .list()
                ;

        // Convert to simple object
        for (VALIDATION_CODE not_synced_validation_code : not_synced_validation_codes) {
            request_list.add(new ValidationCode_DTO(not_synced_validation_code.getId(), not_synced_validation_code.getID_USUARIO(), not_synced_validation_code.getCODE(), not_synced_validation_code.getTIPO(), not_synced_validation_code.getORIGEN(), not_synced_validation_code.getESTA_SINCRONIZADO(), not_synced_validation_code.getLAST_ERROR_CODE(), not_synced_validation_code.getLAST_SYNC_DATE()));
        }

        return request_list;
    }



    /**
     * Empties the whole VALIDATION_CODE table for all users.
     */
    public void deleteAll(){
        validationCodeDao.deleteAll();
    }


}
