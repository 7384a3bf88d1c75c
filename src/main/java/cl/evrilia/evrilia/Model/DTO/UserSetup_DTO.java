/*
 * Holds one user's setup values in a mutable data holder: identifiers, holgura strings, hash
 * values, feature flags and integer options. Values arrive either through the long positional
 * constructor or through the no-argument constructor followed by setters. The two paths differ:
 * only the four holgura setters swap a null for "00:00", and the constructor stores whatever it is
 * given. Three fields are boxed Boolean and may be null. usaBloqueoUbicacion is the only method
 * that derives a value; every other method reads or writes a single field.
 */
package cl.evrilia.evrilia.Model.DTO;

/**
 * No method checks values against each other, so flags that seem related, such as USA_CUADRILLAS
 * and USA_CUADRILLAS_ACTIVIDADES, can hold any combination.
 */
public class UserSetup_DTO {
    /**
     * A boxed Long, so it is null after the no-argument constructor until setID_USUARIO runs.
     */
    private Long ID_USUARIO;
    private Long ID_MARCA_JORNADA;
    private Long ID_MARCA_TAREA;
    private String DATE_MODIFIED;
    /**
     * Null after the no-argument constructor, or if the constructor is given null; only
     * setHOLGURA_ENTRADA replaces a null with "00:00".
     */
    private String HOLGURA_ENTRADA;
    private String HOLGURA_SALIDA;
    private boolean MARCAR_FUERA_TURNO;
    private boolean TRACKING_ENABLED;
    /**
     * Stored and returned exactly as given; no hash is computed anywhere in this class.
     */
    private int DATA_HASH;
    private int TURNOS_HASH;
    private boolean USA_APP;
    private boolean BLOQUEAR_APPS_NO_DESEADAS;
    private boolean REQUIERE_VALIDACION;
    private boolean USA_PROYECTOS;
    private boolean MEDIO_REQUIERE_UBICACION;
    private String PAIS_EMPRESA;
    /**
     * Declared as int, unlike the Long user and mark ids, so it defaults to 0 rather than null.
     */
    private int ID_EMPRESA;
    private boolean ES_COORDINADOR_MARCAS;
    private boolean USA_CUADRILLAS;
    private int ZONA_HORARIA_OFFSET;
    private boolean USA_FACE_SERVICES;
    private String ID_FACE_SERVICES_EMPRESA;
    private String ID_FACE_SERVICES_USUARIO;
    private boolean USA_MARCAJE_GRUPOS;
    private boolean PERMITE_MARCA_OTRO_GRUPO;
    private String HOLGURA_MAXIMA_ENTRADA_TURNO;
    private String HOLGURA_MAXIMA_SALIDA_TURNO;
    private boolean BLOQUEA_MARCA_SALIDA_ENTRADA;
    /**
     * Kept as a plain int rather than a flag, so any value set passes through unchanged to
     * getOPCIONES_PUNTO_VENTA.
     */
    private int OPCIONES_PUNTO_VENTA;
    /**
     * An int, not a boolean, although the name reads like a flag; callers get back exactly the
     * number they set.
     */
    private int OCULTAR_COLACION;
    private boolean RESTRICCION_CUADRILLAS;
    /**
     * Declared public, so code can read or change it directly without going through
     * setUMBRAL_DOBLE_MARCA; the getter returns this same field.
     */
    public int UMBRAL_DOBLE_MARCA;
    private boolean BLOQUEO_POR_UBICACION_PROYECTO;
    private boolean USA_CUADRILLAS_ACTIVIDADES;
    private int BLOQUEO_UBICACION; // 0, no usa bloqueo ubicación // 1 o 2, usa bloqueo ubicación
    private Boolean RESTRICCION_JORNADA_ACTIVIDAD;  // puede ser nulo
    private Boolean FORZAR_ACTIVIDAD_EN_JORNADA;  // puede ser nulo

    /**
     * Boxed like the two fields above it, so null is a valid stored value and the default after
     * the no-argument constructor.
     */
    private Boolean USA_PROYECTOS_TAREAS_USUARIO;

    /**
     * Leaves every Long, String and Boolean field null, every boolean false and every int 0, so
     * BLOQUEO_UBICACION is 0 and usaBloqueoUbicacion returns false.
     */
    public UserSetup_DTO(){ }

