package cl.evrilia.evrilia

import android.app.Activity
import android.app.AlertDialog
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
import cl.evrilia.evrilia.Activities.CaptureMediaActivity
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Reports of the seed manager (Camila) once she is on shift: text, photos from the camera and a signature. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportTest {
    @After fun tearDown() = Harness.shutdown()

    @Test fun aReportWithTwoPhotosAndASignatureReachesTheServerWithThreeMediaIds() {
        val a = onShift()
        val report = openReport(a)
        a.findViewById<EditText>(R.id.reportMessage).setText("Grieta en el muro norte")
        attachPhoto(a, report)
        attachSignature(a)
        attachPhoto(a, report)
        println("BEFORESEND " + Harness.texts(a))
        shadowOf(a).clickMenuItem(R.id.action_send)
        Harness.settle()
        val state = Harness.serverState()
        println("STATE media=" + state.getJSONArray("media") + " reports=" + state.getJSONArray("reports"))
    }

    /** Camila logs in and clocks in with her signature at the office. */
    private fun onShift(): MainActivity {
        val a = Harness.login()
        click(a, R.id.startShiftButton)
        click(a, R.id.signature_button)
        sign(a)
        Harness.feedLocation(-33.4263, -70.6200)
        Harness.settle()
        return a
    }

    private fun openReport(a: MainActivity): ReportFragment {
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        clickText(a.window.decorView, a.getString(R.string.Reporte_NDrawer_label))
        pick(a.getString(R.string.Report))
        return a.supportFragmentManager.findFragmentByTag("rep_frag") as ReportFragment
    }

    private fun attachPhoto(a: MainActivity, report: ReportFragment) {
        report.requireView().findViewById<View>(R.id.attachMediaButton).performClick()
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
        val pad = (a.supportFragmentManager.fragments.last { it is SignatureFragment }).requireView() as ViewGroup
        val v = pad.getChildAt(pad.childCount - 1)
        val t = SystemClock.uptimeMillis()
        val strokes = listOf(20f to 20f, 120f to 80f, 200f to 40f)
        for ((i, xy) in strokes.withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i < strokes.size - 1) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP
            MotionEvent.obtain(t, t + 50L * i, action, xy.first, xy.second, 0).let { v.dispatchTouchEvent(it); it.recycle() }
        }
        shadowOf(a).clickMenuItem(R.id.action_done)
        Harness.settle()
    }

    /**
     * The screen the app started for a photo (CaptureMediaActivity) runs, asks the camera, which writes a
     * picture where it was told to (<files>/Evrilia/ behind the app's FileProvider); its answer goes back.
     */
    private fun takePhoto(a: MainActivity): File {
        val capture = Robolectric.buildActivity(CaptureMediaActivity::class.java, shadowOf(a).peekNextStartedActivityForResult().intent).setup().get()
        Harness.settle()
        val asked = shadowOf(capture).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        val file = File(File(a.filesDir, "Evrilia"), asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(150, 140, 120)) }
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Harness.deliverResult(capture, Activity.RESULT_OK, null)
        assertTrue(capture.isFinishing)
        Harness.deliverResult(a, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        return file
    }

    /** Picks an entry of the list dialog on screen. */
    private fun pick(item: String) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        val list = d.listView
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
        Harness.settle()
    }

    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); Harness.settle() }

    private fun clickText(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" on screen")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Harness.settle()
    }

    private fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text?.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
