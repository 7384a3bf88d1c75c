/*
 * Reads and writes per-user preferences in two stores: UserPreferences_DAO holds the default
 * validation type, the ask-password-on-logout flag and the language, and the Box-layer
 * UserPreferencesDAO holds the selfie-guidelines flag. Each update method upserts: it looks the
 * user's row up, sets one field and updates it, or inserts a new row with defaults for the other
 * fields. The getters fall back to null or false when no row exists. getLocale maps the stored
 * language name to a Locale.
 */
package cl.evrilia.evrilia.Business;

import android.content.Context;

import cl.evrilia.evrilia.Box.DAO.UserPreferencesDAO;
import cl.evrilia.evrilia.Box.DTO.UserPreferencesDTO;
import cl.evrilia.evrilia.Model.DAO.UserPreferences_DAO;
import cl.evrilia.evrilia.Model.DTO.UserPreferences_DTO;

import java.util.Locale;

public class UserPreferences {

    private Context context;

    public UserPreferences(Context context){
        this.context = context;
    }

    /**
     * Upsert; a new row gets false for ask-password and null for language.
     */
    public void updateDefaultValidationType(Long idUser, String defaultValidationType){
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId(idUser);
        if(userPreferences_dto != null) {
            userPreferences_dto.setDEFAULT_VALIDATION_TYPE(defaultValidationType);
            userPreferencesDao.updateUserPreferences(userPreferences_dto);
        }else{
            userPreferences_dto = new UserPreferences_DTO(idUser, defaultValidationType,false, null);
            userPreferencesDao.insertUserPreferences(userPreferences_dto);
        }
    }

    /**
     * A new row gets null for both validation type and language.
     */
    public void updateAskForPasswordOnLogout(Long idUser, boolean askPassword){
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId(idUser);
        if(userPreferences_dto != null) {
            userPreferences_dto.setASK_PASSWORD_ON_LOGOUT(askPassword);
            userPreferencesDao.updateUserPreferences(userPreferences_dto);
        }else{
            userPreferences_dto = new UserPreferences_DTO(idUser, null, askPassword, null);
            userPreferencesDao.insertUserPreferences(userPreferences_dto);
        }
    }

    /**
     * A new row gets null validation type and false for ask-password.
     */
    public void updateLanguage(Long idUser, String language){
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId(idUser);
        if(userPreferences_dto != null) {
            userPreferences_dto.setLANGUAGE(language);
            userPreferencesDao.updateUserPreferences(userPreferences_dto);
        }else{
            userPreferences_dto = new UserPreferences_DTO(idUser, null, false, language);
            userPreferencesDao.insertUserPreferences(userPreferences_dto);
        }
    }

    /**
     * Both branches write with put, so existing and new rows go through the same call; the flag is
     * only ever set to true here.
     */
    public void updateDoNotShowSelfieGuidelines(Long idUser){
        UserPreferencesDAO userPreferencesDao = new UserPreferencesDAO();
        UserPreferencesDTO userPreferences_dto =  userPreferencesDao.find(idUser);
        if(userPreferences_dto != null) {
            userPreferences_dto.setDoNotShowSelfieGuidelines(true);
            userPreferencesDao.put(userPreferences_dto);
        }else{
            // The user id goes in the second argument and the flag in the last; the three nulls
            // leave the other fields empty.
            userPreferences_dto = new UserPreferencesDTO(0, idUser, null, null, null, true);
            userPreferencesDao.put(userPreferences_dto);
        }
    }

    /**
     * A missing row or a null flag both read as false.
     */
    public boolean getDoNotShowSelfieGuidelines(Long idUser){
        UserPreferencesDAO userPreferencesDao = new UserPreferencesDAO();
        UserPreferencesDTO userPreferences_dto =  userPreferencesDao.find(idUser);
        if(userPreferences_dto != null && userPreferences_dto.getDoNotShowSelfieGuidelines() != null)
            return userPreferences_dto.getDoNotShowSelfieGuidelines();
        return false;
    }

    /**
     * Null when the user has no preferences row.
     */
    public String getDefaultValidationType(Long idUser){
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId(idUser);
        if(userPreferences_dto != null)
            return userPreferences_dto.getDEFAULT_VALIDATION_TYPE();

        return null;
    }

    /**
     * Short-circuits to false when no row exists, so the flag getter is reached only on a found
     * row.
     */
    public boolean getAskForPasswordOnLogout(Long idUser){
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId(idUser);
        return userPreferences_dto != null && userPreferences_dto.getASK_PASSWORD_ON_LOGOUT();
    }

    /**
     * Null when the user has no preferences row; getLocale turns that case into the device
     * default.
     */
    public String getLanguage(Long idUser){
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId(idUser);
        if(userPreferences_dto != null)
            return userPreferences_dto.getLANGUAGE();

        return null;
    }

    /**
     * With no row or a null language, the device default locale is kept. Any unrecognized name
     * falls to English, not the device default: for example "English" gives en and "French" also
     * gives en.
     */
    public Locale getLocale(Long idUser) {
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId(idUser);

        Locale locale = Locale.getDefault();
        if(userPreferences_dto != null && userPreferences_dto.getLANGUAGE() != null)
            switch (userPreferences_dto.getLANGUAGE()){
                case "English":
                    locale = new Locale("en");
                    break;
                case "Spanish":
                    locale = new Locale("es");
                    break;
                case "Portuguese":
                    locale = new Locale("pt");
                    break;
                default:
                    locale = new Locale("en");
                    break;
            }

        return locale;
    }

    /**
     * Same mapping as getLocale(Long), but the row comes from the DAO's no-argument finder instead
     * of a lookup by user id.
     */
    public Locale getLocale() {
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        UserPreferences_DTO userPreferences_dto =  userPreferencesDao.findUserPreferencesByUserId();

        Locale locale = Locale.getDefault();
        if(userPreferences_dto != null && userPreferences_dto.getLANGUAGE() != null)
            switch (userPreferences_dto.getLANGUAGE()){
                case "English":
                    locale = new Locale("en");
                    break;
                case "Spanish":
                    locale = new Locale("es");
                    break;
                case "Portuguese":
                    locale = new Locale("pt");
                    break;
                default:
                    locale = new Locale("en");
                    break;
            }

        return locale;
    }

    /**
     * Returns the stored DTO as is; null when the user has no row.
     */
    public UserPreferences_DTO find(Long idUser) {
        UserPreferences_DAO userPreferencesDao = new UserPreferences_DAO(context);
        return userPreferencesDao.findUserPreferencesByUserId(idUser);
    }
}