    /**
     * The argument order does not follow the field order: restriccion_cuadrillas comes right after
     * usa_app, and umbral_doble_marcas comes before bloqueoPorUbicacionProyecto. Because many
     * neighbouring parameters share the boolean type, swapping two of them still compiles and
     * silently sets the wrong flags. Callers must match this order exactly.
     */
    public UserSetup_DTO(Long id_usuario, Long id_marca_jornada, Long id_marcar_tarea, String date_modified,
                         String holgura_entrada, String holgura_salida, boolean marcarFueraTurno,
                         boolean trackingEnabled, int data_hash, int turnos_hash, boolean usa_app,
                         boolean restriccion_cuadrillas, boolean bloquearAppsNoDeseadas,
                         boolean requiere_validacion, boolean usa_proyectos, boolean medio_requiere_ubicacion,
                         String pais_empresa, int id_empresa,
                         boolean es_coordinador_marcas, boolean usa_cuadrillas, int zona_horaria_offset,
                         boolean usa_face_services, String id_face_services_empresa,
                         String id_face_services_usuario, boolean usa_marcaje_grupos, boolean permite_marca_otro_grupo,
                         String holgura_maxima_entrada_turno, String holgura_maxima_salida_turno,
                         boolean bloquea_marca_salida_entrada, int opciones_punto_venta, int ocultar_colacion,
                         int umbral_doble_marcas, boolean bloqueoPorUbicacionProyecto, boolean USA_CUADRILLAS_ACTIVIDADES, int BLOQUEO_UBICACION,
                         Boolean RESTRICCION_JORNADA_ACTIVIDAD, Boolean FORZAR_ACTIVIDAD_EN_JORNADA, Boolean usa_proyectos_tareas_usuario) {
        ID_USUARIO = id_usuario;
        ID_MARCA_JORNADA = id_marca_jornada;
        ID_MARCA_TAREA = id_marcar_tarea;
        DATE_MODIFIED = date_modified;
        // The value is stored as passed, with no "00:00" fallback for null, unlike
        // setHOLGURA_ENTRADA.
        HOLGURA_ENTRADA = holgura_entrada;
        HOLGURA_SALIDA = holgura_salida;
        MARCAR_FUERA_TURNO = marcarFueraTurno;
        TRACKING_ENABLED = trackingEnabled;
        DATA_HASH = data_hash;
        TURNOS_HASH = turnos_hash;
        USA_APP = usa_app;
        BLOQUEAR_APPS_NO_DESEADAS = bloquearAppsNoDeseadas;
        REQUIERE_VALIDACION = requiere_validacion;
        USA_PROYECTOS = usa_proyectos;
        MEDIO_REQUIERE_UBICACION = medio_requiere_ubicacion;
        PAIS_EMPRESA = pais_empresa;
        ID_EMPRESA = id_empresa;
        ES_COORDINADOR_MARCAS = es_coordinador_marcas;
        USA_CUADRILLAS = usa_cuadrillas;
        ZONA_HORARIA_OFFSET = zona_horaria_offset;
        USA_FACE_SERVICES = usa_face_services;
        ID_FACE_SERVICES_EMPRESA = id_face_services_empresa;
        ID_FACE_SERVICES_USUARIO = id_face_services_usuario;
        USA_MARCAJE_GRUPOS = usa_marcaje_grupos;
        PERMITE_MARCA_OTRO_GRUPO = permite_marca_otro_grupo;
        // The constructor keeps null here as well; only the matching setters replace it.
        HOLGURA_MAXIMA_ENTRADA_TURNO = holgura_maxima_entrada_turno;
        HOLGURA_MAXIMA_SALIDA_TURNO = holgura_maxima_salida_turno;
        BLOQUEA_MARCA_SALIDA_ENTRADA = bloquea_marca_salida_entrada;
        OPCIONES_PUNTO_VENTA = opciones_punto_venta;
        OCULTAR_COLACION = ocultar_colacion;
        RESTRICCION_CUADRILLAS = restriccion_cuadrillas;
        UMBRAL_DOBLE_MARCA = umbral_doble_marcas;
        BLOQUEO_POR_UBICACION_PROYECTO = bloqueoPorUbicacionProyecto;
        // this. is needed because the parameter shadows the field. Without it the line would
        // assign the parameter to itself and leave the field at its default.
        this.USA_CUADRILLAS_ACTIVIDADES = USA_CUADRILLAS_ACTIVIDADES;
        this.BLOQUEO_UBICACION = BLOQUEO_UBICACION;
        this.RESTRICCION_JORNADA_ACTIVIDAD = RESTRICCION_JORNADA_ACTIVIDAD;
        this.FORZAR_ACTIVIDAD_EN_JORNADA = FORZAR_ACTIVIDAD_EN_JORNADA;
        // May store null, since the parameter is a boxed Boolean.
        this.USA_PROYECTOS_TAREAS_USUARIO=usa_proyectos_tareas_usuario;

    }

    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public Long getID_MARCA_JORNADA() {
        return ID_MARCA_JORNADA;
    }

