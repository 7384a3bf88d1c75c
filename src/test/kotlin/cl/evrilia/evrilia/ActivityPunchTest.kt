/*
 * Drives the main screen under Robolectric against the stub server and checks the activity-punch
 * flow through the records the server holds afterwards. Each test logs in through Harness, moves
 * the phone with feedLocation, clicks real views, and calls Harness.settle so that queued work and
 * replies finish before the next assertion. The private helpers follow the steps a user takes:
 * clockIn makes a signed shift entry, openProjects goes as far as the project list, tapRow picks a
 * row by its text, customProject fills the add dialog, and uploaded keeps only the records the app
 * sent.
 */
package cl.evrilia.evrilia

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Fragments.SelectProjectFragment
import cl.evrilia.evrilia.Fragments.SelectTaskFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Fragments.UnexpectedLocationDialogFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * The seed manager (Camila, 1001) starts and ends an activity on a project and task from the clock's
 * activity card (project list, then task list), and creates a custom project from the project list.
 * Seed places: 501 Edificio Los Leones (200 m), 502 Mall Plaza Oeste (300 m, 13 km off), 503 Oficina Central
 * (150 m, at group 11's office); Camila's setup locks activity punches to the project's place.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityPunchTest {
    /**
     * Runs after every test, whether it passed or failed.
     */
    @After fun tearDown() = Harness.shutdown()

    /**
     * The place of project 501 and the office where clockIn locates the shift entry, both given as
     * latitude to longitude.
     */
    private val leones = -33.4220 to -70.6090
    private val office = -33.4263 to -70.6200

    @Test fun startThenEndReachesTheServerWithTheChosenProjectAndTask() {
        val main = Harness.login()
        clockIn(main)
        openProjects(main, leones)
        assertEquals(listOf("Edificio Los Leones", "Oficina Central", "Mall Plaza Oeste"), titles(main))   // nearest first
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)   // the search icon, tapped
        // The query filters the list without being submitted; settle lets the list redraw before
        // titles reads its rows.
        search.expandActionView()
        (search.actionView as SearchView).setQuery("leon", false)
        Harness.settle()
        assertEquals(listOf("Edificio Los Leones"), titles(main))
        tapRow(main, "Edificio Los Leones")
        tapRow(main, "Instalacion")
        val card = main.supportFragmentManager.fragments.first { it is TimeClockFragment }.requireView()
        assertEquals("Edificio Los Leones", card.findViewById<TextView>(R.id.currentProjectName).text.toString())
        assertEquals("Instalacion", card.findViewById<TextView>(R.id.currentTaskName).text.toString())
        assertEquals(listOf("Ingreso 501 601"), uploaded("activityPunches").map { "${it["TIPO_MARCA"]} ${it["ID_PROYECTO"]} ${it["ID_TAREA"]}" })

        main.findViewById<View>(R.id.startProjectButton).performClick()   // now "End", asks to confirm
        Harness.settle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settle()
        // After the confirmation, a fix inside project 501's 200 m radius is fed before the
        // uploads are read.
        Harness.feedLocation(leones.first, leones.second)
        Harness.settle()
        assertEquals(listOf("1001 Ingreso 501 601", "1001 Salida 501 601"),
            uploaded("activityPunches").map { "${it["ID_USUARIO"]} ${it["TIPO_MARCA"]} ${it["ID_PROYECTO"]} ${it["ID_TAREA"]}" })
        assertEquals(main.getString(R.string.Start), main.findViewById<TextView>(R.id.startProjectButton).text.toString())
    }

    /** RESTRICCION_JORNADA_ACTIVIDAD (set on the server before she logs in): clocking in asks for the activity too. */
    @Test fun whereShiftAndActivityAreCoupledAShiftEntryLeadsIntoTheActivity() {
        // The app is launched without logging in, so the server's setting can be changed before
        // the login reads it.
        val main = Harness.launch(MainActivity::class.java).get()
        // The first seed user's settings are read from stubs/seed.json under the basedir property
        // (the parent directory if that property is unset), and sent back with only the coupling
        // flag added, so the other settings keep their seed values.
        val camila = JSONObject(File(System.getProperty("basedir") ?: "..", "stubs/seed.json").readText()).getJSONArray("users").getJSONObject(0)
        Harness.post("/__stub/patch", JSONObject().put("users", JSONObject().put("1001",
            JSONObject().put("settings", camila.getJSONObject("settings").put("RESTRICCION_JORNADA_ACTIVIDAD", true)))).toString())
        main.findViewById<TextView>(R.id.email).text = Harness.MANAGER_EMAIL
        main.findViewById<TextView>(R.id.password).text = Harness.MANAGER_PASSWORD
        main.findViewById<View>(R.id.email_sign_in_button).performClick()
        Harness.settle()
        clockIn(main)
        // Here the shift entry stops at the project list instead of going back to the clock.
        assertTrue(main.supportFragmentManager.fragments.last() is SelectProjectFragment)
        assertEquals(emptyList<JSONObject>(), uploaded("shiftPunches"))              // the entry waits for the activity
        tapRow(main, "Oficina Central")
        tapRow(main, "Instalacion")
        assertEquals(listOf("Ingreso 503 601"), uploaded("activityPunches").map { "${it["TIPO_MARCA"]} ${it["ID_PROYECTO"]} ${it["ID_TAREA"]}" })
        assertEquals(listOf("1001 Ingreso"), uploaded("shiftPunches").map { "${it["ID_USUARIO"]} ${it["TIPO_MARCA"]}" })
        assertTrue(Harness.texts(main).contains(main.getString(R.string.Working)))
    }

    @Test fun aProjectOutsideItsRadiusStoresAnActivityPunchAttempt() {
        val main = Harness.login()
        openProjects(main, leones)
        tapRow(main, "Mall Plaza Oeste")   // 13 km away, radius 300 m
        assertTrue(main.supportFragmentManager.findFragmentByTag("unexLocDialog") is UnexpectedLocationDialogFragment)
        // The refused choice is stored on the server as an attempt that carries the user, the
        // project and the reason, while no activity punch is uploaded.
        val attempts = Harness.serverState().getJSONArray("activityPunchAttempts")
        assertEquals(1, attempts.length())
        val a = attempts.getJSONObject(0)
        assertEquals(listOf(1001L, 502L, "#ActividadFueraProyecto#"), listOf(a.getLong("ID_USUARIO"), a.getLong("idproyecto"), a.getString("razonfalla")))
        assertEquals(emptyList<JSONObject>(), uploaded("activityPunches"))
    }

    @Test fun leavingTheTaskListWithoutATaskStartsNothing() {
        val main = Harness.login()
        openProjects(main, leones)
        tapRow(main, "Edificio Los Leones")
        assertTrue(main.supportFragmentManager.fragments.last() is SelectTaskFragment)
        main.onBackPressed(); Harness.settle()   // out of the task list
        main.onBackPressed(); Harness.settle()   // out of the project list
        assertTrue(main.supportFragmentManager.fragments.last() is TimeClockFragment)
        assertEquals(main.getString(R.string.Start), main.findViewById<TextView>(R.id.startProjectButton).text.toString())
        assertEquals(emptyList<JSONObject>(), uploaded("activityPunches"))
    }

    @Test fun aCustomProjectGetsTheServersId() {
        val main = Harness.login()
        // The phone is placed at a point other than the two seed places used in the other tests.
        openProjects(main, -33.4500 to -70.6500)
        customProject(main, "Bodega Nueva Maipu")
        val created = Harness.serverState().getJSONArray("projectsCreated")
        assertEquals(1, created.length())
        // The id is taken from the server's record, and the local lookup by that id finds the
        // typed name, so the local copy was stored under the server's id.
        val id = created.getJSONObject(0).getLong("id")
        assertEquals("Bodega Nueva Maipu", Project(main).findByGvId(id)?.Description)
        // the flow goes on to the task list with the project under the server's id
        val tasks = main.supportFragmentManager.fragments.last() as SelectTaskFragment
        // The task list's arguments carry a MessageVM whose data is a DatosMarcaVM; its project
        // must already hold the server id.
        assertEquals(id, ((tasks.requireArguments().getSerializable("message") as MessageVM).data as DatosMarcaVM).project?.ProjectId)
    }

    @Test fun aCloseNameIsOfferedTheExistingProject() {
        val main = Harness.login()
        openProjects(main, leones)
        // The name is close to project 501's title, so the existing project is offered in a dialog
        // and projectsCreated stays empty.
        customProject(main, "Edificio Leones")
        val offer = main.supportFragmentManager.findFragmentByTag("offeredProjectsDialog") as DialogFragment
        // The offered rows are read from the dialog's own window, because they are not part of the
        // activity's view tree.
        assertEquals(listOf("Edificio Los Leones"), views(offer.dialog!!.window!!.decorView).filter { it.id == R.id.project_title }.map { (it as TextView).text.toString() })
        assertEquals(0, Harness.serverState().getJSONArray("projectsCreated").length())
    }

    @Test fun anEmptyProjectNameIsRefused() {
        val main = Harness.login()
        openProjects(main, leones)
        // The refusal message is shown only for a while, so settleUntil polls for it with a limit
        // of 10_000 instead of using the default single settle.
        customProject(main, "   ") { Harness.settleUntil(10_000) { Harness.texts(main).contains(main.getString(R.string.Cannot_send_empty_data)) } }
        assertTrue(main.supportFragmentManager.fragments.last() is SelectProjectFragment)
        assertEquals(0, Harness.serverState().getJSONArray("projectsCreated").length())
    }

    /** Shift entry from the clock: the validation screen's signature choice, a signature, then a fix at the office. */
    private fun clockIn(main: MainActivity) {
        // Start opens the validation screen, and its signature button opens the signature pad.
        main.findViewById<View>(R.id.startShiftButton).performClick(); Harness.settle()
        main.findViewById<View>(R.id.signature_button).performClick(); Harness.settle()
        val pad = (main.supportFragmentManager.fragments.last() as SignatureFragment).requireView() as ViewGroup
        // The drawing view is taken as the last child of the fragment's root.
        val v = pad.getChildAt(pad.childCount - 1)
        val t = SystemClock.uptimeMillis()
        // Three points 50 ms apart make one stroke (DOWN, MOVE, UP), so the pad holds a drawn line
        // when done is clicked; each event is recycled after dispatch, since MotionEvent.obtain
        // takes it from a pool.
        for ((i, xy) in listOf(20f to 20f, 120f to 80f, 200f to 40f).withIndex())
            MotionEvent.obtain(t, t + 50L * i, if (i == 0) MotionEvent.ACTION_DOWN else if (i < 2) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP, xy.first, xy.second, 0)
                .let { v.dispatchTouchEvent(it); it.recycle() }
        shadowOf(main).clickMenuItem(R.id.action_done)
        Harness.settle()
        // The entry is located at the office once the signature is accepted, and settle lets it
        // finish.
        Harness.feedLocation(office.first, office.second)
        Harness.settle()
    }

    /** The clock's activity Start, as far as the project list; the phone is at [at]. */
    private fun openProjects(main: MainActivity, at: Pair<Double, Double>) {
        // The same fix is fed before and after the tap, so the position the project list sees is
        // the one in at either way.
        Harness.feedLocation(at.first, at.second)
        main.findViewById<View>(R.id.startProjectButton).performClick()
        Harness.settle()
        Harness.feedLocation(at.first, at.second)
        Harness.settle()
        assertTrue(main.supportFragmentManager.fragments.last() is SelectProjectFragment)
    }

    /** The project list's add button: the dialog filled in (available to others) and accepted; [shown] checks what shows only a while. */
    private fun customProject(main: MainActivity, name: String, shown: () -> Boolean = { Harness.settle(); true }) {
        main.findViewById<View>(R.id.addProjectButton).performClick()
        Harness.settle()
        val d = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        d.findViewById<EditText>(R.id.projectDescription).setText(name)
        d.findViewById<EditText>(R.id.projectAddress).setText("Av. Pajaritos 3000, Maipu")
        d.findViewById<CheckBox>(R.id.projectAvailability).isChecked = true
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // shown runs before anything that is only briefly visible has gone; the default just
        // settles and passes.
        assertTrue(shown())
    }

    /** What the app uploaded (the seed's own records carry no RECIBIDA). */
    private fun uploaded(key: String): List<JSONObject> = Harness.serverState().getJSONArray(key)
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.filter { it.has("RECIBIDA") }

    /**
     * Flattens a view tree depth first, each parent before its children, so the order of the list
     * follows the layout.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The project list's rows, top down. */
    private fun titles(main: MainActivity) = views(main.supportFragmentManager.fragments.last { it is SelectProjectFragment }.requireView())
        .filter { it.id == R.id.project_title }.map { (it as TextView).text.toString() }

    /** Taps the list row that shows [text]. */
    private fun tapRow(main: MainActivity, text: String) {
        fun shows(v: View) = views(v).any { it is TextView && it.text.toString() == text }
        // Of the RecyclerViews on screen that show the text, the last one in tree order is taken,
        // and only its attached rows are searched, so the row has to be laid out to be tapped.
        val list = views(main.window.decorView).filterIsInstance<RecyclerView>().last { shows(it) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it) }.performClick()
        Harness.settle()
    }
}
