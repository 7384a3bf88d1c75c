/*
 * Holds one report record: local and remote ids, the user, a description, task and project ids, a
 * date string, and the sync flag with last error code and sync date. The ids, description and date
 * are set only through the constructors; only the three sync fields have setters. The shorter
 * constructor starts with error code 0 and a null sync date, while the longer one takes both.
 */
package cl.evrilia.evrilia.Model.DTO;

public class Reporte_DTO {

    private Long ID_REPORTE_LOCAL;
    private Long ID_REPORTE;
    private Long ID_USUARIO;
    private String DESCRIPCION_REPORTE;
    /**
     * The task and project ids are nullable Longs, and nothing here requires either one to be set.
     */
    private Long ID_TAREA;
    private Long ID_PROYECTO;
    private String FECHA_REPORTE;
    private boolean ESTA_SINCRONIZADO;
    private int LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;

    /**
     * Defaults the sync result to error code 0 and no sync date.
     */
    public Reporte_DTO(Long ID_REPORTE_LOCAL, Long ID_REPORTE, Long ID_USUARIO, String DESCRIPCION_REPORTE, Long ID_TAREA, Long ID_PROYECTO, String FECHA_REPORTE, boolean ESTA_SINCRONIZADO){
        this.ID_REPORTE_LOCAL=ID_REPORTE_LOCAL;
        this.ID_REPORTE=ID_REPORTE;
        this.ID_USUARIO=ID_USUARIO;
        this.DESCRIPCION_REPORTE=DESCRIPCION_REPORTE;
        this.ID_TAREA=ID_TAREA;
        this.ID_PROYECTO=ID_PROYECTO;
        this.FECHA_REPORTE=FECHA_REPORTE;
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE=0;
        this.LAST_SYNC_DATE=null;
    }

    /**
     * Stores the given error code and sync date unchanged.
     */
    public Reporte_DTO(Long ID_REPORTE_LOCAL, Long ID_REPORTE, Long ID_USUARIO, String DESCRIPCION_REPORTE, Long ID_TAREA, Long ID_PROYECTO, String FECHA_REPORTE, boolean ESTA_SINCRONIZADO, int LAST_ERROR_CODE, String LAST_SYNC_DATE){
        this.ID_REPORTE_LOCAL=ID_REPORTE_LOCAL;
        this.ID_REPORTE=ID_REPORTE;
        this.ID_USUARIO=ID_USUARIO;
        this.DESCRIPCION_REPORTE=DESCRIPCION_REPORTE;
        this.ID_TAREA=ID_TAREA;
        this.ID_PROYECTO=ID_PROYECTO;
        this.FECHA_REPORTE=FECHA_REPORTE;
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE=LAST_ERROR_CODE;
        this.LAST_SYNC_DATE=LAST_SYNC_DATE;
    }

    public Long getID_REPORTE_LOCAL() {
        return ID_REPORTE_LOCAL;
    }

    public Long getID_REPORTE() {
        return ID_REPORTE;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getDESCRIPCION_REPORTE() {
        return DESCRIPCION_REPORTE;
    }

    public Long getID_TAREA() {
        return ID_TAREA;
    }

    public Long getID_PROYECTO() {
        return ID_PROYECTO;
    }

    public String getFECHA_REPORTE() {
        return FECHA_REPORTE;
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
     * Only these three setters exist, so after construction only the sync status and its outcome
     * can change.
     */
    public void setESTA_SINCRONIZADO(boolean ESTA_SINCRONIZADO){
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
    }

    public void setLAST_ERROR_CODE(int LAST_ERROR_CODE) {
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
    }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) {
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
    }
}
