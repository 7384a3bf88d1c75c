/*
 * Moves punch attempt records between PunchAttemptDTO objects and the ObjectBox store, keeping no
 * state of its own. Each method opens the PunchAttempt box from the shared ObjectBox.boxStore and
 * runs a put, query, count or removal. Query results are turned back into DTOs through the private
 * mappers at the end of the class, so callers only ever handle DTOs. The two mappers copy the same
 * eighteen fields in both directions. The Synced flag splits stored attempts between findNotSynced
 * and findSynced.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.PunchAttempt
import cl.evrilia.evrilia.Box.DAL.PunchAttempt_
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO

class PunchAttemptDAO {
    /**
     * Box.put inserts the object when Id is 0 and otherwise overwrites the stored object with that
     * Id, so this one method serves both create and update.
     */
    fun put(punchAttempt: PunchAttemptDTO) {
        val punchAttemptBox = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        punchAttemptBox.put(punchAttempt.toPunchAttempt())
    }

    /**
     * The whole list goes through one put call, which ObjectBox runs as a single transaction; an
     * empty list writes nothing.
     */
    fun put(punchAttempts: List<PunchAttemptDTO>) {
        val boxPunchAttempt = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        boxPunchAttempt.put(punchAttempts.map { it.toPunchAttempt() })
    }

    /**
     * Matches the local box Id; findFirst gives null when nothing matches, and the safe call
     * passes that through as a null DTO.
     */
    private fun find(id: Long): PunchAttemptDTO? {
        return ObjectBox.boxStore.boxFor(PunchAttempt::class.java).query().equal(PunchAttempt_.Id, id).build().findFirst()?.toPunchAttemptDTO()
    }

    /**
     * Returns every object whose Id appears in ids; ids with no stored object are simply absent
     * from the result.
     */
    private fun find(ids: LongArray): List<PunchAttemptDTO> {
        val punchAttemptBox = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        val query = punchAttemptBox.query()
                .`in`(PunchAttempt_.Id, ids)
                .build()
        return query.find().map { it.toPunchAttemptDTO() }
    }

    /**
     * Sorts this user's attempts by PunchAttemptDate, newest first, and keeps the head, giving
     * null when the user has none; every match is loaded before the first one is taken.
     */
    fun findLast(userId: Long): PunchAttemptDTO? {
        val punchAttemptBox = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        val query = punchAttemptBox.query().equal(PunchAttempt_.UserId, userId).orderDesc(PunchAttempt_.PunchAttemptDate).build()
        return query.find().firstOrNull()?.toPunchAttemptDTO()
    }

    /**
     * Unlike find, this matches the PunchAttemptId field rather than the local box Id.
     */
    fun findByGvId(ids: LongArray): List<PunchAttemptDTO> {
        val punchAttemptBox = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        val query = punchAttemptBox.query()
                .`in`(PunchAttempt_.PunchAttemptId, ids)
                .build()
        val result = query.find().map { it.toPunchAttemptDTO() }
        return result
    }

    /**
     * Returns every attempt whose Synced flag is false; findSynced returns the rest.
     */
    fun findNotSynced(): List<PunchAttemptDTO> {
        val punchAttemptBox = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        val query = punchAttemptBox.query()
                .equal(PunchAttempt_.Synced, false)
                .build()
        return query.find().map { it.toPunchAttemptDTO() }
    }

    fun findSynced(): List<PunchAttemptDTO> {
        val punchAttemptBox = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        val query = punchAttemptBox.query()
                .equal(PunchAttempt_.Synced, true)
                .build()
        return query.find().map { it.toPunchAttemptDTO() }
    }



    /**
     * Deletes every PunchAttempt in the box, whether synced or not.
     */
    fun removeAll() {
        val boxPunchAttempt = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        boxPunchAttempt.removeAll()
    }

    /**
     * Counts all stored attempts, whatever their user or sync state.
     */
    fun count(): Long {
        val punchAttemptBox = ObjectBox.boxStore.boxFor(PunchAttempt::class.java)
        return punchAttemptBox.count()
    }

    /**
     * Field-by-field copy; a field added to the entity or the DTO must be added both here and in
     * toPunchAttemptDTO, or it is dropped on write or on read.
     */
    private fun PunchAttemptDTO.toPunchAttempt(): PunchAttempt = PunchAttempt(
            Id = this.Id,
            PunchAttemptId = this.PunchAttemptId,
            UserId = this.UserId,
            PunchAttemptDate =  this.PunchAttemptDate,
            AttemptType = this.AttemptType,
            FailureReason = this.FailureReason,
            SyncErrorCode = this.SyncErrorCode,
            SyncDate = this.SyncDate,
            Synced = this.Synced,
            Longitude = this.Longitude,
            Latitude = this.Latitude,
            Accuracy = this.Accuracy,
            LocalMediaPath = this.LocalMediaPath,
            LocationId = this.LocationId,
            ExpectedLatitude = this.ExpectedLatitude,
            ExpectedLongitude = this.ExpectedLongitude,
            ExpectedAccuracy = this.ExpectedAccuracy,
            LocationType = this.LocationType
    )

    private fun PunchAttempt.toPunchAttemptDTO(): PunchAttemptDTO = PunchAttemptDTO(
            Id = this.Id,
            PunchAttemptId = this.PunchAttemptId,
            UserId = this.UserId,
            PunchAttemptDate =  this.PunchAttemptDate,
            AttemptType = this.AttemptType,
            FailureReason = this.FailureReason,
            SyncErrorCode = this.SyncErrorCode,
            SyncDate = this.SyncDate,
            Synced = this.Synced,
            Longitude = this.Longitude,
            Latitude = this.Latitude,
            Accuracy = this.Accuracy,
            LocalMediaPath = this.LocalMediaPath,
            LocationId = this.LocationId,
            ExpectedLatitude = this.ExpectedLatitude,
            ExpectedLongitude = this.ExpectedLongitude,
            ExpectedAccuracy = this.ExpectedAccuracy,
            LocationType = this.LocationType
    )
}
