package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Esta tabla contiene información de archivos multimedia (fotos y audios) asociados a un registro
 * de una marca en específico
 */
@Entity
public class MEDIO {
    /** ID Local*/
    @Id(autoincrement = true)
    private Long id;
    /** ID de identificación del archivo multimedia dentro del sistema.*/
    private Long ID_MEDIO;
    /** ID Local de la marca asociada al archivo multimedia.*/
    private Long ID_MARCA_LOCAL;
    /** Dirección local a la foto asociada al registro de la marca.*/
    private String PATH_MEDIA_LOCAL;
    /** Dirección pública a la foto asociada al registro de la marca.*/
    private String PATH_PUBLIC_MEDIA_LOCAL;
    /** Dirección remota del archivo multimedia.*/
    private String PATH_MEDIA_VICTORIA;
    /** Fecha tipo string del momento en que se capturó el archivo multimedia.*/
    private String FECHA_MEDIO;
    /** ID del usuario con quien se relaciona el archivo multimedia.*/
    private Long ID_USUARIO;
    /** ID Local para relacionar el archivo multimedia con un reporte.*/
    private Long ID_REPORTE_LOCAL;
    /** Determina el tipo de multimedia. */
    private String TIPO_MEDIO;
    /** Indicador para determinar si se ha sincronizado el archivo multimedia.*/
    private Boolean ESTA_SINCRONIZADO;
    /** Valor numérico del código de error recibido del servicio (puede ser null si la sincronización
     * fue exitosa o no se ha intentado todavía).*/
    private Integer LAST_ERROR_CODE;
    /** Fecha tipo String del último intento de sincronización*/
    private String LAST_SYNC_DATE;
    /** Coordenada de GPS - Longitud.*/
    private String GPS_LONGITUD;
    /** Coordenada de GPS - Latitud.*/
    private String GPS_LATITUD;
    private String GPS_ERROR;
    /** Fecha tipo String de la captura de la ubicación*/
    private String LOCATION_DATE;
    /** Nombre del campo que se relacionó a la marca durante el flujo de marcaje.*/
    private String CAMPO_FORMULARIO;
    /** ID Local del intento para la marca asociada al archivo multimedia.*/
    private Long ID_INTENTO_MARCA_LOCAL;

    @Generated(hash = 43183723)
    public MEDIO(Long id, Long ID_MEDIO, Long ID_MARCA_LOCAL,
            String PATH_MEDIA_LOCAL, String PATH_PUBLIC_MEDIA_LOCAL,
            String PATH_MEDIA_VICTORIA, String FECHA_MEDIO, Long ID_USUARIO,
            Long ID_REPORTE_LOCAL, String TIPO_MEDIO, Boolean ESTA_SINCRONIZADO,
            Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, String GPS_LONGITUD,
            String GPS_LATITUD, String GPS_ERROR, String LOCATION_DATE,
            String CAMPO_FORMULARIO, Long ID_INTENTO_MARCA_LOCAL) {
        this.id = id;
        this.ID_MEDIO = ID_MEDIO;
        this.ID_MARCA_LOCAL = ID_MARCA_LOCAL;
        this.PATH_MEDIA_LOCAL = PATH_MEDIA_LOCAL;
        this.PATH_PUBLIC_MEDIA_LOCAL = PATH_PUBLIC_MEDIA_LOCAL;
        this.PATH_MEDIA_VICTORIA = PATH_MEDIA_VICTORIA;
        this.FECHA_MEDIO = FECHA_MEDIO;
        this.ID_USUARIO = ID_USUARIO;
        this.ID_REPORTE_LOCAL = ID_REPORTE_LOCAL;
        this.TIPO_MEDIO = TIPO_MEDIO;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.GPS_LONGITUD = GPS_LONGITUD;
        this.GPS_LATITUD = GPS_LATITUD;
        this.GPS_ERROR = GPS_ERROR;
        this.LOCATION_DATE = LOCATION_DATE;
        this.CAMPO_FORMULARIO = CAMPO_FORMULARIO;
        this.ID_INTENTO_MARCA_LOCAL = ID_INTENTO_MARCA_LOCAL;
    }

    @Generated(hash = 1662030053)
    public MEDIO() {
    }

