/*
 * Records one attempt by a user to register a mark: when it happened, its type and failure reason,
 * the GPS position and precision at that time, a media path and a group ID, plus the server ID,
 * the resulting mark ID and sync state. New attempts start unsynchronized with error code 0 and no
 * server IDs. Setters then fill in the server ID, media path, group and the sync outcome, while
 * the local ID and mark ID keep their constructor values.
 */
package cl.evrilia.evrilia.Model.DTO;

public class IntentoMarca_DTO {

    /**
     * Set only by the two longest constructors; no setter exists for it.
     */
    private Long ID_INTENTO_MARCA_LOCAL;
    private Long ID_INTENTO_MARCA;
    private Long ID_USUARIO;
    private String FECHA_INTENTO_MARCA;
    private Long ID_MARCA;
    private String TIPO_INTENTO;
    private String RAZON_FALLA;
    private String GPS_LONGITUD;
    private String GPS_LATITUD;
    private String PRECISION_UBICACION;
    private int LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;
    private boolean ESTA_SINCRONIZADO;
    private String PATH_MEDIO_INTENTO;
    private Long ID_GRUPO_INTENTO;
    private String GPS_LONGITUD_ESPERADA;
    private String GPS_LATITUD_ESPERADA;
    private String GPS_TOLERANCIA_ESPERADA;
    private String TIPO_UBICACION;

    /**
     * Minimal attempt without location: IDs, mark, GPS, media and expected-location fields are all
     * null, ESTA_SINCRONIZADO false and LAST_ERROR_CODE 0. ID_GRUPO_INTENTO is not assigned, so it
     * stays null.
     */
    public IntentoMarca_DTO(Long ID_USUARIO, String FECHA_INTENTO_MARCA, String TIPO_INTENTO, String RAZON_FALLA) {
        this.ID_INTENTO_MARCA_LOCAL = null;
        this.ID_INTENTO_MARCA = null;
        this.ID_USUARIO = ID_USUARIO;
        this.FECHA_INTENTO_MARCA = FECHA_INTENTO_MARCA;
        this.ID_MARCA = null;
        this.TIPO_INTENTO = TIPO_INTENTO;
        this.RAZON_FALLA = RAZON_FALLA;
        this.LAST_ERROR_CODE = 0;
        this.LAST_SYNC_DATE = null;
        this.ESTA_SINCRONIZADO = false;
        this.GPS_LATITUD = null;
        this.GPS_LONGITUD = null;
        this.PRECISION_UBICACION = null;
        this.PATH_MEDIO_INTENTO = null;
        this.GPS_LONGITUD_ESPERADA = null;
        this.GPS_LATITUD_ESPERADA = null;
        this.GPS_TOLERANCIA_ESPERADA = null;
        this.TIPO_UBICACION = null;
    }

    /**
     * Adds the position read at attempt time and a group ID. Longitude comes before latitude in
     * the argument list, so a swapped pair of strings compiles silently. Sync fields start as in
     * the minimal constructor, and the expected-location fields stay null.
     */
    public IntentoMarca_DTO(Long ID_USUARIO, String FECHA_INTENTO_MARCA, String TIPO_INTENTO, String RAZON_FALLA, String gps_longitud, String gps_latitud, String precisionUbicacion, Long ID_GRUPO_INTENTO){
        this.ID_INTENTO_MARCA_LOCAL = null;
        this.ID_INTENTO_MARCA = null;
        this.ID_USUARIO = ID_USUARIO;
        this.FECHA_INTENTO_MARCA = FECHA_INTENTO_MARCA;
        this.ID_MARCA = null;
        this.TIPO_INTENTO = TIPO_INTENTO;
        this.RAZON_FALLA = RAZON_FALLA;
        this.LAST_ERROR_CODE = 0;
        this.LAST_SYNC_DATE = null;
        this.ESTA_SINCRONIZADO = false;
        this.GPS_LATITUD = gps_latitud;
        this.GPS_LONGITUD = gps_longitud;
        this.PRECISION_UBICACION = precisionUbicacion;
        this.PATH_MEDIO_INTENTO = null;
        this.ID_GRUPO_INTENTO = ID_GRUPO_INTENTO;
    }

