/*
 * Holds a user's profile fields as one mutable record; being a data class, two instances whose
 * field values all match compare equal and share a hash code.
 */
package cl.evrilia.evrilia.Box.DAL

/**
 * Every parameter has a default, so a User can be built with no arguments: Id starts at 0 and
 * every other field at null.
 */
data class User (
    var Id: Long = 0,
    var Name: String? = null,
    var LastName: String? = null,
    var Email: String? = null,
    var Password: String? = null,
    var LastLogin: String? = null,
    var Dni: String? = null,
    var Manager: Boolean? = null,
    var ManagerId: Long? = null,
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
