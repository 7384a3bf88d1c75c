/*
 * Carries one user's account, contact, manager, group, push, auth and GPS data as a record, in
 * which only the ids and SESION_ACTIVA can change after construction.
 */
package cl.evrilia.evrilia.Model.DTO

class Usuario_DTO(val ID_USUARIO:Long,
                  val NOMBRE:String?,
                  val APELLIDO:String?,
                  val CORREO_ELECTRONICO:String?,
                  val CLAVE_USUARIO:String?,
                  val ULTIMO_LOGIN:String?,
                  val DNI:String?,
                  private val ES_MANAGER:Boolean,
                  val MANAGER_ID:Long?,
                  val ID_GRUPO:Long?,
                  val AWS_IDENTITY_ID:String?,
                  val AWS_TOKEN:String?,
                  val GCM_REGISTRATION_ID:String?,
                  val AUTH_MODE:Int,
                  val DIRECCION:String?,
                  val GPS_LATITUD:String?,
                  val GPS_LONGITUD:String?,
                  val ALERTA_TOLERANCIA_GPS:Int?,
                  val ID_EMPRESA:Int,
                  var SESION_ACTIVA:Boolean) {
    /**
     * The flag is private, so this method is the only read access to whether the user is a
     * manager.
     */
    fun ES_MANAGER():Boolean
    {
        return ES_MANAGER
    }
}
