/*
 * Drives the report flow of MainActivity under Robolectric. onShift signs the seed manager in and
 * clocks her in with a drawn signature and a location fix. The tests then open the report screen
 * from the drawer, attach photos and signatures, send through the menu and check the server's
 * "media" and "reports" lists. Each photo goes through CaptureMediaActivity, which the test builds
 * from the intent MainActivity recorded; its camera request is answered by writing a JPEG to the
 * requested file, and the results are delivered back up that chain. Signatures are drawn by
 * dispatching touch events to the pad, list dialogs are answered by pick(), and the text finders
 * see only visible views.
 */
package cl.evrilia.evrilia

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.CaptureMediaActivity
import cl.evrilia.evrilia.Business.Report
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Reports of the seed manager (Camila) once she is on shift: text, photos from the camera and a signature. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    /**
     * Shuts the harness down after every test, including failed ones.
     */
    @After fun tearDown() = Harness.shutdown()

    @Test fun aReportWithTwoPhotosAndASignatureReachesTheServerWithThreeMediaIds() {
        // With locationOnMedia the photos must carry the office latitude fed during the shift.
        val a = onShift(locationOnMedia = true)
        val report = openReport(a)
        a.findViewById<EditText>(R.id.reportMessage).setText("Grieta en el muro norte")
        // Attached as photo, signature, photo; the media uploads below must keep this order.
        attachPhoto(a); attachSignature(a); attachPhoto(a)
        assertEquals(3, report.requireView().findViewById<RecyclerView>(R.id.attachments_recycler_view).adapter!!.itemCount)
        shadowOf(a).clickMenuItem(R.id.action_send)
        Harness.settle()
        val media = list("media")                                    // uploaded first, in the report's order
        assertEquals(listOf("image", "signature", "image"), media.map { it.getString("categoria") })
        // Only the two images carry a latitude, and it is the one fed by feedLocation.
        assertEquals(listOf("-33.4263", "-33.4263"), media.filter { it.getString("categoria") == "image" }.map { it.getString("latitud_ubicacion") })
        val sent = list("reports").single()
        assertEquals("Grieta en el muro norte", sent.getString("DESCRIPCION_REPORTE"))
        // The report's MEDIOs hold the uploaded media ids in the same order as the uploads.
        assertEquals(media.map { it.getLong("id") }, sent.getJSONArray("MEDIOs").let { m -> (0 until m.length()).map { m.getLong(it) } })
        assertEquals(0, sent.getJSONArray("missingMedia").length())
        // After sending, the report screen is gone and nothing is left pending locally.
        assertTrue(a.supportFragmentManager.findFragmentByTag("rep_frag") == null)   // the report screen closed
        assertFalse(Report(a).pendingSync())
    }

    @Test fun anEmptyReportIsNotSentAndClearingEmptiesTheForm() {
        val a = onShift()
        val report = openReport(a)
        // Sending with no text and no attachments is refused with a dialog.
        shadowOf(a).clickMenuItem(R.id.action_send)
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.Cannot_send_empty_report)))
        a.findViewById<EditText>(R.id.reportMessage).setText("Borrador")
        attachPhoto(a)
        // Clear asks for confirmation; the positive button empties both the text and the
        // attachment list.
        shadowOf(a).clickMenuItem(R.id.clear)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settle()
        assertEquals("", a.findViewById<EditText>(R.id.reportMessage).text.toString())
        assertEquals(0, report.requireView().findViewById<RecyclerView>(R.id.attachments_recycler_view).adapter!!.itemCount)
        // Once cleared, the form is empty again, so sending is refused a second time.
        shadowOf(a).clickMenuItem(R.id.action_send)
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.Cannot_send_empty_report)))
        Harness.settle()
        // Neither refused send nor the cleared draft reached the server.
        assertEquals(0, list("reports").size + list("media").size)
        assertFalse(Report(a).pendingSync())
    }

    @Test fun aQuickPhotoReportSendsThePhotoAsAReport() {
        val a = onShift()
        openDrawerItem(a, a.getString(R.string.Reporte_NDrawer_label))
        // Only_Photo skips the form: taking the photo alone yields one media upload and one report
        // that points to it.
        pick(a.getString(R.string.Only_Photo))
        takePhoto(a)
        val photo = list("media").single()
        assertEquals("image", photo.getString("categoria"))
        assertEquals(listOf(photo.getLong("id")), list("reports").single().getJSONArray("MEDIOs").let { m -> (0 until m.length()).map { m.getLong(it) } })
    }

    @Test fun reportsOpenOnlyOnShift() {
        // Logged in but not clocked in, the report entry shows Cannot_start_report_task and opens
        // no report screen.
        val a = Harness.login()
        openDrawerItem(a, a.getString(R.string.Reporte_NDrawer_label))
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.Cannot_start_report_task)))
        assertTrue(a.supportFragmentManager.findFragmentByTag("rep_frag") == null)
    }

    /**
     * Turns the named JSON array of the server state into a list of its objects, kept in order.
     */
    private fun list(key: String): List<JSONObject> = Harness.serverState().getJSONArray(key).let { j -> (0 until j.length()).map { j.getJSONObject(it) } }

    /**
     * Camila logs in and clocks in with her signature at the office. With [locationOnMedia] her company asks
     * for the location on photos (MEDIO_REQUIERE_UBICACION, set on the server before she logs in) and doesn't
     * track her: the tracking service stamps its fixes on the network clock, which under the harness runs
     * ahead of the wall clock (the looper's clock moves faster than real time), so they'd read as stale.
     */
    private fun onShift(locationOnMedia: Boolean = false): MainActivity {
        val a = Harness.launch(MainActivity::class.java).get()
        if (locationOnMedia) {
            // The seed file is read from the basedir property, or ".." when it is unset; its first
            // user must be 1001.
            val seed = JSONObject(File(System.getProperty("basedir") ?: "..", "stubs/seed.json").readText())
            val camila = seed.getJSONArray("users").getJSONObject(0).also { assertEquals(1001, it.getInt("id")) }
            // Posts the manager's seed settings with MEDIO_REQUIERE_UBICACION on and USA_TRACKING
            // off, before sign-in, so the login picks them up.
            Harness.post("/__stub/patch", JSONObject().put("users", JSONObject().put("1001",
                JSONObject().put("settings", camila.getJSONObject("settings").put("MEDIO_REQUIERE_UBICACION", true).put("USA_TRACKING", false)))).toString())
        }
        a.findViewById<TextView>(R.id.email).text = Harness.MANAGER_EMAIL
        a.findViewById<TextView>(R.id.password).text = Harness.MANAGER_PASSWORD
        // Sign in, start the shift, open the signature screen and sign; each click is settled
        // before the next.
        click(a, R.id.email_sign_in_button)
        click(a, R.id.startShiftButton)
        click(a, R.id.signature_button)
        sign(a)
        // The office fix is fed once the shift is under way.
        Harness.feedLocation(-33.4263, -70.6200)
        Harness.settle()
        return a
    }

    private fun openReport(a: MainActivity): ReportFragment {
        // The report drawer entry opens a list dialog; its Report item shows the fragment tagged
        // "rep_frag", and the cast fails if something else carries that tag.
        openDrawerItem(a, a.getString(R.string.Reporte_NDrawer_label))
        pick(a.getString(R.string.Report))
        return a.supportFragmentManager.findFragmentByTag("rep_frag") as ReportFragment
    }

    private fun openDrawerItem(a: MainActivity, label: String) {
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        clickText(a.window.decorView, label)
    }

    private fun attachPhoto(a: MainActivity) {
        a.findViewById<View>(R.id.attachMediaButton).performClick()
        Harness.settle()
        pick(a.getString(R.string.Photo))
        takePhoto(a)
    }

    private fun attachSignature(a: MainActivity) {
        a.findViewById<View>(R.id.attachMediaButton).performClick()
        Harness.settle()
        pick(a.getString(R.string.Signature_label))
        sign(a)
    }

    /** A finger signs on the signature screen, then the user taps done. */
    private fun sign(a: MainActivity) {
        // Uses the most recent SignatureFragment and takes the last child of its root as the
        // drawing surface.
        val pad = (a.supportFragmentManager.fragments.last { it is SignatureFragment }).requireView() as ViewGroup
        val v = pad.getChildAt(pad.childCount - 1)
        // All events share downTime t and are spaced 50 ms apart: DOWN at (20,20), MOVE at
        // (120,80), UP at (200,40).
        val t = SystemClock.uptimeMillis()
        val strokes = listOf(20f to 20f, 120f to 80f, 200f to 40f)
        for ((i, xy) in strokes.withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i < strokes.size - 1) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP
            // Each event is recycled after dispatch.
            MotionEvent.obtain(t, t + 50L * i, action, xy.first, xy.second, 0).let { v.dispatchTouchEvent(it); it.recycle() }
        }
        // The done menu item saves the signature and closes the screen.
        shadowOf(a).clickMenuItem(R.id.action_done)
        Harness.settle()
    }

    /**
     * The screen the app started for a photo (CaptureMediaActivity) runs and asks the camera, which writes a
     * picture where it was told to (<files>/Evrilia/ behind the app's FileProvider); its answer goes back.
     */
    private fun takePhoto(a: MainActivity): File {
        // Builds CaptureMediaActivity from the intent MainActivity recorded; peeking leaves that
        // intent in place.
        val capture = Robolectric.buildActivity(CaptureMediaActivity::class.java, shadowOf(a).peekNextStartedActivityForResult().intent).setup().get()
        Harness.settle()
        Harness.feedLocation(-33.4263, -70.6200)                   // a fix from the phone's GPS, at the office
        Harness.settle()
        val asked = shadowOf(capture).peekNextStartedActivityForResult().intent
        // CaptureMediaActivity must ask for the system camera with ACTION_IMAGE_CAPTURE.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        // The file is named after the last path segment of the EXTRA_OUTPUT URI and placed in
        // filesDir/Evrilia.
        val file = File(File(a.filesDir, "Evrilia"), asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        // A 480x640 bitmap of one colour, written as a JPEG at quality 90.
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(150, 140, 120)) }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The camera answers RESULT_OK with no data, and CaptureMediaActivity must then finish.
        Harness.deliverResult(capture, Activity.RESULT_OK, null)
        assertTrue(capture.isFinishing)
        // Hands CaptureMediaActivity's result code and intent to MainActivity, as the system
        // would.
        Harness.deliverResult(a, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        return file
    }

    /** Picks an entry of the list dialog on screen. */
    private fun pick(item: String) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val list = d.listView
        // Matches on the adapter item's toString(); first() throws when the dialog has no such
        // entry.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // performItemClick needs a row view, so one is built from the adapter for that position.
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
        Harness.settle()
    }

    /**
     * Clicks the view with that id and settles.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); Harness.settle() }

    private fun clickText(root: View, text: String) {
        // Starts at the visible TextView with that text and climbs to its first clickable
        // ancestor; the !! throws if none is clickable.
        var v: View? = find(root, text) ?: error("no \"$text\" on screen")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Harness.settle()
    }

    private fun find(v: View, text: String): View? {
        // Skips any view that isn't VISIBLE, together with its children, and returns the first
        // matching TextView in depth-first order.
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text?.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
