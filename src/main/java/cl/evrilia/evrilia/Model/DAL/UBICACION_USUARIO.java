/*
 * Holds one row of UBICACION__USUARIO as plain fields with a getter and setter each and no other
 * logic. Every field is a boxed type, so a SQL NULL read by UBICACION_USUARIODao stays null
 * instead of becoming 0 or false. Date, coordinates and precision are kept as strings, and
 * ESTA_SINCRONIZADA is a Boolean that the DAO stores as 1 or 0.
 */
package cl.evrilia.evrilia.Model.DAL;

/**
 * Entity mapped to table "UBICACION__USUARIO".
 */
public class UBICACION_USUARIO {

    /**
     * Null until the row is inserted, then the generated _id, which the DAO writes back through
     * setId.
     */
    private Long id;
    private Long ID_USUARIO;
    /**
     * Stored as text exactly as set, and nothing here parses or checks its format.
     */
    private String FECHA_UBICACION;
    private String LONGITUD_UBICACION;
    private String LATITUD_UBICACION;
    private String PRECISION_UBICACION;
    /**
     * Has three states: true, false, or null when never set.
     */
    private Boolean ESTA_SINCRONIZADA;
    private Integer LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;
    private String PROVEEDOR;

    /**
     * Leaves every field null, including id.
     */
    public UBICACION_USUARIO() {
    }

    /**
     * Sets only the key, so the other nine fields stay null.
     */
    public UBICACION_USUARIO(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order that UBICACION_USUARIODao.readEntity passes, so
     * reordering parameters would put values into the wrong fields without any error.
     */
    public UBICACION_USUARIO(Long id, Long ID_USUARIO, String FECHA_UBICACION, String LONGITUD_UBICACION, String LATITUD_UBICACION, String PRECISION_UBICACION, Boolean ESTA_SINCRONIZADA, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, String PROVEEDOR) {
        this.id = id;
        this.ID_USUARIO = ID_USUARIO;
        this.FECHA_UBICACION = FECHA_UBICACION;
        this.LONGITUD_UBICACION = LONGITUD_UBICACION;
        this.LATITUD_UBICACION = LATITUD_UBICACION;
        this.PRECISION_UBICACION = PRECISION_UBICACION;
        this.ESTA_SINCRONIZADA = ESTA_SINCRONIZADA;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.PROVEEDOR = PROVEEDOR;
    }

    public Long getId() {
        return id;
    }

    /**
     * Also called by the DAO right after insert, with the new rowid.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getFECHA_UBICACION() {
        return FECHA_UBICACION;
    }

    public void setFECHA_UBICACION(String FECHA_UBICACION) {
        this.FECHA_UBICACION = FECHA_UBICACION;
    }

    public String getLONGITUD_UBICACION() {
        return LONGITUD_UBICACION;
    }

    public void setLONGITUD_UBICACION(String LONGITUD_UBICACION) {
        this.LONGITUD_UBICACION = LONGITUD_UBICACION;
    }

    public String getLATITUD_UBICACION() {
        return LATITUD_UBICACION;
    }

    public void setLATITUD_UBICACION(String LATITUD_UBICACION) {
        this.LATITUD_UBICACION = LATITUD_UBICACION;
    }

    public String getPRECISION_UBICACION() {
        return PRECISION_UBICACION;
    }

    public void setPRECISION_UBICACION(String PRECISION_UBICACION) {
        this.PRECISION_UBICACION = PRECISION_UBICACION;
    }

    public Boolean getESTA_SINCRONIZADA() {
        return ESTA_SINCRONIZADA;
    }

    public void setESTA_SINCRONIZADA(Boolean ESTA_SINCRONIZADA) {
        this.ESTA_SINCRONIZADA = ESTA_SINCRONIZADA;
    }

    public Integer getLAST_ERROR_CODE() {
        return LAST_ERROR_CODE;
    }

    public void setLAST_ERROR_CODE(Integer LAST_ERROR_CODE) {
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
    }

    public String getLAST_SYNC_DATE() {
        return LAST_SYNC_DATE;
    }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) {
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
    }

    public String getPROVEEDOR() {
        return PROVEEDOR;
    }

    public void setPROVEEDOR(String PROVEEDOR) {
        this.PROVEEDOR = PROVEEDOR;
    }

}
