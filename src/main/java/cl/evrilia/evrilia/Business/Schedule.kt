/*
 * Stores schedules through ScheduleDAO, picks the schedule that covers a given time, and checks
 * punches and setup rules against it. The reference time is the first element of
 * GeneralHelper.horaConfiableDiff(context), and schedule timestamps are strings parsed with
 * TimeHelper.fromString and the held Context. The findCandidateSchedule overloads choose the first
 * schedule whose ThresholdStart to ThresholdEnd span holds a time. isAbleToPunch and the
 * punchMatchesSchedule overloads then branch on ShiftType and widen the shift by float and
 * overtime minutes. buildSchedules joins schedules with users and groups into UsuarioTurnoVM rows
 * for display.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import android.util.Pair

import cl.evrilia.evrilia.Box.DAO.GroupDAO
import cl.evrilia.evrilia.Box.DAO.ScheduleDAO
import cl.evrilia.evrilia.Box.DAO.UserDAO
import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Box.DTO.ScheduleDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.ViewModel.UsuarioTurnoVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DTO.UserSetup_DTO
import cl.evrilia.evrilia.Utils.ResultCode

import org.joda.time.DateTime

/**
 * The only state is the Context, which is used for time parsing and the reference time. Each
 * method creates its own DAOs, so calls need no set order.
 */
class Schedule {
    var context: Context

    constructor(context: Context) {
        this.context = context
    }

    /**
     * Replaces a user's schedules: the rows cleared by remove(userId) go first, then the given
     * list is stored. Putting before removing could let the remove clear the rows just added.
     */
    fun save(schedules: List<ScheduleDTO>, userId: Long) {
        val scheduleDAO = ScheduleDAO()
        scheduleDAO.remove(userId)
        scheduleDAO.put(schedules)
    }

    fun saveCrew(schedules: List<ScheduleDTO>, managerId: Long) {
        var scheduleDAO: ScheduleDAO = ScheduleDAO()
        var crewUsers = UserDAO().findCrewUsers(managerId).map { it.Id }

        // Clears the existing schedules of every crew member that findCrewUsers returns for this
        // manager before storing the new ones.
        scheduleDAO.remove(scheduleDAO.find(crewUsers.toLongArray()))

        // Store the schedules in batches of 1000
        (0..(schedules.size / 1000)).forEach {
            // For 2500 schedules the range is 0..2, which gives batches of 1000, 1000 and 500. For
            // exactly 2000 it is also 0..2, and the third batch is empty.
            val subList = schedules.drop(it * 1000).take(1000)

            // Skips the empty last batch that appears when the size is an exact multiple of 1000,
            // or when the list is empty.
            if (subList.isNotEmpty()) {
                scheduleDAO.put(subList)
            }
        }
    }

    fun findSchedules(userIds: List<Long>): List<ScheduleDTO> {
        return ScheduleDAO().find(userIds.toLongArray())
    }

    /**
     * Builds a fallback covering the whole day of the reference time, 00:00:00 to 23:59:59, marked
     * sinTurno, with id 0 and the other fields null. isAbleToPunch maps sinTurno to
     * TURNO_UNAVAILABLE, and the punchMatchesSchedule overloads accept it.
     */
    fun buildDefault(userId: Long): ScheduleDTO {
        var now = GeneralHelper.horaConfiableDiff(context)

        val start =
            TimeHelper.toString(DateTime(now.first.year, now.first.monthOfYear, now.first.dayOfMonth, 0, 0, 0))
        val end =
            TimeHelper.toString(DateTime(now.first.year, now.first.monthOfYear, now.first.dayOfMonth, 23, 59, 59))
        val sch = ScheduleDTO(
            0,
            userId,
            null,
            null, start,
            end,
            "sinTurno",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )

        return sch
    }

    /**
     * Returns the first stored schedule of the user whose thresholds contain the reference time,
     * in DAO order. It never returns null, because it falls back to buildDefault.
     */
    fun findCandidateSchedule(userId: Long): ScheduleDTO {
        val schedules: MutableList<ScheduleDTO> = ScheduleDAO().find(userId).toMutableList()

        val horaConfiable: Pair<DateTime, Long> = GeneralHelper.horaConfiableDiff(context)
        for (sch in schedules) {
            val start: DateTime? = TimeHelper.fromString(sch.ThresholdStart, context)
            val end: DateTime? = TimeHelper.fromString(sch.ThresholdEnd, context)

            if (start != null && end != null) {
                // The Kotlin range is inclusive, so a reference time equal to ThresholdStart or
                // ThresholdEnd still matches.
                if (horaConfiable.first.millis in (start.millis..end.millis)) {
                    return sch
                }
            }
        }

        // Reached when there are no schedules or none covers the reference time. Schedules with an
        // unparseable threshold are also skipped.
        return this.buildDefault(userId)
    }

