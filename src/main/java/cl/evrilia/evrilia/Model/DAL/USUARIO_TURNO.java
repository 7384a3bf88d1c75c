/*
 * Holds one USUARIO_TURNO record as seventeen nullable fields, with plain getters and setters and
 * no logic of its own. Start and end values and hour amounts are kept as String, and flags as
 * Boolean, so nothing here parses, validates or compares them; for example, it does not check that
 * INICIO_TURNO precedes FIN_TURNO. Objects come from the no-argument constructor plus setters, the
 * id-only constructor, or the full constructor, whose parameters follow field order.
 */
package cl.evrilia.evrilia.Model.DAL;

public class USUARIO_TURNO {

    /**
     * The record's own identifier, separate from ID_USUARIO; null until one is assigned.
     */
    private Long id;
    /**
     * Same Long type as the USUARIO key handled by USUARIODao; this class does not check that such
     * a row exists.
     */
    private Long ID_USUARIO;
    /**
     * This field and the three after it are free text; whatever format a caller stores is returned
     * unchanged.
     */
    private String INICIO_TURNO;
    private String FIN_TURNO;
    private String INICIO_TRAMO;
    private String FIN_TRAMO;
    private String TIPO_TURNO;
    /**
     * Hour quantities here and in the next two fields are Strings, so any arithmetic needs parsing
     * by the caller.
     */
    private String HORAS_TURNO_FIJO;
    private String HORAS_EXTRA_AT;
    private String HORAS_EXTRA_DT;
    private String DESCRIPCION_TIPO_PERMISO;
    private String INICIO_PERMISO;
    private String FIN_PERMISO;
    /**
     * null, true and false are distinct states here; unboxing a null into a plain boolean would
     * throw.
     */
    private Boolean PERMISO_PARCIAL;
    private String CANTIDAD_HORAS_PERMISO;
    private Boolean PERMISO_NO_PERMITE_MARCA;
    /**
     * Same Long type as ID_GRUPO in USUARIO; no link between them is enforced here.
     */
    private Long ID_GRUPO;

    /**
     * Leaves every field null, ready to be filled through the setters.
     */
    public USUARIO_TURNO() {
    }

