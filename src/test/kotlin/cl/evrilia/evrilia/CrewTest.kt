/*
 * Drives the logged-in main screen through crew punches the way a user would: opening drawer
 * sections, tapping rows, drawing a pattern and holding an NFC tag. It then reads the harness's
 * server state back to check what was uploaded. The helpers build on each other: views flattens a
 * view tree, rowOf uses it to find a list row by its exact text, and drawer, tap, tapRow and draw
 * turn finger actions into calls on those rows. Each test starts from Harness.login and relies on
 * tearDown calling Harness.shutdown afterwards. UI steps are each followed by Harness.settle
 * before the next lookup.
 */
package cl.evrilia.evrilia

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.CheckPatternActivity
import cl.evrilia.evrilia.Activities.NfcReaderActivity
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter

/**
 * The seed manager punches for the crew: a member's shift from the crew list (Diego validates
 * with his pattern 0-3-6-7-8), Diego's NFC card (UID 04A1B2C3D4E5F6), and an activity for several members.
 */
@RunWith(RobolectricTestRunner::class)
class CrewTest {
    @After fun tearDown() = Harness.shutdown()

    /**
     * Latitude-to-longitude pairs handed to Harness.feedLocation: office for shift punches, leones
     * for the crew activity.
     */
    private val office = -33.4263 to -70.6200
    private val leones = -33.4220 to -70.6090

    @Test fun aMembersEntryPunchReachesTheServerUnderTheMembersId() {
        val main = Harness.login()
        punchDiegoIn(main)
        // The expected string is member id, punch type and managerid joined by spaces, so exactly
        // one upload for member 1002 carrying managerid 1001 must exist; a missing or second
        // upload fails the list comparison.
        assertEquals(listOf("1002 Ingreso 1001"), uploaded("shiftPunches").map { "${it["ID_USUARIO"]} ${it["TIPO_MARCA"]} ${it["managerid"]}" })
        assertTrue(main.supportFragmentManager.fragments.last() is CrewFragment)
    }

    @Test fun anNfcTagPunchesTheCardsOwner() {
        val main = Harness.login()
        // This UID has a seeded owner, so the dialog shown afterwards must carry the owner's name
        // and the success message, and the upload must be flagged iscardvalidated 1.
        readCard(main, "04A1B2C3D4E5F6")
        val shown = Harness.texts(ShadowDialog.getLatestDialog())
        assertTrue(shown.toString(), shown.containsAll(listOf("Diego Munoz", main.getString(R.string.NFC_punch_succes_message))))
        assertEquals(listOf("1002 Ingreso 1"), uploaded("shiftPunches").map { "${it["ID_USUARIO"]} ${it["TIPO_MARCA"]} ${it["iscardvalidated"]}" })
    }

