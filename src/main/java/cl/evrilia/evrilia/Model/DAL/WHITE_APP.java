/*
 * Holds one WHITE__APP row in memory for WHITE_APPDao: a nullable id that stays null until
 * insertion assigns it, the ID_USUARIO value and an app name, all read and written through plain
 * getters and setters.
 */
package cl.evrilia.evrilia.Model.DAL;

public class WHITE_APP {

    private Long id;
    private Long ID_USUARIO;
    private String APP_NAME;

    public WHITE_APP() {
    }

    /**
     * Sets only the key and leaves the other fields null.
     */
    public WHITE_APP(Long id) {
        this.id = id;
    }

    public WHITE_APP(Long id, Long ID_USUARIO, String APP_NAME) {
        this.id = id;
        this.ID_USUARIO = ID_USUARIO;
        this.APP_NAME = APP_NAME;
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

    public String getAPP_NAME() {
        return APP_NAME;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }

}