    public Long getID_MARCA_TAREA() {
        return ID_MARCA_TAREA;
    }

    public String getDATE_MODIFIED() {
        return DATE_MODIFIED;
    }

    public String getHOLGURA_ENTRADA() {
        return HOLGURA_ENTRADA;
    }

    public String getHOLGURA_SALIDA() {
        return HOLGURA_SALIDA;
    }

    /**
     * A boolean getter written with the get prefix rather than is, which matches the other flags
     * in this class.
     */
    public boolean getMARCAR_FUERA_TURNO() {
        return MARCAR_FUERA_TURNO;
    }

    public boolean getTRACKING_ENABLED() {
        return TRACKING_ENABLED;
    }

    public int getDATA_HASH() {
        return DATA_HASH;
    }

    public int getTURNOS_HASH() {
        return TURNOS_HASH;
    }

    public boolean getUSA_APP() {
        return USA_APP;
    }

    public boolean getRESTRICCION_CUADRILLAS() {
        return RESTRICCION_CUADRILLAS;
    }

    public boolean getBLOQUEAR_APPS_NO_DESEADAS() {
        return BLOQUEAR_APPS_NO_DESEADAS;
    }

    public boolean getREQUIERE_VALIDACION() {
        return REQUIERE_VALIDACION;
    }

    public boolean getUSA_PROYECTOS() {
        return USA_PROYECTOS;
    }

    public boolean getMEDIO_REQUIERE_UBICACION() {
        return MEDIO_REQUIERE_UBICACION;
    }

    public String getPAIS_EMPRESA() {
        return PAIS_EMPRESA;
    }

    public int getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public boolean getES_COORDINADOR_MARCAS() {
        return ES_COORDINADOR_MARCAS;
    }

    public boolean getUSA_CUADRILLAS() {
        return USA_CUADRILLAS;
    }

    public int getZONA_HORARIA_OFFSET() {
        return ZONA_HORARIA_OFFSET;
    }

    public boolean getUSA_FACE_SERVICES() {
        return USA_FACE_SERVICES;
    }

    public String getID_FACE_SERVICES_EMPRESA() {
        return ID_FACE_SERVICES_EMPRESA;
    }

    public String getID_FACE_SERVICES_USUARIO() {
        return ID_FACE_SERVICES_USUARIO;
    }

    public boolean getUSA_MARCAJE_GRUPOS() {
        return USA_MARCAJE_GRUPOS;
    }

    public boolean getPERMITE_MARCA_OTRO_GRUPO() {
        return PERMITE_MARCA_OTRO_GRUPO;
    }

    public String getHOLGURA_MAXIMA_ENTRADA_TURNO() {
        return HOLGURA_MAXIMA_ENTRADA_TURNO;
    }

    public String getHOLGURA_MAXIMA_SALIDA_TURNO() {
        return HOLGURA_MAXIMA_SALIDA_TURNO;
    }

    public boolean getBLOQUEA_MARCA_SALIDA_ENTRADA() {
        return BLOQUEA_MARCA_SALIDA_ENTRADA;
    }

    public int getOPCIONES_PUNTO_VENTA() {
        return OPCIONES_PUNTO_VENTA;
    }

    public int getOCULTAR_COLACION() {
        return OCULTAR_COLACION;
    }

    /**
     * Returns the same public field that other code may have changed directly.
     */
    public int getUMBRAL_DOBLE_MARCA() {
        return UMBRAL_DOBLE_MARCA;
    }
    public boolean getBLOQUEO_POR_UBICACION_PROYECTO() {
        return BLOQUEO_POR_UBICACION_PROYECTO;
    }
    public boolean getUSA_CUADRILLAS_ACTIVIDADES() {
        return USA_CUADRILLAS_ACTIVIDADES;
    }
    public int getBLOQUEO_UBICACION() {
        return BLOQUEO_UBICACION;
    }

    /**
     * May return null, so unboxing it into a boolean throws NullPointerException; check for null
     * first.
     */
    public Boolean getRESTRICCION_JORNADA_ACTIVIDAD() {
        return RESTRICCION_JORNADA_ACTIVIDAD;
    }

    public Boolean getFORZAR_ACTIVIDAD_EN_JORNADA() {
        return FORZAR_ACTIVIDAD_EN_JORNADA;
    }
    /**
     * Null when nothing was set or the constructor received null; the same unboxing caution
     * applies.
     */
    public Boolean getUSA_PROYECTOS_TAREAS_USUARIO(){
        return USA_PROYECTOS_TAREAS_USUARIO;
    }

