/*
 * Holds one record of the fields listed below as a plain mutable bean: the constructors fill them,
 * and each getter and setter pair reads or replaces one field with no checks, conversion or side
 * effects.
 */
package cl.evrilia.evrilia.Model.DAL;

/**
 * No rule ties fields together here, so ESTA_SINCRONIZADA, LAST_SYNC_DATE and LAST_ERROR_CODE can
 * be set in any combination and in any order.
 */
public class INTENTO_MARCA {

    /**
     * id and ID_INTENTO_MARCA are separate fields, and neither is derived from the other or kept
     * in step with it, so setting one leaves the other unchanged.
     */
    private Long id;
    private Long ID_INTENTO_MARCA;
    private Long ID_USUARIO;
    /**
     * Dates are kept as text with no format check, and whatever text is set is returned as is.
     */
    private String FECHA_INTENTO_MARCA;
    private Long ID_MARCA;
    private String TIPO_INTENTO;
    private String RAZON_FALLA;
    /**
     * This field is boxed and is null until set, so unboxing it, as in int c =
     * getLAST_ERROR_CODE(), throws NullPointerException.
     */
    private Integer LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;
    private Boolean ESTA_SINCRONIZADA;
    /**
     * Coordinates are held as text, not numbers, and nothing here parses them, so "-33.4" and
     * "-33.40" stay different strings.
     */
    private String GPS_LONGITUD;
    private String GPS_LATITUD;
    private String PRECISION_UBICACION;
    private String PATH_MEDIO_INTENTO;
    private Long ID_GRUPO_INTENTO;
    /**
     * The expected position and tolerance sit beside the measured GPS fields, but this class does
     * not compare them.
     */
    private String GPS_LONGITUD_ESPERADA;
    private String GPS_LATITUD_ESPERADA;
    private String GPS_TOLERANCIA_ESPERADA;
    private String TIPO_UBICACION;

    /**
     * Leaves every field null, including id.
     */
    public INTENTO_MARCA() {

    }

