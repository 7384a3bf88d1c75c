/*
 * Holds one punch attempt as a mutable record: its date, type, failure reason and sync state, the
 * measured position and media path, and the expected location fields stored beside them.
 */
package cl.evrilia.evrilia.Box.DAL

/**
 * Every property has a default, so PunchAttempt() starts unsynced with Id 0 and SyncErrorCode 0,
 * and data class equality compares all eighteen fields, with the coordinates as strings.
 */
data class PunchAttempt (
    var Id : Long = 0,
    var PunchAttemptId: Long? = null,
    var UserId: Long = 0,
    var PunchAttemptDate : String? = null,
    var AttemptType: String? = null,
    var FailureReason: String? = null,
    var SyncErrorCode : Int = 0,
    var SyncDate: String? = null,
    var Synced : Boolean = false,
    var Longitude: String? = null,
    var Latitude: String? = null,
    var Accuracy: String? = null,
    var LocalMediaPath: String? = null,

    var LocationId: Long? = null,
    var ExpectedLatitude: String? = null,
    var ExpectedLongitude: String? = null,
    var ExpectedAccuracy: String? = null,
    var LocationType: String? = null
)
