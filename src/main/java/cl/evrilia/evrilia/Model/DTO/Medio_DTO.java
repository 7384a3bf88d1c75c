/*
 * Holds one media record: its local and remote ids, a local file path and a second path, links to
 * a user and to either a mark and report or a mark attempt, the sync flag with last error code and
 * sync date, a form field and optional GPS readings. Each of the four constructors fills a
 * different subset of fields, and any field a constructor skips stays null (or 0 / false). Setters
 * update the remote id, the second path, the sync results and the GPS data after creation.
 * deleteMediaFileFromAppStorage removes the local file and clears the local path only when the
 * delete succeeds.
 */
package cl.evrilia.evrilia.Model.DTO;

import java.io.File;

public class Medio_DTO {

    /**
     * The local id has no setter, so it is fixed at construction; ID_MEDIO has a setter and can be
     * filled in later.
     */
    private Long ID_MEDIO_LOCAL;
    private Long ID_MEDIO;
    private Long ID_MARCA_LOCAL;
    private String PATH_MEDIO_LOCAL;
    private String PATH_MEDIO_VICTORIA;
    private String FECHA_MEDIO;
    private Long ID_USUARIO;
    private Long ID_REPORTE_LOCAL;
    private String TIPO_MEDIO;
    /**
     * These three sync fields travel together: the constructors that do not take an error code and
     * sync date set them to 0 and null.
     */
    private boolean ESTA_SINCRONIZADO;
    private int LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;
    private String CAMPO_FORMULARIO;
    private Long ID_INTENTO_MARCA_LOCAL;
    /**
     * The GPS values are kept as raw strings and are never parsed here; only the 17-argument
     * constructor or the setters fill them, so objects built any other way start with all four
     * null.
     */
    private String GPS_LONGITUD;
    private String GPS_LATITUD;
    private String GPS_ERROR;
    private String LOCATION_DATE;

    /**
     * Leaves the mark-attempt id null and the GPS fields unset, and starts with error code 0 and
     * no sync date.
     */
    public Medio_DTO(Long ID_MEDIO_LOCAL, Long ID_MEDIO, Long ID_MARCA_LOCAL, String PATH_MEDIO_LOCAL, String PATH_MEDIO_VICTORIA, String FECHA_MEDIO, Long ID_USUARIO, Long ID_REPORTE_LOCAL, String TIPO_MEDIO, boolean ESTA_SINCRONIZADO, String CAMPO_FORMULARIO){
        this.ID_MEDIO_LOCAL=ID_MEDIO_LOCAL;
        this.ID_MEDIO=ID_MEDIO;
        this.ID_MARCA_LOCAL=ID_MARCA_LOCAL;
        this.PATH_MEDIO_LOCAL=PATH_MEDIO_LOCAL;
        this.PATH_MEDIO_VICTORIA=PATH_MEDIO_VICTORIA;
        this.FECHA_MEDIO=FECHA_MEDIO;
        this.ID_USUARIO=ID_USUARIO;
        this.ID_REPORTE_LOCAL=ID_REPORTE_LOCAL;
        this.TIPO_MEDIO=TIPO_MEDIO;
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE=0;
        this.LAST_SYNC_DATE=null;
        this.CAMPO_FORMULARIO=CAMPO_FORMULARIO;
        this.ID_INTENTO_MARCA_LOCAL=null;
    }

    /**
     * Same as the 11-argument constructor, but it stores the caller's error code and sync date
     * instead of the defaults 0 and null.
     */
    public Medio_DTO(Long ID_MEDIO_LOCAL, Long ID_MEDIO, Long ID_MARCA_LOCAL, String PATH_MEDIO_LOCAL, String PATH_MEDIO_VICTORIA, String FECHA_MEDIO, Long ID_USUARIO, Long ID_REPORTE_LOCAL, String TIPO_MEDIO, boolean ESTA_SINCRONIZADO, int LAST_ERROR_CODE, String LAST_SYNC_DATE, String CAMPO_FORMULARIO){
        this.ID_MEDIO_LOCAL=ID_MEDIO_LOCAL;
        this.ID_MEDIO=ID_MEDIO;
        this.ID_MARCA_LOCAL=ID_MARCA_LOCAL;
        this.PATH_MEDIO_LOCAL=PATH_MEDIO_LOCAL;
        this.PATH_MEDIO_VICTORIA=PATH_MEDIO_VICTORIA;
        this.FECHA_MEDIO=FECHA_MEDIO;
        this.ID_USUARIO=ID_USUARIO;
        this.ID_REPORTE_LOCAL=ID_REPORTE_LOCAL;
        this.TIPO_MEDIO=TIPO_MEDIO;
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE=LAST_ERROR_CODE;
        this.LAST_SYNC_DATE=LAST_SYNC_DATE;
        this.CAMPO_FORMULARIO=CAMPO_FORMULARIO;
        this.ID_INTENTO_MARCA_LOCAL=null;
    }



