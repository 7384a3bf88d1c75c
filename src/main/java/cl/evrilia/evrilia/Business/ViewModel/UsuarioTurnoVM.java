/*
 * Holds one user's shift as String values for tipoTurno, showableTipoTurno, start, end, hours,
 * horasExtraAT, horasExtraDT and the two grupo fields. It also keeps the start again as a Joda
 * DateTime, and every value is set once by the constructor.
 */
package cl.evrilia.evrilia.Business.ViewModel;

import org.joda.time.DateTime;

public class UsuarioTurnoVM {
    private Long userId;
    private String tipoTurno;
    /**
     * tipoTurno and showableTipoTurno are stored separately and neither is derived from the other,
     * so both must be supplied.
     */
    private String showableTipoTurno;
    private String inicioTurno;
    private String finTurno;
    private String horasTurno;
    private String horasExtraAT;
    private String horasExtraDT;

    private String grupoDescripcion;
    private String grupoDireccion;

    /**
     * inicioTurnoDate is passed independently of the inicioTurno String and nothing here keeps
     * them consistent, so a caller should derive both from the same instant.
     */
    private DateTime inicioTurnoDate;

    private String nombreUsuario;

    /**
     * nombreUsuario is the second parameter although its field is declared last, and it starts a
     * run of ten String parameters. Check argument order against this signature rather than the
     * field order.
     */
    public UsuarioTurnoVM(Long userId, String nombreUsuario, String tipoTurno, String showableTipoTurno, String inicioTurno, String finTurno, String horasTurno, String horasExtraAT, String horasExtraDT, String grupoDescripcion, String grupoDireccion, DateTime inicioTurnoDate) {
        this.userId = userId;
        this.nombreUsuario = nombreUsuario;
        this.tipoTurno = tipoTurno;
        this.showableTipoTurno = showableTipoTurno;
        this.inicioTurno = inicioTurno;
        this.finTurno = finTurno;
        this.horasTurno = horasTurno;
        this.horasExtraAT = horasExtraAT;
        this.horasExtraDT = horasExtraDT;
        this.grupoDescripcion = grupoDescripcion;
        this.grupoDireccion = grupoDireccion;
        this.inicioTurnoDate = inicioTurnoDate;
    }

    public Long getUserId() {
        return userId;
    }

    public String getTipoTurno() {
        return tipoTurno;
    }

    public String getShowableTipoTurno() {
        return showableTipoTurno;
    }

    public String getInicioTurno() {
        return inicioTurno;
    }

    public String getFinTurno() {
        return finTurno;
    }

    public String getHorasTurno() {
        return horasTurno;
    }

    public String getHorasExtraAT() {
        return horasExtraAT;
    }

    public String getHorasExtraDT() {
        return horasExtraDT;
    }

    public String getGrupoDescripcion() {
        return grupoDescripcion;
    }

    public String getGrupoDireccion() {
        return grupoDireccion;
    }

    public DateTime getInicioTurnoDate() {
        return inicioTurnoDate;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }
}
