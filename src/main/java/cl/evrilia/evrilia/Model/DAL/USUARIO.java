package cl.evrilia.evrilia.Model.DAL;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

@Entity
public class USUARIO {

    @Id
    private Long ID_USUARIO;
    private String NOMBRE;
    private String APELLIDO;
    private String CORREO_ELECTRONICO;
    private String CLAVE_USUARIO;
    private String ULTIMO_LOGIN;
    private String DNI;
    private Boolean ES_MANAGER;
    private Long MANAGER_ID;
    private Long ID_GRUPO;
    private String AWS_IDENTITY_ID;
    private String AWS_TOKEN;
    private String GCM_REGISTRATION_ID;
    private Integer AUTH_MODE;
    private String DIRECCION;
    private String GPS_LATITUD;
    private String GPS_LONGITUD;
    private Integer ALERTA_TOLERANCIA_GPS;
    private Integer ID_EMPRESA;
    private Boolean SESION_ACTIVA;
    @ToMany(referencedJoinProperty = "ID_USUARIO")
    private List<USUARIO_TURNO> uSUARIO_TURNOList;
    @ToMany(referencedJoinProperty = "ID_USUARIO")
    private List<UBICACION_USUARIO> uBICACION_USUARIOList;
    @ToMany(referencedJoinProperty = "ID_USUARIO")
    private List<MARCA> mARCAList;
    @ToMany(referencedJoinProperty = "ID_USUARIO")
    private List<INTENTO_MARCA> iNTENTO_MARCAList;
    @ToMany(referencedJoinProperty = "ID_USUARIO")
    private List<VALIDATION_CODE> vALIDATION_CODEList;
    @ToMany(referencedJoinProperty = "ID_USUARIO")
    private List<TIPO_VALIDACION> tIPO_VALIDACIONList;
    @ToMany(referencedJoinProperty = "ID_USUARIO")
    private List<FACE> fACEList;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient USUARIODao myDao;

    @Generated
    public USUARIO() {
    }

