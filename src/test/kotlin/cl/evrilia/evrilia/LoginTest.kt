/*
 * Tests the login screen and the account actions in MainActivity's drawer by filling the real
 * views and tapping them. Each test then checks which fragment sits in fragmentContent, the stored
 * manager (User(a).manager) and the texts on screen. LoginUi holds the user's steps. signIn
 * launches a logged-out MainActivity, can patch the server first, fills the fields and taps
 * sign-in without settling, so each test chooses how to wait. drawerItem, pick and the view-tree
 * finders then drive the drawer and the list dialogs. Companies and accounts come from the harness
 * server's data, changed only by patches posted before sign-in.
 */
package cl.evrilia.evrilia

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Box.DAO.UserDAO
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Log in (password, two companies, SSO), the errors the login screen checks, log out, switch company. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Shuts the harness down after every test, including failed ones.
     */
    @After fun tearDown() = Harness.shutdown()

    /**
     * Compares the exact class of the fragment in fragmentContent, so a subclass doesn't match;
     * when there is no fragment it is false.
     */
    private fun onScreen(a: MainActivity, cls: Class<*>) = a.supportFragmentManager.findFragmentById(R.id.fragmentContent)?.javaClass == cls

    @Test fun goodLoginLandsOnTheClock() {
        val activity = Harness.login()
        assertTrue(activity.supportFragmentManager.fragments.any { it is TimeClockFragment })
        // The drawer header shows the manager's name in upper case.
        assertTrue(LoginUi.drawerTexts(activity).contains("CAMILA ROJAS"))
    }

    @Test fun wrongPasswordStaysOnLoginWithTheError() {
        val a = LoginUi.signIn(Harness.MANAGER_EMAIL, "Wrong999")
        // Polls until the error text shows up, then settles once more so the screen has reached
        // its final state before it is checked.
        assertTrue(Harness.settleUntil { Harness.texts(a).contains(a.getString(R.string.Authentication_error)) })
        Harness.settle()
        assertTrue(onScreen(a, LoginFragment::class.java))
        // A failed login must leave no manager stored.
        assertNull(User(a).manager)
    }

    @Test fun emptyUserIsAskedForBeforeAnyRequest() {
        val a = LoginUi.signIn("", "Manager123")
        Harness.settle()
        // Only the field error and the screen are checked: the empty email shows
        // error_user_required on the email layout.
        assertEquals(a.getString(R.string.error_user_required), a.findViewById<TextInputLayout>(R.id.email_layout).error)
        assertTrue(onScreen(a, LoginFragment::class.java))
    }

    @Test fun companyWithItsAppDisabledPointsToTheOtherApp() {
        // The patch marks company 77 with UsaApp false before the sign-in tap, so the login answer
        // carries that flag.
        val a = LoginUi.signIn(Harness.MANAGER_EMAIL, Harness.MANAGER_PASSWORD,
            """{"company": {"IdEmpresa": 77, "NombreEmpresa": "Constructora Andes SpA", "UsaApp": false, "Pais": "Chile", "ZonaHorariaOffset": -3}}""")
        Harness.settle()
        // The WrongApp message appears in the latest dialog, and the user stays on the login
        // screen with no manager stored.
        assertTrue(Harness.texts(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.WrongApp)))
        assertTrue(onScreen(a, LoginFragment::class.java))
        assertNull(User(a).manager)
    }

    @Test fun userOfTwoCompaniesPicksOneAndSwitchesToTheOther() {
        val a = LoginUi.signIn("sofia.vargas@andes.example", "Manager456")
        Harness.settle()
        // An account in two companies gets a MaterialDialog listing them; the company picked
        // decides which manager Id is stored.
        LoginUi.pick(ShadowDialog.getLatestDialog() as MaterialDialog, "Servicios Andes Ltda")
        assertTrue(onScreen(a, TimeClockFragment::class.java))
        assertEquals(2005L, User(a).manager?.Id)
        assertTrue(Harness.texts(a).contains("Servicios Andes Ltda"))

        // Change_company may sit in the drawer's secondary list; drawerItem switches lists through
        // the header when it has to.
        LoginUi.drawerItem(a, a.getString(R.string.Change_company))
        LoginUi.pick(ShadowDialog.getLatestDialog() as MaterialDialog, "Constructora Andes SpA")
        assertEquals(1005L, User(a).manager?.Id)
        assertEquals(77, User(a).manager?.CompanyId)
        assertTrue(Harness.texts(a).contains("Constructora Andes SpA"))
    }

    @Test fun ssoCompanySignsInThroughMicrosoftAndGraph() {
        val a = LoginUi.signIn("tomas.reyes@andesdigital.example", "anything")
        Harness.settle()
        // The SSO company answers with an AlertDialog asking for an email; its positive button
        // continues the sign-in, and the test waits until the clock screen shows.
        val signIn = ShadowDialog.getLatestDialog() as AlertDialog
        LoginUi.editIn(signIn.window!!.decorView)!!.setText("tomas.reyes@andesdigital.example")
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Harness.settleUntil { onScreen(a, TimeClockFragment::class.java) })
        Harness.settle()
        assertEquals(3001L, User(a).manager?.Id)
        assertEquals(79, User(a).manager?.CompanyId)
    }

    @Test fun logoutReturnsToLoginAndClearsTheUser() {
        val a = Harness.login()
        // Logout first asks for confirmation; only the positive button signs out.
        LoginUi.drawerItem(a, a.getString(R.string.Logout))
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Harness.texts(confirm).contains(a.getString(R.string.Confirm_sign_out)))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settle()
        assertTrue(onScreen(a, LoginFragment::class.java))
        assertNull(User(a).manager)
        // Signing out also empties the local users table.
        assertEquals(0L, UserDAO().count())
    }
}

