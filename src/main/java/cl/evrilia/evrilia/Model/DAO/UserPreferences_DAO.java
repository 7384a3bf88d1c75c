/*
 * Stores per-user preferences (default validation type, whether to ask for the password on logout,
 * and language) in the local database, converting between UserPreferences_DTO and the
 * USER_PREFERENCES entity. Every method uses the USER_PREFERENCESDao resolved in the constructor
 * from the DBHelper session. Inserts pass a null key so the database assigns it, while updates and
 * deletes carry ID_USER_PREFERENCES so greenDAO can find the row. Each write has a single form and
 * a list form, and the list forms run in one transaction. Lookups build a DTO from the first row
 * returned, or give null.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.USER_PREFERENCES;
import cl.evrilia.evrilia.Model.DAL.USER_PREFERENCESDao;
import cl.evrilia.evrilia.Model.DTO.UserPreferences_DTO;

import java.util.ArrayList;
import java.util.List;

public class UserPreferences_DAO {

    Context context;
    DBHelper dbHelper;
    DaoSession daoSession;
    USER_PREFERENCESDao userPreferencesDao;

    /**
     * Resolves the table DAO once from the DBHelper session; every method below uses
     * userPreferencesDao.
     */
    public UserPreferences_DAO(Context context) {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = this.dbHelper.getSession();
        this.userPreferencesDao = daoSession.getUSER_PREFERENCESDao();
    }

    public void insertUserPreferences(UserPreferences_DTO userPreferencesDTO) {

        // Any ID_USER_PREFERENCES set in the DTO is ignored here, so the caller learns the new key
        // only by reading the row back.
        USER_PREFERENCES userPreferences = new USER_PREFERENCES(
                null, // el id local lo asigna la base de datos
                userPreferencesDTO.getID_USUARIO(),
                userPreferencesDTO.getDEFAULT_VALIDATION_TYPE(),
                userPreferencesDTO.getASK_PASSWORD_ON_LOGOUT(),
                userPreferencesDTO.getLANGUAGE());

        userPreferencesDao.insert(userPreferences);
    }

    public void updateUserPreferences(UserPreferences_DTO userPreferencesDTO) {
        USER_PREFERENCES userPreferences = new USER_PREFERENCES(
                userPreferencesDTO.getID_USER_PREFERENCES(),
                userPreferencesDTO.getID_USUARIO(),
                userPreferencesDTO.getDEFAULT_VALIDATION_TYPE(),
                userPreferencesDTO.getASK_PASSWORD_ON_LOGOUT(),
                userPreferencesDTO.getLANGUAGE());

        // The row is found by ID_USER_PREFERENCES and all four value columns are overwritten, so
        // null DTO fields become null in the table.
        userPreferencesDao.update(userPreferences);
    }

    public void deleteUserPreferences(UserPreferences_DTO userPreferencesDTO) {
        USER_PREFERENCES userPreferences = new USER_PREFERENCES(
                userPreferencesDTO.getID_USER_PREFERENCES(),
                userPreferencesDTO.getID_USUARIO(),
                userPreferencesDTO.getDEFAULT_VALIDATION_TYPE(),
                userPreferencesDTO.getASK_PASSWORD_ON_LOGOUT(),
                userPreferencesDTO.getLANGUAGE());

        // greenDAO deletes by key, so only ID_USER_PREFERENCES has to be correct; the other fields
        // are carried along but not used to match.
        userPreferencesDao.delete(userPreferences);
    }

    public void bulkInsertUserPreferences(List<UserPreferences_DTO> userPreferencesDTOList) {
        
        List<USER_PREFERENCES> userPreferencesList = new ArrayList<>();

        for (UserPreferences_DTO userPreferencesDTO : userPreferencesDTOList) {
            userPreferencesList.add(
                new USER_PREFERENCES(
                    null, 
                    userPreferencesDTO.getID_USUARIO(),
                    userPreferencesDTO.getDEFAULT_VALIDATION_TYPE(),
                    userPreferencesDTO.getASK_PASSWORD_ON_LOGOUT(),
                    userPreferencesDTO.getLANGUAGE()));
        }

        // All rows are inserted in one transaction, so a failure leaves none of the list stored.
        userPreferencesDao.insertInTx(userPreferencesList);
    }

    public void bulkUpdateUserPreferences(List<UserPreferences_DTO> userPreferencesDTOList) {
        List<USER_PREFERENCES> userPreferencesList = new ArrayList<>();

        for (UserPreferences_DTO userPreferencesDTO : userPreferencesDTOList) {
            userPreferencesList.add(
                new USER_PREFERENCES(
                    userPreferencesDTO.getID_USER_PREFERENCES(), 
                    userPreferencesDTO.getID_USUARIO(),
                    userPreferencesDTO.getDEFAULT_VALIDATION_TYPE(),
                    userPreferencesDTO.getASK_PASSWORD_ON_LOGOUT(),
                    userPreferencesDTO.getLANGUAGE()));
        }

        // Each entity is matched by its ID_USER_PREFERENCES and all are updated in one
        // transaction.
        userPreferencesDao.updateInTx(userPreferencesList);
    }

    public void bulkDeleteUserPreferences(List<UserPreferences_DTO> userPreferencesDTOList) {
        List<USER_PREFERENCES> userPreferencesList = new java.util.ArrayList<>();

        for (UserPreferences_DTO userPreferencesDTO : userPreferencesDTOList) {
            userPreferencesList.add(
                new USER_PREFERENCES(
                    userPreferencesDTO.getID_USER_PREFERENCES(), 
                    userPreferencesDTO.getID_USUARIO(),
                    userPreferencesDTO.getDEFAULT_VALIDATION_TYPE(),
                    userPreferencesDTO.getASK_PASSWORD_ON_LOGOUT(),
                    userPreferencesDTO.getLANGUAGE()));
        }

        // Rows are deleted by key in one transaction; DTOs with a key that matches nothing delete
        // nothing.
        userPreferencesDao.deleteInTx(userPreferencesList);
    }

    public UserPreferences_DTO findUserPreferencesByUserId(Long idUsuario) {

        // No order is set, so when a user has several rows the DTO is built from whichever the
        // database returns first; null when the user has none.
        List<USER_PREFERENCES> userPreferencesList = userPreferencesDao.queryBuilder()
            .where(USER_PREFERENCESDao.Properties.ID_USUARIO.eq(idUsuario))
            .list();

        if (userPreferencesList.size() > 0) {
            return new UserPreferences_DTO(
                userPreferencesList.get(0).getId(),
                userPreferencesList.get(0).getID_USUARIO(),
                userPreferencesList.get(0).getDEFAULT_VALIDATION_TYPE(),
                userPreferencesList.get(0).getASK_PASSWORD_ON_LOGOUT(),
                userPreferencesList.get(0).getLANGUAGE());
        } else {
            return null;
        }
    }

    /**
     * Obtiene las preferencias de usuario sin necesidad de conocer el ID del
     * usuario; devuelve el primer registro guardado.
     */
    public UserPreferences_DTO findUserPreferencesByUserId() {

        // No where clause or order is applied; the DTO comes from the first row of the unfiltered
        // query, and an empty table gives null.
        List<USER_PREFERENCES> userPreferencesList = userPreferencesDao.queryBuilder().list();

        if (userPreferencesList.size() > 0) {
            return new UserPreferences_DTO(
                userPreferencesList.get(0).getId(),
                userPreferencesList.get(0).getID_USUARIO(),
                userPreferencesList.get(0).getDEFAULT_VALIDATION_TYPE(),
                userPreferencesList.get(0).getASK_PASSWORD_ON_LOGOUT(),
                userPreferencesList.get(0).getLANGUAGE());
        } else {
            return null;
        }
    }

    public long count() {
        // Number of preference rows across all users.
        return userPreferencesDao.count();
    }
}
