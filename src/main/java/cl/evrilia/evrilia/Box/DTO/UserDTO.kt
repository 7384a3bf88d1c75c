package cl.evrilia.evrilia.Box.DTO

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Only Id is
 * non-null, and it starts at 0.
 */
class UserDTO(

    // BD
    var Id: Long = 0,
    // Nombre del usuario
    var Name: String? = null,

    // Apellido del usuario
    var LastName: String? = null,

    // Mail del usuario
    var Email: String? = null,

    // Password
    var Password: String? = null,

    // Ultima vez que se logeo
    var LastLogin: String? = null,

    // Rut del usuario
    var Dni: String? = null,

    // es Gerente o no
    var Manager: Boolean? = null,

    // id del Manager
    var ManagerId: Long? = null,

    // id del grupo
    var GroupId: Long? = null,

    var AwsIdentityId: String? = null,

    var AwsToken: String? = null,

    var GcmRegistrationId: String? = null,

    var AuthMode: Int? = null,

    var Address: String? = null,

    var Latitude: String? = null,

    var Longitude: String? = null,

    var Range: Int? = null,

    var CompanyId: Int? = null,

    var NFCCard: String? = null,

    var ActiveSession: Boolean? = null
)
