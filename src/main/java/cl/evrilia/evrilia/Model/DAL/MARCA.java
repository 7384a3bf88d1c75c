package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * Esta tabla registra las marcas realizadas por el usuario (de entrada y salida).
 */
@Entity
public class MARCA {
    /** ID Local*/
    @Id(autoincrement = true)
    private Long id;
    /** ID de la marca.*/
    private Long ID_MARCA;
    /** Fecha de la marca.*/
    private String FECHA_MARCA;
    /** Define si una marca es de entrada o salida.*/
    private String TIPO_MARCA;
    /** Coordenada de GPS - Longitud.*/
    private String GPS_LONGITUD;
    /** Coordenada de GPS - Latitud.*/
    private String GPS_LATITUD;
    /** Representa la precisión de la ubicación geográfica de la marca registrada.*/
    private String PRECISION_UBICACION;
    /** ID de identificación único del terminal.*/
    private String ID_EQUIPO;
    /** ID de identificación del usuario con quien se relaciona la marca.*/
    private Long ID_USUARIO;
    /** ID de identificación del proyecto al que pertenece esta marca.*/
    private Long ID_PROYECTO;
    /** ID de identificación local del proyecto al que pertenece esta marca.*/
    private Long ID_PROYECTO_LOCAL;
    /** ID de la tarea asociada a la marca.*/
    private Long ID_TAREA;
    /** Indicador para determinar si un registro MARCA ya ha sido sincronizado con el servidor.*/
    private Boolean ESTA_SINCRONIZADA;
    /** Texto agregado por el usuario en caso de seleccionar OTROS en la selección de como marcó su
     * proyecto.*/
    private String DESCRIPCION_PROYECTO_OTRO;
    /** Umbral devuelto por servidor, indica el tiempo de diferencia máximo
     * permitido entre la hora del servidor y la hora del cliente (de quien marca) para considerar
     * a la marca como confiable.*/
    private Long HORA_CONFIABLE_THRESHOLD;
    /** Valor booleano indicando si la hora registrada para esta marca se asume como confiable o no
     * (de acuerdo a si la diferencia de horas entre cliente y servidor es menor al umbral definido).*/
    private Boolean HORA_CONFIABLE;
    /** Valor numérico del código de error recibido del servicio (puede ser null si la sincronización
     * fue exitosa o no se ha intentado todavía).*/
    private Integer LAST_ERROR_CODE;
    /** Fecha tipo String del último intento de sincronización*/
    private String LAST_SYNC_DATE;
    /** ID del grupo al que pertenece el proyecto en el que se marcó ID_PROYECTO.*/
    private Long ID_GRUPO;

    /** To-one relationship, resolved on first access. */
    @ToOne(joinProperty = "id")
    private MEDIO mEDIO;
    /** Used for active entity operations. */
    @Generated(hash = 1975818972)
    private transient MARCADao myDao;
    /** Used to resolve relations */
    @Generated(hash = 404493851)
    private transient DaoSession daoSession;
    /** Key for which mEDIO was last resolved. */
    @Generated(hash = 459742900)
    private transient Long mEDIO__resolvedKey;

    /***********************************Manager COLAB VALIDATION*****************************************************/
    private Long ID_MANAGER;

    /***********************************SOLVE DST TIME*****************************************************/
    private Integer HUSO_HORARIO_LOCAL;
    /***********************************FACE VALIDATION*****************************************************/
    private Boolean FACE_VALIDATION;

    private String PATH_AUDIO;

    private Long APP_VERSION_CODE;

    @Generated(hash = 1743572062)
    public MARCA(Long id, Long ID_MARCA, String FECHA_MARCA, String TIPO_MARCA,
            String GPS_LONGITUD, String GPS_LATITUD, String PRECISION_UBICACION,
            String ID_EQUIPO, Long ID_USUARIO, Long ID_PROYECTO,
            Long ID_PROYECTO_LOCAL, Long ID_TAREA, Boolean ESTA_SINCRONIZADA,
            String DESCRIPCION_PROYECTO_OTRO, Long HORA_CONFIABLE_THRESHOLD,
            Boolean HORA_CONFIABLE, Integer LAST_ERROR_CODE,
            String LAST_SYNC_DATE, Long ID_GRUPO, Long ID_MANAGER,
            Integer HUSO_HORARIO_LOCAL, Boolean FACE_VALIDATION,
            String PATH_AUDIO, Long APP_VERSION_CODE) {
        this.id = id;
        this.ID_MARCA = ID_MARCA;
        this.FECHA_MARCA = FECHA_MARCA;
        this.TIPO_MARCA = TIPO_MARCA;
        this.GPS_LONGITUD = GPS_LONGITUD;
        this.GPS_LATITUD = GPS_LATITUD;
        this.PRECISION_UBICACION = PRECISION_UBICACION;
        this.ID_EQUIPO = ID_EQUIPO;
        this.ID_USUARIO = ID_USUARIO;
        this.ID_PROYECTO = ID_PROYECTO;
        this.ID_PROYECTO_LOCAL = ID_PROYECTO_LOCAL;
        this.ID_TAREA = ID_TAREA;
        this.ESTA_SINCRONIZADA = ESTA_SINCRONIZADA;
        this.DESCRIPCION_PROYECTO_OTRO = DESCRIPCION_PROYECTO_OTRO;
        this.HORA_CONFIABLE_THRESHOLD = HORA_CONFIABLE_THRESHOLD;
        this.HORA_CONFIABLE = HORA_CONFIABLE;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ID_GRUPO = ID_GRUPO;
        this.ID_MANAGER = ID_MANAGER;
        this.HUSO_HORARIO_LOCAL = HUSO_HORARIO_LOCAL;
        this.FACE_VALIDATION = FACE_VALIDATION;
        this.PATH_AUDIO = PATH_AUDIO;
        this.APP_VERSION_CODE = APP_VERSION_CODE;
    }

