/*
 * Tracks whether the manager user is on shift and writes shift punches. On the first getInstance,
 * the constructor reads the manager setup's ShiftPunchId and loads that punch from ShiftPunchDAO.
 * It keeps the punch date as the shift start only if the punch is an in punch that matches today's
 * candidate schedule. start and end build a PunchDTO from trusted time, the last known location
 * and an optional file, store it locally, then run a shift-punch sync through RetryHelper. For a
 * manager they call reset, which drops the singleton so the next getInstance rebuilds state from
 * stored data.
 */
package cl.evrilia.evrilia.Business

import android.content.Context

import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Business.ViewModel.SyncingStatusItemVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.R

import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.Duration

class Shift private constructor(private val context: Context) {
    /**
     * Set only in init, when the cached in punch matches today's schedule; reset clears it.
     */
    var shiftStartDate: DateTime? = null
        private set
    var shiftState: String = SHIFT_STATE_IDLE
        private set

    val startDate: DateTime?
        get() = shiftStartDate

    val working: Boolean
        get() = shiftState == SHIFT_STATE_WORKING

    init {
        shiftState = Shift.SHIFT_STATE_IDLE

        val scheduleInstance = Schedule(context)
        val setupInstance = Setup()
        // When there is no manager setup, no punch is looked up and the state stays idle.
        val user = setupInstance.managerSetup

        val shiftPunchDAO = ShiftPunchDAO()
        var shiftPunchDto: PunchDTO? = null

        // Find local cached shift punch data
        val shiftPunchId = user?.ShiftPunchId
        if (shiftPunchId != null) {
            // Only an in punch counts, so an out punch or a missing record leaves shiftPunchDto
            // null and no start date is set.
            shiftPunchDto = shiftPunchDAO.find(shiftPunchId)?.takeIf { punch -> punch.PunchType == PUNCH_TYPE_IN }
        }

        // Determine if shift punch is still in progress
        if (shiftPunchDto != null) {

            // user is non-null here because shiftPunchDto can only be set after ShiftPunchId was
            // read from it.
            val todaySchedule = scheduleInstance.findCandidateSchedule(user!!.Id)
            val validPunch = scheduleInstance.punchMatchesDay(shiftPunchDto, todaySchedule)

            // if shift punch was on another day
            if(!validPunch){
                // A punch whose day does not match today's schedule sets no start date; instead
                // the setup is updated with a null punch under SHIFT_PUNCH_PREFERENCE_KEY.
                setupInstance.updateFromPunch(SHIFT_PUNCH_PREFERENCE_KEY, user, null)
            } else {
                shiftStartDate = TimeHelper.fromString(shiftPunchDto!!.PunchDate, context)
            }
        }

        // The state comes from userIsOnShift, which looks the setup up again by id rather than
        // reusing shiftPunchDto, so it does not depend on the schedule check above.
        shiftState = when (user != null && userIsOnShift(user.Id)) {
            true -> Shift.SHIFT_STATE_WORKING
            false -> Shift.SHIFT_STATE_IDLE
        }
    }

    fun find(punchId: Long): PunchDTO? {
        val shiftPunchDAO = ShiftPunchDAO()
        return shiftPunchDAO.find(punchId)
    }

    fun findById(ids: LongArray): List<PunchDTO> {
        val shiftPunchDAO = ShiftPunchDAO()
        return shiftPunchDAO.findById(ids)
    }

    fun findLast(userId: Long): PunchDTO? {
        val shiftPunchDAO = ShiftPunchDAO()
        return shiftPunchDAO.findLast(userId)
    }

    /**
     * Returns at most one punch per user, the newest by PunchDate string, in the order of userIds,
     * skipping users with no punches. For example, userIds [5,3] with punches 3@10:00, 5@09:00 and
     * 5@08:00 gives [5@09:00, 3@10:00].
     */
    fun findLast(userIds: List<Long>): List<PunchDTO> {
        val shiftPunchDAO = ShiftPunchDAO()
        val spDtoList = shiftPunchDAO.find(
            userIds.toLongArray()
        ).sortedByDescending { it.PunchDate }
        val spDtoListSorted = mutableListOf<PunchDTO>()
        userIds.forEach { userId ->
            spDtoList.find { it.UserId == userId }?.let { spDtoListSorted.add(it) }
        }
        return spDtoListSorted
    }