    @Test fun aCardNobodyHoldsShowsTheUserNotFoundError() {
        val main = Harness.login()
        // This UID has no owner: the error dialog appears and nothing is uploaded, so uploaded
        // returns an empty list.
        readCard(main, "04FFEEDDCCBBAA")
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.User_not_found_error)))
        assertEquals(emptyList<JSONObject>(), uploaded("shiftPunches"))
    }

    @Test fun aMultiSelectStartGivesEachSelectedMemberAnActivityPunch() {
        val main = Harness.login()
        // Location is fed once before the section opens and again after Start has been pressed and
        // settled.
        Harness.feedLocation(leones.first, leones.second)
        drawer(main, 5)
        val list = main.supportFragmentManager.fragments.last().requireView()
        // Rows are selected with real touch events through the window rather than performClick, so
        // the list's own touch handling decides the selection.
        tap(main, rowOf(list, "Diego Munoz"))
        tap(main, rowOf(list, "Valentina Soto"))
        main.findViewById<View>(R.id.startButton).performClick()
        Harness.settle()
        Harness.feedLocation(leones.first, leones.second)
        Harness.settle()
        // The place and then the task are picked from the lists shown in the window.
        tapRow(main.window.decorView, "Edificio Los Leones")
        tapRow(main.window.decorView, "Instalacion")
        assertTrue(main.supportFragmentManager.fragments.last() is CrewActivityFragment)
        // Both selected members get an Ingreso with the same project, task and supervisor ids;
        // sorted removes any dependence on upload order.
        assertEquals(listOf("1002 Ingreso 501 601 1001", "1003 Ingreso 501 601 1001"), uploaded("activityPunches")
            .map { "${it["ID_USUARIO"]} ${it["TIPO_MARCA"]} ${it["ID_PROYECTO"]} ${it["ID_TAREA"]} ${it["ID_SUPERVISOR"]}" }.sorted())
    }

    @Test fun theSameMemberPunchedTwiceWithinTheThresholdIsRefused() {
        val main = Harness.login()
        punchDiegoIn(main)
        // A second start on the same member straight after the first; the alert's positive button
        // goes on past the warning.
        rowOf(main.window.decorView, "Diego Munoz").findViewById<View>(R.id.startShiftButton).performClick()
        Harness.settle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()   // "already working"
        Harness.settle()
        // Only the start of the shown text is compared to Threshold_between_punches_1_error.
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).any { it.startsWith(main.getString(R.string.Threshold_between_punches_1_error)) })
        // The refused punch is not uploaded, so only the first one remains, while the attempt log
        // holds exactly one failure for member 1002 with its reason.
        assertEquals(1, uploaded("shiftPunches").size)
        val attempts = Harness.serverState().getJSONArray("punchAttempts")
        assertEquals(listOf("Bloqueo doble marca"), (0 until attempts.length()).map { attempts.getJSONObject(it) }
            .filter { it.getLong("ID_USUARIO") == 1002L }.map { it.getString("failurereason") })
    }

    @Test fun startingACrewActivityWithNobodySelectedIsRefused() {
        val main = Harness.login()
        drawer(main, 5)
        // Start is pressed with no row selected: the Users_not_selected message is shown and the
        // activity section stays on top.
        main.findViewById<View>(R.id.startButton).performClick()
        Harness.settle()
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.Users_not_selected)))
        assertTrue(main.supportFragmentManager.fragments.last() is CrewActivityFragment)
    }

    /** The list filtered, shown whole again and sorted by name: a tap selects the member tapped, and his card shows it. */
    @Test fun aFilteredThenSortedCrewListSelectsTheTappedMember() {
        val main = Harness.login()
        drawer(main, 5)
        shadowOf(main).clickMenuItem(R.id.show_started); Harness.settle()   // nobody has started: an empty list
        shadowOf(main).clickMenuItem(R.id.show_all); Harness.settle()
        shadowOf(main).clickMenuItem(R.id.arrange_by); Harness.settle()
        val order = ShadowDialog.getLatestDialog() as MaterialDialog
        // Option index 1 of crew_arrange_options is picked in the arrange dialog and then
        // confirmed with its positive button.
        LoginUi.pick(order, main.resources.getStringArray(R.array.crew_arrange_options)[1])
        order.getActionButton(DialogAction.POSITIVE).performClick(); Harness.settle()
        val list = main.supportFragmentManager.fragments.last().requireView()
        tap(main, rowOf(list, "Ignacio Perez"))
        // The row is looked up again after the tap, and its CardView background must be the
        // lightAmber2 colour.
        assertEquals(main.getColor(R.color.lightAmber2), (rowOf(list, "Ignacio Perez") as CardView).cardBackgroundColor.defaultColor)
    }

    /** The NFC punch from the crew menu: "start shift", then the card with UID [uidHex] held to the phone. */
    private fun readCard(main: MainActivity, uidHex: String) {
        // Section 4 is the crew screen, whose options menu holds nfc_punch.
        drawer(main, 4)
        shadowOf(main).clickMenuItem(R.id.nfc_punch)
        Harness.settle()
        tapRow(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.Start_shift))
        // the phone has NFC, switched on
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(main.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(main)).setEnabled(true)
        // The reader is built from the intent main started, and only after NFC is switched on, so
        // its setup sees an enabled adapter.
        val reader = Robolectric.buildActivity(NfcReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        Harness.settle()
        // the OS fills the reader's foreground-dispatch intent with the tag and delivers it (singleTop: onNewIntent)
        val uid = uidHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // A mock tag with that id, NFC-A as its only technology, one empty extras bundle and
        // handle 0.
        val tag = Tag.createMockTag(uid, intArrayOf(TagTechnology.NFC_A), arrayOf(Bundle()), 0L)
        // Sending the adapter's registered pending intent with the tag as fill-in starts an
        // activity; that started intent is taken from the reader and handed back through
        // newIntent.
        shadowOf(NfcAdapter.getDefaultAdapter(reader.get())).intent.send(reader.get(), 0,
            Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, uid))
        reader.newIntent(shadowOf(reader.get()).nextStartedActivity)
        Harness.settle()
    }

    /** Diego's clock-in from the crew list: his pattern on the check screen, then his location. */
    private fun punchDiegoIn(main: MainActivity) {
        // Location is fed before the punch and again after the pattern result has been delivered.
        Harness.feedLocation(office.first, office.second)
        drawer(main, 4)
        rowOf(main.window.decorView, "Diego Munoz").findViewById<View>(R.id.startShiftButton).performClick()
        Harness.settle()
        main.findViewById<View>(R.id.pattern_button).performClick()
        Harness.settle()
        // peek leaves the started intent queued; the check activity is built from it.
        val check = Robolectric.buildActivity(CheckPatternActivity::class.java, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get()
        Harness.settle()
        // The cells run down the left column and then along the bottom row.
        draw(check, listOf(0, 3, 6, 7, 8))
        // The check's result code and intent are handed back to main as its activity result.
        Harness.deliverResult(main, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        Harness.feedLocation(office.first, office.second)
        Harness.settle()
    }

    /** What the app uploaded (the seed's own records carry no RECIBIDA). */
    private fun uploaded(key: String): List<JSONObject> = Harness.serverState().getJSONArray(key)
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.filter { it.has("RECIBIDA") }

    /** Opens the drawer's section [index] (R.array.drawer_items), as a finger does. */
    private fun drawer(main: MainActivity, index: Int) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        Harness.settle()
        val list = main.findViewById<RecyclerView>(R.id.drawer_slidermenu)
        // RecyclerView only has child views for bound rows, so scrolling to the last item makes
        // later sections findable by rowOf.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Harness.settle()
        // index picks the label from drawer_items, and the row showing exactly that label is
        // clicked; the drawer is opened and closed without animation.
        rowOf(list, main.resources.getStringArray(R.array.drawer_items)[index]).performClick()
        drawer.closeDrawer(GravityCompat.START, false)
        Harness.settle()
    }

    /**
     * Pre-order flattening: the view first, then each child's subtree in child order; a view that
     * is not a ViewGroup yields just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The row of a list under [root] that shows [text]. */
    private fun rowOf(root: View, text: String): View {
        // Exact text match, not a substring. The first RecyclerView under root whose subtree shows
        // text is chosen, then its first child row showing it; either first() throws
        // NoSuchElementException when nothing matches.
        fun shows(v: View) = views(v).any { it is TextView && it.text.toString() == text }
        val list = views(root).filterIsInstance<RecyclerView>().first { shows(it) }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it) }
    }

    private fun tapRow(root: View, text: String) { rowOf(root, text).performClick(); Harness.settle() }

    /** A finger tapping [v]: DOWN then UP at its centre, through the window. */
    private fun tap(main: MainActivity, v: View) {
        // Window coordinates are used because the events go to the decor view, which routes them
        // by position; a 300 by 100 view at (20, 400) gets both events at (170, 450).
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Both events share down time t, and each is recycled after dispatch.
            MotionEvent.obtain(t, t, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0).let { main.window.decorView.dispatchTouchEvent(it); it.recycle() }
        Harness.settle()
    }

    /** A finger drawing through the cells (0..8, row by row) of the screen's pattern view. */
    private fun draw(a: Activity, cells: List<Int>) {
        val view = a.findViewById<View>(me.zhanghai.android.patternlock.R.id.pl_pattern)
        // Each column and each row is one third of the padded area.
        val w = (view.width - view.paddingLeft - view.paddingRight) / 3f
        val h = (view.height - view.paddingTop - view.paddingBottom) / 3f
        // Cell c sits at column c % 3 and row c / 3, at the cell's centre: cell 7 is column 1, row
        // 2, so x = paddingLeft + 1.5w and y = paddingTop + 2.5h.
        val points = cells.map { view.paddingLeft + (it % 3 + 0.5f) * w to view.paddingTop + (it / 3 + 0.5f) * h }
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, p: Pair<Float, Float>) = MotionEvent.obtain(t, t, action, p.first, p.second, 0).let { view.dispatchTouchEvent(it); it.recycle() }
        // DOWN on the first cell, MOVE through the rest, UP on the last; an empty list throws at
        // first().
        touch(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, points.last())
        Harness.settle()
    }
}
