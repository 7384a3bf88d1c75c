/*
 * Holds one punch with its date, type, position, project, task, sync state, trust flag and local
 * media, all as mutable fields with defaults.
 */
package cl.evrilia.evrilia.Box.DTO

/**
 * ProjectId starts at -1 while TaskId and UserId start at 0, and TrustedDate starts true, so a
 * fresh instance is trusted until set otherwise.
 */
class PunchDTO(
    var Id: Long = 0L,
    var PunchId: Long? = null,
    var PunchDate: String? = null,
    var PunchType: String? = null,
    var Latitude: String? = null,
    var Longitude: String? = null,
    var Accuracy: String? = null,
    var UserId: Long = 0L,
    var ProjectId: Long = -1,
    var TaskId: Long = 0L,
    var Synced: Boolean = false,
    var ProjectDescription: String? = null,
    var TrustedDateThreshold: Long = 0L,
    var TrustedDate: Boolean = true,
    var SyncErrorCode: Int = 0,
    var SyncDate: String? = null,
    var GroupId: Long? = null,
    var ManagerId: Long? = null,
    var LocalTimeZoneOffset: Int? = null,
    var PendingFaceValidation: Boolean = false,
    var LocalMediaPath: String? = null,
    var LocalMediaType: String? = null,
    var AppVersion: Long? = null,
    var IsCardValidated: Int? = null
)
