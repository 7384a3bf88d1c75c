package cl.evrilia.evrilia.Model.DAL;

/**
 * Entity mapped to table "COMPANY". ID_EMPRESA is the key, so a company is stored under its own
 * server id.
 */
public class COMPANY {

    private Long ID_EMPRESA;
    private String NOMBRE_EMPRESA;

    public COMPANY() {
    }

    public COMPANY(Long ID_EMPRESA, String NOMBRE_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
        this.NOMBRE_EMPRESA = NOMBRE_EMPRESA;
    }

    public Long getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public void setID_EMPRESA(Long ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

    public String getNOMBRE_EMPRESA() {
        return NOMBRE_EMPRESA;
    }

    public void setNOMBRE_EMPRESA(String NOMBRE_EMPRESA) {
        this.NOMBRE_EMPRESA = NOMBRE_EMPRESA;
    }

}
