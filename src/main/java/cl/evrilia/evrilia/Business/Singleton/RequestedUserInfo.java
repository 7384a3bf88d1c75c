/*
 * Carries a user's profile and company options as public Serializable fields, with shift-control
 * data grouped in the nested UserScheduleInfo that CONTROL_TURNO points to. There is no behaviour;
 * callers read and write the fields directly. Many fields match UserInfo, but this class adds
 * PASSWORD and ES_COORDINADOR_MARCAS, and it keeps the entry and exit slack and the last punches
 * inside UserScheduleInfo rather than on the user itself.
 */
package cl.evrilia.evrilia.Business.Singleton;

import cl.evrilia.evrilia.Box.DTO.PunchDTO;
import cl.evrilia.evrilia.Model.DTO.UsuarioTurno_DTO;

import java.io.Serializable;
import java.util.List;

public class RequestedUserInfo implements Serializable {

    public Long ID_USUARIO;
    public Long ID_GRUPO;
    public String NOMBRE;
    public String APELLIDO;
    public String DNI;
    public String PAIS_EMPRESA;
    public String PATRON;
    public String PASSWORD;
    public String DIRECCION;
    public String GPS_LATITUD;
    public String GPS_LONGITUD;
    public String ULTIMO_LOGIN;
    public boolean MARCAR_FUERA_TURNO;
    public String CORREO_ELECTRONICO;
    public List<String> TIPO_VALIDACION;
    public boolean BLOQUEAR_APPS_NO_DESEADAS;
    public boolean MEDIO_REQUIERE_UBICACION;
    public boolean REQUIERE_VALIDACION;
    public boolean ES_COORDINADOR_MARCAS;
    public boolean USA_TRACKING;
    public boolean USA_APP;
    public int ID_EMPRESA;
    public boolean USA_FACE_SERVICES;
    public String ID_FACE_SERVICES_EMPRESA;
    public String ID_FACE_SERVICES_USUARIO;
    public int ZONA_HORARIA_OFFSET;
    public UserScheduleInfo CONTROL_TURNO;
    public boolean USA_PROYECTOS;

    /**
     * This is an inner class, not a static one, so each instance belongs to an enclosing
     * RequestedUserInfo. Serializing it also serializes that outer object through the hidden
     * reference.
     */
    public class UserScheduleInfo implements Serializable{
        public Long ID_USUARIO;
        public String HOLGURA_ENTRADA;
        public String HOLGURA_SALIDA;
        public PunchDTO UltimaEntradaJornada;
        public PunchDTO UltimaEntradaActividad;
        public List<UsuarioTurno_DTO> USUARIO_TURNOS;
    }
}
