/*
 * Carries one day of attendance as a serializable value: shift start and end descriptions, break
 * description, fixed shift hours, the four clock marks as text with their IDs and artificial
 * flags, overtime and worked hours, holiday and absence flags, shift type, permission type and a
 * report count. All data comes in through the single constructor and leaves through getters, with
 * no setters, so an instance does not change once built.
 */
package cl.evrilia.evrilia.Model.DTO;

import java.io.Serializable;

public class Asistencia_DTO implements Serializable{

    private String INICIO_LIBROASISTENCIA;
    private String FIN_LIBROASISTENCIA;
    private String INICIO_TURNO_DESCRIPCION;
    private String FIN_TURNO_DESCRIPCION;
    private String DESCRIPCION_COLACION;
    private String HORAS_TURNO_FIJO;
    /**
     * Each of the four marks is kept three ways: its time as text, its ID, and an _ES_ARTIFICIAL
     * flag saying whether the mark is artificial.
     */
    private String MARCA_ENTRADA;
    private String MARCA_SALIDA_COLACION;
    private String MARCA_ENTRADA_COLACION;
    private String MARCA_SALIDA;
    private Long ID_MARCA_ENTRADA;
    private Long ID_MARCA_SALIDA;
    private Long ID_MARCA_ENTRADA_COLACION;
    private Long ID_MARCA_SALIDA_COLACION;
    private boolean MARCA_ENTRADA_ES_ARTIFICIAL;
    private boolean MARCA_SALIDA_COLACION_ES_ARTIFICIAL;
    private boolean MARCA_ENTRADA_COLACION_ES_ARTIFICIAL;
    private boolean MARCA_SALIDA_ES_ARTIFICIAL;
    /**
     * Overtime and worked hours are held as strings, so no arithmetic happens here and the values
     * are shown as supplied.
     */
    private String HORAS_EXTRAS_CUMPLIDAS;
    private String HORAS_TRABAJADAS;
    private boolean ES_FERIADO;
    private boolean DIA_AUSENTE;
    private String DESCRIPCION_TIPO_TURNO;
    private String TIPO_PERMISO;
    private int CANTIDAD_REPORTES;

    /**
     * Takes 23 positional arguments, many adjacent ones sharing a type, so a swapped pair still
     * compiles. Mark times and artificial flags come in the order entrada, salida colación,
     * entrada colación, salida, while the IDs come as entrada, salida, entrada colación, salida
     * colación.
     */
    public Asistencia_DTO(String INICIO_TURNO_DESCRIPCION, String FIN_TURNO_DESCRIPCION, String DESCRIPCION_COLACION, String HORAS_TURNO_FIJO, String MARCA_ENTRADA, String MARCA_SALIDA_COLACION, String MARCA_ENTRADA_COLACION, String MARCA_SALIDA, Long ID_MARCA_ENTRADA, Long ID_MARCA_SALIDA, Long ID_MARCA_ENTRADA_COLACION, Long ID_MARCA_SALIDA_COLACION, boolean MARCA_ENTRADA_ES_ARTIFICIAL, boolean MARCA_SALIDA_COLACION_ES_ARTIFICIAL, boolean MARCA_ENTRADA_COLACION_ES_ARTIFICIAL, boolean MARCA_SALIDA_ES_ARTIFICIAL, String HORAS_EXTRAS_CUMPLIDAS, String HORAS_TRABAJADAS, boolean ES_FERIADO, boolean DIA_AUSENTE, String DESCRIPCION_TIPO_TURNO, String TIPO_PERMISO, int CANTIDAD_REPORTES) {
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
}