    /**
     * Rebuilds a stored attempt with its IDs and sync state; location and media are set to null,
     * and ID_GRUPO_INTENTO is left null.
     */
    public IntentoMarca_DTO(Long ID_INTENTO_MARCA_LOCAL, Long ID_INTENTO_MARCA, Long ID_USUARIO, String FECHA_INTENTO_MARCA, Long ID_MARCA, String TIPO_INTENTO, String RAZON_FALLA, int LAST_ERROR_CODE, String LAST_SYNC_DATE, boolean ESTA_SINCRONIZADO) {
        this.ID_INTENTO_MARCA_LOCAL = ID_INTENTO_MARCA_LOCAL;
        this.ID_INTENTO_MARCA = ID_INTENTO_MARCA;
        this.ID_USUARIO = ID_USUARIO;
        this.FECHA_INTENTO_MARCA = FECHA_INTENTO_MARCA;
        this.ID_MARCA = ID_MARCA;
        this.TIPO_INTENTO = TIPO_INTENTO;
        this.RAZON_FALLA = RAZON_FALLA;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.GPS_LATITUD = null;
        this.GPS_LONGITUD = null;
        this.PRECISION_UBICACION = null;
        this.PATH_MEDIO_INTENTO = null;
    }

    /**
     * Full form: every field with a getter comes from the arguments, media path and group ID
     * included; longitude again precedes latitude.
     */
    public IntentoMarca_DTO(Long ID_INTENTO_MARCA_LOCAL, Long ID_INTENTO_MARCA, Long ID_USUARIO, String FECHA_INTENTO_MARCA, Long ID_MARCA, String TIPO_INTENTO, String RAZON_FALLA, int LAST_ERROR_CODE, String LAST_SYNC_DATE, boolean ESTA_SINCRONIZADO, String gps_longitud,String gps_latitud,String precisionUbicacion,String pathMedioInentoMarca, Long ID_GRUPO_INTENTO) {
        this.ID_INTENTO_MARCA_LOCAL = ID_INTENTO_MARCA_LOCAL;
        this.ID_INTENTO_MARCA = ID_INTENTO_MARCA;
        this.ID_USUARIO = ID_USUARIO;
        this.FECHA_INTENTO_MARCA = FECHA_INTENTO_MARCA;
        this.ID_MARCA = ID_MARCA;
        this.TIPO_INTENTO = TIPO_INTENTO;
        this.RAZON_FALLA = RAZON_FALLA;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.GPS_LATITUD = gps_latitud;
        this.GPS_LONGITUD = gps_longitud;
        this.PRECISION_UBICACION = precisionUbicacion;
        this.PATH_MEDIO_INTENTO = pathMedioInentoMarca;
        this.ID_GRUPO_INTENTO = ID_GRUPO_INTENTO;
    }




    public Long getID_INTENTO_MARCA_LOCAL() {
        return ID_INTENTO_MARCA_LOCAL;
    }

    public Long getID_MARCA() {
        return ID_MARCA;
    }

    public Long getID_INTENTO_MARCA() {
        return ID_INTENTO_MARCA;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getFECHA_INTENTO_MARCA() {
        return FECHA_INTENTO_MARCA;
    }

    public String getTIPO_INTENTO() {
        return TIPO_INTENTO;
    }

    public String getRAZON_FALLA() {
        return RAZON_FALLA;
    }

    public String getGPS_LONGITUD() {
        return GPS_LONGITUD;
    }

    public String getGPS_LATITUD() {
        return GPS_LATITUD;
    }

    public String getPRECISION_UBICACION() {
        return PRECISION_UBICACION;
    }

    /**
     * ESTA_SINCRONIZADO is a primitive here, so this getter cannot throw on unboxing and reads
     * false when never set.
     */
    public boolean getESTA_SINCRONIZADO() {
        return ESTA_SINCRONIZADO;
    }

    public int getLAST_ERROR_CODE() {
        return LAST_ERROR_CODE;
    }

    public String getLAST_SYNC_DATE() {
        return LAST_SYNC_DATE;
    }

    public String getPATH_MEDIO_INTENTO() {
        return PATH_MEDIO_INTENTO;
    }
    public Long getID_GRUPO_INTENTO() {
        return ID_GRUPO_INTENTO;
    }

    /**
     * Setters record server-side results after creation: server ID, sync flag, media path, sync
     * date, error code and group. Because no setter touches the local ID or ID_MARCA, those keep
     * whatever the constructor gave them.
     */
    public void setID_INTENTO_MARCA(Long ID_INTENTO_MARCA) {
        this.ID_INTENTO_MARCA =  ID_INTENTO_MARCA;
    }

    public void setESTA_SINCRONIZADO(boolean ESTA_SINCRONIZADO) { this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO; }

    public void setPATH_MEDIO_INTENTO(String PATH_MEDIO_INTENTO) {
        this.PATH_MEDIO_INTENTO = PATH_MEDIO_INTENTO;
    }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) { this.LAST_SYNC_DATE = LAST_SYNC_DATE; }

    public void setLAST_ERROR_CODE(int LAST_ERROR_CODE) { this.LAST_ERROR_CODE = LAST_ERROR_CODE; }
    public void setID_GRUPO_INTENTO(Long ID_GRUPO_INTENTO) {
        this.ID_GRUPO_INTENTO =  ID_GRUPO_INTENTO;
    }

}
