/*
 * Drives MainActivity under Robolectric with a logged-in manager, then checks what the drawer
 * sections show and what the harness server recorded, which is read back through
 * Harness.serverState(). Each test builds its state either through the app's business classes
 * (Workflow, Activity) or through taps. It then settles the main looper with Harness.settle, or
 * polls with settleUntil, and asserts on the visible texts or the server's lists. The private
 * helpers find drawer rows, sync status cards and views by their text. views() collects only
 * visible views, so every text lookup here ignores hidden and gone subtrees.
 */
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
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.TaskDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.AttendanceFragment
import cl.evrilia.evrilia.Fragments.ShiftFragment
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
    /**
     * Runs after every test, pass or fail, so each test's harness is shut down even when an
     * assertion throws.
     */
    @After fun tearDown() = Harness.shutdown()

    @Test fun aPunchMadeEarlierShowsInTodaysWorkHistory() {
        val a = Harness.login()
        startShift(a)
        // The latest punch stored locally for user 1001, written by startShift; the !! fails the
        // test if the shift start stored none.
        val punch = ShiftPunchDAO().findLast(1001L)!!
        // Index 7 of R.array.drawer_items leads to the screen hosting AttendanceFragment, as the
        // next assertion checks.
        section(a, 7)
        assertTrue(a.supportFragmentManager.fragments.any { it is AttendanceFragment })
        val texts = Harness.texts(a)
        // The text right after the entry label must be hour and minute cut from PunchDate:
        // characters 8..9 and 10..11, so "14" and "32" give "14:32".
        val entry = texts.indexOf(a.getString(R.string.Entrada_label))
        assertEquals(punch.PunchDate!!.substring(8, 10) + ":" + punch.PunchDate!!.substring(10, 12), texts[entry + 1])
    }

    @Test fun syncStatusCountsPendingPunchesThenShowsThemSentAfterSyncNow() {
        val a = Harness.login()
        // With the server down, the shift and activity punches below can only be stored locally as
        // pending; the server comes back only after they exist.
        Harness.stopServer()
        startShift(a)
        val setup = Setup().managerSetup!!
        // Ending the shift right after starting it leaves two shift punches, start and end, which
        // gives the total of 2 in the status row.
        Workflow(a).endShift(setup.Id, setup, true, null, true, 11L, null, setup.Id)
        // An activity started offline with the same setup; after the sync it must show up in the
        // server's activityPunches list.
        cl.evrilia.evrilia.Business.Activity.getInstance(a).start(setup.Id, ProjectDTO(ProjectId = 501), TaskDTO(Id = 601), setup.Id, a)
        Harness.settle()
        Harness.startServer()
        section(a, 6)
        val de = a.getString(R.string.de)
        // The row reads "<synced> <de> <total>": the server is back but no sync has run, so 0 of
        // the 2 punches are sent.
        assertEquals("0 $de 2", row(a, a.getString(R.string.Punches_label)))
        val fab = a.findViewById<View>(R.id.fab)
        // The fab is "sync now". settleUntil keeps polling until the row reads "2 de 2"; if it
        // gives up it returns false and the assertion fails.
        fab.performClick()
        assertTrue(Harness.settleUntil { row(a, a.getString(R.string.Punches_label)) == "2 $de 2" })
        // Every punch date stored locally for user 1001 must be among the FECHA values the server
        // received; containsAll ignores extra server rows.
        val sent = server("shiftPunches").filter { it.getInt("ID_USUARIO") == 1001 }.map { it.getString("FECHA") }
        assertTrue(sent.containsAll(ShiftPunchDAO().find(longArrayOf(1001L)).map { it.PunchDate }))
        assertTrue(Harness.settleUntil { server("activityPunches").any { it.getInt("ID_USUARIO") == 1001 && it.has("RECIBIDA") } })
        // The fab's tint going back to colorAccent is what this test takes as the end of the sync,
        // so the second click finds nothing pending.
        assertTrue(Harness.settleUntil { fab.backgroundTintList?.defaultColor == a.getColor(R.color.colorAccent) })
        fab.performClick()                                                     // the sync has ended: nothing is left to send
        assertTrue(Harness.settleUntil { a.getString(R.string.Nothing_to_sync) in Harness.texts(a) })
        // The punches card's details button opens the "detail_fgr" fragment, which must list the
        // Entry label among its visible texts.
        card(a, a.getString(R.string.Punches_label)).findViewById<View>(R.id.details_button).performClick()
        Harness.settle()
        val detail = a.supportFragmentManager.findFragmentByTag("detail_fgr")!!.requireView()
        assertTrue(a.getString(R.string.Entry) in views(detail).filterIsInstance<TextView>().map { it.text.toString() })
    }

    @Test fun fiveTapsOnTheUserNameUploadTheDatabasesAsAZip() {
        val a = Harness.login()
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        // Four taps on the name must not upload anything yet. The fifth tap, below, is the one
        // that sends the zip.
        repeat(4) { a.findViewById<View>(R.id.username).performClick() }
        Harness.settle()
        assertTrue(server("dbUploads").isEmpty())
        a.findViewById<View>(R.id.username).performClick()
        assertTrue(Harness.settleUntil { a.getString(R.string.Upload_ok) in Harness.texts(a) })
        // single() also fails if the five taps produced more than one upload.
        val upload = server("dbUploads").single()
        assertEquals(1001, upload.getInt("id_usuario"))
        assertTrue(upload.getBoolean("zip"))
        // List equality checks both the file names and their order in the upload.
        assertEquals(listOf("Victoria.db", "data.mdb"), upload.getJSONArray("files").let { f -> (0 until f.length()).map { f.getString(it) } })
    }

    @Test fun crewShiftsForAChosenRangeRefuseReversedAndTooLongRangesAndDateEachRowByItsOwnDay() {
        // Diego has no group: his shifts are listed all the same
        val a = LoginUi.signIn(Harness.MANAGER_EMAIL, Harness.MANAGER_PASSWORD, """{"users": {"1002": {"groupId": null}}}""")
        Harness.settle()
        // Section 0 is the crew shifts list; the manager's own name must be on it before any
        // filter is applied.
        section(a, 0)
        assertTrue(Harness.texts(a).contains("Camila Rojas"))
        /** The filter button, the members checked now (the filter keeps earlier checks), then the picker's range (days from today) and OK. */
        fun pick(members: List<String>, fromDay: Int, toDay: Int, message: Int?) {
            // Each call opens the member dialog again, so checks made in earlier calls stay set.
            a.findViewById<View>(R.id.flbUserShift).performClick()
            Harness.settle()
            val users = ShadowDialog.getLatestDialog().window!!.decorView
            // A member's checkbox is found through the parent row of the name's TextView; clicking
            // it toggles the box, so picking a name twice would clear it.
            members.forEach { (find(users, it)!!.parent as View).findViewById<View>(R.id.checkBox).performClick() }
            find(users, "Aceptar")!!.performClick()
            Harness.settle()
            // The date picker is a framework DialogFragment, so it is found on a.fragmentManager
            // rather than supportFragmentManager.
            val picker = (a.fragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog!!.window!!.decorView
            // zip pairs the first visible DatePicker with fromDay and the second with toDay; any
            // further pickers are dropped.
            views(picker).filterIsInstance<DatePicker>().zip(listOf(fromDay, toDay)) { p, day ->
                val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, day) }
                p.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            }
            find(picker, "OK")!!.performClick()
            // With a message, waits up to 10_000 for that text to appear; without one, it only
            // settles.
            if (message != null) assertTrue(Harness.settleUntil(10_000) { a.getString(message) in Harness.texts(a) }) else Harness.settle()
        }
        // An end before the start (today to yesterday) must be refused with Invalid_date_range.
        pick(listOf("Diego Munoz"), 0, -1, R.string.Invalid_date_range)
        // A range of today plus 10 days is longer than seven days, so it is refused too.
        pick(listOf(), 0, 10, R.string.seven_days_range)
        // Both requests were refused, so the member picked first still has no rows listed.
        assertFalse(Harness.texts(a).contains("Diego Munoz"))
        // Diego has fixed shifts, Valentina fixed hours (no shift start); the server sends this week's days, so
        // yesterday..tomorrow holds two or three of each
        pick(listOf("Valentina Soto"), -1, 1, null)
        val rv = a.supportFragmentManager.fragments.single { it is ShiftFragment }.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A 10_000 px tall layout lets the RecyclerView bind every row as a child; the default
        // size would hold only a few, and the rows are read from the children.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 10_000)
        // Maps each user name shown on a row to the date texts of that user's rows.
        val days = (0 until rv.childCount).map { rv.getChildAt(it) }.groupBy({ it.findViewById<TextView>(R.id.userNameShift).text.toString() }, { it.findViewById<TextView>(R.id.date).text.toString() })
        assertEquals(setOf("Diego Munoz", "Valentina Soto"), days.keys)
        assertTrue(days.getValue("Valentina Soto").size >= 2)
        // Both members must cover the same set of days.
        assertEquals(days.getValue("Diego Munoz").toSet(), days.getValue("Valentina Soto").toSet())   // each row its own day
        // No date repeats for the fixed-hours member, so each row carries its own day.
        assertEquals(days.getValue("Valentina Soto").size, days.getValue("Valentina Soto").toSet().size)
    }

    @Test fun theManualSyncRunsAndSavesTheSessionsSyncDate() {
        val a = Harness.login()
        // Section 8 starts SyncActivity for a result. Robolectric only records that start, so the
        // test builds the activity itself from the recorded intent.
        section(a, 8)
        val started = shadowOf(a).peekNextStartedActivityForResult()
        val sync = Robolectric.buildActivity(SyncActivity::class.java, started.intent).setup().get()
        Harness.settle()
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        // Picks the second entry of R.array.sync_options. The label's TextView may not be
        // clickable itself, so clickable() climbs to the first clickable ancestor.
        clickable(find(options, a.resources.getStringArray(R.array.sync_options)[1])!!).performClick()
        find(options, "Aceptar")!!.performClick()
        // SyncActivity finishing marks the end of the manual sync; its result code and intent are
        // then handed back to MainActivity.
        assertTrue(Harness.settleUntil { sync.isFinishing })
        Harness.deliverResult(a, shadowOf(sync).resultCode, shadowOf(sync).resultIntent)
        // The first item of the server's "Sesion" table; its values use the DynamoDB attribute
        // form, such as {"S": "1001"} for a string.
        val session = Harness.serverState().getJSONObject("dynamo").getJSONArray("Sesion").getJSONObject(0)
        assertEquals("1001", session.getJSONObject("Id_Usuario").getString("S"))
        assertNotNull(session.optJSONObject("Last_Sync"))
    }

    /** The manager's shift entry, as the clock screen's request handler makes it once the checks pass. */
    private fun startShift(a: MainActivity) {
        // A location fix at the office is fed before the shift start, so the start has a position
        // to record.
        Harness.feedLocation(-33.4263, -70.6200)
        val setup = Setup().managerSetup!!
        // Called with adjustTime = false, which the manager setup passes straight through here.
        Workflow(a).startShift(setup.Id, setup, true, null, true, 11L, null, setup.Id, adjustTime = false)
        Harness.settle()
    }

    /** Opens the drawer's section [index] (R.array.drawer_items) by tapping its row. */
    private fun section(a: MainActivity, index: Int) {
        val label = a.resources.getStringArray(R.array.drawer_items)[index]
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        val rv = a.findViewById<RecyclerView>(R.id.drawer_slidermenu)
        // Walks every adapter position, scrolling to each one so the RecyclerView binds its holder
        // before the row is read.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            Harness.settle(200)
            // A position that still has no holder after scrolling is skipped rather than failing
            // the search.
            val row = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (row.findViewById<TextView>(R.id.drawer_text).text == label) { row.performClick(); Harness.settle(); return }
        }
        // No row carried the label, so the test fails with the section name.
        error("no drawer section $label")
    }

    /** The "synced of total" text of the sync status row named [name]. */
    private fun row(a: MainActivity, name: String): String = card(a, name).findViewById<TextView>(R.id.synced_items_number).text.toString()

    /**
     * Searches only the status cards currently attached as children; single() throws if none or
     * several carry the name.
     */
    private fun card(a: MainActivity, name: String): View {
        val rv = a.findViewById<RecyclerView>(R.id.reports_recycler_view)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.single { it.findViewById<TextView>(R.id.item_name).text == name }
    }

    /**
     * Depth-first, parent before children; a view that isn't VISIBLE is left out together with its
     * whole subtree.
     */
    private fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (v.visibility == View.VISIBLE) { out.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out) }
        return out
    }

    /**
     * The first visible TextView, or subclass such as Button, whose text equals the given string
     * exactly.
     */
    private fun find(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * Climbs from the view up its parents until it reaches a clickable one; the cast throws if it
     * climbs past the view tree.
     */
    private fun clickable(v: View): View = if (v.isClickable) v else clickable(v.parent as View)

    /**
     * Turns the named JSON array of the server state into a list of its objects, kept in order.
     */
    private fun server(list: String): List<JSONObject> = Harness.serverState().getJSONArray(list).let { arr -> (0 until arr.length()).map { arr.getJSONObject(it) } }
}