    public USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    @Generated
    public USUARIO(Long ID_USUARIO, String NOMBRE, String APELLIDO, String CORREO_ELECTRONICO, String CLAVE_USUARIO, String ULTIMO_LOGIN, String DNI, Boolean ES_MANAGER, Long MANAGER_ID, Long ID_GRUPO, String AWS_IDENTITY_ID, String AWS_TOKEN, String GCM_REGISTRATION_ID, Integer AUTH_MODE, String DIRECCION, String GPS_LATITUD, String GPS_LONGITUD, Integer ALERTA_TOLERANCIA_GPS, Integer ID_EMPRESA, Boolean SESION_ACTIVA) {
        this.ID_USUARIO = ID_USUARIO;
        this.NOMBRE = NOMBRE;
        this.APELLIDO = APELLIDO;
        this.CORREO_ELECTRONICO = CORREO_ELECTRONICO;
        this.CLAVE_USUARIO = CLAVE_USUARIO;
        this.ULTIMO_LOGIN = ULTIMO_LOGIN;
        this.DNI = DNI;
        this.ES_MANAGER = ES_MANAGER;
        this.MANAGER_ID = MANAGER_ID;
        this.ID_GRUPO = ID_GRUPO;
        this.AWS_IDENTITY_ID = AWS_IDENTITY_ID;
        this.AWS_TOKEN = AWS_TOKEN;
        this.GCM_REGISTRATION_ID = GCM_REGISTRATION_ID;
        this.AUTH_MODE = AUTH_MODE;
        this.DIRECCION = DIRECCION;
        this.GPS_LATITUD = GPS_LATITUD;
        this.GPS_LONGITUD = GPS_LONGITUD;
        this.ALERTA_TOLERANCIA_GPS = ALERTA_TOLERANCIA_GPS;
        this.ID_EMPRESA = ID_EMPRESA;
        this.SESION_ACTIVA = SESION_ACTIVA;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUSUARIODao() : null;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public void setNOMBRE(String NOMBRE) {
        this.NOMBRE = NOMBRE;
    }

    public String getAPELLIDO() {
        return APELLIDO;
    }

    public void setAPELLIDO(String APELLIDO) {
        this.APELLIDO = APELLIDO;
    }

    public String getCORREO_ELECTRONICO() {
        return CORREO_ELECTRONICO;
    }

    public void setCORREO_ELECTRONICO(String CORREO_ELECTRONICO) {
        this.CORREO_ELECTRONICO = CORREO_ELECTRONICO;
    }

    public String getCLAVE_USUARIO() {
        return CLAVE_USUARIO;
    }

    public void setCLAVE_USUARIO(String CLAVE_USUARIO) {
        this.CLAVE_USUARIO = CLAVE_USUARIO;
    }

    public String getULTIMO_LOGIN() {
        return ULTIMO_LOGIN;
    }

    public void setULTIMO_LOGIN(String ULTIMO_LOGIN) {
        this.ULTIMO_LOGIN = ULTIMO_LOGIN;
    }

    public String getDNI() {
        return DNI;
    }

    public void setDNI(String DNI) {
        this.DNI = DNI;
    }

    public Boolean getES_MANAGER() {
        return ES_MANAGER;
    }

    public void setES_MANAGER(Boolean ES_MANAGER) {
        this.ES_MANAGER = ES_MANAGER;
    }

    public Long getMANAGER_ID() {
        return MANAGER_ID;
    }

    public void setMANAGER_ID(Long MANAGER_ID) {
        this.MANAGER_ID = MANAGER_ID;
    }

    public Long getID_GRUPO() {
        return ID_GRUPO;
    }

    public void setID_GRUPO(Long ID_GRUPO) {
        this.ID_GRUPO = ID_GRUPO;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<USUARIO_TURNO> getUSUARIO_TURNOList() {
        if (uSUARIO_TURNOList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            USUARIO_TURNODao targetDao = daoSession.getUSUARIO_TURNODao();
            List<USUARIO_TURNO> uSUARIO_TURNOListNew = targetDao._queryUSUARIO_USUARIO_TURNOList(ID_USUARIO);
            synchronized (this) {
                if(uSUARIO_TURNOList == null) {
                    uSUARIO_TURNOList = uSUARIO_TURNOListNew;
                }
            }
        }
        return uSUARIO_TURNOList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetUSUARIO_TURNOList() {
        uSUARIO_TURNOList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<UBICACION_USUARIO> getUBICACION_USUARIOList() {
        if (uBICACION_USUARIOList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UBICACION_USUARIODao targetDao = daoSession.getUBICACION_USUARIODao();
            List<UBICACION_USUARIO> uBICACION_USUARIOListNew = targetDao._queryUSUARIO_UBICACION_USUARIOList(ID_USUARIO);
            synchronized (this) {
                if(uBICACION_USUARIOList == null) {
                    uBICACION_USUARIOList = uBICACION_USUARIOListNew;
                }
            }
        }
        return uBICACION_USUARIOList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetUBICACION_USUARIOList() {
        uBICACION_USUARIOList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<MARCA> getMARCAList() {
        if (mARCAList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MARCADao targetDao = daoSession.getMARCADao();
            List<MARCA> mARCAListNew = targetDao._queryUSUARIO_MARCAList(ID_USUARIO);
            synchronized (this) {
                if(mARCAList == null) {
                    mARCAList = mARCAListNew;
                }
            }
        }
        return mARCAList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetMARCAList() {
        mARCAList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<INTENTO_MARCA> getINTENTO_MARCAList() {
        if (iNTENTO_MARCAList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            INTENTO_MARCADao targetDao = daoSession.getINTENTO_MARCADao();
            List<INTENTO_MARCA> iNTENTO_MARCAListNew = targetDao._queryUSUARIO_INTENTO_MARCAList(ID_USUARIO);
            synchronized (this) {
                if(iNTENTO_MARCAList == null) {
                    iNTENTO_MARCAList = iNTENTO_MARCAListNew;
                }
            }
        }
        return iNTENTO_MARCAList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetINTENTO_MARCAList() {
        iNTENTO_MARCAList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<VALIDATION_CODE> getVALIDATION_CODEList() {
        if (vALIDATION_CODEList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VALIDATION_CODEDao targetDao = daoSession.getVALIDATION_CODEDao();
            List<VALIDATION_CODE> vALIDATION_CODEListNew = targetDao._queryUSUARIO_VALIDATION_CODEList(ID_USUARIO);
            synchronized (this) {
                if(vALIDATION_CODEList == null) {
                    vALIDATION_CODEList = vALIDATION_CODEListNew;
                }
            }
        }
        return vALIDATION_CODEList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetVALIDATION_CODEList() {
        vALIDATION_CODEList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<TIPO_VALIDACION> getTIPO_VALIDACIONList() {
        if (tIPO_VALIDACIONList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TIPO_VALIDACIONDao targetDao = daoSession.getTIPO_VALIDACIONDao();
            List<TIPO_VALIDACION> tIPO_VALIDACIONListNew = targetDao._queryUSUARIO_TIPO_VALIDACIONList(ID_USUARIO);
            synchronized (this) {
                if(tIPO_VALIDACIONList == null) {
                    tIPO_VALIDACIONList = tIPO_VALIDACIONListNew;
                }
            }
        }
        return tIPO_VALIDACIONList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetTIPO_VALIDACIONList() {
        tIPO_VALIDACIONList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<FACE> getFACEList() {
        if (fACEList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FACEDao targetDao = daoSession.getFACEDao();
            List<FACE> fACEListNew = targetDao._queryUSUARIO_FACEList(ID_USUARIO);
            synchronized (this) {
                if(fACEList == null) {
                    fACEList = fACEListNew;
                }
            }
        }
        return fACEList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetFACEList() {
        fACEList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public String getAWS_IDENTITY_ID() {
        return AWS_IDENTITY_ID;
    }

    public void setAWS_IDENTITY_ID(String AWS_IDENTITY_ID) {
        this.AWS_IDENTITY_ID = AWS_IDENTITY_ID;
    }

    public String getAWS_TOKEN() {
        return AWS_TOKEN;
    }

    public void setAWS_TOKEN(String AWS_TOKEN) {
        this.AWS_TOKEN = AWS_TOKEN;
    }

    public String getGCM_REGISTRATION_ID() {
        return GCM_REGISTRATION_ID;
    }

    public void setGCM_REGISTRATION_ID(String GCM_REGISTRATION_ID) {
        this.GCM_REGISTRATION_ID = GCM_REGISTRATION_ID;
    }

    public Integer getAUTH_MODE() {
        return AUTH_MODE;
    }

    public void setAUTH_MODE(Integer AUTH_MODE) {
        this.AUTH_MODE = AUTH_MODE;
    }

    public String getDIRECCION() {
        return DIRECCION;
    }

    public void setDIRECCION(String DIRECCION) {
        this.DIRECCION = DIRECCION;
    }

    public String getGPS_LATITUD() {
        return GPS_LATITUD;
    }

    public void setGPS_LATITUD(String GPS_LATITUD) {
        this.GPS_LATITUD = GPS_LATITUD;
    }

    public String getGPS_LONGITUD() {
        return GPS_LONGITUD;
    }

    public void setGPS_LONGITUD(String GPS_LONGITUD) {
        this.GPS_LONGITUD = GPS_LONGITUD;
    }

    public Integer getALERTA_TOLERANCIA_GPS() {
        return ALERTA_TOLERANCIA_GPS;
    }

    public void setALERTA_TOLERANCIA_GPS(Integer ALERTA_TOLERANCIA_GPS) {
        this.ALERTA_TOLERANCIA_GPS = ALERTA_TOLERANCIA_GPS;
    }

    public Integer getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public void setID_EMPRESA(Integer ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

    public Boolean getSESION_ACTIVA() {
        return SESION_ACTIVA;
    }

    public void setSESION_ACTIVA(Boolean SESION_ACTIVA) {
        this.SESION_ACTIVA = SESION_ACTIVA;
    }

}