    /**
     * Sets only id and leaves all other fields null.
     */
    public USUARIO_TURNO(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name. Because the parameters follow field
     * order, swapping two String arguments still compiles but stores values in the wrong fields.
     */
    public USUARIO_TURNO(Long id, Long ID_USUARIO, String INICIO_TURNO, String FIN_TURNO, String INICIO_TRAMO, String FIN_TRAMO, String TIPO_TURNO, String HORAS_TURNO_FIJO, String HORAS_EXTRA_AT, String HORAS_EXTRA_DT, String DESCRIPCION_TIPO_PERMISO, String INICIO_PERMISO, String FIN_PERMISO, Boolean PERMISO_PARCIAL, String CANTIDAD_HORAS_PERMISO, Boolean PERMISO_NO_PERMITE_MARCA, Long ID_GRUPO) {
        this.id = id;
        this.ID_USUARIO = ID_USUARIO;
        this.INICIO_TURNO = INICIO_TURNO;
        this.FIN_TURNO = FIN_TURNO;
        this.INICIO_TRAMO = INICIO_TRAMO;
        this.FIN_TRAMO = FIN_TRAMO;
        this.TIPO_TURNO = TIPO_TURNO;
        this.HORAS_TURNO_FIJO = HORAS_TURNO_FIJO;
        this.HORAS_EXTRA_AT = HORAS_EXTRA_AT;
        this.HORAS_EXTRA_DT = HORAS_EXTRA_DT;
        this.DESCRIPCION_TIPO_PERMISO = DESCRIPCION_TIPO_PERMISO;
        this.INICIO_PERMISO = INICIO_PERMISO;
        this.FIN_PERMISO = FIN_PERMISO;
        this.PERMISO_PARCIAL = PERMISO_PARCIAL;
        this.CANTIDAD_HORAS_PERMISO = CANTIDAD_HORAS_PERMISO;
        this.PERMISO_NO_PERMITE_MARCA = PERMISO_NO_PERMITE_MARCA;
        this.ID_GRUPO = ID_GRUPO;
    }

    public Long getId() {
        return id;
    }

    /**
     * This setter and the ones below store the value as given, including null, without checks.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_USUARIO() {
        return this.ID_USUARIO;
    }

    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public String getINICIO_TURNO() {
        return this.INICIO_TURNO;
    }

    public void setINICIO_TURNO(String INICIO_TURNO) {
        this.INICIO_TURNO = INICIO_TURNO;
    }

    public String getFIN_TURNO() {
        return this.FIN_TURNO;
    }

    public void setFIN_TURNO(String FIN_TURNO) {
        this.FIN_TURNO = FIN_TURNO;
    }

    public String getINICIO_TRAMO() {
        return this.INICIO_TRAMO;
    }

    public void setINICIO_TRAMO(String INICIO_TRAMO) {
        this.INICIO_TRAMO = INICIO_TRAMO;
    }

    public String getFIN_TRAMO() {
        return this.FIN_TRAMO;
    }

    public void setFIN_TRAMO(String FIN_TRAMO) {
        this.FIN_TRAMO = FIN_TRAMO;
    }

    public String getTIPO_TURNO() {
        return this.TIPO_TURNO;
    }

    public void setTIPO_TURNO(String TIPO_TURNO) {
        this.TIPO_TURNO = TIPO_TURNO;
    }

    public String getHORAS_TURNO_FIJO() {
        return this.HORAS_TURNO_FIJO;
    }

    public void setHORAS_TURNO_FIJO(String HORAS_TURNO_FIJO) {
        this.HORAS_TURNO_FIJO = HORAS_TURNO_FIJO;
    }

    public String getHORAS_EXTRA_AT() {
        return this.HORAS_EXTRA_AT;
    }

    public void setHORAS_EXTRA_AT(String HORAS_EXTRA_AT) {
        this.HORAS_EXTRA_AT = HORAS_EXTRA_AT;
    }

    public String getHORAS_EXTRA_DT() {
        return this.HORAS_EXTRA_DT;
    }

    public void setHORAS_EXTRA_DT(String HORAS_EXTRA_DT) {
        this.HORAS_EXTRA_DT = HORAS_EXTRA_DT;
    }

    public String getDESCRIPCION_TIPO_PERMISO() {
        return this.DESCRIPCION_TIPO_PERMISO;
    }

    public void setDESCRIPCION_TIPO_PERMISO(String DESCRIPCION_TIPO_PERMISO) {
        this.DESCRIPCION_TIPO_PERMISO = DESCRIPCION_TIPO_PERMISO;
    }

    public String getINICIO_PERMISO() {
        return this.INICIO_PERMISO;
    }

    public void setINICIO_PERMISO(String INICIO_PERMISO) {
        this.INICIO_PERMISO = INICIO_PERMISO;
    }

    public String getFIN_PERMISO() {
        return this.FIN_PERMISO;
    }

    public void setFIN_PERMISO(String FIN_PERMISO) {
        this.FIN_PERMISO = FIN_PERMISO;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getPERMISO_PARCIAL() {
        return this.PERMISO_PARCIAL;
    }

    public void setPERMISO_PARCIAL(Boolean PERMISO_PARCIAL) {
        this.PERMISO_PARCIAL = PERMISO_PARCIAL;
    }

    public String getCANTIDAD_HORAS_PERMISO() {
        return this.CANTIDAD_HORAS_PERMISO;
    }

    public void setCANTIDAD_HORAS_PERMISO(String CANTIDAD_HORAS_PERMISO) {
        this.CANTIDAD_HORAS_PERMISO = CANTIDAD_HORAS_PERMISO;
    }

    public Boolean getPERMISO_NO_PERMITE_MARCA() {
        return this.PERMISO_NO_PERMITE_MARCA;
    }

    public void setPERMISO_NO_PERMITE_MARCA(Boolean PERMISO_NO_PERMITE_MARCA) {
        this.PERMISO_NO_PERMITE_MARCA = PERMISO_NO_PERMITE_MARCA;
    }

    public Long getID_GRUPO() {
        return this.ID_GRUPO;
    }

    public void setID_GRUPO(Long ID_GRUPO) {
        this.ID_GRUPO = ID_GRUPO;
    }

}
