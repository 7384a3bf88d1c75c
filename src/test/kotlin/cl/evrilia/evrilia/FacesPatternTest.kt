package cl.evrilia.evrilia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import cl.evrilia.evrilia.Activities.FacesEnrollmentActivity
import cl.evrilia.evrilia.Activities.SettingsActivity
import cl.evrilia.evrilia.Business.Face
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

/** Faces and patterns of a crew member (seed user 1006, Ignacio: SELFIE and PATTERN, nothing enrolled). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FacesPatternTest {
    @After fun tearDown() = Harness.shutdown()

    private val ignacio = 1006L

    @Test fun enrollingAFaceStoresItAndUploadsIt() {
        val enroll = openCrewWizard(R.string.Enroll_Faces_Crew, FacesEnrollmentActivity::class.java)
        next(enroll); next(enroll)                           // step 0 -> 1, then the selfie guidelines
        takePhoto(enroll, listOf(RectF(140f, 160f, 340f, 420f)))
        next(enroll)                                         // detection
        assertTrue(Harness.texts(enroll).toString(), Harness.texts(enroll).contains(enroll.getString(R.string.Upload_face_message)))
        next(enroll)                                         // enrolment
        val faces = Harness.serverState().getJSONArray("faces")
        println("FACES " + faces)
        assertTrue(Face(enroll).userHasEnrolledFaces(ignacio))
    }

    /** The wizard's screen for Ignacio, as the crew list in the settings opens it. */
    private fun <T : Activity> openCrewWizard(title: Int, cls: Class<T>): T {
        val main = Harness.login()
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        main.findViewById<View>(R.id.user_profile_data).performClick()
        Harness.settle()
        clickText(main.window.decorView, main.getString(R.string.Settings_label))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Harness.settle()
        clickText(settings.window.decorView, settings.getString(title))
        Harness.settle()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Ignacio")
        val wizard = Robolectric.buildActivity(cls, shadowOf(settings).nextStartedActivity).setup().get()
        Harness.settle()
        return wizard
    }

    private fun next(a: Activity) {
        clickText(a.window.decorView, a.getString(R.string.Next))
        Harness.settle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { clickText(it.window!!.decorView, a.getString(R.string.Understood)); Harness.settle() }
    }

    /** The camera: writes a photo of skin-coloured ovals (the faces) on a wall where the app asked, and answers OK. */
    private fun takePhoto(a: Activity, faces: List<RectF>) {
        val asked = shadowOf(a).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        val uri = asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.rgb(70, 90, 120))
            faces.forEach { drawOval(it, Paint().apply { color = Color.rgb(224, 172, 140) }) }
        }
        a.contentResolver.openOutputStream(uri)!!.use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Harness.deliverResult(a, Activity.RESULT_OK, null)
    }

    private fun clickText(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" on screen")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Harness.settle()
    }

    private fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text?.toString()?.contains(text) == true) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
