/*
 * Describes one face image record for a user and company: a UUID, local, public and remote paths,
 * a date string, sync status with last error code and sync date, and a face box given by height,
 * left, top and width. Each constructor fills a different subset, and every field a constructor
 * skips keeps its Java default, null for references and 0 for ints. Setters let the IDs, paths,
 * sync state, error code and company be updated after creation.
 */
package cl.evrilia.evrilia.Model.DTO;

import java.io.Serializable;

public class Face_DTO implements Serializable {

    private Long ID_FACE_LOCAL;
    private Long ID_FACE;
    private String UUID_FACE;
    private Long ID_USUARIO;
    private String PATH_MEDIO_LOCAL;
    private String PATH_PUBLIC_MEDIO_LOCAL;
    private String PATH_MEDIO_VICTORIA;
    private String FECHA_FACE;
    /**
     * Boxed Boolean, while getter and setter use primitive boolean; getESTA_SINCRONIZADO unboxes
     * it, so the field must hold a value before that getter is called.
     */
    private Boolean ESTA_SINCRONIZADO;
    private int LAST_ERROR_CODE;
    private String LAST_SYNC_DATE;
    private Long ID_EMPRESA;
    /**
     * Face box values: only the fifteen-argument constructor and the UUID-plus-box constructor set
     * them, and every other constructor leaves all four at 0.
     */
    private int height;
    private int left;
    private int top;
    private int width;

    /**
     * Builds a new record with no IDs, no remote path and a zero box; LAST_ERROR_CODE starts at 0,
     * LAST_SYNC_DATE at null, and the PUBLIC_MEDIO_LOCAL argument fills PATH_PUBLIC_MEDIO_LOCAL.
     */
    public Face_DTO(String UUID_FACE, Long ID_USUARIO, String PATH_MEDIO_LOCAL, String PUBLIC_MEDIO_LOCAL, String FECHA_FACE, Boolean ESTA_SINCRONIZADO, Long ID_EMPRESA){
        this.ID_FACE_LOCAL = null;
        this.ID_FACE = null;
        this.UUID_FACE = UUID_FACE;
        this.ID_USUARIO = ID_USUARIO;
        this.PATH_MEDIO_LOCAL = PATH_MEDIO_LOCAL;
        this.PATH_PUBLIC_MEDIO_LOCAL = PUBLIC_MEDIO_LOCAL;
        this.PATH_MEDIO_VICTORIA = null;
        this.FECHA_FACE = FECHA_FACE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = 0;
        this.LAST_SYNC_DATE = null;
        this.ID_EMPRESA = ID_EMPRESA;
        this.height = 0;
        this.left = 0;
        this.top = 0;
        this.width = 0;
    }

    /**
     * Adds the remote path and sync metadata to the previous form. LAST_ERROR_CODE is an Integer
     * unboxed into an int field, so it must not be null or construction throws
     * NullPointerException.
     */
    public Face_DTO(String UUID_FACE, Long ID_USUARIO, String PATH_MEDIO_LOCAL, String PUBLIC_MEDIO_LOCAL, String PATH_MEDIO_VICTORIA, String FECHA_FACE, Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, Long ID_EMPRESA){
        this.ID_FACE_LOCAL = null;
        this.ID_FACE = null;
        this.UUID_FACE = UUID_FACE;
        this.ID_USUARIO = ID_USUARIO;
        this.PATH_MEDIO_LOCAL = PATH_MEDIO_LOCAL;
        this.PATH_PUBLIC_MEDIO_LOCAL = PUBLIC_MEDIO_LOCAL;
        this.PATH_MEDIO_VICTORIA = PATH_MEDIO_VICTORIA;
        this.FECHA_FACE = FECHA_FACE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ID_EMPRESA = ID_EMPRESA;
    }

    /**
     * Takes ID_FACE as a primitive long, autoboxed into the field, plus the full box;
     * ID_FACE_LOCAL stays null, and LAST_ERROR_CODE must again be non-null.
     */
    public Face_DTO(long ID_FACE, String UUID_FACE, Long ID_USUARIO, String PATH_MEDIO_LOCAL, String PATH_PUBLIC_MEDIO_LOCAL,  String PATH_MEDIO_VICTORIA, String FECHA_FACE, Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, Long ID_EMPRESA, int height, int left, int top, int width){
        this.ID_FACE_LOCAL = null;
        this.ID_FACE = ID_FACE;
        this.UUID_FACE = UUID_FACE;
        this.ID_USUARIO = ID_USUARIO;
        this.PATH_MEDIO_LOCAL = PATH_MEDIO_LOCAL;
        this.PATH_PUBLIC_MEDIO_LOCAL = PATH_PUBLIC_MEDIO_LOCAL;
        this.PATH_MEDIO_VICTORIA = PATH_MEDIO_VICTORIA;
        this.FECHA_FACE = FECHA_FACE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ID_EMPRESA = ID_EMPRESA;
        this.height = height;
        this.left = left;
        this.top = top;
        this.width = width;
    }