    /**
     * Returns true only for 1 or 2. For example, 0 gives false, 2 gives true, and 3 or -1 give
     * false, because nothing limits the stored value.
     */
    public  boolean usaBloqueoUbicacion(){
        return (BLOQUEO_UBICACION==1 || BLOQUEO_UBICACION==2);
    }

    public void setID_USUARIO(Long id_usuario) {
        this.ID_USUARIO = id_usuario;
    }

    public void setID_MARCA_JORNADA(Long id_marca_jornada) {
        this.ID_MARCA_JORNADA = id_marca_jornada;
    }

    public void setID_MARCA_TAREA(Long id_marca_tarea) {
        this.ID_MARCA_TAREA = id_marca_tarea;
    }

    public void setDATE_MODIFIED(String date_modified) {
        this.DATE_MODIFIED = date_modified;
    }

    public void setHOLGURA_ENTRADA(String holgura_entrada) {
        // A null becomes "00:00", but an empty string is kept as it is, so the field can still end
        // up empty.
        if (holgura_entrada == null) {
            this.HOLGURA_ENTRADA = "00:00";

        } else {
            this.HOLGURA_ENTRADA = holgura_entrada;
        }
    }

    public void setHOLGURA_MAXIMA_SALIDA_TURNO(String HOLGURA_MAXIMA_SALIDA_TURNO)
    {
        // Applies the same null-to-"00:00" rule as setHOLGURA_ENTRADA; any non-null string,
        // including an empty one, is stored unchanged.
        if (HOLGURA_MAXIMA_SALIDA_TURNO == null) {
            this.HOLGURA_MAXIMA_SALIDA_TURNO = "00:00";

        } else {
            this.HOLGURA_MAXIMA_SALIDA_TURNO = HOLGURA_MAXIMA_SALIDA_TURNO;
        }
    }
    public void setHOLGURA_MAXIMA_ENTRADA_TURNO(String HOLGURA_MAXIMA_ENTRADA_TURNO) {

        // Applies the same null-to-"00:00" fallback as the other holgura setters.
        if (HOLGURA_MAXIMA_ENTRADA_TURNO == null) {
            this.HOLGURA_MAXIMA_ENTRADA_TURNO = "00:00";

        } else {
            this.HOLGURA_MAXIMA_ENTRADA_TURNO = HOLGURA_MAXIMA_ENTRADA_TURNO;
        }
    }

    public void setHOLGURA_SALIDA(String holgura_salida){
        // Applies the same fallback, so after this setter runs the field is never null.
        if (holgura_salida == null) {
            this.HOLGURA_SALIDA = "00:00";

        } else {
            this.HOLGURA_SALIDA = holgura_salida;
        }
    }

    public void setBLOQUEA_MARCA_SALIDA_ENTRADA(boolean bloqueaMarcaSalidaEntrada) {
        this.BLOQUEA_MARCA_SALIDA_ENTRADA = bloqueaMarcaSalidaEntrada;
    }

    public void setMARCAR_FUERA_TURNO(boolean marcarFueraTurno) {
        this.MARCAR_FUERA_TURNO = marcarFueraTurno;
    }

    public void setTRACKING_ENABLED(boolean tracking_enabled) {
        this.TRACKING_ENABLED = tracking_enabled;
    }

    /**
     * Overwrites the stored hash without any check; callers supply the value.
     */
    public void setDATA_HASH(int data_hash) {
        this.DATA_HASH = data_hash;
    }

    public void setTURNOS_HASH(int turnos_hash) {
        this.TURNOS_HASH = turnos_hash;
    }

    public void setUSA_APP(boolean usa_app) {
        this.USA_APP = usa_app;
    }

    public void setRESTRICCION_CUADRILLAS(boolean restriccion_cuadrillas) {
        this.RESTRICCION_CUADRILLAS = restriccion_cuadrillas;
    }

    public void setBLOQUEAR_APPS_NO_DESEADAS(boolean bloquear_apps_no_deseadas) {
        this.BLOQUEAR_APPS_NO_DESEADAS = bloquear_apps_no_deseadas;
    }

    public void setUSA_PROYECTOS(boolean usa_proyectos) {
        this.USA_PROYECTOS = usa_proyectos;
    }

    public void setREQUIERE_VALIDACION(boolean requiere_validacion) {
        this.REQUIERE_VALIDACION = requiere_validacion;
    }

    public void setMEDIO_REQUIERE_UBICACION(boolean medio_requiere_ubicacion) {
        this.MEDIO_REQUIERE_UBICACION = medio_requiere_ubicacion;
    }

