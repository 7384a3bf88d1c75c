/*
 * Holds a notification's fields as public, mutable values with no behaviour or validation.
 */
package cl.evrilia.evrilia.Connectivity.FirebaseAPI;

public class Notificacion_DTO {
    public String titulo;
    public String mensaje;
    public Boolean mostrarMensaje;
    public String campoPersonalizado1;
    public String campoPersonalizado2;
    public String tipoNotificacion;
}
