/*
 * Holds a user's profile with its settings flags and the related lists: company groups, projects,
 * tasks, the links between projects, tasks and users, crew members and enrolment media. Every
 * field is public and mutable and the class has no behaviour, so code that fills an instance and
 * code that reads it share the same object. The class and both of its nested types implement
 * Serializable. The nested types are inner classes, so each of their instances belongs to an
 * enclosing UserInfo. The private constructor stops other classes from creating one with new.
 */
package cl.evrilia.evrilia.Business.Singleton;

import cl.evrilia.evrilia.Model.DTO.Grupo_DTO;
import cl.evrilia.evrilia.Model.DTO.ProyectoUsuario_DTO;
import cl.evrilia.evrilia.Model.DTO.Proyecto_DTO;
import cl.evrilia.evrilia.Model.DTO.TareaProyecto_DTO;
import cl.evrilia.evrilia.Model.DTO.TareaUsuario_DTO;
import cl.evrilia.evrilia.Model.DTO.Tarea_DTO;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    public Long ID_USUARIO;
    public Long ID_GRUPO;
    public String NOMBRE;
    public String APELLIDO;
    public String DNI;
    public String PAIS_EMPRESA;
    public String PATRON;
    public String DIRECCION;
    public String GPS_LATITUD;
    public String GPS_LONGITUD;
    public String ULTIMO_LOGIN;
    public int BLOQUEO_UBICACION;
    public int ALERTA_TOLERANCIA_GPS;
    public int UMBRAL_DOBLE_MARCA;
    public boolean OCULTAR_DATOS_SENSIBLES;
    public String CORREO_ELECTRONICO;
    public boolean PERMITE_MARCA_OTRO_GRUPO;
    public int hash;
    public int AUTH_MODE;

    public List<String> TIPO_VALIDACION;
    public boolean OCULTAR_HISTORIAL;
    public int OCULTAR_COLACION;
    public String HOLGURA_ENTRADA;
    public String HOLGURA_SALIDA;
    public String HOLGURA_MAXIMA_ENTRADA_TURNO;
    public String HOLGURA_MAXIMA_SALIDA_TURNO;
    public int ZONA_HORARIA_OFFSET;
    public boolean BLOQUEAR_APPS_NO_DESEADAS;
    public String GCM_REGISTRATION_ID;
    public int OPCIONES_PUNTO_VENTA;
    public boolean MEDIO_REQUIERE_UBICACION;
    public boolean REQUIERE_VALIDACION;
    public List<Grupo_DTO> GRUPOS_EMPRESA;
    public List<Proyecto_DTO> LISTADO_PROYECTOS;
    public List<Tarea_DTO> LISTADO_TAREAS;
    public List<TareaProyecto_DTO> TAREAS_PROYECTO;
    public List<ProyectoUsuario_DTO> PROYECTOS_USUARIO;
    public List<TareaUsuario_DTO> TAREAS_USUARIO;
    /**
     * This list refers back to this class: crew members are themselves UserInfo objects, so the
     * structure can nest to any depth.
     */
    public List<UserInfo> USUARIOS_CUADRILLA;
    public List<EnrolamientoApp_DTO> MEDIOS_ENROLAMIENTO;
    public boolean USA_TAREAS_PROYECTO;
    public boolean CERRAR_ACTIVIDAD_AL_INICIAR_OTRA;
    public boolean USA_PROYECTOS;
    public boolean USA_TRACKING;
    public boolean USA_APP;
    public boolean USA_FACE_SERVICES;
    public int ID_EMPRESA;
    public boolean USA_PROYECTOS_PERSONALIZADOS;
    public boolean USA_PROYECTOS_TAREAS_USUARIO;
    /**
     * USA_CUADRILLAS, RESTRICCION_JORNADA_ACTIVIDAD, USA_CUADRILLAS_ACTIVIDADES and
     * BLOQUEO_POR_UBICACION_PROYECTO are boxed Boolean, unlike the other flags, so they can be
     * null. Using one directly in a boolean condition throws NullPointerException when it is null.
     */
    public Boolean USA_CUADRILLAS;
    public Boolean RESTRICCION_JORNADA_ACTIVIDAD;
    public Boolean USA_CUADRILLAS_ACTIVIDADES;
    public boolean RESTRICCION_CUADRILLAS;
    public boolean BLOQUEA_MARCA_SALIDA_ENTRADA;
    public boolean MUCHOS_USUARIOS_CUADRILLA;
    public boolean MARCAR_CON_TARJETA;
    public boolean BLOQUEO_TURNO_ACTIVIDADES;
    public boolean MARCAR_FUERA_TURNO;
    public Boolean BLOQUEO_POR_UBICACION_PROYECTO;
    public boolean ROSTRO_ENROLADO;
    public boolean FORZAR_ACTIVIDAD_EN_JORNADA;
    public TokenResponse AWS_TOKEN;

    public String response;

    private UserInfo() {}

    /**
     * This is an inner, non-static class, so creating one with new needs an enclosing UserInfo
     * instance.
     */
    public class EnrolamientoApp_DTO implements Serializable {
        public Long ID_ENROLAMIENTO;
        public Long ID_USUARIO;
        public String TIPO_ENROLAMIENTO;
        public String FECHA_STRING;
        public String PATH_MEDIO_ENROLAMIENTO;
        public String UUID_MEDIO_ENROLAMIENTO;
    }

    /**
     * Groups the token, identity pool id and identity id carried by AWS_TOKEN. Like
     * EnrolamientoApp_DTO, it is an inner class tied to an enclosing UserInfo.
     */
    public class TokenResponse implements Serializable {
        public String token;
        public String identityPoolId;
        public String identityId;
    }
}
