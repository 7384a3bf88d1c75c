/*
 * Holds one user-to-group link: a row id, a user id, a group id and a role string, each nullable.
 */
package cl.evrilia.evrilia.Model.DAL;

public class GRUPO_USUARIO {
    /**
     * Null until the row is first inserted, when the DAO writes the assigned row id here.
     */
    private Long id;

    private Long ID_USUARIO;

    private Long ID_GRUPO;

    private String ROL_USUARIO;

    /**
     * The DAO's readEntity builds instances through this constructor, in id, user, group, role
     * order.
     */
    public GRUPO_USUARIO(Long id, Long ID_USUARIO, Long ID_GRUPO,
            String ROL_USUARIO) {
        this.id = id;
        this.ID_USUARIO = ID_USUARIO;
        this.ID_GRUPO = ID_GRUPO;
        this.ROL_USUARIO = ROL_USUARIO;
    }

    public GRUPO_USUARIO() {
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

    public void setID_GRUPO(Long ID_GRUPO) {
        this.ID_GRUPO = ID_GRUPO;
    }

    public Long getID_GRUPO() {
        return ID_GRUPO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getROL_USUARIO() {
        return ROL_USUARIO;
    }

    public void setROL_USUARIO(String ROL_USUARIO) {
        this.ROL_USUARIO = ROL_USUARIO;
    }
}
