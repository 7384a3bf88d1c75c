/*
 * Covers shift entry and exit from the clock screen against the stub server, using seeded users
 * whose settings decide which check applies. Each test signs in, presses a clock button, chooses
 * signature or selfie, supplies a stroke or a photo, and feeds a location fix if one is given. It
 * then reads what the server received through server(), filtered to that user. Native graphics
 * mode gives real bitmaps, so the photo can be encoded as a JPEG before it is handed to the selfie
 * check.
 */
package cl.evrilia.evrilia

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cl.evrilia.evrilia.Fragments.MockAppsDialogFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.StartLocationRequestFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Fragments.UnexpectedLocationDialogFragment
import cl.evrilia.evrilia.Fragments.ValidateUserFragment
import cl.evrilia.evrilia.Fragments.WaitingForLocationFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * Shift entry and exit from the clock screen, with the schedule, double-punch, location and identity
 * checks on the way (seed users: 1011 Carolina, group 11 geofence and signature; 1001 Camila, 60 minutes
 * between punches; 1012 Felipe, today's shift hours away; 1003 Valentina, selfie with an enrolled face).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShiftPunchTest {
    /**
     * Harness.shutdown runs after each test.
     */
    @After fun tearDown() = Harness.shutdown()

    /**
     * These coordinates are exactly the expected position the attempt below reports for group 11.
     */
    private val insideGroup = doubleArrayOf(-33.4263, -70.6200)     // Casa Matriz Providencia, group 11
    private val farAway = doubleArrayOf(-33.4569, -70.6483)         // Santiago centro, 4 km from it

    @Test fun entryThenExitReachTheServerInOrder() {
        // Carolina's settings allow an entry and an exit in quick succession.
        val a = carolina()
        punchWithSignature(a, R.id.startShiftButton, insideGroup)
        assertTrue(Harness.texts(a).contains(a.getString(R.string.Working)))
        punchWithSignature(a, R.id.endShiftButton, insideGroup)
        val punches = server("shiftPunches", 1011)                   // in the order they arrived
        // The server keeps punches in arrival order, so this also checks the order they were sent
        // in.
        assertEquals(listOf("Ingreso", "Salida"), punches.map { it.getString("TIPO_MARCA") })
        for (p in punches) {
            assertEquals("11", p.getString("groupid"))
            assertEquals("signature", p.getJSONObject("MEDIO").getString("category"))
        }
        // After the exit, the screen on top is the clock again.
        assertTrue(a.supportFragmentManager.fragments.last() is TimeClockFragment)
    }

    @Test fun aPunchOutsideTheGroupsRadiusStoresAndUploadsAnAttemptInstead() {
        val a = carolina()
        punchWithSignature(a, R.id.startShiftButton, farAway)
        // Nothing reaches the shift punch list; only the attempt below does.
        assertEquals(emptyList<JSONObject>(), server("shiftPunches", 1011))
        val attempt = server("punchAttempts", 1011).single()
        assertEquals("Fuera de grupo", attempt.getString("failurereason"))
        // The attempt records the location kind, group 11's expected latitude and longitude, and
        // the fix's actual latitude.
        assertEquals(listOf("grupo", "-33.4263", "-70.6200", "-33.4569"), listOf("tipoubicacion", "gpslatitudesperada", "gpslongitudesperada", "latitude").map { attempt.getString(it) })
        assertTrue(a.supportFragmentManager.findFragmentByTag("unexLocDialog") is UnexpectedLocationDialogFragment)
    }

    @Test fun withoutAGroupAPunchFarFromEveryGroupIsAnAttemptToo() {
        // Signs user 1011 in with no group and with the location, double-punch and other-group
        // settings given for this sign-in.
        val a = LoginUi.signIn("carolina.diaz@andes.example", "Manager789", """{"users": {"1011": {"groupId": null, "settings": {"BLOQUEO_UBICACION": 2, "UMBRAL_DOBLE_MARCA": 0, "PERMITE_MARCA_OTRO_GRUPO": false}}}}""")
        Harness.settle()
        punchWithSignature(a, R.id.startShiftButton, farAway)
        assertEquals(emptyList<JSONObject>(), server("shiftPunches", 1011))
        assertEquals("Fuera de grupo", server("punchAttempts", 1011).single().getString("failurereason"))
    }

    @Test fun aSelfieTheVerificationRefusesDoesNotPunch() {
        val a = Harness.login("valentina.soto@andes.example", "Crew2345")
        click(a, R.id.startShiftButton)
        click(a, R.id.selfie_button)
        // The information dialog, if one appears, is dismissed before the camera is asked for.
        ShadowDialog.getLatestDialog()?.let { clickText(it, a.getString(R.string.Understood)) }
        // A plain colour with no face in it.
        takePhoto(a, Color.rgb(70, 90, 120))                    // a wall: no face in it
        // The first face check the stub recorded reports that no face was found.
        assertEquals("Person face not found", Harness.serverState().getJSONArray("faceChecks").getJSONObject(0).getString("response"))
        assertEquals(emptyList<JSONObject>(), server("shiftPunches", 1003))
        assertEquals("Cara no detectada", server("punchAttempts", 1003).single().getString("failurereason"))
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.No_faces_detected)))
        // After the refusal, the flow returns to the validation screen, where the user chooses how
        // to identify.
        assertTrue(a.supportFragmentManager.fragments.last() is ValidateUserFragment)          // back to choosing how
    }

    @Test fun outsideTheShiftsWindowTheClockRefusesToPunch() {
        val a = Harness.login("felipe.castro@andes.example", "Manager321")
        click(a, R.id.startShiftButton)
        // Felipe's shift is hours away, so the refusal comes at the button.
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.Turno_not_able_to_punch)))
        // No location screen is ever shown.
        assertFalse(a.supportFragmentManager.fragments.any { it is StartLocationRequestFragment || it is WaitingForLocationFragment })
        assertEquals("Fuera de Turno", server("punchAttempts", 1012).single().getString("failurereason"))
    }

    @Test fun aSecondPunchWithinTheThresholdIsRefused() {
        val a = Harness.login()
        punchWithSignature(a, R.id.startShiftButton, insideGroup)
        // Camila has 60 minutes between punches, so the exit right after the entry is refused at
        // the button.
        click(a, R.id.endShiftButton)
        // The refusal text starts with the first half of the threshold message; the rest follows
        // it.
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).any { it.startsWith(a.getString(R.string.Threshold_between_punches_1_error)) })
        assertEquals(listOf("Ingreso"), server("shiftPunches", 1001).map { it.getString("TIPO_MARCA") })
        assertEquals("Bloqueo doble marca", server("punchAttempts", 1001).single().getString("failurereason"))
    }

    /** An Android 10 phone, where the app looks for installed apps that may mock locations. */
    @Test fun aMockLocationAppOffTheWhitelistBlocksThePunch() {
        val a = carolina()
        // Maps is on the whitelist, so only the fake GPS app should be reported.
        install("com.google.android.apps.maps")                 // on the company's whitelist
        install("com.lexa.fakegps")
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is static. Setting it through reflection changes it for the whole process, so
        // the finally block below puts it back.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.Q)
        try {
            // Passing null skips feedLocation, so only the single fix below is delivered.
            punchWithSignature(a, R.id.startShiftButton, null)
            // One fix, from the GPS: each fix the screen hears while such an app is installed is refused on its own, and
            // Robolectric still hands over fixes queued before the screen stopped listening (feedLocation sends two).
            val fix = android.location.Location(LocationManager.GPS_PROVIDER).apply {
                latitude = insideGroup[0]; longitude = insideGroup[1]; accuracy = 10f; time = System.currentTimeMillis()
            }
            shadowOf(Harness.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            Harness.settle()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val dialog = a.supportFragmentManager.findFragmentByTag("unexLocDialog") as MockAppsDialogFragment
        // The dialog lists exactly the installed mock-location apps that are not on the whitelist.
        assertEquals(listOf("com.lexa.fakegps"), dialog.mockApps)
        assertEquals(emptyList<JSONObject>(), server("shiftPunches", 1011))
        assertEquals("Mock GPS", server("punchAttempts", 1011).single().getString("failurereason"))
    }

    @Test fun withNoLocationFoundTheUserMayPunchWithoutIt() {
        val a = carolina()
        punchWithSignature(a, R.id.startShiftButton, null)
        // Advancing 10 seconds with no fix lets the wait for a location run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))   // the wait for a fix runs out
        Harness.settle()
        val retry = ShadowDialog.getLatestDialog()
        assertTrue(retry.isShowing)
        // Chooses to punch without a location on the retry dialog.
        retry.findViewById<View>(R.id.punchWithoutLocation).performClick()
        Harness.settle()
        val punch = server("shiftPunches", 1011).single()
        assertEquals("Ingreso", punch.getString("TIPO_MARCA"))
        // A punch made without a location is uploaded with latitude "0".
        assertEquals("0", punch.getString("latitude"))
    }

    @Test fun aPunchMadeWhileTheServerIsDownUploadsWhenTheAppOpensAgain() {
        val phone = Harness.launch(MainActivity::class.java)
        val a = phone.get()
        // Signs in through the form instead of Harness.login, so that the server can be stopped
        // right after.
        a.findViewById<TextView>(R.id.email).text = "carolina.diaz@andes.example"
        a.findViewById<TextView>(R.id.password).text = "Manager789"
        click(a, R.id.email_sign_in_button)
        // From here on, the punch can only be stored on the phone.
        Harness.stopServer()
        punchWithSignature(a, R.id.startShiftButton, insideGroup)
        // The banner wraps the count of unsent punches, here 1, between two strings.
        assertTrue(Harness.texts(a).contains(a.getString(R.string.Punches_not_synced_1) + 1 + a.getString(R.string.Punches_not_synced_2)))
        phone.pause().stop().destroy()                                  // the user closes the app
        val again = Harness.launch(MainActivity::class.java)            // and opens it with the server back
        // The upload has already happened by the time launch returns, before any resume.
        assertEquals(listOf("Ingreso"), server("shiftPunches", 1011).map { it.getString("TIPO_MARCA") })
        // Pausing and resuming refreshes the screen so that it shows the synced state.
        again.pause().resume(); Harness.settle()
        assertTrue(Harness.texts(again.get()).contains(a.getString(R.string.All_punches_synced)))
    }

    private fun carolina() = Harness.login("carolina.diaz@andes.example", "Manager789")

    /** From the clock: the button, the validation screen's signature choice, a signature, then a fix (if any). */
    private fun punchWithSignature(a: MainActivity, button: Int, at: DoubleArray?) {
        click(a, button)
        click(a, R.id.signature_button)
        // The last child of the signature fragment's root view is taken as the drawing surface.
        val pad = (a.supportFragmentManager.fragments.last() as SignatureFragment).requireView() as ViewGroup
        val v = pad.getChildAt(pad.childCount - 1)
        val t = SystemClock.uptimeMillis()
        for ((i, xy) in listOf(20f to 20f, 120f to 80f, 200f to 40f).withIndex())
            // The first point is DOWN, the second MOVE and the third UP, 50 ms apart, which draws
            // a single stroke through the three points.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, if (i == 0) MotionEvent.ACTION_DOWN else if (i < 2) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP, xy.first, xy.second, 0))
        // Accepting the signature comes from the menu action, not from a button.
        shadowOf(a).clickMenuItem(R.id.action_done)
        Harness.settle()
        // With a null position no fix is fed, and the caller supplies the location itself or lets
        // the wait run out.
        if (at != null) { Harness.feedLocation(at[0], at[1]); Harness.settle() }
    }

    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); Harness.settle() }

    /** The camera: a photo of one colour where the app asked for it, answered OK. */
    private fun takePhoto(a: Activity, colour: Int) {
        val asked = shadowOf(a).peekNextStartedActivityForResult().intent
        // Fails unless the last thing started for a result is the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        val photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        val uri = asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!         // the app's FileProvider: files/Evrilia/
        // Writes a 480×640 JPEG at 90% quality to the file that the app's output uri points to,
        // under files/Evrilia.
        File(a.filesDir, "Evrilia/" + uri.lastPathSegment).outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries no data, because the photo is already at the uri the app gave.
        Harness.deliverResult(a, Activity.RESULT_OK, null)
    }

    /** Another app on the phone, one that asks to mock locations. */
    private fun install(name: String) = shadowOf(Harness.app.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        // Requesting the mock-location permission is what makes the package one that may mock
        // locations.
        requestedPermissions = arrayOf(Manifest.permission.ACCESS_MOCK_LOCATION)
        applicationInfo = ApplicationInfo().apply { packageName = name }
    })

    private fun clickText(d: Dialog, text: String) {
        // A depth-first search through the dialog's views for a TextView with this text, ignoring
        // case. It returns the first match found.
        fun find(v: View): View? = if (v is TextView && v.text.toString().equals(text, true)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Throws if no view in the dialog shows the text.
        find(d.window!!.decorView)!!.performClick()
        Harness.settle()
    }

    /** What the app uploaded to the server's [list] for [user]. */
    private fun server(list: String, user: Int): List<JSONObject> = Harness.serverState().getJSONArray(list).let { arr ->
        (0 until arr.length()).map { arr.getJSONObject(it) }.filter { it.optString("userid") == "$user" }
    }
}
