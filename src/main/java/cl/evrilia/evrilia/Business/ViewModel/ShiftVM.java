/*
 * Holds thirty values for one shift row, each set once by a single positional constructor and read
 * back unchanged through one getter per field, with no conversion or check in between. The values
 * fall into user data (rut, names, id), schedule Strings, four MARCA_ times, their four ID_MARCA_
 * ids and four _ES_ARTIFICIAL flags, and further hours, flags and counters such as ES_FERIADO,
 * DIA_AUSENTE, CANTIDAD_REPORTES and OCULTAR_COLACION. Any parsing of the String times is left to
 * the code that builds or reads the object.
 */
package cl.evrilia.evrilia.Business.ViewModel;

public class ShiftVM {
    private String rut;
    /**
     * This id and the four ID_MARCA_ ids are the only boxed Long fields, so they are the only
     * numeric values here that can be null.
     */
    private Long ID_USUARIO_LIBROASISTENCIA;
    private String NOMBRE;
    private String APELLIDO;
    private String INICIO_LIBROASISTENCIA;
    private String FIN_LIBROASISTENCIA;
    private String INICIO_TURNO_DESCRIPCION;
    private String FIN_TURNO_DESCRIPCION;
    private String DESCRIPCION_COLACION;
    private String HORAS_TURNO_FIJO;
    /**
     * The four MARCA_ Strings arrive in the order ENTRADA, SALIDA_COLACION, ENTRADA_COLACION,
     * SALIDA, and the four _ES_ARTIFICIAL flags follow that same order.
     */
    private String MARCA_ENTRADA;
    private String MARCA_SALIDA_COLACION;
    private String MARCA_ENTRADA_COLACION;
    private String MARCA_SALIDA;
    /**
     * The four ID_MARCA_ ids use a different order: ENTRADA, SALIDA, ENTRADA_COLACION,
     * SALIDA_COLACION. A mark's time and its id therefore sit at different constructor positions,
     * so keep both orders in mind when building or extending this class.
     */
    private Long ID_MARCA_ENTRADA;
    private Long ID_MARCA_SALIDA;
    private Long ID_MARCA_ENTRADA_COLACION;
    private Long ID_MARCA_SALIDA_COLACION;
    private boolean MARCA_ENTRADA_ES_ARTIFICIAL;
    private boolean MARCA_SALIDA_COLACION_ES_ARTIFICIAL;
    private boolean MARCA_ENTRADA_COLACION_ES_ARTIFICIAL;
    private boolean MARCA_SALIDA_ES_ARTIFICIAL;
    /**
     * HORAS_EXTRAS_CUMPLIDAS and HORAS_TRABAJADAS are Strings, so any arithmetic on them needs
     * parsing outside this class.
     */
    private String HORAS_EXTRAS_CUMPLIDAS;
    private String HORAS_TRABAJADAS;
    private boolean ES_FERIADO;
    private boolean DIA_AUSENTE;
    private String DESCRIPCION_TIPO_TURNO;
    private String TIPO_PERMISO;
    private int CANTIDAD_REPORTES;
    /**
     * Stored and returned as an int rather than a boolean, so any numeric value passes through
     * unchanged.
     */
    private int OCULTAR_COLACION;

    /**
     * The constructor takes thirty positional parameters in long runs of one type: twelve Strings
     * in a row from NOMBRE to MARCA_SALIDA, then four Longs and four booleans. A swapped argument
     * compiles and is stored silently, so check each position against the field names when calling
     * or editing this.
     */
    public ShiftVM(String rut,
                   Long ID_USUARIO_LIBROASISTENCIA,
                   String NOMBRE, String APELLIDO,
                   String INICIO_LIBROASISTENCIA,
                   String FIN_LIBROASISTENCIA,
                   String INICIO_TURNO_DESCRIPCION,
                   String FIN_TURNO_DESCRIPCION,
                   String DESCRIPCION_COLACION,
                   String HORAS_TURNO_FIJO,
                   String MARCA_ENTRADA,
                   String MARCA_SALIDA_COLACION,
                   String MARCA_ENTRADA_COLACION,
                   String MARCA_SALIDA,
                   Long ID_MARCA_ENTRADA,
                   Long ID_MARCA_SALIDA,
                   Long ID_MARCA_ENTRADA_COLACION,
                   Long ID_MARCA_SALIDA_COLACION,
                   boolean MARCA_ENTRADA_ES_ARTIFICIAL,
                   boolean MARCA_SALIDA_COLACION_ES_ARTIFICIAL,
                   boolean MARCA_ENTRADA_COLACION_ES_ARTIFICIAL,
                   boolean MARCA_SALIDA_ES_ARTIFICIAL,
                   String HORAS_EXTRAS_CUMPLIDAS,
                   String HORAS_TRABAJADAS,
                   boolean ES_FERIADO,
                   boolean DIA_AUSENTE,
                   String DESCRIPCION_TIPO_TURNO,
                   String TIPO_PERMISO,
                   int CANTIDAD_REPORTES,
                   int OCULTAR_COLACION) {
        // Each parameter shadows the field of the same name, so the this. prefix is what makes the
        // assignment reach the field; without it the parameter would be assigned to itself.
        this.rut = rut;
        this.ID_USUARIO_LIBROASISTENCIA = ID_USUARIO_LIBROASISTENCIA;
        this.NOMBRE = NOMBRE;
        this.APELLIDO = APELLIDO;
        this.INICIO_LIBROASISTENCIA = INICIO_LIBROASISTENCIA;
        this.FIN_LIBROASISTENCIA = FIN_LIBROASISTENCIA;
        this.INICIO_TURNO_DESCRIPCION = INICIO_TURNO_DESCRIPCION;
        this.FIN_TURNO_DESCRIPCION = FIN_TURNO_DESCRIPCION;
        this.DESCRIPCION_COLACION = DESCRIPCION_COLACION;
        this.HORAS_TURNO_FIJO = HORAS_TURNO_FIJO;
        this.MARCA_ENTRADA = MARCA_ENTRADA;
        this.MARCA_SALIDA_COLACION = MARCA_SALIDA_COLACION;
        this.MARCA_ENTRADA_COLACION = MARCA_ENTRADA_COLACION;
        this.MARCA_SALIDA = MARCA_SALIDA;
        this.ID_MARCA_ENTRADA = ID_MARCA_ENTRADA;
        this.ID_MARCA_SALIDA = ID_MARCA_SALIDA;
        this.ID_MARCA_ENTRADA_COLACION = ID_MARCA_ENTRADA_COLACION;
        this.ID_MARCA_SALIDA_COLACION = ID_MARCA_SALIDA_COLACION;
        this.MARCA_ENTRADA_ES_ARTIFICIAL = MARCA_ENTRADA_ES_ARTIFICIAL;
        this.MARCA_SALIDA_COLACION_ES_ARTIFICIAL = MARCA_SALIDA_COLACION_ES_ARTIFICIAL;
        this.MARCA_ENTRADA_COLACION_ES_ARTIFICIAL = MARCA_ENTRADA_COLACION_ES_ARTIFICIAL;
        this.MARCA_SALIDA_ES_ARTIFICIAL = MARCA_SALIDA_ES_ARTIFICIAL;
        this.HORAS_EXTRAS_CUMPLIDAS = HORAS_EXTRAS_CUMPLIDAS;
        this.HORAS_TRABAJADAS = HORAS_TRABAJADAS;
        this.ES_FERIADO = ES_FERIADO;
        this.DIA_AUSENTE = DIA_AUSENTE;
        this.DESCRIPCION_TIPO_TURNO = DESCRIPCION_TIPO_TURNO;
        this.TIPO_PERMISO = TIPO_PERMISO;
        this.CANTIDAD_REPORTES = CANTIDAD_REPORTES;
        this.OCULTAR_COLACION = OCULTAR_COLACION;
    }

