/*
 * A mutable data class holding one punch record. Every constructor parameter has a default, so it
 * can be built with no arguments. It then starts with Synced false, TrustedDate true and ProjectId
 * -1.
 */
package cl.evrilia.evrilia.Box.DAL

data class ShiftPunch(var Id: Long = 0, var PunchId: Long? = null, var PunchDate: String? = null, var PunchType: String? = null, var Latitude: String? = null, var Longitude: String? = null, var Accuracy: String? = null, var UserId: Long = 0, var ProjectId: Long = -1, var Synced: Boolean = false, var TrustedDateThreshold: Long = 0, var TrustedDate: Boolean = true, var SyncErrorCode: Int = 0, var SyncDate: String? = null, var GroupId: Long? = null, var ManagerId: Long? = null, var LocalTimeZoneOffset: Int? = null, var PendingFaceValidation: Boolean = false, var LocalMediaPath: String? = null, var LocalMediaType: String? = null, var AppVersion: Long? = null, var IsCardValidated : Int? = null)
