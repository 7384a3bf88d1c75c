package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ESTADO__ENVIO__FORMULARIO".
 * State of a form sending for one user.
 */
public class ESTADO_ENVIO_FORMULARIO {

    private Long id;
    private String ID_EMPRESA_ENVIO;
    private String ID_USUARIO;
    private Integer ESTADO;
    private String FECHA_MODIFICACION;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ESTADO_ENVIO_FORMULARIODao myDao;

    public ESTADO_ENVIO_FORMULARIO() {
    }

    public ESTADO_ENVIO_FORMULARIO(Long id, String ID_EMPRESA_ENVIO, String ID_USUARIO, Integer ESTADO, String FECHA_MODIFICACION) {
        this.id = id;
        this.ID_EMPRESA_ENVIO = ID_EMPRESA_ENVIO;
        this.ID_USUARIO = ID_USUARIO;
        this.ESTADO = ESTADO;
        this.FECHA_MODIFICACION = FECHA_MODIFICACION;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getESTADO_ENVIO_FORMULARIODao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getID_EMPRESA_ENVIO() {
        return this.ID_EMPRESA_ENVIO;
    }

    public void setID_EMPRESA_ENVIO(String ID_EMPRESA_ENVIO) {
        this.ID_EMPRESA_ENVIO = ID_EMPRESA_ENVIO;
    }

    public String getID_USUARIO() {
        return this.ID_USUARIO;
    }

    public void setID_USUARIO(String ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public Integer getESTADO() {
        return this.ESTADO;
    }

    public void setESTADO(Integer ESTADO) {
        this.ESTADO = ESTADO;
    }

    public String getFECHA_MODIFICACION() {
        return this.FECHA_MODIFICACION;
    }

    public void setFECHA_MODIFICACION(String FECHA_MODIFICACION) {
        this.FECHA_MODIFICACION = FECHA_MODIFICACION;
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