    @Generated(hash = 1898078158)
    public MARCA() {
    }

    @Generated(hash = 1048230008)
    public MARCA(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMARCADao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_MARCA() {
        return this.ID_MARCA;
    }

    public void setID_MARCA(Long ID_MARCA) {
        this.ID_MARCA = ID_MARCA;
    }

    public String getFECHA_MARCA() {
        return this.FECHA_MARCA;
    }

    public void setFECHA_MARCA(String FECHA_MARCA) {
        this.FECHA_MARCA = FECHA_MARCA;
    }

    public String getTIPO_MARCA() {
        return this.TIPO_MARCA;
    }

    public void setTIPO_MARCA(String TIPO_MARCA) {
        this.TIPO_MARCA = TIPO_MARCA;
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

    public String getPRECISION_UBICACION() {
        return this.PRECISION_UBICACION;
    }

    public void setPRECISION_UBICACION(String PRECISION_UBICACION) {
        this.PRECISION_UBICACION = PRECISION_UBICACION;
    }

    public String getID_EQUIPO() {
        return this.ID_EQUIPO;
    }

    public void setID_EQUIPO(String ID_EQUIPO) {
        this.ID_EQUIPO = ID_EQUIPO;
    }

    public Long getID_USUARIO() {
        return this.ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public Long getID_PROYECTO() {
        return this.ID_PROYECTO;
    }

    public void setID_PROYECTO(Long ID_PROYECTO) {
        this.ID_PROYECTO = ID_PROYECTO;
    }

    public Long getID_PROYECTO_LOCAL() {
        return this.ID_PROYECTO_LOCAL;
    }

    public void setID_PROYECTO_LOCAL(Long ID_PROYECTO_LOCAL) {
        this.ID_PROYECTO_LOCAL = ID_PROYECTO_LOCAL;
    }

    public Long getID_TAREA() {
        return this.ID_TAREA;
    }

    public void setID_TAREA(Long ID_TAREA) {
        this.ID_TAREA = ID_TAREA;
    }

    public Boolean getESTA_SINCRONIZADA() {
        return this.ESTA_SINCRONIZADA;
    }

    public void setESTA_SINCRONIZADA(Boolean ESTA_SINCRONIZADA) {
        this.ESTA_SINCRONIZADA = ESTA_SINCRONIZADA;
    }

    public String getDESCRIPCION_PROYECTO_OTRO() {
        return this.DESCRIPCION_PROYECTO_OTRO;
    }

    public void setDESCRIPCION_PROYECTO_OTRO(String DESCRIPCION_PROYECTO_OTRO) {
        this.DESCRIPCION_PROYECTO_OTRO = DESCRIPCION_PROYECTO_OTRO;
    }

    public Long getHORA_CONFIABLE_THRESHOLD() {
        return this.HORA_CONFIABLE_THRESHOLD;
    }

    public void setHORA_CONFIABLE_THRESHOLD(Long HORA_CONFIABLE_THRESHOLD) {
        this.HORA_CONFIABLE_THRESHOLD = HORA_CONFIABLE_THRESHOLD;
    }

    public Boolean getHORA_CONFIABLE() {
        return this.HORA_CONFIABLE;
    }

    public void setHORA_CONFIABLE(Boolean HORA_CONFIABLE) {
        this.HORA_CONFIABLE = HORA_CONFIABLE;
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

    public Long getID_GRUPO() {
        return this.ID_GRUPO;
    }

    public void setID_GRUPO(Long ID_GRUPO) {
        this.ID_GRUPO = ID_GRUPO;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 2029112664)
    public MEDIO getMEDIO() {
        Long __key = this.id;
        if (mEDIO__resolvedKey == null || !mEDIO__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MEDIODao targetDao = daoSession.getMEDIODao();
            MEDIO mEDIONew = targetDao.load(__key);
            synchronized (this) {
                mEDIO = mEDIONew;
                mEDIO__resolvedKey = __key;
            }
        }
        return mEDIO;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 104183028)
    public void setMEDIO(MEDIO mEDIO) {
        synchronized (this) {
            this.mEDIO = mEDIO;
            Long key = mEDIO == null ? null : mEDIO.getId();
            this.id = key;
            mEDIO__resolvedKey = key;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


    public Long getID_MANAGER() {
        return ID_MANAGER;
    }

    public void setID_MANAGER(Long ID_MANAGER) {
        this.ID_MANAGER = ID_MANAGER;
    }

    public Integer getHUSO_HORARIO_LOCAL() {
        return HUSO_HORARIO_LOCAL;
    }

    public void setHUSO_HORARIO_LOCAL(Integer HUSO_HORARIO_LOCAL) {
        this.HUSO_HORARIO_LOCAL = HUSO_HORARIO_LOCAL;
    }

    public Boolean getFACE_VALIDATION() {
        return FACE_VALIDATION;
    }

    public void setFACE_VALIDATION(Boolean FACE_VALIDATION) {
        this.FACE_VALIDATION = FACE_VALIDATION;
    }

    public String getPATH_AUDIO() {
        return PATH_AUDIO;
    }

    public void setPATH_AUDIO(String PATH_AUDIO) {
        this.PATH_AUDIO = PATH_AUDIO;
    }

    public Long getAPP_VERSION_CODE() {
        return APP_VERSION_CODE;
    }

    public void setAPP_VERSION_CODE(Long APP_VERSION_CODE) {
        this.APP_VERSION_CODE = APP_VERSION_CODE;
    }
}
