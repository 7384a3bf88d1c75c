/*
 * Covers a crew member's face enrolment and pattern validation end to end through the activities,
 * for seed user 1006. openCrewWizard reaches a wizard through the drawer and settings, and
 * crewPunchPatternCheck reaches the pattern check through the crew screen's start-shift button.
 * takePhoto answers the camera request by writing a drawn JPEG where the app asked and returning
 * OK. Outcomes are read back from screen text, the app's own Face and ValidationType lookups, and
 * the harness's server state. Views are found by visible substring through find, and clickText
 * climbs from the match to its nearest clickable ancestor.
 */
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
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import cl.evrilia.evrilia.Activities.CheckPatternActivity
import cl.evrilia.evrilia.Activities.ConfirmValidationPatternActivity
import cl.evrilia.evrilia.Activities.FacesEnrollmentActivity
import cl.evrilia.evrilia.Activities.SetValidationPatternActivity
import cl.evrilia.evrilia.Activities.SettingsActivity
import cl.evrilia.evrilia.Business.Face
import cl.evrilia.evrilia.Business.ValidationType
import me.zhanghai.android.patternlock.PatternUtils
import me.zhanghai.android.patternlock.PatternView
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

/**
 * Faces and pattern of a crew member, seed user 1006 (Ignacio: SELFIE and PATTERN, nothing enrolled yet).
 * The photos the harness's camera takes are real pictures (native graphics), and the stub's face detection
 * looks at them (skin-coloured regions are faces).
 */
@RunWith(RobolectricTestRunner::class)
class FacesPatternTest {
    @After fun tearDown() = Harness.shutdown()

    private val ignacio = 1006L
    /**
     * Cells are numbered 0..8 row by row: Z is the top row, the diagonal through the centre, then
     * the bottom row; L is the left column, then the bottom row.
     */
    private val Z = listOf(0, 1, 2, 4, 6, 7, 8)
    private val L = listOf(0, 3, 6, 7, 8)

    @Test fun enrollingAFaceStoresItAndUploadsIt() {
        val enroll = openCrewWizard(R.string.Enroll_Faces_Crew, FacesEnrollmentActivity::class.java)
        next(enroll); next(enroll)                           // step 0 -> 1 -> the selfie guidelines -> camera
        // One oval, 200 by 260 pixels, inside the 480 by 640 photo.
        takePhoto(enroll, RectF(140f, 160f, 340f, 420f))
        next(enroll)                                         // detection: the face's box is drawn, ready to upload
        assertTrue(Harness.texts(enroll).contains(enroll.getString(R.string.Upload_face_message)))
        next(enroll)                                         // enrolment
        val face = faces(ignacio).single()
        // The uploaded face must be this user's only one, and its box array is compared element by
        // element.
        assertEquals(listOf(144, 160, 192, 256), (0 until 4).map { face.getJSONArray("box").getInt(it) })
        assertTrue(Face(enroll).userHasEnrolledFaces(ignacio))
        // Complete closes the wizard.
        clickText(enroll.window.decorView, "Complete")
        assertTrue(enroll.isFinishing)
    }

    @Test fun aPhotoWithNoFaceOrTwoFacesIsNotKept() {
        val enroll = openCrewWizard(R.string.Enroll_Faces_Crew, FacesEnrollmentActivity::class.java)
        next(enroll); next(enroll)
        // No ovals, so the photo is a plain wall.
        val empty = takePhoto(enroll)
        next(enroll)
        assertTrue(Harness.texts(enroll).contains(enroll.getString(R.string.No_faces_detected)))
        // The rejected photo file is deleted.
        assertFalse(empty.exists())
        // Back and then Next go round to the camera step for a second photo.
        clickText(enroll.window.decorView, enroll.getString(R.string.Back)); next(enroll)
        // Two separate ovals side by side.
        val two = takePhoto(enroll, RectF(40f, 160f, 220f, 400f), RectF(270f, 160f, 450f, 400f))
        next(enroll)
        assertTrue(Harness.texts(enroll).contains(enroll.getString(R.string.Overflow_detecting_faces)))
        assertFalse(two.exists())
        // Neither attempt leaves a face on the server or enrolled locally.
        assertTrue(faces(ignacio).isEmpty())
        assertFalse(Face(enroll).userHasEnrolledFaces(ignacio))
    }