    /**
     * Takes an int, so there is no null id for the company, unlike the Long ids.
     */
    public void setID_EMPRESA(int id_empresa) {
        this.ID_EMPRESA = id_empresa;
    }

    public void setPAIS_EMPRESA(String pais_empresa) {
        this.PAIS_EMPRESA = pais_empresa;
    }

    public void setES_COORDINADOR_MARCAS(boolean es_coordinador_marcas) {
        this.ES_COORDINADOR_MARCAS = es_coordinador_marcas;
    }

    public void setUSA_CUADRILLAS(boolean USA_CUADRILLAS) {
        this.USA_CUADRILLAS = USA_CUADRILLAS;
    }

    /**
     * Stores the offset unchecked; any int, positive or negative, is kept.
     */
    public void setZONA_HORARIA_OFFSET(int ZONA_HORARIA_OFFSET) {
        this.ZONA_HORARIA_OFFSET = ZONA_HORARIA_OFFSET;
    }

    public void setUSA_FACE_SERVICES(boolean USA_FACE_SERVICES) {
        this.USA_FACE_SERVICES = USA_FACE_SERVICES;
    }

    public void setID_FACE_SERVICES_EMPRESA(String ID_FACE_SERVICES_EMPRESA) {
        this.ID_FACE_SERVICES_EMPRESA = ID_FACE_SERVICES_EMPRESA;
    }

    public void setID_FACE_SERVICES_USUARIO(String ID_FACE_SERVICES_USUARIO) {
        this.ID_FACE_SERVICES_USUARIO = ID_FACE_SERVICES_USUARIO;
    }

    public void setUSA_MARCAJE_GRUPOS(boolean USA_MARCAJE_GRUPOS) {
        this.USA_MARCAJE_GRUPOS = USA_MARCAJE_GRUPOS;
    }

    public void setPERMITE_MARCA_OTRO_GRUPO(boolean PERMITE_MARCA_OTRO_GRUPO) {
        this.PERMITE_MARCA_OTRO_GRUPO = PERMITE_MARCA_OTRO_GRUPO;
    }

    public void setOPCIONES_PUNTO_VENTA(int OPCIONES_PUNTO_VENTA) {
        this.OPCIONES_PUNTO_VENTA = OPCIONES_PUNTO_VENTA;
    }

    public void setOCULTAR_COLACION(int OCULTAR_COLACION) {
        this.OCULTAR_COLACION = OCULTAR_COLACION;
    }

    /**
     * Has the same effect as assigning the public field UMBRAL_DOBLE_MARCA directly.
     */
    public void setUMBRAL_DOBLE_MARCA(int UMBRAL_DOBLE_MARCA) {
        this.UMBRAL_DOBLE_MARCA = UMBRAL_DOBLE_MARCA;
    }
    public void setBLOQUEO_POR_UBICACION_PROYECTO(boolean BLOQUEO_POR_UBICACION_PROYECTO) {
        this.BLOQUEO_POR_UBICACION_PROYECTO = BLOQUEO_POR_UBICACION_PROYECTO;
    }
    public void setUSA_CUADRILLAS_ACTIVIDADES(boolean USA_CUADRILLAS_ACTIVIDADES) {
        this.USA_CUADRILLAS_ACTIVIDADES = USA_CUADRILLAS_ACTIVIDADES;
    }
    /**
     * Accepts any int; values other than 1 or 2 make usaBloqueoUbicacion return false.
     */
    public void setBLOQUEO_UBICACION(int BLOQUEO_UBICACION) {
        this.BLOQUEO_UBICACION = BLOQUEO_UBICACION;
    }

    /**
     * Accepts null, which getRESTRICCION_JORNADA_ACTIVIDAD then returns as is.
     */
    public void setRESTRICCION_JORNADA_ACTIVIDAD(Boolean RESTRICCION_JORNADA_ACTIVIDAD) {
        this.RESTRICCION_JORNADA_ACTIVIDAD = RESTRICCION_JORNADA_ACTIVIDAD;
    }

    public void setFORZAR_ACTIVIDAD_EN_JORNADA(Boolean FORZAR_ACTIVIDAD_EN_JORNADA) {
        this.FORZAR_ACTIVIDAD_EN_JORNADA = FORZAR_ACTIVIDAD_EN_JORNADA;
    }
    /**
     * Accepts null as well; no default is applied.
     */
    public void setUSA_PROYECTOS_TAREAS_USUARIO(Boolean USA_PROYECTOS_TAREAS_USUARIO){
        this.USA_PROYECTOS_TAREAS_USUARIO = USA_PROYECTOS_TAREAS_USUARIO;
    }
}
