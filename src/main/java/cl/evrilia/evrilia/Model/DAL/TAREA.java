package cl.evrilia.evrilia.Model.DAL;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TAREA".
 */
public class TAREA {

    /**
     * This is the primary key. The table declares it without AUTOINCREMENT.
     */
    private Long ID_TAREA;
    private String DESCRIPCION_TAREA;
    private Integer ID_EMPRESA;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TAREADao myDao;

    /**
     * Lazily loaded caches. Null means not loaded yet or reset.
     */
    private List<MARCA> mARCAList;
    private List<REPORTE> rEPORTEList;

    public TAREA() {
    }

    public TAREA(Long ID_TAREA) {
        this.ID_TAREA = ID_TAREA;
    }

    public TAREA(Long ID_TAREA, String DESCRIPCION_TAREA, Integer ID_EMPRESA) {
        this.ID_TAREA = ID_TAREA;
        this.DESCRIPCION_TAREA = DESCRIPCION_TAREA;
        this.ID_EMPRESA = ID_EMPRESA;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, so the delete, update and refresh methods will
        // throw afterwards.
        myDao = daoSession != null ? daoSession.getTAREADao() : null;
    }

    public Long getID_TAREA() {
        return ID_TAREA;
    }

    public void setID_TAREA(Long ID_TAREA) {
        this.ID_TAREA = ID_TAREA;
    }

    public String getDESCRIPCION_TAREA() {
        return DESCRIPCION_TAREA;
    }

    public void setDESCRIPCION_TAREA(String DESCRIPCION_TAREA) {
        this.DESCRIPCION_TAREA = DESCRIPCION_TAREA;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MARCA> getMARCAList() {
        if (mARCAList == null) {
            // Copied to a local so the null check and the use below see the same session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // A detached entity fails here instead of returning an empty list.
                throw new DaoException("Entity is detached from DAO context");
            }
            MARCADao targetDao = daoSession.getMARCADao();
            List<MARCA> mARCAListNew = targetDao._queryTAREA_MARCAList(ID_TAREA);
            // The query runs outside the lock. If two threads race, the first stored list wins and
            // the other result is dropped.
            synchronized (this) {
                if(mARCAList == null) {
                    mARCAList = mARCAListNew;
                }
            }
        }
        return mARCAList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    synchronized public void resetMARCAList() {
        // The list is a snapshot. Resetting it is the only way to see rows changed since the first
        // load.
        mARCAList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<REPORTE> getREPORTEList() {
        if (rEPORTEList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            REPORTEDao targetDao = daoSession.getREPORTEDao();
            List<REPORTE> rEPORTEListNew = targetDao._queryTAREA_REPORTEList(ID_TAREA);
            synchronized (this) {
                if(rEPORTEList == null) {
                    rEPORTEList = rEPORTEListNew;
                }
            }
        }
        return rEPORTEList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    synchronized public void resetREPORTEList() {
        rEPORTEList = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Read once into a local so the check and the call use the same DAO.
        TAREADao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        TAREADao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        TAREADao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public Integer getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public void setID_EMPRESA(Integer ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

}
