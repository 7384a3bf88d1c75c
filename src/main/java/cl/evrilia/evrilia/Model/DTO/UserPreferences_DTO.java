/*
 * Holds a user's preferences: an optional record id, the user id, a default validation type
 * string, whether to ask for a password on logout, and a language string. Only the user id and
 * record id are fixed; the other three values have setters.
 */
package cl.evrilia.evrilia.Model.DTO;

public class UserPreferences_DTO {

    private Long ID_USER_PREFERENCES;
    private Long ID_USUARIO;
    private String DEFAULT_VALIDATION_TYPE;
    /**
     * Although it is declared as Boolean, both constructors and the setter take a primitive
     * boolean, so it is always boxed from a real value and never null.
     */
    private Boolean ASK_PASSWORD_ON_LOGOUT;
    private String LANGUAGE;

    /**
     * Leaves the record id null for a preference set that has not been given one yet.
     */
    public UserPreferences_DTO(Long ID_USUARIO, String DEFAULT_VALIDATION_TYPE,
                              boolean ASK_PASSWORD_ON_LOGOUT, String LANGUAGE){
        this.ID_USER_PREFERENCES=null;
        this.ID_USUARIO=ID_USUARIO;
        this.DEFAULT_VALIDATION_TYPE=DEFAULT_VALIDATION_TYPE;
        this.ASK_PASSWORD_ON_LOGOUT=ASK_PASSWORD_ON_LOGOUT;
        this.LANGUAGE=LANGUAGE;
    }

    public UserPreferences_DTO(Long ID_USER_PREFERENCES, Long ID_USUARIO,
                               String DEFAULT_VALIDATION_TYPE,
                               boolean ASK_PASSWORD_ON_LOGOUT, String LANGUAGE){
        this.ID_USER_PREFERENCES=ID_USER_PREFERENCES;
        this.ID_USUARIO=ID_USUARIO;
        this.DEFAULT_VALIDATION_TYPE=DEFAULT_VALIDATION_TYPE;
        this.ASK_PASSWORD_ON_LOGOUT=ASK_PASSWORD_ON_LOGOUT;
        this.LANGUAGE=LANGUAGE;
    }

    public Long getID_USER_PREFERENCES() {
        return ID_USER_PREFERENCES;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getDEFAULT_VALIDATION_TYPE() {
        return DEFAULT_VALIDATION_TYPE;
    }

    /**
     * Unboxes the Boolean field; as it is never null, this cannot throw.
     */
    public boolean getASK_PASSWORD_ON_LOGOUT() {
        return ASK_PASSWORD_ON_LOGOUT;
    }

    public String getLANGUAGE() {
        return LANGUAGE;
    }

    public void setDEFAULT_VALIDATION_TYPE(String defaultValidationType) {
        DEFAULT_VALIDATION_TYPE = defaultValidationType;
    }

    public void setASK_PASSWORD_ON_LOGOUT(boolean askPasswordOnLogout) {
        ASK_PASSWORD_ON_LOGOUT = askPasswordOnLogout;
    }

    public void setLANGUAGE(String language) {
        LANGUAGE = language;
    }
}
