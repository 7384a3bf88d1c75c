/*
 * Keeps the local validation codes and validation types in step with lists passed in, working
 * through ValidationCode_DAO and TipoValidacion_DAO. Each method builds a new DAO from the Context
 * given to the constructor, so no DAO is held between calls. The bulk store methods first delete
 * the stored rows that fall outside the set being kept, then insert the incoming list in chunks of
 * 1000. A single code goes through insertOrUpdateValidationCode, which overwrites a stored code
 * only when it is already synchronized. The remaining methods are lookups that pass straight
 * through to the DAOs.
 */
package cl.evrilia.evrilia.Business;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAO.TipoValidacion_DAO;
import cl.evrilia.evrilia.Model.DAO.ValidationCode_DAO;
import cl.evrilia.evrilia.Model.DTO.TipoValidacion_DTO;
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ValidationType {

    /**
     * Used only to build a DAO inside each method.
     */
    private Context context;

    public ValidationType(Context context) {
        this.context = context;
    }

    /**
     * The lookup on user id and type decides between insert and update, so at most one stored row
     * per user and type is touched.
     */
    public void insertOrUpdateValidationCode(ValidationCode_DTO validationCode_DTO) {
        ValidationCode_DAO validationCode_Dao = new ValidationCode_DAO(this.context);
        ValidationCode_DTO dataValidationCode = validationCode_Dao.findValidationCodeByTipoByIdUsuario(validationCode_DTO.getID_USUARIO(), validationCode_DTO.getTIPO());

        // Si es nuev id_usuario y tipo de validacion crea el registro
        if (dataValidationCode == null) {
            validationCode_Dao.insertValidationCode(validationCode_DTO);
        } else { // En caso de que ya exista, verifica si es que estan sincronizados si lo están procede a reemplazar el valor por el nuevo

            // An existing row changes only when the stored code is synchronized and the incoming one
            // is non-null and different; otherwise the stored row is left as it is.
            if (dataValidationCode.getESTA_SINCRONIZADO() && validationCode_DTO.getCODE() != null) {
                if (!validationCode_DTO.getCODE().equals(dataValidationCode.getCODE())) {
                    dataValidationCode.setCODE(validationCode_DTO.getCODE());
                    // Once a row is marked unsynchronized, later incoming codes for the same user
                    // and type are ignored until it is synchronized again. This keeps a pending
                    // local change from being overwritten.
                    dataValidationCode.setESTA_SINCRONIZADO(false);
                    dataValidationCode.setORIGEN(validationCode_DTO.getORIGEN());
                    validationCode_Dao.updateValidationCode(dataValidationCode);
                }
            }
        }
    }

    public void deleteValidationCode(Long iD_USUARIO, String tipo) {
        ValidationCode_DAO validationCode_Dao = new ValidationCode_DAO(this.context);
        ValidationCode_DTO dataValidationCode = validationCode_Dao.findValidationCodeByTipoByIdUsuario(iD_USUARIO, tipo);
        validationCode_Dao.deleteValidationCode(dataValidationCode);
    }

    public void deleteValidationCodes(List<ValidationCode_DTO> validationCode_DTOS) {
        ValidationCode_DAO validationCode_Dao = new ValidationCode_DAO(this.context);
        validationCode_Dao.deleteValidationCodes(validationCode_DTOS);
    }

    /**
     * Synchronized codes of every other user are deleted, and unsynchronized codes of other users
     * survive. Rows already stored for id_usuario are not removed before the new list is inserted.
     */
    public void storeValidationCodes(List<ValidationCode_DTO> validationCode_DTOS, long id_usuario) {
        ValidationCode_DAO validationCode_Dao = new ValidationCode_DAO(this.context);

        // Obtiene todos los códigos de validación sincronizados y borra
        // los que no pertenecen al usuario indicado
        List<ValidationCode_DTO> synchronizedCodes = validationCode_Dao.findValidationCodesBySyncStatus(true);

        List<ValidationCode_DTO> codesToDelete = new ArrayList<>();
        for (ValidationCode_DTO codeToCheck : synchronizedCodes) {
            if (codeToCheck.getID_USUARIO() != id_usuario) {
                codesToDelete.add(codeToCheck);
            }
        }

        validationCode_Dao.deleteValidationCodes(codesToDelete);

        // Integer division gives the last batch index. For 2500 codes, maxIndex is 2 and the
        // batches are 0–999, 1000–1999 and 2000–2499. For 2000 codes, maxIndex is also 2, but the
        // third batch is empty.
        int batchSize = 1000;
        int maxIndex = (int) validationCode_DTOS.size() / batchSize;

        for (int i = 0; i <= maxIndex; i++) {
            List<ValidationCode_DTO> recordToSave = validationCode_DTOS.stream().skip(i * batchSize).limit(batchSize).collect(Collectors.toList());
            // Skips the empty last batch that appears when the size is an exact multiple of 1000,
            // and the single empty batch for an empty list, where maxIndex is 0.
            if (!recordToSave.isEmpty()) {
                validationCode_Dao.insertValidationCodes(recordToSave);
            }
        }
    }

    /**
     * Unlike storeValidationCodes, the delete step ignores sync status: every stored type whose
     * user differs from id_usuario is removed before insertion.
     */
    public void storeValidationTypes(List<TipoValidacion_DTO> T_tipoValidacion_DTOS, long id_usuario) {
        TipoValidacion_DAO tipoValidacion_Dao = new TipoValidacion_DAO(this.context);

        // Obtiene todos los tipos de validación y borra
        // los que no pertenecen al usuario indicado
        List<TipoValidacion_DTO> T_tipoValidacionList = tipoValidacion_Dao.findAllTiposValidacion();

        List<TipoValidacion_DTO> tiposToDelete = new ArrayList<>();
        for (TipoValidacion_DTO tipoToCheck : T_tipoValidacionList) {
            if (tipoToCheck.getID_USUARIO() != id_usuario) {
                tiposToDelete.add(tipoToCheck);
            }
        }

        tipoValidacion_Dao.deleteTiposValidacion(tiposToDelete);

        // Uses the same batching as storeValidationCodes: chunks of 1000, with any empty last
        // chunk skipped.
        int batchSize = 1000;
        int maxIndex = (int) T_tipoValidacion_DTOS.size() / batchSize;

        for (int i = 0; i <= maxIndex; i++) {
            List<TipoValidacion_DTO> recordToSave = T_tipoValidacion_DTOS.stream().skip(i * batchSize).limit(batchSize).collect(Collectors.toList());
            if (!recordToSave.isEmpty()) {
                tipoValidacion_Dao.insertTiposValidacion(recordToSave);
            }
        }
    }

    /**
     * Works as the mirror of storeValidationTypes: only the rows of id_usuario are deleted and
     * rows of other users stay. The call therefore replaces one user's types and leaves everyone
     * else's in place.
     */
    public void storeManagerValidationTypes(List<TipoValidacion_DTO> T_tipoValidacion_DTOS, long id_usuario) {
        TipoValidacion_DAO tipoValidacion_Dao = new TipoValidacion_DAO(this.context);

        // Obtiene todos los tipos de validación y borra
        // los que pertenecen al usuario indicado
        List<TipoValidacion_DTO> T_tipoValidacionList = tipoValidacion_Dao.findAllTiposValidacion();

        List<TipoValidacion_DTO> tiposToDelete = new ArrayList<>();
        for (TipoValidacion_DTO tipoToCheck : T_tipoValidacionList) {
            if (tipoToCheck.getID_USUARIO() == id_usuario) {
                tiposToDelete.add(tipoToCheck);
            }
        }

        tipoValidacion_Dao.deleteTiposValidacion(tiposToDelete);

        int batchSize = 1000;
        int maxIndex = (int) T_tipoValidacion_DTOS.size() / batchSize;

        for (int i = 0; i <= maxIndex; i++) {
            List<TipoValidacion_DTO> recordToSave = T_tipoValidacion_DTOS.stream().skip(i * batchSize).limit(batchSize).collect(Collectors.toList());
            if (!recordToSave.isEmpty()) {
                tipoValidacion_Dao.insertTiposValidacion(recordToSave);
            }
        }
    }

    /**
     * Returns the DAO result unchanged. insertOrUpdateValidationCode treats null from this same
     * lookup as no stored row.
     */
    public ValidationCode_DTO findValidationCode(Long idUsuario, String tipo) {
        ValidationCode_DAO validationCode_Dao = new ValidationCode_DAO(this.context);
        return validationCode_Dao.findValidationCodeByTipoByIdUsuario(idUsuario, tipo);
    }

    /**
     * Passes the user ids and type to the DAO's synced lookup and returns its list as is.
     */
    public List<ValidationCode_DTO> findSyncedValidationCode(List<Long> idsUsuario, String tipo) {
        ValidationCode_DAO validationCode_Dao = new ValidationCode_DAO(this.context);
        return validationCode_Dao.findSyncedValidationCodeByTipoByIdUsuario(idsUsuario, tipo);
    }

    /**
     * Takes a single user id; the overload below takes a list of ids. Each calls its own DAO
     * query.
     */
    public List<TipoValidacion_DTO> findTiposValidacion (Long idUsuario) {
        TipoValidacion_DAO tipoValidacion_Dao = new TipoValidacion_DAO(this.context);
        return tipoValidacion_Dao.findTiposValidacionByIdUsuario(idUsuario);
    }

    public List<TipoValidacion_DTO> findTiposValidacion (List<Long> idsUsuario) {
        TipoValidacion_DAO tipoValidacion_Dao = new TipoValidacion_DAO(this.context);
        return tipoValidacion_Dao.findTiposValidacionByIdsUsuario(idsUsuario);
    }
}
