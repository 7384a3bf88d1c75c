/*
 * Describes a file by its path and category, optionally with a form field name, a GPS fix given as
 * longitude, latitude, error and location date strings, and a face validation flag. Each
 * constructor fills one subset and leaves the rest at null or false. Every field also has a
 * setter, so a caller can start from the empty constructor and fill the instance step by step.
 */
package cl.evrilia.evrilia.Model.DTO;

import java.io.Serializable;

public class File_DTO implements Serializable{

    private String filePath;
    private String fileCategory;
    private String CAMPO_FORMULARIO;
    private String GPS_LONGITUD;
    private String GPS_LATITUD;
    private String GPS_ERROR;
    private String LOCATION_DATE;
    private boolean FACE_VALIDATION;

    /**
     * Leaves every string null and FACE_VALIDATION false; only the setters can fill such an
     * instance.
     */
    public File_DTO(){
    }

    /**
     * Sets path, category and all GPS fields, leaving CAMPO_FORMULARIO null and FACE_VALIDATION
     * false.
     */
    public File_DTO(String filePath, String fileCategory, String GPS_LONGITUD, String GPS_LATITUD, String GPS_ERROR, String LOCATION_DATE) {
        this.filePath = filePath;
        this.fileCategory = fileCategory;
        this.GPS_LONGITUD = GPS_LONGITUD;
        this.GPS_LATITUD = GPS_LATITUD;
        this.GPS_ERROR = GPS_ERROR;
        this.LOCATION_DATE = LOCATION_DATE;
    }

    public File_DTO(String filePath, String fileCategory) {
        this.filePath = filePath;
        this.fileCategory = fileCategory;
    }

    public File_DTO(String filePath, String fileCategory, String CAMPO_FORMULARIO) {
        this.filePath = filePath;
        this.fileCategory = fileCategory;
        this.CAMPO_FORMULARIO = CAMPO_FORMULARIO;
    }

    /**
     * FACE_VALIDATION is a primitive boolean, so instances built by any other constructor report
     * false rather than null.
     */
    public File_DTO(String filePath, String fileCategory, boolean FACE_VALIDATION) {
        this.filePath = filePath;
        this.fileCategory = fileCategory;
        this.FACE_VALIDATION = FACE_VALIDATION;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileCategory() { return fileCategory; }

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

    public boolean getFACE_VALIDATION() {
        return FACE_VALIDATION;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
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

    public void setCAMPO_FORMULARIO(String CAMPO_FORMULARIO) {
        this.CAMPO_FORMULARIO = CAMPO_FORMULARIO;
    }

    public void setFACE_VALIDATION(boolean FACE_VALIDATION) {
        this.FACE_VALIDATION = FACE_VALIDATION;
    }
}
