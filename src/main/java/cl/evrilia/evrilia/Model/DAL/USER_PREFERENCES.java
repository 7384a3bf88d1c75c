/*
 * Holds one set of preference values tied to a user id, as plain fields with a getter and setter
 * each and no other logic.
 */
package cl.evrilia.evrilia.Model.DAL;

public class USER_PREFERENCES {

    private Long id;
    private Long ID_USUARIO;
    private String DEFAULT_VALIDATION_TYPE;
    /**
     * Unlike the boxed fields, this primitive defaults to false and cannot hold null, so an unset
     * value cannot be told apart from false.
     */
    private boolean ASK_PASSWORD_ON_LOGOUT;
    private String LANGUAGE;

    /**
     * Leaves ASK_PASSWORD_ON_LOGOUT false and every other field null.
     */
    public USER_PREFERENCES() {
    }

    public USER_PREFERENCES(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in the order they are declared, with no checks, so null ids and
     * strings are kept as given.
     */
    public USER_PREFERENCES(Long id, Long ID_USUARIO, String DEFAULT_VALIDATION_TYPE, boolean ASK_PASSWORD_ON_LOGOUT, String LANGUAGE) {
        this.id = id;
        this.ID_USUARIO = ID_USUARIO;
        this.DEFAULT_VALIDATION_TYPE = DEFAULT_VALIDATION_TYPE;
        this.ASK_PASSWORD_ON_LOGOUT = ASK_PASSWORD_ON_LOGOUT;
        this.LANGUAGE = LANGUAGE;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getDEFAULT_VALIDATION_TYPE() {
        return DEFAULT_VALIDATION_TYPE;
    }

    public void setDEFAULT_VALIDATION_TYPE(String DEFAULT_VALIDATION_TYPE) {
        this.DEFAULT_VALIDATION_TYPE = DEFAULT_VALIDATION_TYPE;
    }

    public boolean getASK_PASSWORD_ON_LOGOUT() {
        return ASK_PASSWORD_ON_LOGOUT;
    }

    public void setASK_PASSWORD_ON_LOGOUT(boolean ASK_PASSWORD_ON_LOGOUT) {
        this.ASK_PASSWORD_ON_LOGOUT = ASK_PASSWORD_ON_LOGOUT;
    }

    public String getLANGUAGE() {
        return LANGUAGE;
    }

    public void setLANGUAGE(String LANGUAGE) {
        this.LANGUAGE = LANGUAGE;
    }

}
