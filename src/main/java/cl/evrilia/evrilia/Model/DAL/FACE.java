/*
 * Holds one row of the FACE table as a mutable object with one boxed field per column, which
 * FACEDao fills from a cursor and reads back when it binds insert and update statements. Each
 * field may be null: FACEDao binds nothing for a null value, so the column stays SQL NULL, and it
 * turns NULL back into null when reading. The id key is set by FACEDao from the new row id after
 * an insert, so it is null before then unless the caller assigns it.
 */
package cl.evrilia.evrilia.Model.DAL;

public class FACE {
    /**
     * Mapped to the "_id" column; FACEDao.hasKey treats a null here as meaning the entity has no
     * key yet.
     */
    private Long id;

    private Long ID_FACE;

    private String UUID_FACE;

    /**
     * FACEDao._queryUSUARIO_FACEList selects rows by this value, and the matching column has an
     * index.
     */
    private Long ID_USUARIO;

    private String PATH_MEDIA_LOCAL;

    private String PATH_PUBLIC_MEDIA_LOCAL;

    private String PATH_MEDIA_VICTORIA;

    /**
     * Kept as text, so SQLite orders this indexed column by string comparison, not by any date
     * meaning.
     */
    private String FECHA_FACE;

    /**
     * Stored by FACEDao as integer 1 or 0; any nonzero stored value reads back as true, and NULL
     * reads back as null, not false.
     */
    private Boolean ESTA_SINCRONIZADO;

    private Integer LAST_ERROR_CODE;

    private String LAST_SYNC_DATE;

    private Long ID_EMPRESA;

    public FACE() {
    }

    public FACE(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches column positions 0 to 11 in FACEDao.readEntity, which passes cursor
     * values positionally; reordering one side alone would put values into the wrong fields.
     */
    public FACE(Long id, Long ID_FACE, String UUID_FACE, Long ID_USUARIO,
                String PATH_MEDIA_LOCAL, String PATH_PUBLIC_MEDIA_LOCAL, String PATH_MEDIA_VICTORIA, String FECHA_FACE,
                Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, Long ID_EMPRESA) {
        this.id = id;
        this.ID_FACE = ID_FACE;
        this.UUID_FACE = UUID_FACE;
        this.ID_USUARIO = ID_USUARIO;
        this.PATH_MEDIA_LOCAL = PATH_MEDIA_LOCAL;
        this.PATH_PUBLIC_MEDIA_LOCAL = PATH_PUBLIC_MEDIA_LOCAL;
        this.PATH_MEDIA_VICTORIA = PATH_MEDIA_VICTORIA;
        this.FECHA_FACE = FECHA_FACE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ID_EMPRESA = ID_EMPRESA;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_FACE() {
        return this.ID_FACE;
    }

    public void setID_FACE(Long ID_FACE) {
        this.ID_FACE = ID_FACE;
    }

    public String getUUID_FACE() {
        return this.UUID_FACE;
    }

    public void setUUID_FACE(String UUID_FACE) {
        this.UUID_FACE = UUID_FACE;
    }

    public Long getID_USUARIO() {
        return this.ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getPATH_MEDIA_LOCAL() {
        return this.PATH_MEDIA_LOCAL;
    }

    public void setPATH_MEDIA_LOCAL(String PATH_MEDIA_LOCAL) {
        this.PATH_MEDIA_LOCAL = PATH_MEDIA_LOCAL;
    }

    public String getPATH_PUBLIC_MEDIA_LOCAL() {
        return this.PATH_PUBLIC_MEDIA_LOCAL;
    }

    public void setPATH_PUBLIC_MEDIA_LOCAL(String PATH_PUBLIC_MEDIA_LOCAL) {
        this.PATH_PUBLIC_MEDIA_LOCAL = PATH_PUBLIC_MEDIA_LOCAL;
    }

    public String getPATH_MEDIA_VICTORIA() {
        return this.PATH_MEDIA_VICTORIA;
    }

    public void setPATH_MEDIA_VICTORIA(String PATH_MEDIA_VICTORIA) {
        this.PATH_MEDIA_VICTORIA = PATH_MEDIA_VICTORIA;
    }

    public String getFECHA_FACE() {
        return this.FECHA_FACE;
    }

    public void setFECHA_FACE(String FECHA_FACE) {
        this.FECHA_FACE = FECHA_FACE;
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

    public Long getID_EMPRESA() {
        return this.ID_EMPRESA;
    }

    public void setID_EMPRESA(Long ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

}
