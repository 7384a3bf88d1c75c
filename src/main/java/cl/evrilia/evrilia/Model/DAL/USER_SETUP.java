/*
 * Holds one set of per-user setup values as plain mutable fields, each with a getter and a setter,
 * and has no logic of its own. Every field is a boxed type, so each one, including the Boolean
 * flags, can be null as well as hold a value. An object starts empty, with only ID_USUARIO set, or
 * fully filled through the 38-argument constructor, and after that any field can be changed on its
 * own through its setter. Nothing here checks ranges, formats or consistency between fields;
 * DATE_MODIFIED and the HOLGURA fields are kept as the Strings they were given, unparsed.
 */
package cl.evrilia.evrilia.Model.DAL;

public class USER_SETUP {
    /**
     * Held as a Long, while ID_EMPRESA further down is an Integer, so the two identifiers have
     * different ranges: ID_EMPRESA cannot hold a value above 2147483647.
     */
    private Long ID_USUARIO;
    private Long ID_MARCA_JORNADA;
    private Long ID_MARCA_TAREA;
    /**
     * Kept as a String with no parsing or format check, so comparing or sorting DATE_MODIFIED
     * values would go by text, not by time.
     */
    private String DATE_MODIFIED;
    /**
     * HOLGURA_ENTRADA and HOLGURA_SALIDA are Strings, not numbers; whatever text is set is
     * returned unchanged, and null stays null.
     */
    private String HOLGURA_ENTRADA;
    private String HOLGURA_SALIDA;
    /**
     * Each Boolean flag has three states: true, false, and null when it was never set, for example
     * after the no-argument constructor.
     */
    private Boolean MARCAR_FUERA_TURNO;
    private Boolean TRACKING_ENABLED;
    /**
     * DATA_HASH and TURNOS_HASH are nullable Integer objects; comparing two of them with ==
     * compares object identity, so a value check needs equals or unboxing after a null check.
     */
    private Integer DATA_HASH;
    private Integer TURNOS_HASH;
    private Boolean USA_APP;
    private Boolean RESTRICCION_CUADRILLAS;
    private Boolean BLOQUEAR_APPS_NO_DESEADAS;
    private Boolean REQUIERE_VALIDACION;
    private Boolean USA_PROYECTOS;
    private Boolean MEDIO_REQUIERE_UBICACION;
    private String PAIS_EMPRESA;
    private Integer ID_EMPRESA;
    private Boolean ES_COORDINADOR_MARCAS;
    private Boolean USA_CUADRILLAS;
    /**
     * ZONA_HORARIA_OFFSET is a plain Integer with no unit or range stored with it; this class
     * neither converts nor bounds it.
     */
    private Integer ZONA_HORARIA_OFFSET;
    private Boolean USA_FACE_SERVICES;
    /**
     * Both ID_FACE_SERVICES identifiers are free-form Strings, unlike the numeric ID fields above.
     */
    private String ID_FACE_SERVICES_EMPRESA;
    private String ID_FACE_SERVICES_USUARIO;
    private Boolean USA_MARCAJE_GRUPOS;
    private Boolean PERMITE_MARCA_OTRO_GRUPO;
    /**
     * HOLGURA_MAXIMA_ENTRADA_TURNO and HOLGURA_MAXIMA_SALIDA_TURNO are Strings as well, and
     * nothing here relates them to HOLGURA_ENTRADA or HOLGURA_SALIDA.
     */
    private String HOLGURA_MAXIMA_ENTRADA_TURNO;
    private String HOLGURA_MAXIMA_SALIDA_TURNO;
    
    private Boolean BLOQUEA_MARCA_SALIDA_ENTRADA;
    
    /**
     * OPCIONES_PUNTO_VENTA and OCULTAR_COLACION are Integers rather than Booleans, so any int can
     * be stored, not only two states; no set of allowed values is enforced here.
     */
    private Integer OPCIONES_PUNTO_VENTA;
    private Integer OCULTAR_COLACION;

