/*
 * Holds one row of the ENVIO__FORMULARIO table as nullable fields and, once ENVIO_FORMULARIODao
 * attaches it, can delete, refresh or update its own row. Attachment happens through
 * __setDaoSession, which the DAO calls from attachEntity. Until then myDao is null and the three
 * row methods throw DaoException. Those methods act on whatever row currently has this object's
 * id, since id is the row key.
 */
package cl.evrilia.evrilia.Model.DAL;

import org.greenrobot.greendao.DaoException;

public class ENVIO_FORMULARIO {

    /**
     * Row key, mapped to column _id. A null value means there is no key yet; in that case an
     * insert lets SQLite pick one and the DAO writes it back here.
     */
    private Long id;

    private String ID_EMPRESA_ENVIO;
    private String FECHA_DISPONIBILIDAD;
    private String DESCRIPCION_ENVIO;
    /**
     * The numeric fields are boxed Integers, so a SQL NULL read from the row stays null instead of
     * turning into 0.
     */
    private Integer ESTADO;
    private String FECHA_MODIFICACION;
    private Integer HABILITADO;
    private Integer SOLO_ACTIVIDADES;
    private String ID_AUTOR;
    private String ID_FORMULARIO;
    private String IDS_USUARIO;
    private Integer IS_PADRE;
    private String HIJOS;

    /**
     * The parameter order matches the table's column order. ENVIO_FORMULARIODao.readEntity passes
     * cursor columns 0 to 12 in this sequence, so reordering parameters would silently swap values
     * of the same type.
     */
    public ENVIO_FORMULARIO(Long id, String ID_EMPRESA_ENVIO,
            String FECHA_DISPONIBILIDAD, String DESCRIPCION_ENVIO, Integer ESTADO,
            String FECHA_MODIFICACION, Integer HABILITADO, Integer SOLO_ACTIVIDADES,
            String ID_AUTOR, String ID_FORMULARIO, String IDS_USUARIO,
            Integer IS_PADRE, String HIJOS) {
        this.id = id;
        this.ID_EMPRESA_ENVIO = ID_EMPRESA_ENVIO;
        this.FECHA_DISPONIBILIDAD = FECHA_DISPONIBILIDAD;
        this.DESCRIPCION_ENVIO = DESCRIPCION_ENVIO;
        this.ESTADO = ESTADO;
        this.FECHA_MODIFICACION = FECHA_MODIFICACION;
        this.HABILITADO = HABILITADO;
        this.SOLO_ACTIVIDADES = SOLO_ACTIVIDADES;
        this.ID_AUTOR = ID_AUTOR;
        this.ID_FORMULARIO = ID_FORMULARIO;
        this.IDS_USUARIO = IDS_USUARIO;
        this.IS_PADRE = IS_PADRE;
        this.HIJOS = HIJOS;
    }

    /**
     * Leaves every field null, including id, so a later insert gets a generated key and any column
     * left unset is stored as NULL.
     */
    public ENVIO_FORMULARIO() {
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

    public String getFECHA_DISPONIBILIDAD() {
        return this.FECHA_DISPONIBILIDAD;
    }

    public void setFECHA_DISPONIBILIDAD(String FECHA_DISPONIBILIDAD) {
        this.FECHA_DISPONIBILIDAD = FECHA_DISPONIBILIDAD;
    }

    public String getDESCRIPCION_ENVIO() {
        return this.DESCRIPCION_ENVIO;
    }

    public void setDESCRIPCION_ENVIO(String DESCRIPCION_ENVIO) {
        this.DESCRIPCION_ENVIO = DESCRIPCION_ENVIO;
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

    public Integer getHABILITADO() {
        return this.HABILITADO;
    }

    public void setHABILITADO(Integer HABILITADO) {
        this.HABILITADO = HABILITADO;
    }

    public Integer getSOLO_ACTIVIDADES() {
        return this.SOLO_ACTIVIDADES;
    }

    public void setSOLO_ACTIVIDADES(Integer SOLO_ACTIVIDADES) {
        this.SOLO_ACTIVIDADES = SOLO_ACTIVIDADES;
    }

    public String getID_AUTOR() {
        return this.ID_AUTOR;
    }

    public void setID_AUTOR(String ID_AUTOR) {
        this.ID_AUTOR = ID_AUTOR;
    }

    public String getID_FORMULARIO() {
        return this.ID_FORMULARIO;
    }

    public void setID_FORMULARIO(String ID_FORMULARIO) {
        this.ID_FORMULARIO = ID_FORMULARIO;
    }

    public String getIDS_USUARIO() {
        return this.IDS_USUARIO;
    }

    public void setIDS_USUARIO(String IDS_USUARIO) {
        this.IDS_USUARIO = IDS_USUARIO;
    }

    public Integer getIS_PADRE() {
        return this.IS_PADRE;
    }

    public void setIS_PADRE(Integer IS_PADRE) {
        this.IS_PADRE = IS_PADRE;
    }

    public String getHIJOS() {
        return this.HIJOS;
    }

    public void setHIJOS(String HIJOS) {
        this.HIJOS = HIJOS;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ENVIO_FORMULARIODao myDao;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and delete, refresh and update
        // start throwing again.
        myDao = daoSession != null ? daoSession.getENVIO_FORMULARIODao() : null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row by this entity's id; the fields of this object are left as they were.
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
        // Overwrites every field with the stored row's values, nulls included, so unsaved changes
        // are lost.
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
        // Writes all thirteen columns, with null fields stored as NULL, to the row whose _id
        // equals id.
        myDao.update(this);
    }

}