    /**
     * Looks only at punches within one day either side of trusted time. For each id it keeps the
     * newest punch, and only if that punch is an in punch, so the result lists users whose latest
     * recent punch opened a shift.
     */
    fun findShiftStartPunches(ids: List<Long>, context: Context): List<PunchDTO> {
        val shiftPunchDAO = ShiftPunchDAO()
        val currentDateTime = GeneralHelper.horaConfiableDiff(context).first
        val startDate = currentDateTime.plusDays(-1)
        val endDate = currentDateTime.plusDays(1)
        val startDateStr = TimeHelper.toString(startDate)
        val endDateStr = TimeHelper.toString(endDate)
        val spDTOList = shiftPunchDAO.find(
            ids.toLongArray(), startDateStr!!, endDateStr!!)
        val nonManagerPunches =  mutableListOf<PunchDTO>()
        ids.forEach { userId ->
            val punches = spDTOList.filter{ it.UserId == userId}.sortedByDescending { it.PunchDate }
            if(punches.isNotEmpty() && punches[0].PunchType == PUNCH_TYPE_IN){
                nonManagerPunches.add(punches[0])
            }
        }
        return nonManagerPunches
    }

    fun start(
        userId: Long,
        esManager: Boolean,
        file: File_DTO?,
        groupId: Long?,
        projectId: Long?,
        idManager: Long?,
        adjustTime: Boolean,
        isCardValidated: Int?,
        context: Context,
    ) {
        // Helpers
        val retryHelper = RetryHelper()

        // Services
        val shiftPunchDAO = ShiftPunchDAO()
        val location = Location.getInstance().actualLastKnownLocation
        val lastShift = location.location

        // Time
        val pair = GeneralHelper.horaConfiableDiff(context)
        val date = pair.first
        val diffSeconds = pair.second
        // A negative difference counts as trusted only when it is exactly -2; zero or positive is
        // trusted. A null difference throws here.
        val isNotPenalizado = if (diffSeconds!! < 0) {
            diffSeconds == -2L
        } else {
            true
        }
        // Integer division turns the raw offset in milliseconds into whole hours and ignores
        // daylight saving: -10800000 becomes -3, and a +5:30 zone becomes 5.
        val offSet = TimeZone.getDefault().rawOffset / 60 / 60 / 1000
        val reconocimientoFacial = file?.getFACE_VALIDATION() ?: false

        // Vars
        val punchDateTime = when (adjustTime) {
            // With adjustTime the punch is stamped one second before trusted time.
            true -> TimeHelper.toString(date.minusSeconds(1))
            false -> TimeHelper.toString(date)
        }
        // Unlike end, start leaves the coordinates null when no location is known.
        val latitud = lastShift?.latitude?.toString()
        val longitud = lastShift?.longitude?.toString()
        val precision = lastShift?.accuracy?.toString()
        val projectId = projectId ?: -1L
        val horaConfiable = diffSeconds
        val timeZone = offSet
        val photoPath = file?.filePath
        val justification = file?.fileCategory
        val type = 2251L

        // Operations
        val shiftPunch = PunchDTO(
            PunchDate = punchDateTime,
            PunchType = PUNCH_TYPE_IN,
            Latitude = latitud,
            Longitude = longitud,
            Accuracy = precision,
            UserId = userId,
            ProjectId = projectId,
            ProjectDescription = null,
            TrustedDateThreshold = horaConfiable,
            TrustedDate = isNotPenalizado,
            GroupId = groupId,
            ManagerId = idManager,
            LocalTimeZoneOffset = timeZone,
            PendingFaceValidation = reconocimientoFacial,
            LocalMediaPath = photoPath,
            LocalMediaType = justification,
            AppVersion = type,
            IsCardValidated = isCardValidated,
        )

        // The punch is stored before syncing, so it stays in the local store even if the sync
        // attempt fails.
        shiftPunchDAO.put(shiftPunch)

        retryHelper.execute({
            SyncClient_v2.syncShiftPunches(context)
        }, "punchesSyncingStatus", context)

        // Only manager punches drop the singleton; other users' punches leave the cached state
        // unchanged.
        if (esManager) {
            reset()
        }
    }

    fun end(
        userId: Long,
        esManager: Boolean,
        file: File_DTO?,
        groupId: Long?,
        projectId: Long?,
        idManager: Long?,
        isCardValidated: Int?,
        context: Context,
    ) {
        // Helpers
        val retryHelper = RetryHelper()

        // Services
        val shiftPunchDAO = ShiftPunchDAO()
        val location = Location.getInstance().actualLastKnownLocation
        val lastShift = location.location

        // Time
        val pair = GeneralHelper.horaConfiableDiff(context)
        val date = pair.first
        val diffSeconds = pair.second
        val isNotPenalizado = if (diffSeconds!! < 0) {
            diffSeconds == -2L
        } else {
            true
        }
        val offSet = TimeZone.getDefault().rawOffset / 60 / 60 / 1000
        val reconocimientoFacial = file?.getFACE_VALIDATION() ?: false

        // Vars
        val punchDateTime = TimeHelper.toString(date)
        // end stores "0" for coordinates and accuracy when there is no location.
        val latitud = lastShift?.latitude?.toString() ?: "0"
        val longitud = lastShift?.longitude?.toString() ?: "0"
        val precision = lastShift?.accuracy?.toString() ?: "0"
        val projectId = projectId ?: -1L
        val horaConfiable = diffSeconds
        val timeZone = offSet
        val photoPath = file?.filePath
        val justification = file?.fileCategory
        val type = 2251L

        // Operations
        val shiftPunch = PunchDTO(
            PunchDate = punchDateTime,
            PunchType = "Salida",
            Latitude = latitud,
            Longitude = longitud,
            Accuracy = precision,
            UserId = userId,
            ProjectId = projectId,
            ProjectDescription = null,
            TrustedDateThreshold = horaConfiable,
            TrustedDate = isNotPenalizado,
            GroupId = groupId,
            ManagerId = idManager,
            LocalTimeZoneOffset = timeZone,
            PendingFaceValidation = reconocimientoFacial,
            LocalMediaPath = photoPath,
            LocalMediaType = justification,
            AppVersion = type,
            IsCardValidated = isCardValidated,
        )

        shiftPunchDAO.put(shiftPunch)

        retryHelper.execute({
            SyncClient_v2.syncShiftPunches(context)
        }, "punchesSyncingStatus", context)

        if (esManager) {
            reset()
        }
    }

