/*
 * Holds one form record as a mutable object with boxed, nullable fields, and lets the record
 * delete, refresh or update itself through greenDAO once it is attached. Attachment happens
 * through __setDaoSession, which stores the session and fetches its FORMULARIODao. delete, refresh
 * and update throw DaoException while that DAO is missing. Neither constructor attaches the
 * instance, so a new one must be attached before those three calls.
 */
package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;

public class FORMULARIO {
    private Long id;

    /**
     * A String here, while FACE holds its ID_EMPRESA as a Long, so matching the two needs a
     * conversion.
     */
    private String ID_EMPRESA;

    private String ID_FORMULARIO;

    private String DESCRIPCION_FORMULARIO;

    private String FECHA_MODIFICACION;

    private Integer HABILITADO;

    private Integer PREGUNTAR_MARCA_SALIDA_ACTIVIDAD;

    private String PAGES;

    /**
     * Sets every data field but not myDao or daoSession, so the instance starts detached.
     */
    public FORMULARIO(Long id, String ID_EMPRESA, String ID_FORMULARIO,
                      String DESCRIPCION_FORMULARIO, String FECHA_MODIFICACION, Integer HABILITADO,
                      Integer PREGUNTAR_MARCA_SALIDA_ACTIVIDAD, String PAGES) {
        this.id = id;
        this.ID_EMPRESA = ID_EMPRESA;
        this.ID_FORMULARIO = ID_FORMULARIO;
        this.DESCRIPCION_FORMULARIO = DESCRIPCION_FORMULARIO;
        this.FECHA_MODIFICACION = FECHA_MODIFICACION;
        this.HABILITADO = HABILITADO;
        this.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD = PREGUNTAR_MARCA_SALIDA_ACTIVIDAD;
        this.PAGES = PAGES;
    }

    public FORMULARIO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getID_EMPRESA() {
        return this.ID_EMPRESA;
    }

    public void setID_EMPRESA(String ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

    public String getID_FORMULARIO() {
        return this.ID_FORMULARIO;
    }

    public void setID_FORMULARIO(String ID_FORMULARIO) {
        this.ID_FORMULARIO = ID_FORMULARIO;
    }

    public String getDESCRIPCION_FORMULARIO() {
        return this.DESCRIPCION_FORMULARIO;
    }

    public void setDESCRIPCION_FORMULARIO(String DESCRIPCION_FORMULARIO) {
        this.DESCRIPCION_FORMULARIO = DESCRIPCION_FORMULARIO;
    }

    public String getFECHA_MODIFICACION() {
        return this.FECHA_MODIFICACION;
    }

    public void setFECHA_MODIFICACION(String FECHA_MODIFICACION) {
        this.FECHA_MODIFICACION = FECHA_MODIFICACION;
    }

    public Integer getHABILITADO() {
        return this.HABILITADO;
    }

    public void setHABILITADO(Integer HABILITADO) {
        this.HABILITADO = HABILITADO;
    }

    public String getPAGES() {
        return this.PAGES;
    }

    public void setPAGES(String PAGES) {
        this.PAGES = PAGES;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null for any instance never given a non-null session, so this check turns what
        // would be a NullPointerException into a DaoException with a clear message.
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
        // Reloads this instance's fields from its stored row through the DAO, overwriting any
        // unsaved changes.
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
        // Writes the current field values to the stored row through the DAO.
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity again by clearing both the session and myDao.
        myDao = daoSession != null ? daoSession.getFORMULARIODao() : null;
    }

    public Integer getPREGUNTAR_MARCA_SALIDA_ACTIVIDAD() {
        return this.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD;
    }

    public void setPREGUNTAR_MARCA_SALIDA_ACTIVIDAD(Integer PREGUNTAR_MARCA_SALIDA_ACTIVIDAD) {
        this.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD = PREGUNTAR_MARCA_SALIDA_ACTIVIDAD;
    }

    /**
     * Used internally for active entity operations.
     */
    private transient FORMULARIODao myDao;

    /**
     * transient leaves both links out of Java serialization; they are set only by __setDaoSession,
     * never by the constructors.
     */
    private transient DaoSession daoSession;
}
