/*
 * Holds one REPORTE row as nullable fields. Once __setDaoSession has attached it, it reaches its
 * DAO for delete, update and refresh and lazily loads its related MEDIO list through the session.
 * The field order matches the ten-argument constructor that REPORTEDao.readEntity calls. The
 * session and DAO fields are transient, and the DAO binds only the ten data fields, so neither is
 * stored. Before a session is set, delete, update and refresh throw DaoException, and getMEDIOList
 * throws too unless a list is already cached.
 */
package cl.evrilia.evrilia.Model.DAL;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class REPORTE {

    /**
     * Local autoincrement key stored in _id; it is a separate column from ID_REPORTE, which has
     * its own index.
     */
    private Long id;
    private Long ID_REPORTE;
    private Long ID_USUARIO;
    private String DESCRIPCION_REPORTE;
    private Long ID_TAREA;
    private Long ID_PROYECTO;
    private String FECHA_REPORTE;
    /**
     * Nullable flag; REPORTEDao stores true as 1, false as 0 and null as SQL NULL.
     */
    private Boolean ESTA_SINCRONIZADO;
    private Integer LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient REPORTEDao myDao;

    /**
     * Cached MEDIO list; null means either not loaded yet or reset.
     */
    private List<MEDIO> mEDIOList;

    public REPORTE() {
    }

    public REPORTE(Long id) {
        this.id = id;
    }

    /**
     * The argument order mirrors the columns REPORTEDao.readEntity reads, so adding a field means
     * changing both.
     */
    public REPORTE(Long id, Long ID_REPORTE, Long ID_USUARIO, String DESCRIPCION_REPORTE, Long ID_TAREA, Long ID_PROYECTO, String FECHA_REPORTE, Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE) {
        this.id = id;
        this.ID_REPORTE = ID_REPORTE;
        this.ID_USUARIO = ID_USUARIO;
        this.DESCRIPCION_REPORTE = DESCRIPCION_REPORTE;
        this.ID_TAREA = ID_TAREA;
        this.ID_PROYECTO = ID_PROYECTO;
        this.FECHA_REPORTE = FECHA_REPORTE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and delete, update and refresh
        // throw.
        myDao = daoSession != null ? daoSession.getREPORTEDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_REPORTE() {
        return ID_REPORTE;
    }

    public void setID_REPORTE(Long ID_REPORTE) {
        this.ID_REPORTE = ID_REPORTE;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getDESCRIPCION_REPORTE() {
        return DESCRIPCION_REPORTE;
    }

    public void setDESCRIPCION_REPORTE(String DESCRIPCION_REPORTE) {
        this.DESCRIPCION_REPORTE = DESCRIPCION_REPORTE;
    }

    public Long getID_TAREA() {
        return ID_TAREA;
    }

    public void setID_TAREA(Long ID_TAREA) {
        this.ID_TAREA = ID_TAREA;
    }

    public Long getID_PROYECTO() {
        return ID_PROYECTO;
    }

    public void setID_PROYECTO(Long ID_PROYECTO) {
        this.ID_PROYECTO = ID_PROYECTO;
    }

    public String getFECHA_REPORTE() {
        return FECHA_REPORTE;
    }

    public void setFECHA_REPORTE(String FECHA_REPORTE) {
        this.FECHA_REPORTE = FECHA_REPORTE;
    }

    public Boolean getESTA_SINCRONIZADO() {
        return ESTA_SINCRONIZADO;
    }

    public void setESTA_SINCRONIZADO(Boolean ESTA_SINCRONIZADO) {
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MEDIO> getMEDIOList() {
        // Queries only when nothing is cached; a cached list is returned even if the entity has
        // since been detached.
        if (mEDIOList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Looks up MEDIO rows by this entity's local id, not ID_REPORTE. The query runs
            // outside the lock, so two threads may both run it.
            List<MEDIO> mEDIOListNew = daoSession.getMEDIODao()._queryREPORTE_MEDIOList(id);
            synchronized (this) {
                // Rechecked under the lock so the first stored list wins; a concurrent second
                // result is discarded and every caller gets the same instance.
                if(mEDIOList == null) {
                    mEDIOList = mEDIOListNew;
                }
            }
        }
        return mEDIOList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMEDIOList() {
        // Synchronized on this, like the assignment in getMEDIOList, so the next get runs a fresh
        // query.
        mEDIOList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao stays null until __setDaoSession receives a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.refresh(this);
    }

}
