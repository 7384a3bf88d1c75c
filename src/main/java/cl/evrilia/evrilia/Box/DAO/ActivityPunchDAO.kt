/*
 * Stores and reads clock punches in the ObjectBox store, converting between PunchDTO and the
 * ActivityPunch entity so callers only ever handle DTOs. Every method fetches the ActivityPunch
 * box from the shared ObjectBox.boxStore, then either writes converted entities or runs a query
 * and maps the results back. Most of the logic sits in writing: toActivityPunch ties each punch to
 * an Activity. It reuses the activity already stored for that Id, joins an exit ("Salida") to the
 * activity of the user's latest entry ("Ingreso"), or otherwise opens a new one. findRelated reads
 * that link back to get the other punch of the same activity, while the sync queries and
 * removeSynced select by the Synced flag.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.Activity
import cl.evrilia.evrilia.Box.DAL.ActivityPunch
import cl.evrilia.evrilia.Box.DAL.ActivityPunch_
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import io.objectbox.Box
import io.objectbox.kotlin.boxFor
import io.objectbox.query.QueryBuilder

class ActivityPunchDAO {
    fun put(punch: PunchDTO) {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        box.put(toActivityPunch(punch))
    }

    fun put(punches: List<PunchDTO>) {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        // One transaction covers the whole list, so all punches are written together, and the
        // lookups in toActivityPunch see punches put earlier in the same list, letting an exit
        // join an entry from the same batch.
        ObjectBox.boxStore.runInTx { punches.forEach { box.put(toActivityPunch(it)) } }
    }

    /**
     * Returns null when no stored punch has this Id.
     */
    fun find(id: Long): PunchDTO? {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .equal(ActivityPunch_.Id, id)
            .build().findFirst()?.run { toPunchDTO(this) }
    }

    fun findById(ids: LongArray): List<PunchDTO> {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .`in`(ActivityPunch_.Id, ids)
            .build().find().map { toPunchDTO(it) }
    }

    fun find(userIds: LongArray): List<PunchDTO> {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .`in`(ActivityPunch_.UserId, userIds)
            .build().find().map { toPunchDTO(it) }
    }

    /**
     * Matches on PunchId rather than on the local Id used by findById.
     */
    fun findByGvId(ids: LongArray): List<PunchDTO> {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .`in`(ActivityPunch_.PunchId, ids)
            .build().find().map { toPunchDTO(it) }
    }

    /**
     * PunchDate is a string, so "last" means the greatest date by string order, which is
     * chronological only if every date shares a sortable format.
     */
    fun findLast(userId: Long): PunchDTO? {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .equal(ActivityPunch_.UserId, userId)
            .orderDesc(ActivityPunch_.PunchDate)
            .build().findFirst()?.run { toPunchDTO(this) }
    }

    /**
     * Both bounds are strict and compared case-insensitively, so a punch dated exactly startDate
     * or endDate is left out.
     */
    fun find(userIds: LongArray, startDate: String, endDate: String): List<PunchDTO> {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .`in`(ActivityPunch_.UserId, userIds)
            .greater(ActivityPunch_.PunchDate, startDate, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .less(ActivityPunch_.PunchDate, endDate, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().find().map { toPunchDTO(it) }
    }

    fun findNotSynced(): List<PunchDTO> {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .equal(ActivityPunch_.Synced, false)
            .build().find().map { toPunchDTO(it) }
    }

    fun findSynced(): List<PunchDTO> {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.query()
            .equal(ActivityPunch_.Synced, true)
            .build().find().map { toPunchDTO(it) }
    }

    /**
     * Reloads the stored punch to reach its Activity, then returns the first of that activity's
     * punches with a different Id, such as an entry's exit; null when the punch is not stored, has
     * no activity, or is alone in it.
     */
    fun findRelated(punch: PunchDTO): PunchDTO? {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        val punchObject = box.query()
            .equal(ActivityPunch_.Id, punch.Id)
            .build().findFirst()
        val activity = punchObject?.activity?.target
        return activity?.punches?.firstOrNull { it.Id != punch.Id }?.run { toPunchDTO(this) }
    }

    fun removeAll() {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        box.removeAll()
    }

    /**
     * Only the punches are removed; the Activity objects they linked to are not touched here.
     */
    fun removeSynced() {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        val punches = box
            .query()
            .equal(ActivityPunch_.Synced, true)
            .build().find()
        box.remove(punches)
    }

    fun count(): Long {
        val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
        return box.count()
    }

    private fun toActivityPunch(dto: PunchDTO) =
        ActivityPunch(
            dto.Id,
            dto.PunchId,
            dto.PunchDate,
            dto.PunchType,
            dto.Latitude,
            dto.Longitude,
            dto.Accuracy,
            dto.UserId,
            dto.ProjectId,
            dto.TaskId,
            dto.Synced,
            dto.ProjectDescription,
            dto.TrustedDateThreshold,
            dto.TrustedDate,
            dto.SyncErrorCode,
            dto.SyncDate,
            dto.ManagerId,
            dto.LocalTimeZoneOffset,
            dto.AppVersion
        ).apply {
            // A stored punch keeps its activity; an exit joins the user's last entry's activity; an entry opens one
            val box: Box<ActivityPunch> = ObjectBox.boxStore.boxFor()
            // Id 0 means the punch has not been stored yet, so there is nothing to look up.
            val stored = if (dto.Id != 0L) box.get(dto.Id) else null
            // Only for an exit: takes the user's latest entry by PunchDate string order, whether
            // or not that entry already has an exit.
            val entry = if (dto.PunchType == "Salida") box.query().equal(ActivityPunch_.UserId, dto.UserId)
                .equal(ActivityPunch_.PunchType, "Ingreso", QueryBuilder.StringOrder.CASE_SENSITIVE)
                .orderDesc(ActivityPunch_.PunchDate).build().findFirst() else null
            // The stored punch's link wins over the entry's link; e.g. a new exit (Id 0) after an
            // entry in activity 7 gets targetId 7, while a new entry gets 0.
            activity.targetId = stored?.activity?.targetId ?: entry?.activity?.targetId ?: 0L
            // A fresh Activity with Id 0 is put together with the punch, so each new entry, and
            // each exit with no earlier entry, opens its own activity.
            if (activity.targetId == 0L) activity.target = Activity()
        }

    /**
     * The activity link is not copied, so a DTO cannot reach its activity; findRelated does that
     * lookup instead.
     */
    private fun toPunchDTO(activityPunch: ActivityPunch) =
        PunchDTO(
            Id = activityPunch.Id,
            PunchId = activityPunch.PunchId,
            PunchDate = activityPunch.PunchDate,
            PunchType = activityPunch.PunchType,
            Latitude = activityPunch.Latitude,
            Longitude = activityPunch.Longitude,
            Accuracy = activityPunch.Accuracy,
            UserId = activityPunch.UserId,
            ProjectId = activityPunch.ProjectId,
            TaskId = activityPunch.TaskId,
            Synced = activityPunch.Synced,
            ProjectDescription = activityPunch.ProjectDescription,
            TrustedDateThreshold = activityPunch.TrustedDateThreshold,
            TrustedDate = activityPunch.TrustedDate,
            SyncErrorCode = activityPunch.SyncErrorCode,
            SyncDate = activityPunch.SyncDate,
            ManagerId = activityPunch.ManagerId,
            LocalTimeZoneOffset = activityPunch.LocalTimeZoneOffset,
            AppVersion = activityPunch.AppVersion
        )
}