    /**
     * Returns false when the threshold is null or not positive, or when the user has no punch.
     * With a threshold of 5, a last punch at 12:00 and a current time of 12:03, the difference is
     * 3 and the result is true. A current time earlier than the punch gives a negative difference,
     * which is also true.
     */
    fun hasThresholdLock(currentTime: DateTime, setup: SetupDTO, context: Context): Boolean {
        if ((setup.DoublePunchingThreshold ?: 0) <= 0) return false

        val shiftPunchDAO = ShiftPunchDAO()
        val lastPunch = shiftPunchDAO.findLast(setup.Id) ?: return false

        val shiftPunchTimeStr = lastPunch.PunchDate
        val shiftTime = TimeHelper.fromString(shiftPunchTimeStr, context)
        val diff = Duration(shiftTime, currentTime).standardMinutes

        return diff < (setup.DoublePunchingThreshold ?: 0)
    }

    /**
     * Same check as hasThresholdLock, but it gets the last punch through findLast on this object.
     */
    fun punchingThresholdEnabled(
        currentTime: DateTime,
        config: SetupDTO,
        context: Context
    ): Boolean {
        if ((config.DoublePunchingThreshold ?: 0) <= 0) return false

        val lastPunch = this.findLast(config.Id) ?: return false

        val shiftPunchTime = TimeHelper.fromString(lastPunch.PunchDate, context)
        val timeDifference = Duration(shiftPunchTime, currentTime)

        return timeDifference.standardMinutes < (config.DoublePunchingThreshold ?: 0)
    }

    /**
     * True only when the setup's ShiftPunchId points at a stored in punch; a missing setup, link
     * or punch gives false.
     */
    fun userIsOnShift(userId: Long): Boolean {
        val setupDAO = Setup()
        val punchDAO = ShiftPunchDAO()
        val user = setupDAO.find(userId)
        val punchId = user?.ShiftPunchId ?: return false
        val punch = punchDAO.find(punchId)
        return punch?.PunchType == Shift.PUNCH_TYPE_IN
    }

    /**
     * Loads the full list of not-synced punches just to test whether it is empty.
     */
    fun pendingSync(): Boolean {
        val punchDAO = ShiftPunchDAO()
        return punchDAO.findNotSynced().isNotEmpty()
    }

    fun pendingCount(): Int {
        val punchDAO = ShiftPunchDAO()
        return punchDAO.findNotSynced().size
    }

    fun findSyncingStatus(context: Context): SyncingStatusItemVM {
        val shiftPunchDAO = ShiftPunchDAO()
        // The total comes from count() while the synced figure is the size of the loaded list, so
        // the two are read separately.
        val total = shiftPunchDAO.count().toInt()
        val synced = shiftPunchDAO.findSynced().size
        return SyncingStatusItemVM(
            context.getString(R.string.Punches_label),
            R.drawable.ic_punch_2_line,
            synced,
            total
        )
    }

    /**
     * A Shift still held by a caller keeps working after reset, with idle state and no start date,
     * while getInstance builds a new one.
     */
    @Synchronized
    fun reset() {
        shiftStartDate = null
        shiftState = Shift.SHIFT_STATE_IDLE
        instance = null
    }

    companion object {
        /**
         * Volatile, together with the synchronized getInstance and reset, makes a cleared or newly
         * built instance visible across threads.
         */
        @Volatile
        private var instance: Shift? = null
        private const val PUNCH_TYPE_IN = "Ingreso"
        private const val SHIFT_PUNCH_PREFERENCE_KEY = "SalidaJornada"
        private const val SHIFT_STATE_WORKING = "STATE_WORKING"
        private const val SHIFT_STATE_IDLE = "STATE_IDLE"

        @Synchronized
        fun getInstance(context: Context): Shift {
            // The context from the first call is kept by the instance; later calls reuse it and
            // ignore their own context.
            return instance ?: Shift(context).also { instance = it }
        }
    }
}
