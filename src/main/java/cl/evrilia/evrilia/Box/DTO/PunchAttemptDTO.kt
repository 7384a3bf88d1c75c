/*
 * Holds one punch attempt with its measured position, an expected location, a failure reason and
 * sync state, all as mutable fields.
 */
package cl.evrilia.evrilia.Box.DTO

/**
 * Every parameter has a default, so it can be built with no arguments, and as a plain class it
 * compares by identity.
 */
class PunchAttemptDTO(
    var Id:Long = 0L,
    var PunchAttemptId:Long?=null,
    var UserId:Long = 0L,
    var PunchAttemptDate:String?=null,
    var AttemptType:String?=null,
    var FailureReason:String?=null,
    var SyncErrorCode: Int = 0,
    var SyncDate: String? = null,
    var Synced: Boolean = false,


    var Longitude: String? = null,
    var Latitude: String? = null,
    var Accuracy: String? = null,

    var LocalMediaPath: String? = null,

    var LocationId:Long? = null,
    var ExpectedLatitude:String?=null,
    var ExpectedLongitude:String?=null,
    var ExpectedAccuracy:String?=null,
    var LocationType:String?=null
)