    /**
     * Batch form of the single-user lookup. It uses one DAO query for all ids and reads the
     * reference time once, so every user is judged against the same instant.
     */
    fun findCandidateSchedule(userIds: List<Long>): List<ScheduleDTO> {
        val schedules = ScheduleDAO().find(userIds.toLongArray())
        val newSchedules: MutableList<ScheduleDTO> = mutableListOf()
        val horaConfiable: Pair<DateTime, Long> = GeneralHelper.horaConfiableDiff(context)

        // Same first-match rule as the single-user overload, applied to one user's already
        // filtered schedules, with buildDefault as the fallback.
        val findFunction: (user: Long, schedules: List<ScheduleDTO>) -> ScheduleDTO = { it, schedules ->
            var result: ScheduleDTO? = null

            for (sch in schedules) {
                val start: DateTime? = TimeHelper.fromString(sch.ThresholdStart, context)
                val end: DateTime? = TimeHelper.fromString(sch.ThresholdEnd, context)

                if (start != null && end != null) {
                    if (horaConfiable.first.millis in (start.millis..end.millis)) {
                        result = sch
                        break
                    }
                }
            }

            if (result == null) result = this.buildDefault(it)

            result
        }

        // The output follows userIds one for one. A repeated id gives a repeated entry, and an id
        // with no matching schedule still gets its default.
        userIds.forEach {
            newSchedules.add(
                findFunction(it, schedules.filter { sc -> sc.UserId == it })
            )
        }

        return newSchedules
    }

    /**
     * Checks an arbitrary date instead of the reference time. It returns null when nothing
     * matches, rather than a default.
     */
    fun findCandidateSchedule(user: UserDTO, date: DateTime): ScheduleDTO? {
        val schedules: MutableList<ScheduleDTO> = ScheduleDAO().find(user.Id).toMutableList()
        for (sch in schedules) {
            if (TimeHelper.betweenDates(
                    date,
                    TimeHelper.fromString(sch.ThresholdStart, context),
                    TimeHelper.fromString(sch.ThresholdEnd, context)
                )
            ) {
                return sch
            }
        }

        return null
    }

    /**
     * Works only on the list it is given, with no DAO access. punchMatchesSchedule uses it to find
     * the schedule for the reference time.
     */
    fun findCandidateSchedule(date: DateTime, schedules: List<ScheduleDTO>): ScheduleDTO? {
        for (sch in schedules) {
            if (TimeHelper.betweenDates(
                    date,
                    TimeHelper.fromString(sch.ThresholdStart, context),
                    TimeHelper.fromString(sch.ThresholdEnd, context)
                )
            ) {
                return sch
            }
        }

        return null
    }

