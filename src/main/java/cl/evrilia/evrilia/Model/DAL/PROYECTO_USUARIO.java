package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PROYECTO__USUARIO".
 * Links a user to a project he is assigned to.
 */
public class PROYECTO_USUARIO {

    private Long ID;
    private Long ID_USUARIO;
    private Long ID_PROYECTO;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PROYECTO_USUARIODao myDao;

    public PROYECTO_USUARIO() {
    }

    public PROYECTO_USUARIO(Long ID, Long ID_USUARIO, Long ID_PROYECTO) {
        this.ID = ID;
        this.ID_USUARIO = ID_USUARIO;
        this.ID_PROYECTO = ID_PROYECTO;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPROYECTO_USUARIODao() : null;
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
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
