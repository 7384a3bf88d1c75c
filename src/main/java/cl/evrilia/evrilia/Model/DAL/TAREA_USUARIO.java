package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TAREA__USUARIO".
 * Links a user to a task he is assigned to.
 */
public class TAREA_USUARIO {

    private Long ID;
    private Long ID_USUARIO;
    private Long ID_TAREA;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TAREA_USUARIODao myDao;

    public TAREA_USUARIO() {
    }

    public TAREA_USUARIO(Long ID, Long ID_USUARIO, Long ID_TAREA) {
        this.ID = ID;
        this.ID_USUARIO = ID_USUARIO;
        this.ID_TAREA = ID_TAREA;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTAREA_USUARIODao() : null;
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

    public Long getID_TAREA() {
        return this.ID_TAREA;
    }

    public void setID_TAREA(Long ID_TAREA) {
        this.ID_TAREA = ID_TAREA;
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