    /**
     * UMBRAL_DOBLE_MARCA has no default: a fresh object holds null, not zero, so code that unboxes
     * it must handle null first.
     */
    private Integer UMBRAL_DOBLE_MARCA;

    private Boolean BLOQUEO_POR_UBICACION_PROYECTO;

    private Boolean USA_CUADRILLAS_ACTIVIDADES;
    /**
     * BLOQUEO_UBICACION is an Integer while BLOQUEO_POR_UBICACION_PROYECTO is a Boolean; the two
     * are stored and set independently, with no link between them in this class.
     */
    private Integer BLOQUEO_UBICACION;
    private Boolean RESTRICCION_JORNADA_ACTIVIDAD;
    private Boolean FORZAR_ACTIVIDAD_EN_JORNADA;
    
    private Boolean USA_PROYECTOS_TAREAS_USUARIO;

    /**
     * Leaves all 38 fields null, ID_USUARIO included.
     */
    public USER_SETUP() {
    }

    /**
     * Sets only ID_USUARIO; the other 37 fields stay null until their setters run.
     */
    public USER_SETUP(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    /**
     * Takes all 38 fields in the order they are declared above, which is not the order of the
     * getters and setters: RESTRICCION_CUADRILLAS is the twelfth argument here, but its accessors
     * come near the end. The arguments are positional and many share a type, so swapping two
     * Boolean or String arguments still compiles. A new field must be added here at the same
     * position as its declaration.
     */
    public USER_SETUP(Long ID_USUARIO, Long ID_MARCA_JORNADA, Long ID_MARCA_TAREA, String DATE_MODIFIED, String HOLGURA_ENTRADA, String HOLGURA_SALIDA, Boolean MARCAR_FUERA_TURNO, Boolean TRACKING_ENABLED, Integer DATA_HASH, Integer TURNOS_HASH, Boolean USA_APP, Boolean RESTRICCION_CUADRILLAS, Boolean BLOQUEAR_APPS_NO_DESEADAS, Boolean REQUIERE_VALIDACION, Boolean USA_PROYECTOS, Boolean MEDIO_REQUIERE_UBICACION, String PAIS_EMPRESA, Integer ID_EMPRESA, Boolean ES_COORDINADOR_MARCAS, Boolean USA_CUADRILLAS, Integer ZONA_HORARIA_OFFSET, Boolean USA_FACE_SERVICES, String ID_FACE_SERVICES_EMPRESA, String ID_FACE_SERVICES_USUARIO, Boolean USA_MARCAJE_GRUPOS, Boolean PERMITE_MARCA_OTRO_GRUPO, String HOLGURA_MAXIMA_ENTRADA_TURNO, String HOLGURA_MAXIMA_SALIDA_TURNO, Boolean BLOQUEA_MARCA_SALIDA_ENTRADA, Integer OPCIONES_PUNTO_VENTA, Integer OCULTAR_COLACION, Integer UMBRAL_DOBLE_MARCA, Boolean BLOQUEO_POR_UBICACION_PROYECTO, Boolean USA_CUADRILLAS_ACTIVIDADES, Integer BLOQUEO_UBICACION, Boolean RESTRICCION_JORNADA_ACTIVIDAD, Boolean FORZAR_ACTIVIDAD_EN_JORNADA, Boolean USA_PROYECTOS_TAREAS_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
        this.ID_MARCA_JORNADA = ID_MARCA_JORNADA;
        this.ID_MARCA_TAREA = ID_MARCA_TAREA;
        this.DATE_MODIFIED = DATE_MODIFIED;
        this.HOLGURA_ENTRADA = HOLGURA_ENTRADA;
        this.HOLGURA_SALIDA = HOLGURA_SALIDA;
        this.MARCAR_FUERA_TURNO = MARCAR_FUERA_TURNO;
        this.TRACKING_ENABLED = TRACKING_ENABLED;
        this.DATA_HASH = DATA_HASH;
        this.TURNOS_HASH = TURNOS_HASH;
        this.USA_APP = USA_APP;
        this.RESTRICCION_CUADRILLAS = RESTRICCION_CUADRILLAS;
        this.BLOQUEAR_APPS_NO_DESEADAS = BLOQUEAR_APPS_NO_DESEADAS;
        this.REQUIERE_VALIDACION = REQUIERE_VALIDACION;
        this.USA_PROYECTOS = USA_PROYECTOS;
        this.MEDIO_REQUIERE_UBICACION = MEDIO_REQUIERE_UBICACION;
        this.PAIS_EMPRESA = PAIS_EMPRESA;
        this.ID_EMPRESA = ID_EMPRESA;
        this.ES_COORDINADOR_MARCAS = ES_COORDINADOR_MARCAS;
        this.USA_CUADRILLAS = USA_CUADRILLAS;
        this.ZONA_HORARIA_OFFSET = ZONA_HORARIA_OFFSET;
        this.USA_FACE_SERVICES = USA_FACE_SERVICES;
        this.ID_FACE_SERVICES_EMPRESA = ID_FACE_SERVICES_EMPRESA;
        this.ID_FACE_SERVICES_USUARIO = ID_FACE_SERVICES_USUARIO;
        this.USA_MARCAJE_GRUPOS = USA_MARCAJE_GRUPOS;
        this.PERMITE_MARCA_OTRO_GRUPO = PERMITE_MARCA_OTRO_GRUPO;
        this.HOLGURA_MAXIMA_ENTRADA_TURNO = HOLGURA_MAXIMA_ENTRADA_TURNO;
        this.HOLGURA_MAXIMA_SALIDA_TURNO = HOLGURA_MAXIMA_SALIDA_TURNO;
        this.BLOQUEA_MARCA_SALIDA_ENTRADA = BLOQUEA_MARCA_SALIDA_ENTRADA;
        this.OPCIONES_PUNTO_VENTA = OPCIONES_PUNTO_VENTA;
        this.OCULTAR_COLACION = OCULTAR_COLACION;
        this.UMBRAL_DOBLE_MARCA = UMBRAL_DOBLE_MARCA;
        this.BLOQUEO_POR_UBICACION_PROYECTO = BLOQUEO_POR_UBICACION_PROYECTO;
        this.USA_CUADRILLAS_ACTIVIDADES = USA_CUADRILLAS_ACTIVIDADES;
        this.BLOQUEO_UBICACION = BLOQUEO_UBICACION;
        this.RESTRICCION_JORNADA_ACTIVIDAD = RESTRICCION_JORNADA_ACTIVIDAD;
        this.FORZAR_ACTIVIDAD_EN_JORNADA = FORZAR_ACTIVIDAD_EN_JORNADA;
        this.USA_PROYECTOS_TAREAS_USUARIO = USA_PROYECTOS_TAREAS_USUARIO;
    }

    /**
     * Returns the stored reference as it is; after the no-argument constructor this is null.
     */
    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    /**
     * Setters accept null and do no checks, so any field can be cleared back to null.
     */
    public void setID_USUARIO(Long ID_USUARIO) {
        this.ID_USUARIO = ID_USUARIO;
    }

    public Long getID_MARCA_JORNADA() {
        return ID_MARCA_JORNADA;
    }

    public void setID_MARCA_JORNADA(Long ID_MARCA_JORNADA) {
        this.ID_MARCA_JORNADA = ID_MARCA_JORNADA;
    }

    public Long getID_MARCA_TAREA() {
        return ID_MARCA_TAREA;
    }

    public void setID_MARCA_TAREA(Long ID_MARCA_TAREA) {
        this.ID_MARCA_TAREA = ID_MARCA_TAREA;
    }

    public String getDATE_MODIFIED() {
        return DATE_MODIFIED;
    }

    public void setDATE_MODIFIED(String DATE_MODIFIED) {
        this.DATE_MODIFIED = DATE_MODIFIED;
    }

    public String getHOLGURA_ENTRADA() {
        return HOLGURA_ENTRADA;
    }

    public void setHOLGURA_ENTRADA(String HOLGURA_ENTRADA) {
        this.HOLGURA_ENTRADA = HOLGURA_ENTRADA;
    }

    public String getHOLGURA_SALIDA() {
        return HOLGURA_SALIDA;
    }

    public void setHOLGURA_SALIDA(String HOLGURA_SALIDA) {
        this.HOLGURA_SALIDA = HOLGURA_SALIDA;
    }

    /**
     * Boolean getters return the boxed value, so using one directly as a condition, as in if
     * (getMARCAR_FUERA_TURNO()), throws NullPointerException when the flag was never set;
     * Boolean.TRUE.equals(...) treats null as false instead.
     */
    public Boolean getMARCAR_FUERA_TURNO() {
        return MARCAR_FUERA_TURNO;
    }

    public void setMARCAR_FUERA_TURNO(Boolean MARCAR_FUERA_TURNO) {
        this.MARCAR_FUERA_TURNO = MARCAR_FUERA_TURNO;
    }

    public Boolean getTRACKING_ENABLED() {
        return TRACKING_ENABLED;
    }

    public void setTRACKING_ENABLED(Boolean TRACKING_ENABLED) {
        this.TRACKING_ENABLED = TRACKING_ENABLED;
    }

    /**
     * Returns the Integer as stored; unboxing it to an int while it is null throws
     * NullPointerException.
     */
    public Integer getDATA_HASH() {
        return DATA_HASH;
    }

    public void setDATA_HASH(Integer DATA_HASH) {
        this.DATA_HASH = DATA_HASH;
    }

    public Integer getTURNOS_HASH() {
        return TURNOS_HASH;
    }

    public void setTURNOS_HASH(Integer TURNOS_HASH) {
        this.TURNOS_HASH = TURNOS_HASH;
    }

    public Boolean getUSA_APP() {
        return USA_APP;
    }

    public void setUSA_APP(Boolean USA_APP) {
        this.USA_APP = USA_APP;
    }

    public Boolean getBLOQUEAR_APPS_NO_DESEADAS() {
        return BLOQUEAR_APPS_NO_DESEADAS;
    }

    public void setBLOQUEAR_APPS_NO_DESEADAS(Boolean BLOQUEAR_APPS_NO_DESEADAS) {
        this.BLOQUEAR_APPS_NO_DESEADAS = BLOQUEAR_APPS_NO_DESEADAS;
    }

    public Boolean getREQUIERE_VALIDACION() {
        return REQUIERE_VALIDACION;
    }

    public void setREQUIERE_VALIDACION(Boolean REQUIERE_VALIDACION) {
        this.REQUIERE_VALIDACION = REQUIERE_VALIDACION;
    }

    public Boolean getUSA_PROYECTOS() {
        return USA_PROYECTOS;
    }

    public void setUSA_PROYECTOS(Boolean USA_PROYECTOS) {
        this.USA_PROYECTOS = USA_PROYECTOS;
    }

    public Boolean getMEDIO_REQUIERE_UBICACION() {
        return MEDIO_REQUIERE_UBICACION;
    }

    public void setMEDIO_REQUIERE_UBICACION(Boolean MEDIO_REQUIERE_UBICACION) {
        this.MEDIO_REQUIERE_UBICACION = MEDIO_REQUIERE_UBICACION;
    }

    public String getPAIS_EMPRESA() {
        return PAIS_EMPRESA;
    }

    public void setPAIS_EMPRESA(String PAIS_EMPRESA) {
        this.PAIS_EMPRESA = PAIS_EMPRESA;
    }

    public Integer getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public void setID_EMPRESA(Integer ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

    public Boolean getES_COORDINADOR_MARCAS() {
        return ES_COORDINADOR_MARCAS;
    }

    public void setES_COORDINADOR_MARCAS(Boolean ES_COORDINADOR_MARCAS) {
        this.ES_COORDINADOR_MARCAS = ES_COORDINADOR_MARCAS;
    }

    public Boolean getUSA_CUADRILLAS() {
        return USA_CUADRILLAS;
    }

    public void setUSA_CUADRILLAS(Boolean USA_CUADRILLAS) {
        this.USA_CUADRILLAS = USA_CUADRILLAS;
    }

    /**
     * No conversion happens on read: the value returned is exactly the one last set or passed to a
     * constructor.
     */
    public Integer getZONA_HORARIA_OFFSET() {
        return ZONA_HORARIA_OFFSET;
    }

    public void setZONA_HORARIA_OFFSET(Integer ZONA_HORARIA_OFFSET) {
        this.ZONA_HORARIA_OFFSET = ZONA_HORARIA_OFFSET;
    }

    public Boolean getUSA_FACE_SERVICES() {
        return USA_FACE_SERVICES;
    }

    public void setUSA_FACE_SERVICES(Boolean USA_FACE_SERVICES) {
        this.USA_FACE_SERVICES = USA_FACE_SERVICES;
    }

    public String getID_FACE_SERVICES_EMPRESA() {
        return ID_FACE_SERVICES_EMPRESA;
    }

    public void setID_FACE_SERVICES_EMPRESA(String ID_FACE_SERVICES_EMPRESA) {
        this.ID_FACE_SERVICES_EMPRESA = ID_FACE_SERVICES_EMPRESA;
    }

    public String getID_FACE_SERVICES_USUARIO() {
        return ID_FACE_SERVICES_USUARIO;
    }

    public void setID_FACE_SERVICES_USUARIO(String ID_FACE_SERVICES_USUARIO) {
        this.ID_FACE_SERVICES_USUARIO = ID_FACE_SERVICES_USUARIO;
    }

    public Boolean getUSA_MARCAJE_GRUPOS() {
        return USA_MARCAJE_GRUPOS;
    }

    public void setUSA_MARCAJE_GRUPOS(Boolean USA_MARCAJE_GRUPOS) {
        this.USA_MARCAJE_GRUPOS = USA_MARCAJE_GRUPOS;
    }

    public Boolean getPERMITE_MARCA_OTRO_GRUPO() {
        return PERMITE_MARCA_OTRO_GRUPO;
    }

    public void setPERMITE_MARCA_OTRO_GRUPO(Boolean PERMITE_MARCA_OTRO_GRUPO) {
        this.PERMITE_MARCA_OTRO_GRUPO = PERMITE_MARCA_OTRO_GRUPO;
    }

    public String getHOLGURA_MAXIMA_ENTRADA_TURNO() {
        return HOLGURA_MAXIMA_ENTRADA_TURNO;
    }

    public void setHOLGURA_MAXIMA_ENTRADA_TURNO(String HOLGURA_MAXIMA_ENTRADA_TURNO) {
        this.HOLGURA_MAXIMA_ENTRADA_TURNO = HOLGURA_MAXIMA_ENTRADA_TURNO;
    }

    public String getHOLGURA_MAXIMA_SALIDA_TURNO() {
        return HOLGURA_MAXIMA_SALIDA_TURNO;
    }

    public void setHOLGURA_MAXIMA_SALIDA_TURNO(String HOLGURA_MAXIMA_SALIDA_TURNO) {
        this.HOLGURA_MAXIMA_SALIDA_TURNO = HOLGURA_MAXIMA_SALIDA_TURNO;
    }

    public Boolean getBLOQUEA_MARCA_SALIDA_ENTRADA() {
        return BLOQUEA_MARCA_SALIDA_ENTRADA;
    }

    public void setBLOQUEA_MARCA_SALIDA_ENTRADA(Boolean BLOQUEA_MARCA_SALIDA_ENTRADA) {
        this.BLOQUEA_MARCA_SALIDA_ENTRADA = BLOQUEA_MARCA_SALIDA_ENTRADA;
    }

    public Integer getOPCIONES_PUNTO_VENTA() {
        return OPCIONES_PUNTO_VENTA;
    }

    public void setOPCIONES_PUNTO_VENTA(Integer OPCIONES_PUNTO_VENTA) {
        this.OPCIONES_PUNTO_VENTA = OPCIONES_PUNTO_VENTA;
    }

    public Integer getOCULTAR_COLACION() {
        return OCULTAR_COLACION;
    }

    public void setOCULTAR_COLACION(Integer OCULTAR_COLACION) {
        this.OCULTAR_COLACION = OCULTAR_COLACION;
    }

    /**
     * Accessors for RESTRICCION_CUADRILLAS, placed after OCULTAR_COLACION rather than beside their
     * field; where they sit has no effect on behaviour.
     */
    public Boolean getRESTRICCION_CUADRILLAS() {
        return RESTRICCION_CUADRILLAS;
    }

    public void setRESTRICCION_CUADRILLAS(Boolean RESTRICCION_CUADRILLAS) {
        this.RESTRICCION_CUADRILLAS = RESTRICCION_CUADRILLAS;
    }

    public Integer getUMBRAL_DOBLE_MARCA() {
        return UMBRAL_DOBLE_MARCA;
    }

    public void setUMBRAL_DOBLE_MARCA(Integer UMBRAL_DOBLE_MARCA) {
        this.UMBRAL_DOBLE_MARCA = UMBRAL_DOBLE_MARCA;
    }

    public Boolean getBLOQUEO_POR_UBICACION_PROYECTO() {
        return BLOQUEO_POR_UBICACION_PROYECTO;
    }

    public void setBLOQUEO_POR_UBICACION_PROYECTO(Boolean BLOQUEO_POR_UBICACION_PROYECTO) {
        this.BLOQUEO_POR_UBICACION_PROYECTO = BLOQUEO_POR_UBICACION_PROYECTO;
    }

    public Boolean getUSA_CUADRILLAS_ACTIVIDADES() {
        return USA_CUADRILLAS_ACTIVIDADES;
    }

    public void setUSA_CUADRILLAS_ACTIVIDADES(Boolean USA_CUADRILLAS_ACTIVIDADES) {
        this.USA_CUADRILLAS_ACTIVIDADES = USA_CUADRILLAS_ACTIVIDADES;
    }

    /**
     * Returns an Integer, unlike the Boolean getter for BLOQUEO_POR_UBICACION_PROYECTO just above,
     * so callers must compare it as a number.
     */
    public Integer getBLOQUEO_UBICACION() {
        return BLOQUEO_UBICACION;
    }

    public void setBLOQUEO_UBICACION(Integer BLOQUEO_UBICACION) {
        this.BLOQUEO_UBICACION = BLOQUEO_UBICACION;
    }

    public Boolean getRESTRICCION_JORNADA_ACTIVIDAD() {
        return RESTRICCION_JORNADA_ACTIVIDAD;
    }

    public void setRESTRICCION_JORNADA_ACTIVIDAD(Boolean RESTRICCION_JORNADA_ACTIVIDAD) {
        this.RESTRICCION_JORNADA_ACTIVIDAD = RESTRICCION_JORNADA_ACTIVIDAD;
    }

    public Boolean getFORZAR_ACTIVIDAD_EN_JORNADA() {
        return FORZAR_ACTIVIDAD_EN_JORNADA;
    }

    public void setFORZAR_ACTIVIDAD_EN_JORNADA(Boolean FORZAR_ACTIVIDAD_EN_JORNADA) {
        this.FORZAR_ACTIVIDAD_EN_JORNADA = FORZAR_ACTIVIDAD_EN_JORNADA;
    }

    /**
     * Last field both in the declarations and in the full constructor, so a field added after it
     * would extend the constructor's argument list at the end.
     */
    public Boolean getUSA_PROYECTOS_TAREAS_USUARIO() {
        return USA_PROYECTOS_TAREAS_USUARIO;
    }

    public void setUSA_PROYECTOS_TAREAS_USUARIO(Boolean USA_PROYECTOS_TAREAS_USUARIO) {
        this.USA_PROYECTOS_TAREAS_USUARIO = USA_PROYECTOS_TAREAS_USUARIO;
    }

}
