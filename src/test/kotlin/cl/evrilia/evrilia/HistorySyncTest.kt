package cl.evrilia.evrilia

import android.app.DialogFragment
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.SyncActivity
import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.AttendanceFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * The manager's drawer sections against the stub server: assigned shifts, work history, sync status and
 * "sync now", the manual sync, and the database upload hidden behind five taps on the user's name.
 */
@RunWith(RobolectricTestRunner::class)
class HistorySyncTest {
    @After fun tearDown() = Harness.shutdown()

    @Test fun aPunchMadeEarlierShowsInTodaysWorkHistory() {
        val a = Harness.login()
        startShift(a)
        val punch = ShiftPunchDAO().findLast(1001L)!!
        section(a, 7)
        assertTrue(a.supportFragmentManager.fragments.any { it is AttendanceFragment })
        val texts = Harness.texts(a)
        val entry = texts.indexOf(a.getString(R.string.Entrada_label))
        assertEquals(punch.PunchDate!!.substring(8, 10) + ":" + punch.PunchDate!!.substring(10, 12), texts[entry + 1])
    }

    @Test fun syncStatusCountsAPendingPunchThenShowsItSentAfterSyncNow() {
        val a = Harness.login()
        Harness.stopServer()
        startShift(a)
        Harness.startServer()
        section(a, 6)
        val de = a.getString(R.string.de)
        assertEquals("0 $de 1", row(a, a.getString(R.string.Punches_label)))
        a.findViewById<View>(R.id.fab).performClick()
        Harness.settle()
        assertEquals("1 $de 1", row(a, a.getString(R.string.Punches_label)))
        val punch = ShiftPunchDAO().findLast(1001L)!!
        assertTrue(server("shiftPunches").any { it.getInt("ID_USUARIO") == 1001 && it.getString("FECHA") == punch.PunchDate })
        card(a, a.getString(R.string.Punches_label)).findViewById<View>(R.id.details_button).performClick()
        Harness.settle()
        val detail = a.supportFragmentManager.findFragmentByTag("detail_fgr")!!.requireView()
        assertTrue(a.getString(R.string.Entry) in views(detail).filterIsInstance<TextView>().map { it.text.toString() })
    }

    @Test fun fiveTapsOnTheUserNameUploadTheDatabasesAsAZip() {
        val a = Harness.login()
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        repeat(4) { a.findViewById<View>(R.id.username).performClick() }
        Harness.settle()
        assertTrue(server("dbUploads").isEmpty())
        a.findViewById<View>(R.id.username).performClick()
        assertTrue(Harness.settleUntil { a.getString(R.string.Upload_ok) in Harness.texts(a) })
        val upload = server("dbUploads").single()
        assertEquals(1001, upload.getInt("id_usuario"))
        // the zip holds the files at the phone's fixed paths (R.string.Victoria_DB*); under the harness the app's data
        // folder is elsewhere, so the archive arrives empty
        assertTrue(upload.getBoolean("zip"))
    }

    @Test fun crewShiftsForAChosenRangeRefuseReversedAndTooLongRanges() {
        val a = Harness.login()
        section(a, 0)
        assertTrue(Harness.texts(a).contains("Camila Rojas"))
        a.findViewById<View>(R.id.flbUserShift).performClick()
        Harness.settle()
        val users = ShadowDialog.getLatestDialog().window!!.decorView
        (find(users, "Diego Munoz")!!.parent as View).findViewById<View>(R.id.checkBox).performClick()
        find(users, "Aceptar")!!.performClick()
        Harness.settle()
        val picker = (a.fragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog!!.window!!.decorView
        val end = views(picker).filterIsInstance<DatePicker>()[1]
        fun pick(daysAhead: Int, message: Int?) {
            val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
            end.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            find(picker, "OK")!!.performClick()
            if (message != null) assertTrue(Harness.settleUntil(10_000) { a.getString(message) in Harness.texts(a) }) else Harness.settle()
        }
        pick(-1, R.string.Invalid_date_range)
        pick(10, R.string.seven_days_range)
        assertFalse(Harness.texts(a).contains("Diego Munoz"))
        pick(2, null)
        assertTrue(Harness.texts(a).contains("Diego Munoz"))
    }

    @Test fun theManualSyncRunsAndSavesTheSessionsSyncDate() {
        val a = Harness.login()
        section(a, 8)
        val started = shadowOf(a).peekNextStartedActivityForResult()
        val sync = Robolectric.buildActivity(SyncActivity::class.java, started.intent).setup().get()
        Harness.settle()
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        clickable(find(options, a.resources.getStringArray(R.array.sync_options)[1])!!).performClick()
        find(options, "Aceptar")!!.performClick()
        assertTrue(Harness.settleUntil { sync.isFinishing })
        Harness.deliverResult(a, shadowOf(sync).resultCode, shadowOf(sync).resultIntent)
        val session = Harness.serverState().getJSONObject("dynamo").getJSONArray("Sesion").getJSONObject(0)
        assertEquals("1001", session.getJSONObject("Id_Usuario").getString("S"))
        assertNotNull(session.optJSONObject("Last_Sync"))
    }

    /** The manager's shift entry, as the clock screen's request handler makes it once the checks pass. */
    private fun startShift(a: MainActivity) {
        Harness.feedLocation(-33.4263, -70.6200)
        val setup = Setup().managerSetup!!
        Workflow(a).startShift(setup.Id, setup, true, null, true, 11L, null, setup.Id, adjustTime = false)
        Harness.settle()
    }

    /** Opens the drawer's section [index] (R.array.drawer_items) by tapping its row. */
    private fun section(a: MainActivity, index: Int) {
        val label = a.resources.getStringArray(R.array.drawer_items)[index]
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        val rv = a.findViewById<RecyclerView>(R.id.drawer_slidermenu)
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            Harness.settle(200)
            val row = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (row.findViewById<TextView>(R.id.drawer_text).text == label) { row.performClick(); Harness.settle(); return }
        }
        error("no drawer section $label")
    }

    /** The "synced of total" text of the sync status row named [name]. */
    private fun row(a: MainActivity, name: String): String = card(a, name).findViewById<TextView>(R.id.synced_items_number).text.toString()

    private fun card(a: MainActivity, name: String): View {
        val rv = a.findViewById<RecyclerView>(R.id.reports_recycler_view)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.single { it.findViewById<TextView>(R.id.item_name).text == name }
    }

    private fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.visibility == View.VISIBLE) { out.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out) }
        return out
    }

    private fun find(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text }

    private fun clickable(v: View): View = if (v.isClickable) v else clickable(v.parent as View)

    private fun server(list: String): List<JSONObject> = Harness.serverState().getJSONArray(list).let { arr -> (0 until arr.length()).map { arr.getJSONObject(it) } }
}
