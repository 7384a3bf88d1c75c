/*
 * Stores and queries work schedules through ObjectBox, translating between ScheduleDTO and the
 * Schedule entity with the two private mappers at the bottom. Every method fetches the Schedule
 * box from the shared ObjectBox.boxStore on each call. The class therefore holds no state, and its
 * methods can be called in any order. Lookups are keyed on UserId, either singly or as a set, and
 * one variant also narrows by ThresholdStart. Deletions go by user, by a given list of schedules,
 * or wholesale.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.Schedule
import cl.evrilia.evrilia.Box.DAL.Schedule_
import cl.evrilia.evrilia.Box.DTO.ScheduleDTO
import io.objectbox.query.QueryBuilder

class ScheduleDAO {
    /**
     * Inserts when Id is 0; otherwise it replaces the stored schedule with that Id.
     */
    fun put(schedule: ScheduleDTO) {
        val scheduleBox = ObjectBox.boxStore.boxFor(Schedule::class.java)
        scheduleBox.put(schedule.toSchedule())
    }

    /**
     * The whole list is written in one put call, which ObjectBox runs as a single transaction.
     */
    fun put(tasks: List<ScheduleDTO>) {
        val boxSchedule = ObjectBox.boxStore.boxFor(Schedule::class.java)
        boxSchedule.put(tasks.map{it.toSchedule()})
    }

    /**
     * Exact UserId match, returning all of that user's schedules.
     */
    fun find(userId: Long): List<ScheduleDTO> {
        val scheduleBox = ObjectBox.boxStore.boxFor(Schedule::class.java)
        val query = scheduleBox.query()
                .equal(Schedule_.UserId, userId)
                .build()
        return query.find().map { it.toScheduleDTO() }
    }

    fun find(userIds: LongArray): List<ScheduleDTO> {
        val scheduleBox = ObjectBox.boxStore.boxFor(Schedule::class.java)
        val query = scheduleBox.query()
                .`in`(Schedule_.UserId, userIds)
                .build()
        return query.find().map { it.toScheduleDTO() }
    }

    /**
     * Both bounds are strict and compare ThresholdStart as text, ignoring case. A schedule whose
     * ThresholdStart equals startDate or endDate is left out. The bounds only act as a date range
     * if the stored strings sort in date order.
     */
    fun find(userIds: LongArray, startDate: String, endDate: String): List<ScheduleDTO> {
        val scheduleBox = ObjectBox.boxStore.boxFor(Schedule::class.java)
        val query = scheduleBox.query()
                .`in`(Schedule_.UserId, userIds)
                .greater(Schedule_.ThresholdStart, startDate, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .less(Schedule_.ThresholdStart, endDate, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
        return query.find().map { it.toScheduleDTO() }
    }

    fun removeAll() {
        val boxSchedule = ObjectBox.boxStore.boxFor(Schedule::class.java)
        boxSchedule.removeAll()
    }

    /**
     * Queries first and then removes the entities it found, because this removal takes objects
     * rather than a condition; a user with no schedules removes nothing.
     */
    fun remove(userId: Long){
        val scheduleBox = ObjectBox.boxStore.boxFor(Schedule::class.java)
        val query = scheduleBox.query().equal(Schedule_.UserId, userId).build()
        val entities = query.find()
        scheduleBox.remove(entities)
    }

    /**
     * The DTOs are turned back into entities so the box can remove them by Id; the other field
     * values play no part in deciding which objects go.
     */
    fun remove(schedules: List<ScheduleDTO>){
        val scheduleBox = ObjectBox.boxStore.boxFor(Schedule::class.java)
        scheduleBox.remove(schedules.map { it.toSchedule() })
    }

    /**
     * Total number of schedules across all users.
     */
    fun count(): Long {
        val scheduleBox = ObjectBox.boxStore.boxFor(Schedule::class.java)
        return scheduleBox.count()
    }

    /**
     * Copies all seventeen fields one-to-one; it must stay in step with toScheduleDTO so that no
     * field is lost on a round trip through the store.
     */
    private fun ScheduleDTO.toSchedule(): Schedule = Schedule(
            Id = this.Id,
            UserId = this.UserId,
            ShiftStart = this.ShiftStart,
            ShiftEnd = this.ShiftEnd,
            ThresholdStart = this.ThresholdStart,
            ThresholdEnd = this.ThresholdEnd,
            ShiftType = this.ShiftType,
            FixedShiftHours = this.FixedShiftHours,
            OvertimeBefore = this.OvertimeBefore,
            OvertimeAfter = this.OvertimeAfter,
            LeaveTypeDescription = this.LeaveTypeDescription,
            LeaveStart = this.LeaveStart,
            LeaveEnd = this.LeaveEnd,
            PartialLeave = this.PartialLeave,
            LeaveHours = this.LeaveHours,
            LeaveWithPunchBlockingEnabled = this.LeaveWithPunchBlockingEnabled,
            GroupId = this.GroupId
    )

    private fun Schedule.toScheduleDTO(): ScheduleDTO = ScheduleDTO(
            Id = this.Id,
            UserId = this.UserId,
            ShiftStart = this.ShiftStart,
            ShiftEnd = this.ShiftEnd,
            ThresholdStart = this.ThresholdStart,
            ThresholdEnd = this.ThresholdEnd,
            ShiftType = this.ShiftType,
            FixedShiftHours = this.FixedShiftHours,
            OvertimeBefore = this.OvertimeBefore,
            OvertimeAfter = this.OvertimeAfter,
            LeaveTypeDescription = this.LeaveTypeDescription,
            LeaveStart = this.LeaveStart,
            LeaveEnd = this.LeaveEnd,
            PartialLeave = this.PartialLeave,
            LeaveHours = this.LeaveHours,
            LeaveWithPunchBlockingEnabled = this.LeaveWithPunchBlockingEnabled,
            GroupId = this.GroupId
    )
}
