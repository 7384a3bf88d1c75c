package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "RESPUESTA__FORMULARIO".
 * A form response waiting for upload, with its sync state.
 */
public class RESPUESTA_FORMULARIO {

    private Long id;
    private String DATOS;
    private Long ID_REPORTE;
    private String ID_EMPRESA_ENVIO;
    private Boolean ESTA_SINCRONIZADO;
    private Integer LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RESPUESTA_FORMULARIODao myDao;

    public RESPUESTA_FORMULARIO() {
    }

    public RESPUESTA_FORMULARIO(Long id, String DATOS, Long ID_REPORTE, String ID_EMPRESA_ENVIO, Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE) {
        this.id = id;
        this.DATOS = DATOS;
        this.ID_REPORTE = ID_REPORTE;
        this.ID_EMPRESA_ENVIO = ID_EMPRESA_ENVIO;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRESPUESTA_FORMULARIODao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDATOS() {
        return this.DATOS;
    }

    public void setDATOS(String DATOS) {
        this.DATOS = DATOS;
    }

    public Long getID_REPORTE() {
        return this.ID_REPORTE;
    }

    public void setID_REPORTE(Long ID_REPORTE) {
        this.ID_REPORTE = ID_REPORTE;
    }

    public String getID_EMPRESA_ENVIO() {
        return this.ID_EMPRESA_ENVIO;
    }

    public void setID_EMPRESA_ENVIO(String ID_EMPRESA_ENVIO) {
        this.ID_EMPRESA_ENVIO = ID_EMPRESA_ENVIO;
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

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
