/*
 * Holds one company's new-app reminder fields with plain getters and setters. Unlike the project
 * and link entities, it keeps no DAO session and offers no delete, refresh or update methods of
 * its own. Every field is a nullable wrapper or Date, so an unset value is null.
 */
package cl.evrilia.evrilia.Model.DAL;

/**
 * Entity mapped to table "RECORDATORIO__NUEVA__APP".
 * New-app reminder of a company: decommission date, last time shown and period.
 */
public class RECORDATORIO_NUEVA_APP {

    private Long id;
    private Long ID_EMPRESA;
    private java.util.Date FECHA_BAJA;
    private java.util.Date FECHA_ULTIMA_EXHIBICION;
    private Long PERIODO;
    private java.util.Date FECHA_INICIO_RECORDATORIO;

    public RECORDATORIO_NUEVA_APP() {
    }

    /**
     * Arguments are stored in the declared field order, which a mapping reading columns by
     * position has to follow.
     */
    public RECORDATORIO_NUEVA_APP(Long id, Long ID_EMPRESA, java.util.Date FECHA_BAJA, java.util.Date FECHA_ULTIMA_EXHIBICION, Long PERIODO, java.util.Date FECHA_INICIO_RECORDATORIO) {
        this.id = id;
        this.ID_EMPRESA = ID_EMPRESA;
        this.FECHA_BAJA = FECHA_BAJA;
        this.FECHA_ULTIMA_EXHIBICION = FECHA_ULTIMA_EXHIBICION;
        this.PERIODO = PERIODO;
        this.FECHA_INICIO_RECORDATORIO = FECHA_INICIO_RECORDATORIO;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getID_EMPRESA() {
        return this.ID_EMPRESA;
    }

    public void setID_EMPRESA(Long ID_EMPRESA) {
        this.ID_EMPRESA = ID_EMPRESA;
    }

    /**
     * Returns the stored Date object itself, so changing it with setTime alters this entity too.
     */
    public java.util.Date getFECHA_BAJA() {
        return this.FECHA_BAJA;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show up here.
     */
    public void setFECHA_BAJA(java.util.Date FECHA_BAJA) {
        this.FECHA_BAJA = FECHA_BAJA;
    }

    public java.util.Date getFECHA_ULTIMA_EXHIBICION() {
        return this.FECHA_ULTIMA_EXHIBICION;
    }

    public void setFECHA_ULTIMA_EXHIBICION(java.util.Date FECHA_ULTIMA_EXHIBICION) {
        this.FECHA_ULTIMA_EXHIBICION = FECHA_ULTIMA_EXHIBICION;
    }

    public Long getPERIODO() {
        return this.PERIODO;
    }

    public void setPERIODO(Long PERIODO) {
        this.PERIODO = PERIODO;
    }

    public java.util.Date getFECHA_INICIO_RECORDATORIO() {
        return this.FECHA_INICIO_RECORDATORIO;
    }

    public void setFECHA_INICIO_RECORDATORIO(java.util.Date FECHA_INICIO_RECORDATORIO) {
        this.FECHA_INICIO_RECORDATORIO = FECHA_INICIO_RECORDATORIO;
    }

}