    /**
     * Sets neither local path, so PATH_MEDIO_LOCAL and PATH_PUBLIC_MEDIO_LOCAL stay null until
     * their setters run; the box stays at 0.
     */
    public Face_DTO(Long ID_FACE, String UUID_FACE, Long ID_USUARIO, String PATH_MEDIO_VICTORIA, String FECHA_FACE, Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, Long ID_EMPRESA){
        this.ID_FACE_LOCAL = null;
        this.ID_FACE = ID_FACE;
        this.UUID_FACE = UUID_FACE;
        this.ID_USUARIO = ID_USUARIO;
        this.PATH_MEDIO_VICTORIA = PATH_MEDIO_VICTORIA;
        this.FECHA_FACE = FECHA_FACE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = null;
        this.ID_EMPRESA = ID_EMPRESA;
    }

    /**
     * The only constructor that fills ID_FACE_LOCAL; the box stays at 0.
     */
    public Face_DTO(Long ID_FACE_LOCAL, Long ID_FACE, String UUID_FACE, Long ID_USUARIO, String PATH_MEDIO_LOCAL, String PUBLIC_MEDIO_LOCAL, String PATH_MEDIO_VICTORIA, String FECHA_FACE, Boolean ESTA_SINCRONIZADO, Integer LAST_ERROR_CODE, String LAST_SYNC_DATE, Long ID_EMPRESA){
        this.ID_FACE_LOCAL = ID_FACE_LOCAL;
        this.ID_FACE = ID_FACE;
        this.UUID_FACE = UUID_FACE;
        this.ID_USUARIO = ID_USUARIO;
        this.PATH_MEDIO_LOCAL = PATH_MEDIO_LOCAL;
        this.PATH_PUBLIC_MEDIO_LOCAL = PUBLIC_MEDIO_LOCAL;
        this.PATH_MEDIO_VICTORIA = PATH_MEDIO_VICTORIA;
        this.FECHA_FACE = FECHA_FACE;
        this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO;
        this.LAST_ERROR_CODE = LAST_ERROR_CODE;
        this.LAST_SYNC_DATE = LAST_SYNC_DATE;
        this.ID_EMPRESA = ID_EMPRESA;
    }

    /**
     * Returns the local ID, not ID_FACE; null unless the full constructor or setID_FACE_LOCAL
     * supplied it.
     */
    public Long getID() {
        return ID_FACE_LOCAL;
    }

    public Long getID_FACE() {
        return ID_FACE;
    }

    public String getUUID_FACE() {
        return UUID_FACE;
    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getPATH_MEDIO_LOCAL() {
        return PATH_MEDIO_LOCAL;
    }

    public String getPATH_PUBLIC_MEDIO_LOCAL() {return PATH_PUBLIC_MEDIO_LOCAL; }

    public String getPATH_MEDIO_VICTORIA() {
        return PATH_MEDIO_VICTORIA;
    }

    public String getFECHA_FACE() {return FECHA_FACE; }

    public boolean getESTA_SINCRONIZADO() {
        return ESTA_SINCRONIZADO;
    }

    public int getLAST_ERROR_CODE() {
        return LAST_ERROR_CODE;
    }

    public String getLAST_SYNC_DATE() {return LAST_SYNC_DATE; }

    public Long getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public void setID_FACE_LOCAL(Long ID_FACE_LOCAL) {
        this.ID_FACE_LOCAL =  ID_FACE_LOCAL;
    }

    public void setPATH_MEDIO_LOCAL(String PATH_MEDIO_LOCAL) {
        this.PATH_MEDIO_LOCAL = PATH_MEDIO_LOCAL;
    }

    public void setPATH_PUBLIC_MEDIO_LOCAL(String PATH_PUBLIC_MEDIO_LOCAL) {
        this.PATH_PUBLIC_MEDIO_LOCAL = PATH_PUBLIC_MEDIO_LOCAL;
    }

    public void setPATH_MEDIO_VICTORIA(String PATH_MEDIO_VICTORIA) {
        this.PATH_MEDIO_VICTORIA = PATH_MEDIO_VICTORIA;
    }

    public void setID_FACE(Long ID_FACE) {this.ID_FACE = ID_FACE;}

    public void setESTA_SINCRONIZADO(boolean ESTA_SINCRONIZADO) { this.ESTA_SINCRONIZADO = ESTA_SINCRONIZADO; }

    public void setLAST_SYNC_DATE(String LAST_SYNC_DATE) { this.LAST_SYNC_DATE = LAST_SYNC_DATE; }

    public void setLAST_ERROR_CODE(int LAST_ERROR_CODE) { this.LAST_ERROR_CODE = LAST_ERROR_CODE; }

    public void setID_EMPRESA(Long ID_EMPRESA) { this.ID_EMPRESA = ID_EMPRESA; }

    /**
     * Carries only the UUID and box; every other field keeps its default, ESTA_SINCRONIZADO
     * included, which stays null.
     */
    public Face_DTO(String  uuidFace, int height, int left, int top, int width) {
        this.UUID_FACE = uuidFace;
        this.height = height;
        this.left = left;
        this.top = top;
        this.width = width;
    }
}