    public String getRut() {
        return rut;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public String getAPELLIDO() {
        return APELLIDO;
    }

    public Long getID_MARCA_ENTRADA() {
        return ID_MARCA_ENTRADA;
    }

    public Long getID_MARCA_SALIDA() {
        return ID_MARCA_SALIDA;
    }

    public Long getID_MARCA_ENTRADA_COLACION() {
        return ID_MARCA_ENTRADA_COLACION;
    }

    public Long getID_MARCA_SALIDA_COLACION() {
        return ID_MARCA_SALIDA_COLACION;
    }

    /**
     * Each flag belongs to the MARCA_ String of the same name and is returned as given; nothing
     * here ties it to whether that String or its id is null.
     */
    public boolean isMARCA_ENTRADA_ES_ARTIFICIAL() {
        return MARCA_ENTRADA_ES_ARTIFICIAL;
    }

    public boolean isMARCA_SALIDA_COLACION_ES_ARTIFICIAL() {
        return MARCA_SALIDA_COLACION_ES_ARTIFICIAL;
    }

    public boolean isMARCA_ENTRADA_COLACION_ES_ARTIFICIAL() {
        return MARCA_ENTRADA_COLACION_ES_ARTIFICIAL;
    }

    public boolean isMARCA_SALIDA_ES_ARTIFICIAL() {
        return MARCA_SALIDA_ES_ARTIFICIAL;
    }

    public String getHORAS_EXTRAS_CUMPLIDAS() {
        return HORAS_EXTRAS_CUMPLIDAS;
    }


    public boolean isES_FERIADO() {
        return ES_FERIADO;
    }

    public boolean isDIA_AUSENTE() {
        return DIA_AUSENTE;
    }

    public String getTIPO_PERMISO() {
        return TIPO_PERMISO;
    }

    public Long getID_USUARIO_LIBROASISTENCIA() {
        return ID_USUARIO_LIBROASISTENCIA;
    }

    public String getINICIO_LIBROASISTENCIA() {
        return INICIO_LIBROASISTENCIA;
    }

    public String getFIN_LIBROASISTENCIA() {
        return FIN_LIBROASISTENCIA;
    }

    public String getINICIO_TURNO_DESCRIPCION() {
        return INICIO_TURNO_DESCRIPCION;
    }

    public String getFIN_TURNO_DESCRIPCION() {
        return FIN_TURNO_DESCRIPCION;
    }

    public String getDESCRIPCION_COLACION() {
        return DESCRIPCION_COLACION;
    }

    public String getHORAS_TURNO_FIJO() {
        return HORAS_TURNO_FIJO;
    }

    public String getMARCA_ENTRADA() {
        return MARCA_ENTRADA;
    }

    /**
     * These two getters are listed ENTRADA_COLACION before SALIDA_COLACION, the reverse of the
     * constructor order, so match them by name, not by position.
     */
    public String getMARCA_ENTRADA_COLACION() {
        return MARCA_ENTRADA_COLACION;
    }

    public String getMARCA_SALIDA_COLACION() {
        return MARCA_SALIDA_COLACION;
    }

    public String getMARCA_SALIDA() {
        return MARCA_SALIDA;
    }

    public String getHORAS_TRABAJADAS() {
        return HORAS_TRABAJADAS;
    }

    public String getDESCRIPCION_TIPO_TURNO() {
        return DESCRIPCION_TIPO_TURNO;
    }

    public int getCANTIDAD_REPORTES() {
        return CANTIDAD_REPORTES;
    }

    public int getOCULTAR_COLACION() {
        return OCULTAR_COLACION;
    }


}
