/*
 * Plain data holder for one validation code record: a row id, the user id, the code text, its type
 * and origin, a sync flag, the last error code and the last sync date kept as a string. Every
 * field is a nullable boxed type. The no-argument constructor leaves all fields null, the
 * one-argument constructor sets only the id, and the full constructor sets every field. The
 * accessors read and write the fields with no checks or conversion.
 */
package cl.evrilia.evrilia.Model.DAL;

public class VALIDATION_CODE {

    private Long id;
    private Long ID_USUARIO;
    private String CODE;
    private String TIPO;
    private String ORIGEN;
    /**
     * A Boolean object, not a primitive, so it has three states: true, false, or null when never
     * set.
     */
    private Boolean ESTA_SINCRONIZADO;
    private Integer LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;

    public VALIDATION_CODE() {
    }

    public VALIDATION_CODE(Long id) {
        this.id = id;
    }

    /**
     * The parameters codigo, tipo, origen, esta_sincronizado, lastErrorCode and lastSyncDate fill
     * CODE, TIPO, ORIGEN, ESTA_SINCRONIZADO, LAST_ERROR_CODE and LAST_SYNC_DATE, in that order.
     */
    public VALIDATION_CODE(Long id, Long ID_USUARIO, String codigo, String tipo, String origen, Boolean esta_sincronizado, Integer lastErrorCode, String lastSyncDate) {
        this.id = id;
        this.ID_USUARIO = ID_USUARIO;
        this.CODE = codigo;
        this.TIPO = tipo;
        this.ORIGEN = origen;
        ESTA_SINCRONIZADO = esta_sincronizado;
        this.LAST_ERROR_CODE = lastErrorCode;
        this.LAST_SYNC_DATE = lastSyncDate;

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

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String codigo) {
        this.CODE = codigo;
    }

    public String getTIPO() {
        return TIPO;
    }

    public void setTIPO(String tipo) {
        this.TIPO = tipo;
    }

    public String getORIGEN() {
        return ORIGEN;
    }

    public void setORIGEN(String origen) {
        this.ORIGEN = origen;
    }

    public Boolean getESTA_SINCRONIZADO() {
        return ESTA_SINCRONIZADO;
    }

    public void setESTA_SINCRONIZADO(Boolean esta_sincronizado) {
        ESTA_SINCRONIZADO = esta_sincronizado;
    }

    public Integer getLAST_ERROR_CODE() {
        return LAST_ERROR_CODE;
    }

    public void setLAST_ERROR_CODE(Integer lastErrorCode) {
        this.LAST_ERROR_CODE = lastErrorCode;
    }

    public String getLAST_SYNC_DATE() {
        return LAST_SYNC_DATE;
    }

    public void setLAST_SYNC_DATE(String lastSyncDate) {
        this.LAST_SYNC_DATE = lastSyncDate;
    }
}
