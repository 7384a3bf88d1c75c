/*
 * Holds one project record: local and remote ids, a company id, a description and an address,
 * coordinates as strings, a sync flag with last error code and sync date, and an optional GPS
 * tolerance alert value. One constructor starts the sync state at error code 0 with no sync date;
 * the other takes both from the caller. Setters let the ids, the sync state and the description
 * change after creation, while the company, address, coordinates and tolerance stay fixed.
 */
package cl.evrilia.evrilia.Model.DTO;

public class Proyecto_DTO {

    private Long ID_PROYECTO_LOCAL;
    private Long ID_PROYECTO;
    private Long ID_EMPRESA;
    private String DESCRIPCION_PROYECTO;
    private String DIRECCION_PROYECTO;
    /**
     * Latitude and longitude are kept as text and are not checked or converted in this class.
     */
    private String LATITUD_PROYECTO;
    private String LONGITUD_PROYECTO;
    private boolean ESTA_SINCRONIZADO;
    private int LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;
    /**
     * This is an Integer, so it may be null. A caller that assigns the getter's result to an int
     * would throw a NullPointerException in that case.
     */
    private Integer ALERTA_TOLERANCIA_GPS;

    /**
     * Sets error code 0 and a null sync date, the same defaults the other DTOs use for records
     * that have not been synced.
     */
    public Proyecto_DTO(Long ID_PROYECTO_LOCAL, Long ID_PROYECTO, Long ID_EMPRESA, String DESCRIPCION_PROYECTO, String DIRECCION_PROYECTO, String LATITUD_PROYECTO, String LONGITUD_PROYECTO, boolean ESTA_SINCRONIZADO, Integer ALERTA_TOLERANCIA_GPS){
        this.ID_PROYECTO_LOCAL=ID_PROYECTO_LOCAL;
        this.ID_PROYECTO=ID_PROYECTO;
        this.ID_EMPRESA=ID_EMPRESA;
        this.DESCRIPCION_PROYECTO=DESCRIPCION_PROYECTO;
        this.DIRECCION_PROYECTO=DIRECCION_PROYECTO;
        this.LATITUD_PROYECTO=LATITUD_PROYECTO;
        this.LONGITUD_PROYECTO=LONGITUD_PROYECTO;
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE=0;
        this.LAST_SYNC_DATE=null;
        this.ALERTA_TOLERANCIA_GPS=ALERTA_TOLERANCIA_GPS;
    }

    /**
     * Takes the sync error code and sync date as given rather than defaulting them.
     */
    public Proyecto_DTO(Long ID_PROYECTO_LOCAL, Long ID_PROYECTO, Long ID_EMPRESA, String DESCRIPCION_PROYECTO, String DIRECCION_PROYECTO, String LATITUD_PROYECTO, String LONGITUD_PROYECTO, boolean ESTA_SINCRONIZADO, int LAST_ERROR_CODE, String LAST_SYNC_DATE, Integer ALERTA_TOLERANCIA_GPS){
        this.ID_PROYECTO_LOCAL=ID_PROYECTO_LOCAL;
        this.ID_PROYECTO=ID_PROYECTO;
        this.ID_EMPRESA=ID_EMPRESA;
        this.DESCRIPCION_PROYECTO=DESCRIPCION_PROYECTO;
        this.DIRECCION_PROYECTO=DIRECCION_PROYECTO;
        this.LATITUD_PROYECTO=LATITUD_PROYECTO;
        this.LONGITUD_PROYECTO=LONGITUD_PROYECTO;
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE=LAST_ERROR_CODE;
        this.LAST_SYNC_DATE=LAST_SYNC_DATE;
        this.ALERTA_TOLERANCIA_GPS=ALERTA_TOLERANCIA_GPS;
    }

    public Long getID_PROYECTO_LOCAL() {
        return ID_PROYECTO_LOCAL;
    }

    public Long getID_PROYECTO() {
        return ID_PROYECTO;
    }

    public Long getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public String getDESCRIPCION_PROYECTO() {
        return DESCRIPCION_PROYECTO;
    }

    public String getDIRECCION_PROYECTO() {
        return DIRECCION_PROYECTO;
    }

    public String getLATITUD_PROYECTO() {
        return LATITUD_PROYECTO;
    }

    public String getLONGITUD_PROYECTO() {
        return LONGITUD_PROYECTO;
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

    public Integer getALERTA_TOLERANCIA_GPS() {
        return ALERTA_TOLERANCIA_GPS;
    }

    /**
     * Unlike the media and report DTOs, the local id of a project can be replaced after
     * construction.
     */
    public void setID_PROYECTO_LOCAL(Long ID_PROYECTO_LOCAL){
        this.ID_PROYECTO_LOCAL=ID_PROYECTO_LOCAL;
    }

    public void setID_PROYECTO(Long ID_PROYECTO){
        this.ID_PROYECTO=ID_PROYECTO;
    }

    public void setESTA_SINCRONIZADO(boolean ESTA_SINCRONIZADO){
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
    }

    public void setLAST_ERROR_CODE(int LAST_ERROR_CODE) {
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
    }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) {
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
    }

    public void setDESCRIPCION_PROYECTO(String DESCRIPCION_PROYECTO) {
        this.DESCRIPCION_PROYECTO = DESCRIPCION_PROYECTO;
    }
}
