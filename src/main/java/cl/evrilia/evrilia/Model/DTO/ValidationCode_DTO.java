/*
 * Carries one validation code for a user together with its sync state: whether it is synchronized,
 * the last error code and the last sync date. The only constructor takes all eight values in
 * positional order. There are no setters for ID_VALIDATION_CODE or ID_USUARIO, so both ids stay
 * fixed, while the code, type, origin and sync fields can be changed afterwards.
 */
package cl.evrilia.evrilia.Model.DTO;

public class ValidationCode_DTO {
    private Long ID_VALIDATION_CODE;
    private Long ID_USUARIO;
    private String CODE;
    private String TIPO;
    private String ORIGEN;
    private boolean ESTA_SINCRONIZADO;
    private int LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;

    /**
     * There is no no-argument constructor, so every instance starts with all eight values supplied
     * by the caller.
     */
    public ValidationCode_DTO(Long idValidationCode, Long ID_USUARIO, String CODE, String TIPO, String ORIGEN, boolean ESTA_SINCRONIZADO, int LAST_ERROR_CODE, String LAST_SYNC_DATE) {
        this.ID_VALIDATION_CODE = idValidationCode;
        this.ID_USUARIO = ID_USUARIO;
        this.CODE = CODE;
        this.TIPO = TIPO;
        this.ORIGEN = ORIGEN;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;

    }

    public Long getID_VALIDATION_CODE() {
        return ID_VALIDATION_CODE;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getCODE() {
        return CODE;
    }

    public String getTIPO() {
        return TIPO;
    }

    public String getORIGEN() {
        return ORIGEN;
    }

    public boolean getESTA_SINCRONIZADO() {
        return ESTA_SINCRONIZADO;
    }

    public int getLAST_ERROR_CODE() {
        return LAST_ERROR_CODE;
    }

    public String getLAST_SYNC_DATE() {
        return LAST_SYNC_DATE;
    }

    /**
     * Replaces the code but leaves ESTA_SINCRONIZADO unchanged; callers must update the sync flag
     * themselves.
     */
    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public void setTIPO(String tipo) {
        this.TIPO = tipo;
    }

    public void setORIGEN(String ORIGEN) {
        this.ORIGEN = ORIGEN;
    }

    /**
     * Each sync setter changes only its own field; setting one leaves the other two as they were.
     */
    public void setESTA_SINCRONIZADO(boolean ESTA_SINCRONIZADO) {
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
    }

    public void setLAST_ERROR_CODE(int LAST_ERROR_CODE) {
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
    }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) {
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
    }
}
