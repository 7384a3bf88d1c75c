/*
 * Pairs a user id with a type string and an optional record id, with no setters, so the values
 * cannot change after construction.
 */
package cl.evrilia.evrilia.Model.DTO;

public class TipoValidacion_DTO {

    private Long ID_TIPO_VALIDACION;
    private Long ID_USUARIO;
    private String TIPO;

    public TipoValidacion_DTO(Long ID_TIPO_VALIDACION, Long ID_USUARIO, String TIPO){
        this.ID_TIPO_VALIDACION=ID_TIPO_VALIDACION;
        this.ID_USUARIO=ID_USUARIO;
        this.TIPO=TIPO;
    }

    /**
     * Leaves the record id null for an entry that has not been given one yet.
     */
    public TipoValidacion_DTO(Long ID_USUARIO, String TIPO){
        this.ID_TIPO_VALIDACION=null;
        this.ID_USUARIO=ID_USUARIO;
        this.TIPO=TIPO;
    }

    public Long getID_TIPO_VALIDACION() {
        return ID_TIPO_VALIDACION;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getTIPO() {
        return TIPO;
    }
}
