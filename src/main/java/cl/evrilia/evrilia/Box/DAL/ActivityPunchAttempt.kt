/*
 * Holds one punch attempt as an ObjectBox record: user and company, attempt types, date and time
 * zone offset, failure reason, reported and expected coordinates and accuracy (kept as strings),
 * project, task, trust data and sync state.
 */
package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * ObjectBox treats an Id of 0 as a new object and assigns one on put; Synced starts false and
 * TrustedDate starts true.
 */
@Entity
data class ActivityPunchAttempt(

        @Id var Id         : Long    = 0,
        var ActivityPunchAttemptId: Long? = null,
        var UserId         : Long    = 0,
        var CompanyId      : Long    = 0,
        var AttemptType    : String? = null,
        var PunchAttemptType: String? = null,
        var PunchAttemptDate: String? = null,
        var FailureReason  : String? = null,
        var TimeZoneOffset:  Int     = 0,
        var Longitude      : String? = null,
        var Latitude       : String? = null,
        var Accuracy       : String? = null,
        var ExpectedLatitude : String? = null,
        var ExpectedLongitude: String? = null,
        var ExpectedAccuracy : String? = null,
        var ProjectId      : Int     = 0,
        var TaskId         : Int     = 0,
        var TrustedDateThreshold  : Long    = 0,
        var TrustedDate    : Boolean = true,
        var AppVersionCode : Int     = 0,
        var SyncErrorCode  : Int     = 0,
        var SyncDate       : String? = null,
        var Synced         : Boolean = false,

)