    /**
     * Ties the media to a mark attempt rather than to a mark and report, so ID_MARCA_LOCAL,
     * ID_REPORTE_LOCAL and CAMPO_FORMULARIO are forced to null, with error code 0 and no sync
     * date.
     */
    public Medio_DTO(Long idMedioLocal, Long idMedio, String pathMedioLocal,
                     String pathMedioVictoria, String fechaMedio, Long idUsuario,
                     String tipoMedio, boolean estaSincronizado, Long idIntentoMarcaLocal) {
        this.ID_MEDIO_LOCAL=idMedioLocal;
        this.ID_MEDIO=idMedio;
        this.ID_MARCA_LOCAL=null;
        this.PATH_MEDIO_LOCAL=pathMedioLocal;
        this.PATH_MEDIO_VICTORIA=pathMedioVictoria;
        this.FECHA_MEDIO=fechaMedio;
        this.ID_USUARIO=idUsuario;
        this.ID_REPORTE_LOCAL=null;
        this.TIPO_MEDIO=tipoMedio;
        this.ESTA_SINCRONIZADO=estaSincronizado;
        this.LAST_ERROR_CODE=0;
        this.LAST_SYNC_DATE=null;
        this.CAMPO_FORMULARIO=null;
        this.ID_INTENTO_MARCA_LOCAL=idIntentoMarcaLocal;
    }

    /**
     * Here the form field comes last, after the four GPS strings, not before them as in the other
     * constructors. Because every one of those parameters is a String, putting them in the wrong
     * order still compiles and stores the values in the wrong fields. The mark-attempt id is left
     * null.
     */
    public Medio_DTO(Long ID_MEDIO_LOCAL, Long ID_MEDIO, Long ID_MARCA_LOCAL,
                     String PATH_MEDIO_LOCAL, String PATH_MEDIO_VICTORIA,
                     String FECHA_MEDIO, Long ID_USUARIO, Long ID_REPORTE_LOCAL,
                     String TIPO_MEDIO, boolean ESTA_SINCRONIZADO, int LAST_ERROR_CODE,
                     String LAST_SYNC_DATE, String GPS_LONGITUD, String GPS_LATITUD,
                     String GPS_ERROR, String LOCATION_DATE, String campoFormulario){

        this.ID_MEDIO_LOCAL=ID_MEDIO_LOCAL;
        this.ID_MEDIO=ID_MEDIO;
        this.ID_MARCA_LOCAL=ID_MARCA_LOCAL;
        this.PATH_MEDIO_LOCAL=PATH_MEDIO_LOCAL;
        this.PATH_MEDIO_VICTORIA=PATH_MEDIO_VICTORIA;
        this.FECHA_MEDIO=FECHA_MEDIO;
        this.ID_USUARIO=ID_USUARIO;
        this.ID_REPORTE_LOCAL=ID_REPORTE_LOCAL;
        this.TIPO_MEDIO=TIPO_MEDIO;
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE=LAST_ERROR_CODE;
        this.LAST_SYNC_DATE=LAST_SYNC_DATE;
        this.GPS_LONGITUD=GPS_LONGITUD;
        this.GPS_LATITUD=GPS_LATITUD;
        this.GPS_ERROR=GPS_ERROR;
        this.LOCATION_DATE=LOCATION_DATE;
        this.CAMPO_FORMULARIO=campoFormulario;
        this.ID_INTENTO_MARCA_LOCAL=null;
    }

