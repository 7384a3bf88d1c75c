/*
 * Pairs an app name with a user and an optional record id. With no setters, each value stays fixed
 * once the object is built.
 */
package cl.evrilia.evrilia.Model.DTO;

public class WhiteApp_DTO {
    private Long ID_WHITE_APP;
    private Long ID_USUARIO;
    private String APP_NAME;

    /**
     * Leaves the id null.
     */
    public WhiteApp_DTO(Long ID_USUARIO, String APP_NAME) {
        // Explicit null marks an entry built without a record id; getID_WHITE_APP then returns
        // null.
        this.ID_WHITE_APP = null;
        this.ID_USUARIO = ID_USUARIO;
        this.APP_NAME = APP_NAME;
    }

    public WhiteApp_DTO(Long ID_WHITE_APP, Long ID_USUARIO, String APP_NAME) {
        this.ID_WHITE_APP = ID_WHITE_APP;
        this.ID_USUARIO = ID_USUARIO;
        this.APP_NAME = APP_NAME;
    }

    public Long getID_WHITE_APP() {
        return ID_WHITE_APP;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getAPP_NAME() {
        return APP_NAME;
    }
}
