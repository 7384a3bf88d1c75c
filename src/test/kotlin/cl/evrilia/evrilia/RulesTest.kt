/*
 * Checks the punch rules by calling the app's business and helper classes directly, without any
 * screens. Before each test the DBHelper singleton is cleared and ObjectBox is opened again, so
 * every test starts from empty stores. Most tests first seed manager 1001 and a SetupDTO, then
 * save schedules, punches or stored times and read back a result code, boolean or row. Every time
 * the schedules use comes from at(), which is an offset from a single `now`, so each window is set
 * relative to the moment the test runs.
 */
package cl.evrilia.evrilia

import android.app.Application
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAO.ActivityPunchDAO
import cl.evrilia.evrilia.Box.DAO.NetworkTimeDAO
import cl.evrilia.evrilia.Box.DAO.ProjectDAO
import cl.evrilia.evrilia.Box.DAO.SetupDAO
import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Box.DAO.TaskDAO
import cl.evrilia.evrilia.Box.DAO.UserDAO
import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Box.DTO.NetworkTimeDTO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Box.DTO.ScheduleDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.TaskDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.NetworkTime
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.ValidationType
import cl.evrilia.evrilia.Business.ViewModel.ProjectVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Helpers.GeolocationHelper
import cl.evrilia.evrilia.Helpers.ProjectHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO
import cl.evrilia.evrilia.Utils.ResultCode
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.LinkedList
import java.util.TimeZone

