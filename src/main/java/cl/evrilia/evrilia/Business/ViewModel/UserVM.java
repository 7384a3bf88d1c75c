/*
 * Holds one user's ids, names, dni, group, shift description and three boolean flags, together
 * with a Joda DateTime. All of these are set once in the constructor and read through getters.
 */
package cl.evrilia.evrilia.Business.ViewModel;

import org.joda.time.DateTime;

public class UserVM {
    private Long idUsuario;
    private String name;
    private String apellido;
    private String dni;
    private String grupo;
    private Long idGrupo;
    /**
     * Joda DateTime is immutable, so holding the caller's instance by reference cannot let the
     * caller change this object's date later.
     */
    private DateTime punchDate;
    private String turnoDescription;
    private boolean isManager;
    private boolean usaFaceServices;
    private boolean usaPattern;

    /**
     * Eleven positional parameters, with name, apellido, dni and grupo as four adjacent Strings,
     * so swapped arguments compile unnoticed.
     */
    public UserVM(Long idUsuario, String name, String apellido, String dni, String grupo, Long idGrupo, DateTime punchDate, String turnoDescription, boolean isManager, boolean usaFaceServices, boolean usaPattern) {
        this.idUsuario = idUsuario;
        this.name = name;
        this.apellido = apellido;
        this.dni = dni;
        this.grupo = grupo;
        this.idGrupo = idGrupo;
        this.punchDate = punchDate;
        this.turnoDescription = turnoDescription;
        this.isManager = isManager;
        this.usaFaceServices = usaFaceServices;
        this.usaPattern = usaPattern;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public String getName() {
        return name;
    }

    public String getApellido() {
        return apellido;
    }

    public String getDni() {
        return dni;
    }

    public String getGrupo() {
        return grupo;
    }

    public Long getIdGrupo() {
        return idGrupo;
    }

    public DateTime getPunchDate() {
        return punchDate;
    }

    public String getTurnoDescription() {
        return turnoDescription;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * usaFaceServices and usaPattern have no is or get prefix, unlike isManager, so callers must
     * use these exact names.
     */
    public boolean usaFaceServices() {
        return usaFaceServices;
    }

    public boolean usaPattern() {
        return usaPattern;
    }

}
