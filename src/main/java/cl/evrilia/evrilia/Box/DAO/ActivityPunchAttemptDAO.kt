/*
 * Stores punch attempts in an ObjectBox store and reads them back as DTOs, so callers never handle
 * the entity class directly. Each public method gets the ActivityPunchAttempt box from the shared
 * ObjectBox.boxStore, then runs a query or a write on it. Every value passes through the two
 * private mapping extensions at the bottom of the class. Reads filter by user, by
 * ActivityPunchAttemptId values or by the Synced flag, and writes are single or batched puts plus
 * a full wipe. The class holds no state of its own, so its methods may be called in any order.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ActivityPunchAttempt
import cl.evrilia.evrilia.Box.DAL.ActivityPunchAttempt_
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DTO.ActivityPunchAttemptDTO

import io.objectbox.Box

class ActivityPunchAttemptDAO {

    /**
     * Converts the DTO to an entity and writes it to the box.
     */
    fun put(punchAttempt: ActivityPunchAttemptDTO) {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        punchBox.put(punchAttempt.toPunchAttempt())
    }

    /**
     * Maps the whole list first and then passes it to a single put, so ObjectBox writes the batch
     * in one transaction rather than one per attempt.
     */
    fun put(punchAttempts: List<ActivityPunchAttemptDTO>) {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)

        punchBox.put(punchAttempts.map {
            it.toPunchAttempt()
        })
    }

    /**
     * Looks up one attempt by its local Id. When no row matches, findFirst returns null and the
     * safe call passes that null on to the caller.
     */
    private fun find(id: Long): ActivityPunchAttemptDTO? {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        return punchBox.query().equal(ActivityPunchAttempt_.Id, id).
                        build().findFirst()?.toPunchAttemptDTO()
    }

    /**
     * Fetches every attempt whose Id is in the array. Ids with no row are simply missing from the
     * result, and the result follows the query's order, not the array's.
     */
    private fun find(ids: LongArray): List<ActivityPunchAttemptDTO> {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        return punchBox.query().`in`(ActivityPunchAttempt_.Id, ids).
                        build().
                        find().
                        map{
                            it.toPunchAttemptDTO()
                        }
    }

    /**
     * Returns the newest attempt for the user by sorting matches on PunchAttemptDate, newest
     * first. For example, dates 10, 30 and 20 yield the attempt dated 30. The whole matching list
     * is loaded before firstOrNull picks one, and the result is null when the user has no
     * attempts.
     */
    fun findLast(userId: Long): ActivityPunchAttemptDTO? {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        return punchBox.query().equal( ActivityPunchAttempt_.UserId, userId).
            orderDesc(ActivityPunchAttempt_.PunchAttemptDate).
            build().
            find().firstOrNull()?.toPunchAttemptDTO()
    }

    /**
     * Works like the Id lookup but matches on the ActivityPunchAttemptId property instead of the
     * local Id.
     */
    fun findByGvId(ids: LongArray): List<ActivityPunchAttemptDTO> {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        return punchBox.query().`in`( ActivityPunchAttempt_.ActivityPunchAttemptId, ids).
            build().
            find().
            map{
                it.toPunchAttemptDTO()
            }
    }

    /**
     * Returns the attempts whose Synced flag is false; findSynced below does the same for true.
     */
    fun findNotSynced(): List<ActivityPunchAttemptDTO> {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        return punchBox.query().equal(ActivityPunchAttempt_.Synced, false).
                                 build().
                                 find().
                                 map{
                                     it.toPunchAttemptDTO()
                                 }
    }

    fun findSynced(): List<ActivityPunchAttemptDTO> {
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        return punchBox.query().equal(ActivityPunchAttempt_.Synced, true).
                           build().
                           find().
                           map{
                               it.toPunchAttemptDTO()
                           }
    }

    /**
     * Deletes every stored attempt, synced or not, with no filter.
     */
    fun removeAll(){
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        punchBox.removeAll()
    }

    /**
     * Counts all stored attempts, whatever their user or Synced flag.
     */
    fun count() : Long{
        val punchBox: Box<ActivityPunchAttempt> =
            ObjectBox.boxStore.boxFor(ActivityPunchAttempt::class.java)
        return punchBox.count()
    }

    /**
     * Copies each property one-to-one into a new entity. A field added to both classes must also
     * be added here and in toPunchAttemptDTO, or it will not carry across.
     */
    private fun ActivityPunchAttemptDTO.toPunchAttempt() : ActivityPunchAttempt {
        return ActivityPunchAttempt(
            Id = this.Id,
            ActivityPunchAttemptId = this.ActivityPunchAttemptId,
            UserId = this.UserId,
            CompanyId = this.CompanyId,
            AttemptType = this.AttemptType,
            PunchAttemptType = this.PunchAttemptType,
            PunchAttemptDate = this.PunchAttemptDate,
            FailureReason = this.FailureReason,
            TimeZoneOffset = this.TimeZoneOffset,
            Longitude = this.Longitude,
            Latitude = this.Latitude,
            Accuracy = this.Accuracy,
            ExpectedLatitude = this.ExpectedLatitude,
            ExpectedLongitude = this.ExpectedLongitude,
            ExpectedAccuracy = this.ExpectedAccuracy,
            ProjectId = this.ProjectId,
            TaskId = this.TaskId,
            TrustedDateThreshold = this.TrustedDateThreshold,
            TrustedDate = this.TrustedDate,
            AppVersionCode = this.AppVersionCode,
            SyncErrorCode = this.SyncErrorCode,
            SyncDate = this.SyncDate,
            Synced = this.Synced
        )
    }

    /**
     * Reverses toPunchAttempt over the same property list, so a round trip gives back the same
     * values.
     */
    private fun ActivityPunchAttempt.toPunchAttemptDTO() : ActivityPunchAttemptDTO {
        return ActivityPunchAttemptDTO(
            Id = this.Id,
            ActivityPunchAttemptId = this.ActivityPunchAttemptId,
            UserId = this.UserId,
            CompanyId = this.CompanyId,
            AttemptType = this.AttemptType,
            PunchAttemptType = this.PunchAttemptType,
            PunchAttemptDate = this.PunchAttemptDate,
            FailureReason = this.FailureReason,
            TimeZoneOffset = this.TimeZoneOffset,
            Longitude = this.Longitude,
            Latitude = this.Latitude,
            Accuracy = this.Accuracy,
            ExpectedLatitude = this.ExpectedLatitude,
            ExpectedLongitude = this.ExpectedLongitude,
            ExpectedAccuracy = this.ExpectedAccuracy,
            ProjectId = this.ProjectId,
            TaskId = this.TaskId,
            TrustedDateThreshold = this.TrustedDateThreshold,
            TrustedDate = this.TrustedDate,
            AppVersionCode = this.AppVersionCode,
            SyncErrorCode = this.SyncErrorCode,
            SyncDate = this.SyncDate,
            Synced = this.Synced
        )
    }
}