    /**
     * Sets only id, so ID_INTENTO_MARCA and all other fields stay null.
     */
    public INTENTO_MARCA(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned by position in field order. Several neighbouring arguments share a
     * type, so swapping GPS_LONGITUD and GPS_LATITUD, or two Long ids, still compiles and stores
     * the values in the wrong fields.
     */
    public INTENTO_MARCA(Long id, Long ID_INTENTO_MARCA, Long ID_USUARIO, String FECHA_INTENTO_MARCA, Long ID_MARCA, String TIPO_INTENTO, String RAZON_FALLA, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, Boolean ESTA_SINCRONIZADA, String GPS_LONGITUD, String GPS_LATITUD, String PRECISION_UBICACION, String PATH_MEDIO_INTENTO, Long ID_GRUPO_INTENTO, String GPS_LONGITUD_ESPERADA, String GPS_LATITUD_ESPERADA, String GPS_TOLERANCIA_ESPERADA, String TIPO_UBICACION) {
        this.id = id;
        this.ID_INTENTO_MARCA = ID_INTENTO_MARCA;
        this.ID_USUARIO = ID_USUARIO;
        this.FECHA_INTENTO_MARCA = FECHA_INTENTO_MARCA;
        this.ID_MARCA = ID_MARCA;
        this.TIPO_INTENTO = TIPO_INTENTO;
        this.RAZON_FALLA = RAZON_FALLA;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ESTA_SINCRONIZADA = ESTA_SINCRONIZADA;
        this.GPS_LONGITUD = GPS_LONGITUD;
        this.GPS_LATITUD = GPS_LATITUD;
        this.PRECISION_UBICACION = PRECISION_UBICACION;
        this.PATH_MEDIO_INTENTO = PATH_MEDIO_INTENTO;
        this.ID_GRUPO_INTENTO = ID_GRUPO_INTENTO;
        this.GPS_LONGITUD_ESPERADA = GPS_LONGITUD_ESPERADA;
        this.GPS_LATITUD_ESPERADA = GPS_LATITUD_ESPERADA;
        this.GPS_TOLERANCIA_ESPERADA = GPS_TOLERANCIA_ESPERADA;
        this.TIPO_UBICACION = TIPO_UBICACION;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_INTENTO_MARCA() {
        return ID_INTENTO_MARCA;
    }

    public void setID_INTENTO_MARCA(Long ID_INTENTO_MARCA) {
        this.ID_INTENTO_MARCA = ID_INTENTO_MARCA;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getFECHA_INTENTO_MARCA() {
        return FECHA_INTENTO_MARCA;
    }

    public void setFECHA_INTENTO_MARCA(String FECHA_INTENTO_MARCA) {
        this.FECHA_INTENTO_MARCA = FECHA_INTENTO_MARCA;
    }

    public Long getID_MARCA() {
        return ID_MARCA;
    }

    public void setID_MARCA(Long ID_MARCA) {
        this.ID_MARCA = ID_MARCA;
    }

    public String getTIPO_INTENTO() {
        return TIPO_INTENTO;
    }

    public void setTIPO_INTENTO(String TIPO_INTENTO) {
        this.TIPO_INTENTO = TIPO_INTENTO;
    }

    public String getRAZON_FALLA() {
        return RAZON_FALLA;
    }

    public void setRAZON_FALLA(String RAZON_FALLA) {
        this.RAZON_FALLA = RAZON_FALLA;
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

    /**
     * Returns a Boolean that may be null, so if (r.getESTA_SINCRONIZADA()) throws
     * NullPointerException on a record built with the no-arg constructor, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    public Boolean getESTA_SINCRONIZADA() {
        return ESTA_SINCRONIZADA;
    }

    public void setESTA_SINCRONIZADA(Boolean ESTA_SINCRONIZADA) {
        this.ESTA_SINCRONIZADA = ESTA_SINCRONIZADA;
    }

    public String getGPS_LONGITUD() {
        return GPS_LONGITUD;
    }

    public void setGPS_LONGITUD(String GPS_LONGITUD) {
        this.GPS_LONGITUD = GPS_LONGITUD;
    }

    public String getGPS_LATITUD() {
        return GPS_LATITUD;
    }

    public void setGPS_LATITUD(String GPS_LATITUD) {
        this.GPS_LATITUD = GPS_LATITUD;
    }

    public String getPRECISION_UBICACION() {
        return PRECISION_UBICACION;
    }

    public void setPRECISION_UBICACION(String PRECISION_UBICACION) {
        this.PRECISION_UBICACION = PRECISION_UBICACION;
    }

    public String getPATH_MEDIO_INTENTO() {
        return PATH_MEDIO_INTENTO;
    }

    public void setPATH_MEDIO_INTENTO(String PATH_MEDIO_INTENTO) {
        this.PATH_MEDIO_INTENTO = PATH_MEDIO_INTENTO;
    }

    public Long getID_GRUPO_INTENTO() {
        return ID_GRUPO_INTENTO;
    }

    public void setID_GRUPO_INTENTO(Long ID_GRUPO_INTENTO) {
        this.ID_GRUPO_INTENTO = ID_GRUPO_INTENTO;
    }

    public String getGPS_LONGITUD_ESPERADA() {
        return GPS_LONGITUD_ESPERADA;
    }

    public void setGPS_LONGITUD_ESPERADA(String GPS_LONGITUD_ESPERADA) {
        this.GPS_LONGITUD_ESPERADA = GPS_LONGITUD_ESPERADA;
    }

    public String getGPS_LATITUD_ESPERADA() {
        return GPS_LATITUD_ESPERADA;
    }

    public void setGPS_LATITUD_ESPERADA(String GPS_LATITUD_ESPERADA) {
        this.GPS_LATITUD_ESPERADA = GPS_LATITUD_ESPERADA;
    }

    public String getGPS_TOLERANCIA_ESPERADA() {
        return GPS_TOLERANCIA_ESPERADA;
    }

    public void setGPS_TOLERANCIA_ESPERADA(String GPS_TOLERANCIA_ESPERADA) {
        this.GPS_TOLERANCIA_ESPERADA = GPS_TOLERANCIA_ESPERADA;
    }

    /**
     * Returns whatever text was last set, and no list of allowed values is enforced.
     */
    public String getTIPO_UBICACION() {
        return TIPO_UBICACION;
    }

    public void setTIPO_UBICACION(String TIPO_UBICACION) {
        this.TIPO_UBICACION = TIPO_UBICACION;
    }
}
