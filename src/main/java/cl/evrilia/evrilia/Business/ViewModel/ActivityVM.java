/*
 * Holds one activity's user, mark, project and task ids, descriptions, start and end dates, worked
 * hours, report count and custom-project flag. These are set once through one of two constructors
 * and then read through getters.
 */
package cl.evrilia.evrilia.Business.ViewModel;

public class ActivityVM {
    /**
     * The ids are boxed Long and the text values are Strings, and no constructor checks them, so
     * any of them can be null when the caller passes null.
     */
    private Long ID_USUARIO;
    private Long ID_MARCA_INICIO;
    private Long ID_MARCA_FIN;
    private Long ID_PROYECTO;
    private Long ID_TAREA;
    private String DESCRIPCION_PROYECTO;
    private String DESCRIPCION_TAREA;
    private String FECHA_INICIO_ACTIVIDAD;
    private String FECHA_FIN_ACTIVIDAD;
    private String HORAS_TRABAJADAS;
    private int CANTIDAD_REPORTES;
    private boolean ES_CUSTOM_PROJECT;


    /**
     * Full form for an activity with both ends known. Every value, including the end mark id, end
     * date, worked hours and report count, comes from the caller as given.
     */
    public ActivityVM(Long idUsuario, Long idMarcaInicio, Long idMarcaFin, Long idProyecto, Long idTarea, String descripcionProyecto, String descripcionTarea, String fechaInicioActividad, String fechaFinActividad, String horasTrabajadas, int cantidadReportes, boolean esCustomProject) {
        ID_USUARIO = idUsuario;
        ID_MARCA_INICIO = idMarcaInicio;
        ID_MARCA_FIN = idMarcaFin;
        ID_PROYECTO = idProyecto;
        ID_TAREA = idTarea;
        DESCRIPCION_PROYECTO = descripcionProyecto;
        DESCRIPCION_TAREA = descripcionTarea;
        FECHA_INICIO_ACTIVIDAD = fechaInicioActividad;
        FECHA_FIN_ACTIVIDAD = fechaFinActividad;
        HORAS_TRABAJADAS = horasTrabajadas;
        CANTIDAD_REPORTES = cantidadReportes;
        ES_CUSTOM_PROJECT = esCustomProject;
    }

    /**
     * Short form for an activity that has only a start. The end mark id, end date and worked hours
     * are set to null and the report count to 0, so readers of getFECHA_FIN_ACTIVIDAD and
     * getHORAS_TRABAJADAS must handle null for objects built this way.
     */
    public ActivityVM(Long idUsuario, Long idMarcaInicio, Long idProyecto, Long idTarea, String descripcionProyecto, String descripcionTarea, String fechaInicioActividad, boolean esCustomProject) {
        ID_USUARIO = idUsuario;
        ID_MARCA_INICIO = idMarcaInicio;
        ID_MARCA_FIN = null;
        ID_PROYECTO = idProyecto;
        ID_TAREA = idTarea;
        DESCRIPCION_PROYECTO = descripcionProyecto;
        DESCRIPCION_TAREA = descripcionTarea;
        FECHA_INICIO_ACTIVIDAD = fechaInicioActividad;
        FECHA_FIN_ACTIVIDAD = null;
        HORAS_TRABAJADAS = null;
        CANTIDAD_REPORTES = 0;
        ES_CUSTOM_PROJECT = esCustomProject;
    }


    /*GETTERS*/
    public Long getID_USUARIO() {
        return ID_USUARIO;
    }

    public String getDESCRIPCION_PROYECTO() {
        return DESCRIPCION_PROYECTO;
    }

    public String getDESCRIPCION_TAREA() {
        return DESCRIPCION_TAREA;
    }


    public Long getID_TAREA() {
        return ID_TAREA;
    }

    public Long getID_PROYECTO() {
        return ID_PROYECTO;
    }

    /**
     * The boolean getter keeps the get prefix rather than is, so look it up by this exact name.
     */
    public boolean getES_CUSTOM_PROJECT() {
        return ES_CUSTOM_PROJECT;
    }

    public String getFECHA_INICIO_ACTIVIDAD() {
        return FECHA_INICIO_ACTIVIDAD;
    }

    public String getFECHA_FIN_ACTIVIDAD() {
        return FECHA_FIN_ACTIVIDAD;
    }

    public String getHORAS_TRABAJADAS() {
        return HORAS_TRABAJADAS;
    }

    public int getCANTIDAD_REPORTES() {
        return CANTIDAD_REPORTES;
    }
}
