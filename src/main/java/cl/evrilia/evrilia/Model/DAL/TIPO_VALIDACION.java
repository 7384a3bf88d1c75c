/*
 * A plain record holding a nullable Long id, a user id and a TIPO string, built empty, from the id
 * alone, or from all three. Unlike TAREA it keeps no session, so it has no lazy lists and no
 * delete, update or refresh of its own.
 */
package cl.evrilia.evrilia.Model.DAL;

public class TIPO_VALIDACION {

    private Long id;
    private Long ID_USUARIO;
    private String TIPO;

    public TIPO_VALIDACION() {
    }

    public TIPO_VALIDACION(Long id) {
        this.id = id;
    }

    public TIPO_VALIDACION(Long id, Long ID_USUARIO, String TIPO) {
        this.id = id;
        this.ID_USUARIO = ID_USUARIO;
        this.TIPO = TIPO;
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

    public String getTIPO() {
        return TIPO;
    }

    public void setTIPO(String TIPO) {
        this.TIPO = TIPO;
    }

}
