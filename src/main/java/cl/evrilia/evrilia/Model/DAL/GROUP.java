/*
 * Holds one group's data as a plain mutable object with no logic of its own. Every field is a
 * boxed type, so any value may be null, and nothing is checked or parsed on the way in or out.
 * Three constructors give an empty object, one with only the identifier, or one with every field
 * set in declaration order.
 */
package cl.evrilia.evrilia.Model.DAL;

public class GROUP {
    /**
     * Boxed Long, so a group not yet given an identifier has null here rather than 0.
     */
    private Long ID_GROUP;
    private String DESCRIPCION_GRUPO;
    private String DIRECCION_GRUPO;
    /**
     * Coordinates are kept as text, exactly as given; code that needs numbers must parse this and
     * the longitude itself.
     */
    private String GPS_LATITUD_GRUPO;
    private String GPS_LONGITUD_GRUPO;
    private Integer ALERTA_TOLERANCIA_GPS;
    private String CODIGO_CENTRO_COSTOS;
    private Integer DOTACION_MINIMA;
    private Integer DOTACION_SUGERIDA;
    /**
     * Three states, true, false or null for unknown, so unboxing with a plain boolean would throw
     * when it is null.
     */
    private Boolean HABILITADO;
    private String COL_PERSONALIZADA_GRUPO_1;
    /**
     * An Integer here, while FORMULARIO holds its ID_EMPRESA as a String, so comparing the two
     * needs an explicit conversion.
     */
    private Integer ID_EMPRESA;

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public GROUP(){

    }

    /**
     * Sets only the identifier, leaving every other field null.
     */
    public GROUP(Long ID_GROUP){
        this.ID_GROUP = ID_GROUP;
    }

    /**
     * Arguments must be passed in declaration order; several share a type (String or Integer), so
     * swapped arguments still compile and silently land in the wrong fields.
     */
    public GROUP(Long ID_GROUP, String DESCRIPCION_GRUPO, String DIRECCION_GRUPO, String GPS_LATITUD_GRUPO,
                String GPS_LONGITUD_GRUPO, Integer ALERTA_TOLERANCIA_GPS, String CODIGO_CENTRO_COSTOS, Integer DOTACION_MINIMA,
                Integer DOTACION_SUGERIDA, Boolean HABILITADO, String COL_PERSONALIZADA_GRUPO_1, Integer ID_EMPRESA){
        this.ID_GROUP = ID_GROUP;
        this.DESCRIPCION_GRUPO = DESCRIPCION_GRUPO;
        this.DIRECCION_GRUPO = DIRECCION_GRUPO;
        this.GPS_LATITUD_GRUPO = GPS_LATITUD_GRUPO;
        this.GPS_LONGITUD_GRUPO = GPS_LONGITUD_GRUPO;
        this.ALERTA_TOLERANCIA_GPS = ALERTA_TOLERANCIA_GPS;
        this.CODIGO_CENTRO_COSTOS = CODIGO_CENTRO_COSTOS;
        this.DOTACION_MINIMA = DOTACION_MINIMA;
        this.DOTACION_SUGERIDA = DOTACION_SUGERIDA;
        this.HABILITADO = HABILITADO;
        this.COL_PERSONALIZADA_GRUPO_1 = COL_PERSONALIZADA_GRUPO_1;
        this.ID_EMPRESA = ID_EMPRESA;
    }

    public Long getID_GROUP() {
        return ID_GROUP;
    }

    public void setID_GROUP(Long ID_GROUP) {
        this.ID_GROUP = ID_GROUP;
    }

    public String getDESCRIPCION_GRUPO() {
        return DESCRIPCION_GRUPO;
    }

    public void setDESCRIPCION_GRUPO(String DESCRIPCION_GRUPO) {
        this.DESCRIPCION_GRUPO = DESCRIPCION_GRUPO;
    }

    public String getDIRECCION_GRUPO() {
        return DIRECCION_GRUPO;
    }

    public void setDIRECCION_GRUPO(String DIRECCION_GRUPO) {
        this.DIRECCION_GRUPO = DIRECCION_GRUPO;
    }

    public String getGPS_LATITUD_GRUPO() {
        return GPS_LATITUD_GRUPO;
    }

    public void setGPS_LATITUD_GRUPO(String GPS_LATITUD_GRUPO) {
        this.GPS_LATITUD_GRUPO = GPS_LATITUD_GRUPO;
    }

    public String getGPS_LONGITUD_GRUPO() {
        return GPS_LONGITUD_GRUPO;
    }

    public void setGPS_LONGITUD_GRUPO(String GPS_LONGITUD_GRUPO) {
        this.GPS_LONGITUD_GRUPO = GPS_LONGITUD_GRUPO;
    }

    public Integer getALERTA_TOLERANCIA_GPS() {
        return ALERTA_TOLERANCIA_GPS;
    }

    public void setALERTA_TOLERANCIA_GPS(Integer ALERTA_TOLERANCIA_GPS) {
        this.ALERTA_TOLERANCIA_GPS = ALERTA_TOLERANCIA_GPS;
    }

    public String getCODIGO_CENTRO_COSTOS() {
        return CODIGO_CENTRO_COSTOS;
    }

    public void setCODIGO_CENTRO_COSTOS(String CODIGO_CENTRO_COSTOS) {
        this.CODIGO_CENTRO_COSTOS = CODIGO_CENTRO_COSTOS;
    }

    public Integer getDOTACION_MINIMA() {
        return DOTACION_MINIMA;
    }

    public void setDOTACION_MINIMA(Integer DOTACION_MINIMA) {
        this.DOTACION_MINIMA = DOTACION_MINIMA;
    }

    public Integer getDOTACION_SUGERIDA() {
        return DOTACION_SUGERIDA;
    }

    public void setDOTACION_SUGERIDA(Integer DOTACION_SUGERIDA) {
        this.DOTACION_SUGERIDA = DOTACION_SUGERIDA;
    }

    public Boolean getHABILITADO() {
        return HABILITADO;
    }

    public void setHABILITADO(Boolean HABILITADO) {
        this.HABILITADO = HABILITADO;
    }

    public String getCOL_PERSONALIZADA_GRUPO_1() {
        return COL_PERSONALIZADA_GRUPO_1;
    }

    public void setCOL_PERSONALIZADA_GRUPO_1(String COL_PERSONALIZADA_GRUPO_1) {
        this.COL_PERSONALIZADA_GRUPO_1 = COL_PERSONALIZADA_GRUPO_1;
    }

    public Integer getID_EMPRESA() {
        return ID_EMPRESA;
    }

    public void setID_EMPRESA(Integer ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }
}
