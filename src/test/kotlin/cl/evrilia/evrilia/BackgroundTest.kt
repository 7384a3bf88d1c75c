package cl.evrilia.evrilia

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Activities.UpdatePasswordActivity
import android.content.Context
import cl.evrilia.evrilia.Box.DAO.NetworkTimeDAO
import cl.evrilia.evrilia.Box.DAO.ScheduleDAO
import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.WhiteApp
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Connectivity.Jobs.SyncShiftPunchesJob
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What runs behind the screens, with the phone's clock moved on (Harness.advanceClock): the tracking
 * service of a shift, the pending-items service, the network time, the mock-location whitelist and the
 * syncs the app runs when it comes back to the foreground.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    @After fun tearDown() = Harness.shutdown()

    @Test fun locationsRecordedDuringAShiftReachTheServerTenMinutesOn() {
        val a = Harness.login()
        startShift(a)
        assertTrue("VictoriaService" in running(a))
        Harness.advanceClock(Duration.ofMinutes(2))
        Harness.feedLocation(-33.4270, -70.6210)
        Harness.advanceClock(Duration.ofMinutes(2))
        Harness.feedLocation(-33.4280, -70.6220)
        Harness.settle()
        assertTrue(server("locations").isEmpty())
        Harness.advanceClock(Duration.ofMinutes(7))
        assertEquals(listOf("-33.427", "-33.428"), server("locations").filter { it.getInt("ID_USUARIO") == 1001 }.map { it.getString("LATITUD_UBICACION_APP") })
    }

    /** Camila may punch outside her shift: past its end the service only warns, until the schedule's window ends. */
    @Test fun aShiftPastItsScheduleIsClosedByTheService() {
        val a = Harness.login()
        // Today's schedule ends in five minutes and its window in ten.
        endTodayAt(a, 1001L, 5, 10)
        startShift(a)
        Harness.advanceClock(Duration.ofMinutes(8))
        assertTrue(Workflow(a).userOnShift())
        Harness.advanceClock(Duration.ofMinutes(4))
        assertFalse(Workflow(a).userOnShift())
        assertFalse("VictoriaService" in running(a))
        assertTrue(a.supportFragmentManager.fragments.any { it is TimeClockFragment })
    }

    /** Felipe may not punch outside his shift: the service closes it once the end float (00:15) after its end runs out. */
    @Test fun aShiftPastItsEndAndFloatIsClosedWhenPunchingOutsideItIsNotAllowed() {
        val a = Harness.login("felipe.castro@andes.example", "Manager321")
        endTodayAt(a, 1012L, 2, 30)
        startShift(a)
        Harness.advanceClock(Duration.ofMinutes(16))
        assertTrue(Workflow(a).userOnShift())
        Harness.advanceClock(Duration.ofMinutes(2))
        assertFalse(Workflow(a).userOnShift())
        assertFalse("VictoriaService" in running(a))
    }

    @Test fun aPunchThatCouldNotBeSentIsUploadedByThePendingItemsService() {
        val a = Harness.login()
        Harness.stopServer()
        startShift(a)
        assertTrue("SyncPendingItemsService" in running(a))
        val punch = ShiftPunchDAO().findLast(1001L)!!
        assertFalse(punch.Synced)
        // still unsent at its 8th run, two hours on: the user is told, on a channel the phone has
        Harness.advanceClock(Duration.ofMinutes(106))
        val nm = a.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val told = shadowOf(nm).getNotification(789321)
        assertEquals(a.getString(R.string.Not_syncronized_punch), told.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(nm.getNotificationChannel(told.channelId))
        Harness.startServer()
        Harness.advanceClock(Duration.ofMinutes(16))
        assertTrue(server("shiftPunches").any { it.getInt("ID_USUARIO") == 1001 && it.getString("FECHA") == punch.PunchDate })
        Harness.advanceClock(Duration.ofMinutes(15))
        assertFalse("SyncPendingItemsService" in running(a))
    }

    /** A punch upload asked for again while one runs: the running one keeps its queue, and the upload ends once. */
    @Test fun aPunchUploadAskedForAgainWhileOneRunsEndsOnce() {
        val a = Harness.login()
        Harness.stopServer()
        startShift(a)
        Harness.startServer()
        val ends = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(a).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { ends.add(i.getStringExtra("SyncDataResponse")) }
        }, IntentFilter("punchesSyncingStatus"))
        // the job's work run twice on the main thread: the second comes while the first waits for its answer
        repeat(2) { Harness.runWork(ComponentName(a, SyncShiftPunchesJob::class.java), Intent()) }
        Harness.settle()
        assertEquals(listOf("Ok"), ends)
        assertTrue(ShiftPunchDAO().findLast(1001L)!!.Synced)
    }

    @Test fun theStoredNetworkTimeShiftsTheTrustedTimeOfAPunch() {
        val a = Harness.login()
        assertNotNull(NetworkTimeDAO().find()?.LastNetWorkTime)
        val phone = DateTime.now(DateTimeZone.forOffsetHours(Setup().managerSetup!!.TimeZoneOffset!!))
        assumeTrue("the company's day must not end within the quarter hour", phone.plusMinutes(15).dayOfMonth == phone.dayOfMonth)
        // The phone's clock stays put; the time since the network answered moves on ten minutes.
        Harness.advanceClock(Duration.ofMinutes(10))
        startShift(a)
        val punch = ShiftPunchDAO().findLast(1001L)!!
        val ahead = TimeHelper.fromString(punch.PunchDate, a).millis - phone.millis
        assertTrue("punch ${punch.PunchDate} vs phone $phone", ahead in Duration.ofMinutes(10).toMillis()..Duration.ofMinutes(13).toMillis())
        assertTrue(punch.TrustedDate)
        assertTrue(server("shiftPunches").any { it.getString("FECHA") == punch.PunchDate && it.getString("trusteddate") == "1" })
    }

    @Test fun theMockLocationWhitelistDownloadsAtStart() {
        val a = Harness.login()
        val mock = listOf("com.waze", "com.google.android.apps.maps", "com.fakegps.free")
        // The company's list names com.waze for the manager only; the general list names Maps for everyone.
        assertEquals(listOf("com.fakegps.free"), WhiteApp(a).getNotPermittedMockApps(mock, 1001L))
        assertEquals(listOf("com.waze", "com.fakegps.free"), WhiteApp(a).getNotPermittedMockApps(mock, 1002L))
    }

    @Test fun comingBackToTheForegroundAfterThePasswordChangedElsewhereAsksForIt() {
        // The phone installs the app's content providers (lifecycle-process's among them) as it starts it.
        val app = Harness.app
        for (p in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers) app.contentResolver.acquireContentProviderClient(p.authority)?.close()
        val main = Harness.launch(MainActivity::class.java)
        main.get().findViewById<TextView>(R.id.email).text = Harness.MANAGER_EMAIL
        main.get().findViewById<TextView>(R.id.password).text = Harness.MANAGER_PASSWORD
        main.get().findViewById<View>(R.id.email_sign_in_button).performClick()
        Harness.settle()
        Harness.post("/__stub/patch", """{"users": {"1001": {"password": "Changed456"}}}""")
        main.pause().stop()
        Harness.settle()
        assertEquals(null, shadowOf(Harness.app as Application).peekNextStartedActivity())
        main.restart().resume()
        Harness.settle()
        val next = shadowOf(Harness.app as Application).nextStartedActivity
        // Back in the background: the process's lifecycle, kept for the tests that follow, goes no further.
        main.pause().stop()
        Harness.settle()
        assertEquals(UpdatePasswordActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("FROM_MAIN_ACTIVITY", false))
    }

    /**
     * The schedule the server sent for today, as if it ended [end] minutes from now and its window [window] minutes
     * from now (the seed's schedules lie hours off).
     */
    private fun endTodayAt(a: MainActivity, user: Long, end: Int, window: Int) {
        val now = GeneralHelper.horaConfiableDiff(a).first
        assumeTrue("the company's day must not end before the window", now.plusMinutes(window + 5).dayOfMonth == now.dayOfMonth)
        val today = Schedule(a).findCandidateSchedule(user)
        today.ShiftEnd = TimeHelper.toString(now.plusMinutes(end))
        today.ThresholdEnd = TimeHelper.toString(now.plusMinutes(window))
        ScheduleDAO().put(today)
    }

    /** The manager's shift entry, as the clock screen's request handler makes it once the checks pass. */
    private fun startShift(a: MainActivity) {
        Harness.feedLocation(-33.4263, -70.6200)
        val setup = Setup().managerSetup!!
        Workflow(a).startShift(setup.Id, setup, true, null, true, 11L, null, setup.Id, adjustTime = false)
        Harness.settle()
    }

    private fun running(a: MainActivity) = (a.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .getRunningServices(Int.MAX_VALUE).map { it.service.className.substringAfterLast('.') }

    private fun server(list: String): List<JSONObject> = Harness.serverState().getJSONArray(list).let { arr -> (0 until arr.length()).map { arr.getJSONObject(it) } }
}