    @Generated(hash = 1127044932)
    public MEDIO(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_MEDIO() {
        return this.ID_MEDIO;
    }

    public void setID_MEDIO(Long ID_MEDIO) {
        this.ID_MEDIO = ID_MEDIO;
    }

    public Long getID_MARCA_LOCAL() {
        return this.ID_MARCA_LOCAL;
    }

    public void setID_MARCA_LOCAL(Long ID_MARCA_LOCAL) {
        this.ID_MARCA_LOCAL = ID_MARCA_LOCAL;
    }

    public String getPATH_MEDIA_LOCAL() {
        return this.PATH_MEDIA_LOCAL;
    }

    public void setPATH_MEDIA_LOCAL(String PATH_MEDIA_LOCAL) {
        this.PATH_MEDIA_LOCAL = PATH_MEDIA_LOCAL;
    }

    public String getPATH_PUBLIC_MEDIA_LOCAL() {
        return this.PATH_PUBLIC_MEDIA_LOCAL;
    }

    public void setPATH_PUBLIC_MEDIA_LOCAL(String PATH_PUBLIC_MEDIA_LOCAL) {
        this.PATH_PUBLIC_MEDIA_LOCAL = PATH_PUBLIC_MEDIA_LOCAL;
    }

    public String getPATH_MEDIA_VICTORIA() {
        return this.PATH_MEDIA_VICTORIA;
    }

    public void setPATH_MEDIA_VICTORIA(String PATH_MEDIA_VICTORIA) {
        this.PATH_MEDIA_VICTORIA = PATH_MEDIA_VICTORIA;
    }

    public String getFECHA_MEDIO() {
        return this.FECHA_MEDIO;
    }

    public void setFECHA_MEDIO(String FECHA_MEDIO) {
        this.FECHA_MEDIO = FECHA_MEDIO;
    }

    public Long getID_USUARIO() {
        return this.ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public Long getID_REPORTE_LOCAL() {
        return this.ID_REPORTE_LOCAL;
    }

    public void setID_REPORTE_LOCAL(Long ID_REPORTE_LOCAL) {
        this.ID_REPORTE_LOCAL = ID_REPORTE_LOCAL;
    }

    public String getTIPO_MEDIO() {
        return this.TIPO_MEDIO;
    }

    public void setTIPO_MEDIO(String TIPO_MEDIO) {
        this.TIPO_MEDIO = TIPO_MEDIO;
    }

    public Boolean getESTA_SINCRONIZADO() {
        return this.ESTA_SINCRONIZADO;
    }

    public void setESTA_SINCRONIZADO(Boolean ESTA_SINCRONIZADO) {
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
    }

    public Integer getLAST_ERROR_CODE() {
        return this.LAST_ERROR_CODE;
    }

    public void setLAST_ERROR_CODE(Integer LAST_ERROR_CODE) {
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
    }

    public String getLAST_SYNC_DATE() {
        return this.LAST_SYNC_DATE;
    }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) {
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
    }

    public String getGPS_LONGITUD() {
        return this.GPS_LONGITUD;
    }

    public void setGPS_LONGITUD(String GPS_LONGITUD) {
        this.GPS_LONGITUD = GPS_LONGITUD;
    }

    public String getGPS_LATITUD() {
        return this.GPS_LATITUD;
    }

    public void setGPS_LATITUD(String GPS_LATITUD) {
        this.GPS_LATITUD = GPS_LATITUD;
    }

    public String getGPS_ERROR() {
        return this.GPS_ERROR;
    }

    public void setGPS_ERROR(String GPS_ERROR) {
        this.GPS_ERROR = GPS_ERROR;
    }

    public String getLOCATION_DATE() {
        return this.LOCATION_DATE;
    }

    public void setLOCATION_DATE(String LOCATION_DATE) {
        this.LOCATION_DATE = LOCATION_DATE;
    }

    public String getCAMPO_FORMULARIO() {
        return this.CAMPO_FORMULARIO;
    }

    public void setCAMPO_FORMULARIO(String CAMPO_FORMULARIO) {
        this.CAMPO_FORMULARIO = CAMPO_FORMULARIO;
    }

    public Long getID_INTENTO_MARCA_LOCAL() {
        return this.ID_INTENTO_MARCA_LOCAL;
    }

    public void setID_INTENTO_MARCA_LOCAL(Long ID_INTENTO_MARCA_LOCAL) {
        this.ID_INTENTO_MARCA_LOCAL = ID_INTENTO_MARCA_LOCAL;
    }
}
