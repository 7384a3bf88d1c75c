/*
 * Holds one activity row as a serializable value: the marks that bound the activity, project and
 * task IDs with their descriptions, start and end dates as text, hours worked as text and a report
 * count. Every field is set once by the constructor and no setter exists, so an instance keeps its
 * values; only descriptions, dates, hours and the count have getters.
 */
package cl.evrilia.evrilia.Model.DTO;

import java.io.Serializable;

public class Actividad_DTO implements Serializable{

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

    /**
     * Arguments are stored as given, with no null check, parsing or formatting, so dates and hours
     * must already be in display form when passed.
     */
    public Actividad_DTO(Long ID_MARCA_INICO, Long ID_MARCA_FIN, Long ID_PROYECTO, Long ID_TAREA, String DESCRIPCION_PROYECTO, String DESCRIPCION_TAREA, String FECHA_INICIO_ACTIVIDAD, String FECHA_FIN_ACTIVIDAD, String HORAS_TRABAJADAS, int CANTIDAD_REPORTES) {
        this.ID_MARCA_INICIO = ID_MARCA_INICO;
        this.ID_MARCA_FIN = ID_MARCA_FIN;
        this.ID_PROYECTO = ID_PROYECTO;
        this.ID_TAREA = ID_TAREA;
        this.DESCRIPCION_PROYECTO = DESCRIPCION_PROYECTO;
        this.DESCRIPCION_TAREA = DESCRIPCION_TAREA;
        this.FECHA_INICIO_ACTIVIDAD = FECHA_INICIO_ACTIVIDAD;
        this.FECHA_FIN_ACTIVIDAD = FECHA_FIN_ACTIVIDAD;
        this.HORAS_TRABAJADAS = HORAS_TRABAJADAS;
        this.CANTIDAD_REPORTES = CANTIDAD_REPORTES;
    }

    public String getDESCRIPCION_PROYECTO() {
        return DESCRIPCION_PROYECTO;
    }

    public String getDESCRIPCION_TAREA() {
        return DESCRIPCION_TAREA;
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