    @Test fun aPatternSetThenCheckedPassesAndAWrongOneFails() {
        val main = Harness.login()
        // Ignacio has no pattern yet: the check offers to create one
        val offer = crewPunchPatternCheck(main)
        clickText(offer.window.decorView, offer.getString(R.string.Enroll_Pattern))
        val set = Robolectric.buildActivity(SetValidationPatternActivity::class.java, shadowOf(offer).nextStartedActivity).setup().get()
        Harness.settle()
        draw(set, Z); click(set, R.id.pl_right_button)     // continue
        draw(set, L)                                         // a different confirmation is refused
        assertTrue(Harness.texts(set).contains(set.getString(me.zhanghai.android.patternlock.R.string.pl_wrong_pattern)))
        draw(set, Z); click(set, R.id.pl_right_button)     // confirm
        // Cell c maps to Cell.of(row c / 3, column c % 3); the stored code and the uploaded code
        // must both be the SHA-1 string of that cell list.
        val code = PatternUtils.patternToSha1String(Z.map { PatternView.Cell.of(it / 3, it % 3) })
        assertEquals(code, ValidationType(set).findValidationCode(ignacio, "Pattern")?.code)
        // Only the first validationCodes entry is read, so this upload must be first in the array.
        val uploaded = Harness.serverState().getJSONArray("validationCodes").getJSONObject(0)
        assertEquals(ignacio, uploaded.getLong("id_usuario")); assertEquals(code, uploaded.getString("code"))

        // The same route now reaches a check against the stored pattern.
        val check = crewPunchPatternCheck(main)
        // A wrong pattern leaves the check open with the wrong_pattern text and logs a punch
        // attempt for the user; the right one finishes with RESULT_OK.
        draw(check, L)
        assertTrue(Harness.texts(check).contains(check.getString(R.string.wrong_pattern)))
        assertFalse(check.isFinishing)
        val attempts = Harness.serverState().getJSONArray("punchAttempts")
        assertTrue(attempts.toString(), (0 until attempts.length()).any { attempts.getJSONObject(it).getLong("ID_USUARIO") == ignacio })
        draw(check, Z)
        assertTrue(check.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(check).resultCode)

        // the confirmation screen checks against the same stored pattern
        val confirm = Robolectric.buildActivity(ConfirmValidationPatternActivity::class.java,
            Intent(main, ConfirmValidationPatternActivity::class.java).putExtra("idUsuario", ignacio)).setup().get()
        Harness.settle()
        // The confirm screen is started directly with the idUsuario extra; the same L-then-Z pair
        // first fails and then passes.
        draw(confirm, L)
        assertFalse(confirm.isFinishing)
        draw(confirm, Z)
        assertTrue(confirm.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
    }

    /** The wizard for Ignacio, as the crew list of the settings opens it. */
    private fun <T : Activity> openCrewWizard(title: Int, cls: Class<T>): T {
        // Each wizard opening logs in afresh.
        val main = Harness.login()
        openDrawer(main)
        main.findViewById<View>(R.id.user_profile_data).performClick()   // the drawer's second menu
        Harness.settle()
        clickText(main.window.decorView, main.getString(R.string.Settings_label))
        // Settings is built from the intent main started; then the wizard title is clicked and the
        // member is picked from the dialog by name.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Harness.settle()
        clickText(settings.window.decorView, settings.getString(title))
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Ignacio")
        // The wizard is built from the intent that settings started.
        return Robolectric.buildActivity(cls, shadowOf(settings).nextStartedActivity).setup().get().also { Harness.settle() }
    }

    /** Ignacio's clock-in from the crew screen, as far as the pattern check his validation asks for. */
    private fun crewPunchPatternCheck(main: MainActivity): CheckPatternActivity {
        // The same coordinates as the office pair in CrewTest.
        Harness.feedLocation(-33.4263, -70.6200)
        openDrawer(main)
        clickText(main.window.decorView, main.getString(R.string.Crew_NDrawer_label))
        // Climbs from the text view showing the name through its parents to the first one
        // containing a startShiftButton, which is that member's card; findViewById also matches
        // the view itself.
        val card = generateSequence(find(main.window.decorView, "Ignacio")) { it.parent as? View }
            .first { it.findViewById<View>(R.id.startShiftButton) != null }
        card.findViewById<View>(R.id.startShiftButton).performClick()
        Harness.settle()
        click(main, R.id.pattern_button)
        // nextStartedActivityForResult consumes the started intent, so a second call gets the next
        // one.
        return Robolectric.buildActivity(CheckPatternActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
            .setup().get().also { Harness.settle() }
    }

    private fun openDrawer(main: MainActivity) {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
    }

    /**
     * Server face records for one user; an empty array gives an empty list.
     */
    private fun faces(user: Long): List<JSONObject> = Harness.serverState().getJSONArray("faces")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.filter { it.getLong("userId") == user }

    /** The stepper's Next; where the selfie guidelines come up, the user reads them and goes on. */
    private fun next(a: Activity) {
        clickText(a.window.decorView, a.getString(R.string.Next))
        // getLatestDialog can return null or an older dialog, so only a showing dialog that
        // contains Understood is answered, and steps without guidelines go on untouched.
        val guidelines = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        if (guidelines != null && find(guidelines, a.getString(R.string.Understood)) != null) clickText(guidelines, a.getString(R.string.Understood))
    }

    /**
     * The camera: writes a photo of a wall with skin-coloured ovals (the faces) where the app asked
     * (its FileProvider maps <files>/Evrilia/ to content://cl.evrilia.evrilia.provider/evrilia/), and answers OK.
     */
    private fun takePhoto(a: Activity, vararg faces: RectF): File {
        // peek leaves the request queued; it must be an image capture.
        val asked = shadowOf(a).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        // Only the last path segment of the EXTRA_OUTPUT uri is kept and joined to
        // filesDir/Evrilia, matching the provider mapping described above.
        val file = File(File(a.filesDir, "Evrilia"), asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            // A blue-grey background, with each given rectangle filled as a skin-coloured oval.
            drawColor(Color.rgb(70, 90, 120))
            faces.forEach { drawOval(it, Paint().apply { color = Color.rgb(224, 172, 140) }) }
        }
        // JPEG at quality 90; the result goes back with no data intent, since the image is already
        // at the output path.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Harness.deliverResult(a, Activity.RESULT_OK, null)
        // Returned so callers can check whether the app kept or deleted it.
        return file
    }

    /** A finger drawing through the cells (0..8, row by row) of the screen's pattern view. */
    private fun draw(a: Activity, cells: List<Int>) {
        val view = a.findViewById<View>(me.zhanghai.android.patternlock.R.id.pl_pattern)
        // The grid maths matches the crew test: cell c lies at column c % 3 and row c / 3, centred
        // in a third of the padded width and height.
        val w = (view.width - view.paddingLeft - view.paddingRight) / 3f
        val h = (view.height - view.paddingTop - view.paddingBottom) / 3f
        val points = cells.map { view.paddingLeft + (it % 3 + 0.5f) * w to view.paddingTop + (it / 3 + 0.5f) * h }
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, p: Pair<Float, Float>) =
            MotionEvent.obtain(t, t, action, p.first, p.second, 0).let { view.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        touch(MotionEvent.ACTION_UP, points.last())
        Harness.settle()
    }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        Harness.settle()
    }

    private fun clickText(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" on screen")
        // The matched TextView need not be clickable itself, so the walk climbs to the nearest
        // clickable ancestor; if none is, v ends up null and the !! throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        Harness.settle()
    }

    private fun find(v: View, text: String): View? {
        // A hidden view hides its whole subtree, whether INVISIBLE or GONE.
        if (v.visibility != View.VISIBLE) return null
        // Substring match, so a first name finds a row showing a longer full name; the first hit
        // in depth-first child order wins.
        if (v is TextView && v.text?.toString()?.contains(text) == true) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