    /**
     * Decides whether the current setup may punch now, and returns NO unless a schedule window
     * holds the reference time and its ShiftType is one of those listed below.
     */
    fun isAbleToPunch(setup: SetupDTO): ResultCode.Result {
        var horaConfiable: Pair<DateTime, Long> = GeneralHelper.horaConfiableDiff(context)

        // setup.Id is passed as the user id. The result is never null, since the lookup falls back
        // to a sinTurno default.
        val sch = this.findCandidateSchedule(setup.Id)
        var response: ResultCode.Result = ResultCode.NO

        // All the ShiftType rules below apply only when the reference time lies inside the chosen
        // schedule's threshold span.
        if (TimeHelper.betweenDates(
                horaConfiable.first,
                TimeHelper.fromString(sch.ThresholdStart, context),
                TimeHelper.fromString(sch.ThresholdEnd, context)
            )
        ) {
            // Leave blocking is checked before ShiftType, so a blocking leave refuses the punch
            // whatever the shift kind.
            if (sch.LeaveWithPunchBlockingEnabled == true) {
                response = ResultCode.PERMISO_NO_PERMITE_MARCAR
            } else if (sch.ShiftType == "sinTurno") {
                response = ResultCode.TURNO_UNAVAILABLE
            } else if (sch.ShiftType == "turnoLibre") {
                response = ResultCode.YES
            } else if (sch.ShiftType == "noTrabaja") {
                response = ResultCode.TURNO_NO_TRABAJA
            } else if (sch.ShiftType == "FijoHoras") {
                response = ResultCode.YES
            } else if (sch.ShiftType == "turnoFijo") {
                // With start/end locking, punches are allowed only in a window around the
                // threshold start or the threshold end.
                if (setup.StartEndPunchLocking == true) {
                    // Entry window: ThresholdStart minus StartFloat to ThresholdStart plus
                    // MaxStartFloat. It is tested first, so if the two windows overlap, the entry
                    // rule wins.
                    if (TimeHelper.betweenDates(
                            horaConfiable.first,
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ThresholdStart, context),
                                -TimeHelper.hhmmToMinutes(setup.StartFloat)
                            ),
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ThresholdStart, context),
                                TimeHelper.hhmmToMinutes(setup.MaxStartFloat),
                            ),
                        )
                    ) {
                        // A null or zero ShiftPunchId means no entry punch yet, so entry is
                        // allowed. Any other value means an entry already exists.
                        response = if (setup.ShiftPunchId != null) {
                            if (setup.ShiftPunchId == 0L) ResultCode.YES else ResultCode.TURNO_EXISTE_ENTRADA
                        } else {
                            ResultCode.YES
                        }
                    } else if (TimeHelper.betweenDates(
                            horaConfiable.first,
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ThresholdEnd, context),
                                -TimeHelper.hhmmToMinutes(setup.MaxEndFloat),
                            ),
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ThresholdEnd, context),
                                TimeHelper.hhmmToMinutes(setup.EndFloat),
                            ),
                        )
                    ) {
                        // Exit window: ThresholdEnd minus MaxEndFloat to ThresholdEnd plus
                        // EndFloat. Exit is allowed only when ShiftPunchId is set and nonzero,
                        // meaning an entry exists.
                        response = if (setup.ShiftPunchId != null) {
                            if (setup.ShiftPunchId == 0L) ResultCode.TURNO_NO_EXISTE_ENTRADA else ResultCode.YES
                        } else {
                            ResultCode.TURNO_NO_EXISTE_ENTRADA
                        }
                    } else {
                        // The reference time is inside the thresholds but outside both locking
                        // windows.
                        response = ResultCode.TURNO_NOT_ABLE_FOR_PUNCH
                    }
                } else if (setup.PunchOutsideShiftEnabled == true) {
                    // Without locking, this flag allows punching anywhere inside the thresholds.
                    response = ResultCode.YES
                } else {
                    // Otherwise the shift is widened to ShiftStart minus (StartFloat plus
                    // OvertimeBefore) through ShiftEnd plus (EndFloat plus OvertimeAfter). For
                    // example, 10 and 20 minutes before an 08:00 start opens at 07:30.
                    if (TimeHelper.betweenDates(
                            horaConfiable.first, TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ShiftStart, context),
                                -(
                                        TimeHelper.hhmmToMinutes(setup.StartFloat)
                                                + TimeHelper.hhmmToMinutes(sch.OvertimeBefore)
                                        )
                            ),
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ShiftEnd, context),
                                TimeHelper.hhmmToMinutes(setup.EndFloat)
                                        + TimeHelper.hhmmToMinutes(sch.OvertimeAfter)
                            )
                        )
                    ) {
                        response = ResultCode.YES
                    } else {
                        response = ResultCode.TURNO_NOT_ABLE_FOR_PUNCH
                    }
                }
            }
        }

        return response
    }

    /**
     * Finds the first schedule covering the reference time and reports whether the punch date
     * falls in that same schedule's threshold span.
     */
    fun punchMatchesAnyDay(punch: PunchDTO, schedules: List<ScheduleDTO>): Boolean {
        val horaConfiable: Pair<DateTime, Long> = GeneralHelper.horaConfiableDiff(context)

        // An empty list accepts any punch.
        if (schedules.isEmpty()) return true

        for (sch in schedules) {
            if (TimeHelper.betweenDates(
                    horaConfiable.first,
                    TimeHelper.fromString(sch.ThresholdStart, context),
                    TimeHelper.fromString(sch.ThresholdEnd, context),
                )
            ) {
                // Only the first covering schedule is consulted. Later schedules are ignored even
                // if the punch date fits one of them.
                return TimeHelper.betweenDates(
                    TimeHelper.fromString(punch.PunchDate, context),
                    TimeHelper.fromString(sch.ThresholdStart, context),
                    TimeHelper.fromString(sch.ThresholdEnd, context),
                )
            }
        }

        // There are schedules, but none covers the reference time.
        return false
    }

    fun punchMatchesDay(punch: PunchDTO, scheduling: ScheduleDTO): Boolean {
        return TimeHelper.betweenDates(
            TimeHelper.fromString(punch.PunchDate, context),
            TimeHelper.fromString(scheduling.ThresholdStart, context),
            TimeHelper.fromString(scheduling.ThresholdEnd, context),
        )
    }

    /**
     * Checks a punch against one given schedule using SetupDTO floats, and branches on ShiftType.
     */
    fun punchMatchesSchedule(punch: PunchDTO, setup: SetupDTO, sch: ScheduleDTO): Boolean {
        // A punch date that cannot be parsed rejects the punch before any shift rule is applied.
        val punchTime: DateTime = TimeHelper.fromString(punch.PunchDate, context) ?: return false

        // sinTurno and turnoLibre always accept, noTrabaja always rejects, and the two timed kinds
        // compare against widened windows.
        val result = when (sch.ShiftType) {
            "sinTurno" -> {
                true
            }

            "noTrabaja" -> {
                false
            }

            "turnoLibre" -> {
                true
            }

            "FijoHoras" -> {
                // The trusted current time must fall in the window that the punch opens.
                TimeHelper.betweenDates(
                    GeneralHelper.horaConfiableDiff(context).first,
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(punch.PunchDate, context),
                        -(
                                TimeHelper.hhmmToMinutes(setup.StartFloat)
                                        + TimeHelper.hhmmToMinutes(sch.OvertimeBefore)
                                )
                    ),
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(punch.PunchDate, context),
                        TimeHelper.hhmmToMinutes(sch.FixedShiftHours)
                                + TimeHelper.hhmmToMinutes(setup.EndFloat)
                                + TimeHelper.hhmmToMinutes(sch.OvertimeAfter)
                    )
                )
            }

            "turnoFijo" -> {
                // The punch time must lie in the widened shift: ShiftStart minus (StartFloat plus
                // OvertimeBefore) through ShiftEnd plus (EndFloat plus OvertimeAfter).
                TimeHelper.betweenDates(
                    TimeHelper.fromString(punch.PunchDate, context),
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(sch.ShiftStart, context),
                        -(
                                TimeHelper.hhmmToMinutes(setup.StartFloat)
                                        + TimeHelper.hhmmToMinutes(sch.OvertimeBefore)
                                )
                    ),
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(sch.ShiftEnd, context),
                        TimeHelper.hhmmToMinutes(setup.EndFloat)
                                + TimeHelper.hhmmToMinutes(sch.OvertimeAfter)
                    )
                )
                        &&
                        TimeHelper.betweenDates(
                            punchTime,
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ShiftStart, context),
                                -(
                                        TimeHelper.hhmmToMinutes(setup.StartFloat)
                                                + TimeHelper.hhmmToMinutes(sch.OvertimeBefore)
                                        )
                            ),
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ShiftEnd, context),
                                TimeHelper.hhmmToMinutes(setup.EndFloat)
                                        + TimeHelper.hhmmToMinutes(sch.OvertimeAfter)
                            )
                        )
            }

            else -> {
                // Any ShiftType not listed above rejects the punch.
                false
            }
        }

        return result
    }

    /**
     * Variant that reads its floats from UserSetup_DTO getters and picks the schedule covering the
     * reference time from the given list.
     */
    fun punchMatchesSchedule(punch: PunchDTO, setup: UserSetup_DTO, schedules: List<ScheduleDTO>): Boolean {
        val horaConfiable: Pair<DateTime, Long> = GeneralHelper.horaConfiableDiff(context)

        // With no schedules the punch is accepted, as in punchMatchesAnyDay.
        if (schedules.isEmpty()) return true

        // If schedules exist but none covers the reference time, the punch is rejected.
        val sch = this.findCandidateSchedule(horaConfiable.first, schedules)
            ?: return false

        val result = when (sch.ShiftType) {
            "sinTurno" -> {
                true
            }

            "noTrabaja" -> {
                false
            }

            "turnoLibre" -> {
                true
            }

            "FijoHoras" -> {
                // The window is anchored on the punch itself. If the entry float plus
                // OvertimeBefore is 30 minutes and FixedShiftHours plus the exit float plus
                // OvertimeAfter is 555 minutes, a punch at 08:00 allows reference times from 07:30
                // to 17:15.
                TimeHelper.betweenDates(
                    horaConfiable.first,
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(punch.PunchDate, context),
                        - (
                                TimeHelper.hhmmToMinutes(setup.getHOLGURA_ENTRADA())
                                        + TimeHelper.hhmmToMinutes(sch.OvertimeBefore)
                                )
                    ),
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(punch.PunchDate, context),
                        TimeHelper.hhmmToMinutes(sch.FixedShiftHours)
                                + TimeHelper.hhmmToMinutes(setup.getHOLGURA_SALIDA())
                                + TimeHelper.hhmmToMinutes(sch.OvertimeAfter)
                    )
                )
            }

            "turnoFijo" -> {
                // Both the punch date and the reference time must fall in the shift widened by the
                // entry and exit floats and the overtime minutes.
                TimeHelper.betweenDates(
                    TimeHelper.fromString(punch.PunchDate, context),
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(sch.ShiftStart, context),
                        -(
                                TimeHelper.hhmmToMinutes(setup.getHOLGURA_ENTRADA())
                                        + TimeHelper.hhmmToMinutes(sch.OvertimeBefore)
                                )
                    ),
                    TimeHelper.addMinutes(
                        TimeHelper.fromString(sch.ShiftEnd, context),
                        TimeHelper.hhmmToMinutes(setup.getHOLGURA_SALIDA())
                                + TimeHelper.hhmmToMinutes(sch.OvertimeAfter)
                    )
                )
                        &&
                        TimeHelper.betweenDates(
                            horaConfiable.first,
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ShiftStart, context),
                                -(
                                        TimeHelper.hhmmToMinutes(setup.getHOLGURA_ENTRADA())
                                                + TimeHelper.hhmmToMinutes(sch.OvertimeBefore)
                                        )
                            ),
                            TimeHelper.addMinutes(
                                TimeHelper.fromString(sch.ShiftEnd, context),
                                TimeHelper.hhmmToMinutes(setup.getHOLGURA_SALIDA())
                                        + TimeHelper.hhmmToMinutes(sch.OvertimeAfter)
                            )
                        )
            }

            else -> {
                // Any ShiftType not listed above rejects the punch.
                false
            }
        }

        return result
    }

    /**
     * Each schedule gets its own start, end and sortTime. One with a null shiftStart (fixed hours,
     * a day off) is dated by its ThresholdStart and shows no start or end time.
     */
    fun buildSchedules(
        usersId: List<Long>,
        companyId: Int,
        from: String,
        to: String,
    ): List<UsuarioTurnoVM> {
        val userDAO = UserDAO()
        val scheduleDAO = ScheduleDAO()
        val groupDAO = GroupDAO()
        val newList: MutableList<UsuarioTurnoVM> = mutableListOf()
        // The company's groups are loaded once and then matched in memory for each schedule.
        val groups: MutableList<GroupDTO> = groupDAO.find(companyId).toMutableList()

        // One row is produced per schedule of the given users within the from–to range, in DAO
        // order.
        for (sch in scheduleDAO.find(usersId.toLongArray(), from, to)) {
            var start: String? = null
            var end: String? = null
            var sortTime: DateTime? = TimeHelper.fromString(sch.ThresholdStart, context)
            // The locale is read for each schedule's user, so start and end text follow that
            // user's preference.
            val locale = UserPreferences(context).getLocale(sch.UserId)

            if (sch.ShiftStart != null) {
                start = TimeHelper.niceString2(sch.ShiftStart, locale, context)
                sortTime = TimeHelper.fromString(sch.ShiftStart, context)
            }

            if (sch.ShiftEnd != null) {
                end = TimeHelper.niceString2(sch.ShiftEnd, locale, context)
            }

            val group: GroupDTO?
            val user: UserDTO?

            if (sch.GroupId != null) {
                // If no loaded group has the id, the group is null, and the description and
                // address come out null.
                group = groups.firstOrNull {
                    return@firstOrNull it.Id == sch.GroupId
                }
            } else group = null

            // Looks up the user once per schedule, so a user with several schedules is fetched
            // several times.
            user = userDAO.find(sch.UserId)

            // The sortTime defaults to ThresholdStart and is replaced by ShiftStart when present,
            // letting rows without set hours still be ordered.
            val vm = UsuarioTurnoVM(
                sch.UserId,
                "${user?.Name} ${user?.LastName}",
                sch.ShiftType,
                GeneralHelper.traslate(sch.ShiftType, context),
                start,
                end,
                sch.FixedShiftHours,
                sch.OvertimeBefore,
                sch.OvertimeAfter,
                group?.Description,
                group?.Address,
                sortTime
            );

            newList.add(vm);
        }

        return newList;
    }

    /**
     * Clears every stored schedule, not just those of one user.
     */
    fun deleteAll() {
        ScheduleDAO().removeAll()
    }
}