/** What a user does on the login screen and in MainActivity's drawer (shared with SettingsTest). */
object LoginUi {
    /** Starts the app logged out, lets the server change first when asked, and taps sign-in (not settled). */
    fun signIn(email: String, password: String, serverChange: String? = null): MainActivity {
        val activity = Harness.launch(MainActivity::class.java).get()
        // The patch is posted after launch but before the tap, so the login request already sees
        // the changed server data.
        serverChange?.let { Harness.post("/__stub/patch", it) }
        // The text is set directly, so no key events or typing watchers come into play.
        activity.findViewById<TextView>(R.id.email).text = email
        activity.findViewById<TextView>(R.id.password).text = password
        // Not settled: callers either settle or poll with settleUntil, depending on what they wait
        // for.
        activity.findViewById<View>(R.id.email_sign_in_button).performClick()
        return activity
    }

    /** Opens the drawer and taps the item with that label (the secondary list through the header, as the user does). */
    fun drawerItem(a: MainActivity, label: String) {
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        val rv = a.findViewById<RecyclerView>(R.id.drawer_slidermenu)
        // Scans every adapter position, scrolling to each and idling the main looper so its holder
        // is bound. It returns the first position with that label, or null; the !! throws if a
        // holder is still missing.
        val find = {
            (0 until rv.adapter!!.itemCount).firstOrNull { pos ->
                rv.scrollToPosition(pos); shadowOf(Looper.getMainLooper()).idle()
                rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(R.id.drawer_text).text == label
            }
        }
        // When the first list lacks the label, tapping the header's user profile data shows the
        // other list, and the search runs again; the !! fails if it isn't there either.
        val pos = find() ?: run { a.findViewById<View>(R.id.user_profile_data).performClick(); Harness.settle(); find()!! }   // the other list
        // The search stops scrolled to the matching position, so that position's holder is still
        // bound when it is clicked.
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        Harness.settle()
    }

    /**
     * Opens the drawer first so its texts are on screen, then returns every text of the activity.
     */
    fun drawerTexts(a: MainActivity): List<String> {
        a.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        return Harness.texts(a)
    }

    /** Taps the row of a list dialog (a company) by its text. */
    fun pick(dialog: MaterialDialog, text: String) {
        // Looks in the first RecyclerView of the dialog's tree and taps the first attached row
        // that has the text anywhere inside it.
        val rv = recycler(dialog.window!!.decorView)!!
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in texts(it) }.performClick()
        Harness.settle()
    }

    /**
     * Depth-first search that returns the first RecyclerView found, the root included; null when
     * there is none.
     */
    fun recycler(v: View): RecyclerView? = if (v is RecyclerView) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    /**
     * Depth-first search that returns the first EditText found, such as the email field of the SSO
     * dialog.
     */
    fun editIn(v: View): EditText? = if (v is EditText) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editIn(g.getChildAt(it)) } }

    /**
     * Collects every TextView's text, including EditTexts and hidden views; visibility is not
     * checked here, unlike the visible-only finders in the other tests.
     */
    fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
}