/** The rules the punch jobs rest on, through the app's own classes, on the stores they read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulesTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric has for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read once per test instance. The code under test reads the clock a little later, so every
     * window below has several minutes of slack on each side of it.
     */
    private val now = DateTime.now()
    /**
     * Formats `now` shifted by the given minutes through the app's TimeHelper; for example at(-10)
     * is ten minutes ago in the string form the DTOs store.
     */
    private fun at(minutes: Int) = TimeHelper.toString(now.plusMinutes(minutes))

    @Before fun open() {
        // Sets the private static `instance` field to null through reflection, so DBHelper builds
        // a new instance for this test instead of reusing one from an earlier test. This has to
        // run before ObjectBox.init.
        DBHelper::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        ObjectBox.init(app)
    }
    @After fun close() = Harness.shutdown()

    /** The signed-in manager (offset not set: the device zone) with the setup the punch screens pass. */
    private fun manager(setup: SetupDTO = SetupDTO(Id = 1001)): SetupDTO {
        // CompanyId 77 is the company that buildSchedules is asked about later.
        UserDAO().put(UserDTO(Id = 1001, Name = "Camila", Manager = true, ActiveSession = true, CompanyId = 77))
        // The setup is stored here, but the tests also change the returned object directly
        // afterwards. isAbleToPunch and the Shift checks receive that object as an argument, so
        // those changes count without being put again.
        SetupDAO().put(setup)
        return setup
    }

    private fun ableNow(setup: SetupDTO, sch: ScheduleDTO): ResultCode.Result {
        // Saves the given schedule under the setup's id right before each check, so a schedule
        // changed between assertions is stored again before it is judged.
        Schedule(app).save(listOf(sch), setup.Id)
        return Schedule(app).isAbleToPunch(setup)
    }

    @Test fun startEndLockingAllowsEntryAndExitOnlyInTheirWindows() {
        val setup = manager(SetupDTO(Id = 1001, StartEndPunchLocking = true, StartFloat = "00:15", MaxStartFloat = "00:30", MaxEndFloat = "00:15", EndFloat = "00:10"))
        val entry = ScheduleDTO(UserId = 1001, ThresholdStart = at(-10), ThresholdEnd = at(480), ShiftType = "turnoFijo")
        // The entry threshold began 10 minutes ago, which is inside both StartFloat (15) and
        // MaxStartFloat (30). With no shift punch recorded, the entry is allowed.
        assertEquals(ResultCode.YES, ableNow(setup, entry))
        // A non-null ShiftPunchId means an entry already exists, so a second entry in the same
        // window is refused.
        setup.ShiftPunchId = 5
        assertEquals(ResultCode.TURNO_EXISTE_ENTRADA, ableNow(setup, entry))

        val exit = ScheduleDTO(UserId = 1001, ThresholdStart = at(-480), ThresholdEnd = at(5), ShiftType = "turnoFijo")
        // The threshold ends 5 minutes from now, inside EndFloat (10) and MaxEndFloat (15).
        // ShiftPunchId is still 5 from above, so the exit is allowed.
        assertEquals(ResultCode.YES, ableNow(setup, exit))
        setup.ShiftPunchId = null
        // With no entry recorded, the exit window refuses with a code of its own.
        assertEquals(ResultCode.TURNO_NO_EXISTE_ENTRADA, ableNow(setup, exit))

        val midShift = ScheduleDTO(UserId = 1001, ThresholdStart = at(-120), ThresholdEnd = at(120), ShiftType = "turnoFijo")
        // 120 minutes from both ends, which is outside every float, so locking refuses whichever
        // punch it is.
        assertEquals(ResultCode.TURNO_NOT_ABLE_FOR_PUNCH, ableNow(setup, midShift))
    }

    @Test fun withoutLockingTheShiftWindowWidensByFloatAndOvertimeUnlessOutsidePunchingIsOn() {
        val setup = manager(SetupDTO(Id = 1001, StartFloat = "00:15", EndFloat = "00:10"))
        // The thresholds span twenty hours and are never the limit here. The window that counts is
        // the shift start widened by StartFloat plus OvertimeBefore.
        fun shiftFrom(start: Int) = ScheduleDTO(UserId = 1001, ThresholdStart = at(-600), ThresholdEnd = at(600),
            ShiftStart = at(start), ShiftEnd = at(540), ShiftType = "turnoFijo", OvertimeBefore = "01:00", OvertimeAfter = "00:00")
        // 15 + 60 = 75 minutes before the start, so a start 70 minutes away is inside the window.
        assertEquals(ResultCode.YES, ableNow(setup, shiftFrom(70)))  // opens 75 min before the start
        // A start 90 minutes away is 15 minutes past the widened window.
        assertEquals(ResultCode.TURNO_NOT_ABLE_FOR_PUNCH, ableNow(setup, shiftFrom(90)))
        setup.PunchOutsideShiftEnabled = true
        // With punching outside the shift enabled, the same 90-minute case is accepted.
        assertEquals(ResultCode.YES, ableNow(setup, shiftFrom(90)))
    }

    @Test fun leaveBlockingDayOffAndNoScheduleRefuseThePunch() {
        val setup = manager()
        val free = ScheduleDTO(UserId = 1001, ThresholdStart = at(-60), ThresholdEnd = at(60), ShiftType = "turnoLibre")
        // A free shift whose threshold spans from an hour ago to an hour ahead accepts the punch.
        assertEquals(ResultCode.YES, ableNow(setup, free))
        // The same schedule marked with a blocking leave is saved again by ableNow and is now
        // refused.
        free.LeaveWithPunchBlockingEnabled = true
        assertEquals(ResultCode.PERMISO_NO_PERMITE_MARCAR, ableNow(setup, free))
        assertEquals(ResultCode.TURNO_NO_TRABAJA, ableNow(setup, ScheduleDTO(UserId = 1001, ThresholdStart = at(-60), ThresholdEnd = at(60), ShiftType = "noTrabaja")))
        // The only threshold ended 200 minutes ago, so there is no shift to punch against.
        assertEquals(ResultCode.TURNO_UNAVAILABLE, ableNow(setup, ScheduleDTO(UserId = 1001, ThresholdStart = at(-300), ThresholdEnd = at(-200), ShiftType = "turnoLibre")))
    }

    /** A fixed-hours shift stays open from its entry punch for its hours plus end float and overtime. */
    @Test fun fixedHoursShiftMatchesAPunchOnlyWhileItsHoursRun() {
        val setup = manager(SetupDTO(Id = 1001, StartFloat = "00:10", EndFloat = "00:10"))
        val sch = ScheduleDTO(UserId = 1001, ShiftType = "FijoHoras", FixedShiftHours = "08:00", OvertimeBefore = "00:00", OvertimeAfter = "01:00")
        // A punch an hour ago falls inside 8:00 of hours plus 0:10 of end float plus 1:00 of
        // overtime, which is 550 minutes.
        assertTrue(Schedule(app).punchMatchesSchedule(PunchDTO(PunchDate = at(-60), UserId = 1001), setup, sch))
        // A punch 600 minutes ago is past those 550 minutes.
        assertFalse(Schedule(app).punchMatchesSchedule(PunchDTO(PunchDate = at(-600), UserId = 1001), setup, sch))
    }

    /** A shift start that is no date (here a bare time) lists the shift without a start time. */
    @Test fun aShiftStartThatIsNoDateListsTheShiftWithoutAStartTime() {
        val setup = manager()
        Schedule(app).save(listOf(ScheduleDTO(UserId = 1001, ThresholdStart = at(-10), ThresholdEnd = at(480), ShiftStart = "08:00", ShiftType = "turnoFijo")), setup.Id)
        // Lists schedules for user 1001 in company 77 over the hour around now. Exactly one row
        // must come back, and its start time is null because "08:00" carries no date.
        assertNull(Schedule(app).buildSchedules(listOf(1001L), 77, at(-60), at(60)).single().inicioTurno)
    }

    @Test fun doublePunchThresholdLocksOnlyWithinItsMinutes() {
        // The threshold is 5 minutes. The two checks below are always asserted together.
        val setup = manager(SetupDTO(Id = 1001, DoublePunchingThreshold = 5))
        val shift = Shift.getInstance(app)
        ShiftPunchDAO().put(PunchDTO(PunchDate = at(-10), PunchType = "Ingreso", UserId = 1001))
        // The only punch is an entry 10 minutes old, which is outside the 5 minutes, so neither
        // check locks.
        assertFalse(shift.hasThresholdLock(now, setup, app) || shift.punchingThresholdEnabled(now, setup, app))
        ShiftPunchDAO().put(PunchDTO(PunchDate = at(-3), PunchType = "Salida", UserId = 1001))
        // An exit 3 minutes old is inside the 5 minutes, so both checks lock.
        assertTrue(shift.hasThresholdLock(now, setup, app) && shift.punchingThresholdEnabled(now, setup, app))
        setup.DoublePunchingThreshold = 0
        // A threshold of 0 turns both checks off, even with the 3-minute-old punch still stored.
        assertFalse(shift.hasThresholdLock(now, setup, app) || shift.punchingThresholdEnabled(now, setup, app))
    }

    @Test fun trustedTimeRunsOnFromTheStoredNetworkTime() {
        // The device zone's current offset in whole hours. Giving it to the setup makes the stored
        // offset agree with the device.
        val localHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000
        val setup = manager(SetupDTO(Id = 1001, TimeZoneOffset = localHours))
        val network = DateTime(2026, 3, 10, 12, 0, DateTimeZone.UTC).millis
        // Stores a fixed network instant together with the elapsed-realtime reading at which it
        // was taken.
        NetworkTimeDAO().put(NetworkTimeDTO(LastNetWorkTime = network, LastElapsedTime = SystemClock.elapsedRealtime()))
        // Advances Robolectric's clocks by 90 seconds, including elapsedRealtime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        val trusted = NetworkTime(app).get()
        // Trusted time is the stored network time plus the elapsed time since it was stored:
        // network + 90 000 ms.
        assertEquals(network + 90_000, trusted.first.millis)
        // The second value tracks how far the device clock is from the trusted time, to within 2
        // s.
        assertEquals(Math.abs(System.currentTimeMillis() - trusted.first.millis).toDouble(), trusted.second.toDouble(), 2000.0)
        setup.TimeZoneOffset = localHours + 3
        SetupDAO().put(setup)
        // With the stored offset 3 hours away from the device's, the time is unchanged but the
        // second value becomes -2.
        assertEquals(Pair(network + 90_000, -2L), NetworkTime(app).get().let { it.first.millis to it.second })
    }

    @Test fun untrustedTimeFallsBackToTheDeviceClock() {
        val setup = manager(SetupDTO(Id = 1001, TimeZoneOffset = -1000)) // the stored "no offset" value
        NetworkTimeDAO().put(NetworkTimeDTO(LastNetWorkTime = DateTime(2026, 3, 10, 12, 0).millis, LastElapsedTime = SystemClock.elapsedRealtime()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // The fallback has two marks: the second value is -1 and the time is within 2 s of the
        // device clock.
        fun deviceClock() = NetworkTime(app).get().let { assertEquals(-1L, it.second); assertEquals(System.currentTimeMillis().toDouble(), it.first.millis.toDouble(), 2000.0) }
        // With offset -1000, the fallback happens even though the sync is only 30 seconds old.
        deviceClock()
        setup.TimeZoneOffset = 0
        SetupDAO().put(setup)
        // With offset 0 the offset no longer forces the fallback, but 7 hours of elapsed time
        // since the stored sync does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(7)) // too long since the sync
        deviceClock()
        UserDAO().removeAll()
        // With no users stored, no manager offset is available, so the string is read in the
        // device's zone.
        assertEquals(DateTime(2026, 3, 10, 12, 0), TimeHelper.fromString("20260310120000", app)) // no manager: device zone
    }

    @Test fun groupGeofenceTriesTheScheduledGroupThenTheCompanyGroups() {
        val fix = Location("gps").apply { latitude = 0.001; longitude = 0.0; accuracy = 20f } // 111 m north of 0,0
        val scheduled = GroupDTO(Id = 11, Latitude = "0", Longitude = "0", Range = 100)
        val noRange = GroupDTO(Id = 12, Latitude = "0.001", Longitude = "0")
        val wide = GroupDTO(Id = 13, Latitude = "0", Longitude = "0", Range = 200)
        val helper = GeolocationHelper()
        // The scheduled group is tried first, and its 100 m plus the 20 m of accuracy reaches 111
        // m.
        assertEquals(11L, helper.geolocalizarGrupoMarcacion(fix, scheduled, listOf(noRange, wide))?.Id) // 100 + 20 >= 111
        fix.accuracy = 5f
        // At 5 m of accuracy the scheduled group only reaches 105 m. Group 12 sits at the fix
        // itself but has no Range and is passed over, and group 13's 200 m covers 111 m.
        assertEquals(13L, helper.geolocalizarGrupoMarcacion(fix, scheduled, listOf(noRange, wide))?.Id)
        // With neither the scheduled group nor a company group reaching the fix, the result is
        // null.
        assertNull(helper.geolocalizarGrupoMarcacion(fix, scheduled, listOf(noRange)))
    }

    @Test fun projectAndUserRadiusWidenByTheFixAccuracyAndCountZeroWhenMissing() {
        val fix = Location("gps").apply { latitude = 0.001; longitude = 0.0; accuracy = 10f }
        val helper = GeolocationHelper()
        // 110 + 10 = 120 m, which reaches the fix 111 m away.
        assertTrue(helper.geolocalizarProyectoMarcacion(fix, ProjectDTO(Latitude = "0", Longitude = "0", Range = 110)))
        // 90 + 10 = 100 m, which falls short.
        assertFalse(helper.geolocalizarProyectoMarcacion(fix, ProjectDTO(Latitude = "0", Longitude = "0", Range = 90)))
        // A missing range counts as 0, and 0 + 10 m falls short of 111 m.
        assertFalse(helper.geolocalizarProyectoMarcacion(fix, ProjectDTO(Latitude = "0", Longitude = "0")))
        // 101 + 10 = 111 m exactly, so reaching the distance is enough.
        assertTrue(helper.geolocalizarUsuarioMarcacion(fix, UserDTO(Latitude = "0", Longitude = "0", Range = 101)))
        fix.accuracy = 120f
        // With no range, 0 + 120 m of accuracy still covers 111 m.
        assertTrue(helper.geolocalizarUsuarioMarcacion(fix, UserDTO(Latitude = "0", Longitude = "0")))
        // A user with no coordinates is never matched, whatever the accuracy.
        assertFalse(helper.geolocalizarUsuarioMarcacion(fix, UserDTO()))
    }

    @Test fun newProjectNameIsMatchedAmongTheProjectsWithinTheFixAccuracy() {
        // Projects 1 and 3 share a name but are 20 m and 900 m away.
        val projects = LinkedList(listOf(ProjectVM("Torre Norte", Distance = 20f, ProjectId = 1), ProjectVM("Bodega Central", Distance = 30f, ProjectId = 2),
            ProjectVM("Torre Norte", Distance = 900f, ProjectId = 3)))
        val fix = Location("gps").apply { accuracy = 50f }
        // Only projects within the 50 m of accuracy are candidates, which are 1 and 2. The
        // misspelt lower-case name still matches project 1.
        assertEquals(listOf(1L), ProjectHelper.findPossibleMatches(fix, "torre nortte", arrayOf(), projects).map { it.ProjectId })
        fix.accuracy = 5f // nothing that close: every project is a candidate
        // Among all the projects, the short name with a doubled space matches both projects named
        // "Torre Norte".
        assertEquals(listOf(1L, 3L), ProjectHelper.findPossibleMatches(fix, "Torre  Nort", arrayOf(), projects).map { it.ProjectId })
    }

    @Test fun syncReportNamesActivityProjectsByTheirServerId() {
        manager()
        ProjectDAO().put(ProjectDTO(ProjectId = 501, Description = "Edificio Los Andes"))
        // The task id 601 is the TaskId the activity punch below carries.
        TaskDAO().put(TaskDTO(601, 77, "Moldaje"))
        ActivityPunchDAO().put(PunchDTO(PunchDate = at(-5), PunchType = "Ingreso", UserId = 1001, ProjectId = 501, TaskId = 601))
        // The report must have exactly one row. Its project and task descriptions are looked up
        // through the ids the punch stores.
        val row = Workflow(app).buildSyncingPunchesReport(false).single()
        assertEquals("Edificio Los Andes" to "Moldaje", row.descripcionProyecto to row.descripcionTarea)
    }

    @Test fun aPatternTheUserSetsReplacesTheOneTheServerGave() {
        val types = ValidationType(app)
        // The server's code is marked as synced and is dated an hour ago.
        types.insertOrUpdateValidationCode(ValidationCode_DTO(null, 1001L, "server", "Pattern", "Victoria", true, 0, at(-60)))
        // The user's code is unsynced and is dated now, for the same user and type.
        types.insertOrUpdateValidationCode(ValidationCode_DTO(null, 1001L, "mine", "Pattern", "app", false, 0, at(0)))
        val stored = types.findValidationCode(1001L, "Pattern")
        // The lookup by user and type returns the user's code, and it is still unsynced, so it
        // remains to be sent.
        assertEquals("mine" to false, stored.getCODE() to stored.getESTA_SINCRONIZADO())
    }
}
