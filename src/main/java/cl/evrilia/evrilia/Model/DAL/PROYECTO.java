/*
 * Holds one project record as nullable wrapper fields, and can be built empty, with only its id,
 * or with every column at once. After __setDaoSession attaches a session, delete, update and
 * refresh pass this object to the PROYECTODao, and getMARCA loads a related MARCA on demand. The
 * MARCA link is keyed on this entity's own id: getMARCA loads the MARCA whose key equals id, and
 * setMARCA copies the MARCA's id into id. Without an attached session, those four calls throw
 * DaoException, except that getMARCA still returns an already cached result.
 */
package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PROYECTO".
 */
public class PROYECTO {

    /**
     * Also serves as the MARCA key, so changing it makes the next getMARCA call load again.
     */
    private Long id;
    private Long ID_PROYECTO;
    private Long ID_EMPRESA;
    private String DESCRIPCION_PROYECTO;
    private String DIRECCION_PROYECTO;
    private String LATITUD_UBICACION;
    private String LONGITUD_UBICACION;
    /**
     * Nullable wrapper, so null, true and false are three separate states.
     */
    private Boolean ESTA_SINCRONIZADO;
    private Integer LAST_ERROR_CODE;
    /**
     * Kept as text, so no parsing or format check happens here.
     */
    private String LAST_SYNC_DATE;
    private Long ID_PROYECTO_LOCAL;
    /**
     * Nullable Integer; no range is enforced in this class.
     */
    private Integer ALERTA_TOLERANCIA_GPS;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PROYECTODao myDao;

    private MARCA mARCA;
    /**
     * Key that mARCA was last loaded or set for; null means not yet resolved.
     */
    private transient Long mARCA__resolvedKey;


    public PROYECTO() {
    }

    public PROYECTO(Long id) {
        this.id = id;
    }

    /**
     * Parameters are positional and several share a type, so swapping ID_PROYECTO and ID_EMPRESA
     * still compiles and stores each value in the other's field.
     */
    public PROYECTO(Long id, Long ID_PROYECTO, Long ID_EMPRESA, String DESCRIPCION_PROYECTO, String DIRECCION_PROYECTO, String LATITUD_UBICACION, String LONGITUD_UBICACION, Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, Long ID_PROYECTO_LOCAL, Integer ALERTA_TOLERANCIA_GPS) {
        this.id = id;
        this.ID_PROYECTO = ID_PROYECTO;
        this.ID_EMPRESA = ID_EMPRESA;
        this.DESCRIPCION_PROYECTO = DESCRIPCION_PROYECTO;
        this.DIRECCION_PROYECTO = DIRECCION_PROYECTO;
        this.LATITUD_UBICACION = LATITUD_UBICACION;
        this.LONGITUD_UBICACION = LONGITUD_UBICACION;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ID_PROYECTO_LOCAL = ID_PROYECTO_LOCAL;
        this.ALERTA_TOLERANCIA_GPS = ALERTA_TOLERANCIA_GPS;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and delete, update, refresh and
        // any uncached getMARCA then throw DaoException.
        myDao = daoSession != null ? daoSession.getPROYECTODao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_PROYECTO() {
        return ID_PROYECTO;
    }

    public void setID_PROYECTO(Long ID_PROYECTO) {
        this.ID_PROYECTO = ID_PROYECTO;
    }

    public Long getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public void setID_EMPRESA(Long ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

    public String getDESCRIPCION_PROYECTO() {
        return DESCRIPCION_PROYECTO;
    }

    public void setDESCRIPCION_PROYECTO(String DESCRIPCION_PROYECTO) {
        this.DESCRIPCION_PROYECTO = DESCRIPCION_PROYECTO;
    }

    public String getDIRECCION_PROYECTO() {
        return DIRECCION_PROYECTO;
    }

    public void setDIRECCION_PROYECTO(String DIRECCION_PROYECTO) {
        this.DIRECCION_PROYECTO = DIRECCION_PROYECTO;
    }

    public String getLATITUD_UBICACION() {
        return LATITUD_UBICACION;
    }

    public void setLATITUD_UBICACION(String LATITUD_UBICACION) {
        this.LATITUD_UBICACION = LATITUD_UBICACION;
    }

    public String getLONGITUD_UBICACION() {
        return LONGITUD_UBICACION;
    }

    public void setLONGITUD_UBICACION(String LONGITUD_UBICACION) {
        this.LONGITUD_UBICACION = LONGITUD_UBICACION;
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

    public MARCA getMARCA() {
        Long __key = this.id;
        // Loads only when nothing is cached or id has changed: with resolved key 5 and id 5 the
        // cached MARCA is returned without a query, and with id 6 load(6) runs. With id null and
        // resolved key null, this branch is taken on every call.
        if (mARCA__resolvedKey == null || !mARCA__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                // Reached only when a load is needed, so a MARCA cached before detaching is still
                // returned.
                throw new DaoException("Entity is detached from DAO context");
            }
            MARCADao targetDao = daoSession.getMARCADao();
            // If no MARCA has this key, the result is null, and that null is cached for the key
            // like any other result.
            MARCA mARCANew = targetDao.load(__key);
            // The query runs outside the lock; only the two field writes are synchronized, so the
            // cached MARCA and its key change together.
            synchronized (this) {
                mARCA = mARCANew;
            	mARCA__resolvedKey = __key;
            }
        }
        return mARCA;
    }

    public void setMARCA(MARCA mARCA) {
        synchronized (this) {
            this.mARCA = mARCA;
            // Setting the relation overwrites this entity's own id with the MARCA's id (null for a
            // null MARCA) and marks it resolved, so getMARCA returns it without a query.
            id = mARCA == null ? null : mARCA.getId();
            mARCA__resolvedKey = id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity created with new and never
        // attached always throws here.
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
        // Reloads the fields from the database row, which replaces any unsaved setter changes.
        myDao.refresh(this);
    }

    public Long getID_PROYECTO_LOCAL() {
        return ID_PROYECTO_LOCAL;
    }

    public void setID_PROYECTO_LOCAL(Long ID_PROYECTO_LOCAL) {
        this.ID_PROYECTO_LOCAL = ID_PROYECTO_LOCAL;
    }

    public Integer getALERTA_TOLERANCIA_GPS() {
        return ALERTA_TOLERANCIA_GPS;
    }

    public void setALERTA_TOLERANCIA_GPS(Integer ALERTA_TOLERANCIA_GPS) {
        this.ALERTA_TOLERANCIA_GPS = ALERTA_TOLERANCIA_GPS;
    }

}