    public Long getID_MEDIO_LOCAL() {
        return ID_MEDIO_LOCAL;
    }

    public Long getID_MEDIO() {
        return ID_MEDIO;
    }

    public Long getID_MARCA_LOCAL() {
        return ID_MARCA_LOCAL;
    }

    public String getPATH_MEDIO_LOCAL() {
        return PATH_MEDIO_LOCAL;
    }

    public String getPATH_MEDIO_VICTORIA() {
        return PATH_MEDIO_VICTORIA;
    }

    public String getFECHA_MEDIO() {
        return FECHA_MEDIO;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public Long getID_REPORTE_LOCAL() {
        return ID_REPORTE_LOCAL;
    }

    public String getTIPO_MEDIO() {
        return TIPO_MEDIO;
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

    public String getGPS_LONGITUD() {
        return GPS_LONGITUD;
    }

    public String getGPS_LATITUD() {
        return GPS_LATITUD;
    }

    public String getGPS_ERROR() {
        return GPS_ERROR;
    }

    public String getLOCATION_DATE() {
        return LOCATION_DATE;
    }

    public String getCAMPO_FORMULARIO() {
        return CAMPO_FORMULARIO;
    }

    public Long getID_INTENTO_MARCA_LOCAL() {
        return ID_INTENTO_MARCA_LOCAL;
    }

    public void setID_MEDIO(Long ID_MEDIO){
        this.ID_MEDIO=ID_MEDIO;
    }

    public void setID_INTENTO_MARCA_LOCAL(Long ID_INTENTO_MARCA_LOCAL){
        this.ID_INTENTO_MARCA_LOCAL=ID_INTENTO_MARCA_LOCAL;
    }

    public void setPATH_MEDIO_VICTORIA(String PATH_MEDIO_VICTORIA){
        this.PATH_MEDIO_VICTORIA=PATH_MEDIO_VICTORIA;
    }

    /**
     * It is private, so the only way to clear the local path is deleteMediaFileFromAppStorage.
     */
    private void setPATH_MEDIO_LOCAL(String PATH_MEDIO_LOCAL){
        this.PATH_MEDIO_LOCAL=PATH_MEDIO_LOCAL;
    }

    public void setESTA_SINCRONIZADO(boolean ESTA_SINCRONIZADO){
        this.ESTA_SINCRONIZADO=ESTA_SINCRONIZADO;
    }

    public void setLAST_ERROR_CODE(int LAST_ERROR_CODE){
        this.LAST_ERROR_CODE=LAST_ERROR_CODE;
    }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE){
        this.LAST_SYNC_DATE=LAST_SYNC_DATE;
    }

    public void setGPS_LONGITUD(String GPS_LONGITUD) {
        this.GPS_LONGITUD = GPS_LONGITUD;
    }

    public void setGPS_LATITUD(String GPS_LATITUD) {
        this.GPS_LATITUD = GPS_LATITUD;
    }

    public void setGPS_ERROR(String GPS_ERROR) {
        this.GPS_ERROR = GPS_ERROR;
    }

    public void setLOCATION_DATE(String LOCATION_DATE) {
        this.LOCATION_DATE = LOCATION_DATE;
    }

    public void setCAMPO_FORMULARIO(String campo_formulario){
        this.CAMPO_FORMULARIO=campo_formulario;
    }

    /**
     * Returns false without touching the disk when the local path is null, so a second call after
     * a successful delete returns false. The result of File.delete decides whether the path is
     * cleared. If the delete fails, or the file is already gone, the method returns false and the
     * path is kept, so the next call tries the same path again.
     */
    public boolean deleteMediaFileFromAppStorage(){
        boolean result=false;
        if(getPATH_MEDIO_LOCAL()!=null){
            File file = new File(getPATH_MEDIO_LOCAL());
            result=file.delete();
            if(result)
                setPATH_MEDIO_LOCAL(null);
        }
        return result;
    }

    /**
     * Reads the same field as getPATH_MEDIO_LOCAL and returns null once
     * deleteMediaFileFromAppStorage has succeeded.
     */
    public String getAvailablePathMedioLocal(){
        return PATH_MEDIO_LOCAL;
    }
}
