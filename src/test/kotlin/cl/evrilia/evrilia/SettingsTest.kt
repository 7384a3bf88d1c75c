/*
 * Drives the settings, update prompt, password re-entry and about screens end to end, with
 * Robolectric and a stub server behind Harness. Each test signs in or starts the app, opens a
 * screen through a drawer or menu item, and takes the activity the app started with open(). It
 * then acts on whatever dialog ShadowDialog reports last. Assertions check the texts shown, the
 * activity that is started or finishing, the exit status, or what User and UpdateMessage have
 * stored.
 */
package cl.evrilia.evrilia

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.SettingsActivity
import cl.evrilia.evrilia.Activities.SyncActivity
import cl.evrilia.evrilia.Activities.UpdateModalActivity
import cl.evrilia.evrilia.Activities.UpdatePasswordActivity
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Helpers.GeneralHelper
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDateTime
import java.time.ZoneOffset

/** Settings (language, password on logout), update prompts, password re-entry, version info. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Harness.shutdown runs after each test.
     */
    @After fun tearDown() = Harness.shutdown()

    /**
     * Read again after every action, because each step may show a new dialog on top of the last
     * one.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    /** Builds the activity [from] started last, as the OS does, and lets it settle. */
    private fun <T : Activity> open(from: Activity, cls: Class<T>, forResult: Boolean = false): T {
        // For a start-for-result the intent is only peeked. Otherwise it is taken off
        // Robolectric's queue, so a later open() sees the next start.
        val intent = if (forResult) shadowOf(from).peekNextStartedActivityForResult().intent else shadowOf(from).nextStartedActivity
        // Fails at once if the app started some other screen than the one expected.
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { Harness.settle() }
    }

    private fun settingsRow(s: SettingsActivity, title: String) {
        // Only the rows the recycler has laid out as children are searched. first{} throws if none
        // of them shows the title.
        val rv = LoginUi.recycler(s.window.decorView)!!
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { title in LoginUi.texts(it) }.performClick()
        Harness.settle()
    }

    private fun enterPassword(d: MaterialDialog, password: String) {
        // The dialog must have an input field, otherwise `!!` throws.
        d.inputEditText!!.setText(password)
        d.getActionButton(DialogAction.POSITIVE).performClick()
        Harness.settle()
    }

    /** The process ending (exitProcess) as a SecurityException, so the test outlives it; the exit status, or null. */
    private fun exitOf(block: () -> Unit): Int? {
        // Carries the exit status out of checkExit so the catch below can return it.
        class Exit(val status: Int) : SecurityException()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            /**
             * Every other permission check passes, which also lets the finally block remove this
             * manager again.
             */
            override fun checkPermission(perm: java.security.Permission) {}
        })
        // Returns null when the block finishes without trying to end the process. The finally
        // block always restores having no security manager, even when the block throws something
        // else.
        try { block(); return null } catch (e: Exit) { return e.status } finally { System.setSecurityManager(null) }
    }

    @Test fun switchingTheLanguageRestartsTheAppInIt() {
        val main = Harness.login()
        // Before the switch, the clock screen shows the English label.
        assertTrue(Harness.texts(main).contains("Clock in"))
        LoginUi.drawerItem(main, main.getString(R.string.Settings_label))
        val settings = open(main, SettingsActivity::class.java)
        settingsRow(settings, settings.getString(R.string.Language))
        val languages = (dialog() as AlertDialog).listView
        // Clicks the second entry in the language list.
        languages.performItemClick(languages.getChildAt(1), 1, languages.getItemIdAtPosition(1))   // Spanish
        Harness.settle()
        val restart = dialog() as AlertDialog
        assertTrue(Harness.texts(restart).contains(settings.getString(R.string.Restart_To_Apply_Language)))
        // Confirming the restart must end the process with status 0.
        assertEquals(0, exitOf { restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); Harness.settle() })

        // The OS starts what the app scheduled before it ended.
        val alarm = shadowOf(settings.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Starts MainActivity from the intent saved in that alarm's PendingIntent, as the relaunch
        // after the exit would.
        val restarted = Robolectric.buildActivity(MainActivity::class.java, shadowOf(alarm.operation).savedIntent).setup().get()
        Harness.settle()
        // After the restart, the Spanish label is shown and the English one is gone.
        assertTrue(Harness.texts(restarted).contains("Marcar entrada"))
        assertFalse(Harness.texts(restarted).contains("Clock in"))
    }

    /**
     * The current UTC time plus the given days, written without a zone in the pattern the stub's
     * JSON uses. Negative days give a deadline already past.
     */
    private fun deadline(days: Long) = LocalDateTime.now(ZoneOffset.UTC).plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

    /** The server publishes a version with a deadline; the app gets it at login and prompts on its next start. */
    private fun updatePromptWithDeadline(days: Long): UpdateModalActivity {
        // The JSON passed along with the sign-in carries the version record: LastVersion 2300 with
        // the computed deadline and Notify 1.
        LoginUi.signIn(Harness.MANAGER_EMAIL, Harness.MANAGER_PASSWORD,
            """{"appVersion": {"AppType": 1, "LastVersion": 2300, "Deadline": "${deadline(days)}", "Notify": 1}}""")
        Harness.settle()
        // A second MainActivity stands for the next start. open() requires that it launches
        // UpdateModalActivity.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Harness.settle()
        return open(again, UpdateModalActivity::class.java)
    }

    @Test fun updateBeforeItsDeadlineCanBeLeftForLater() {
        val prompt = updatePromptWithDeadline(3)
        val d = dialog() as MaterialDialog
        assertTrue(Harness.texts(d).contains(prompt.getString(R.string.UpdateAvailable)))
        // The negative button is "Later".
        d.getActionButton(DialogAction.NEGATIVE).performClick()   // Later
        Harness.settle()
        assertTrue(prompt.isFinishing)
        // Leaving the prompt records when it was shown.
        assertTrue(cl.evrilia.evrilia.Business.UpdateMessage().find()?.DateShown != null)
    }

    @Test fun pastItsDeadlineTheUpdatePromptCannotBeLeft() {
        val prompt = updatePromptWithDeadline(-1)
        val d = dialog() as MaterialDialog
        assertTrue(Harness.texts(d).containsAll(listOf(prompt.getString(R.string.UpdateRequired), prompt.getString(R.string.UpdateRequiredText))))
        // Past the deadline there is no "Later" button at all.
        assertFalse(Harness.texts(d).contains(prompt.getString(R.string.Later)))
        // A back press must not close the dialog; isShowing is checked below.
        d.onBackPressed()
        d.getActionButton(DialogAction.POSITIVE).performClick()   // Update: to the store, the prompt stays
        Harness.settle()
        // Updating opens a view intent, for the store.
        assertEquals(Intent.ACTION_VIEW, shadowOf(prompt).nextStartedActivity.action)
        // The dialog and the activity both stay, so the prompt is still there after returning.
        assertTrue(d.isShowing)
        assertFalse(prompt.isFinishing)
    }

    @Test fun authenticationErrorAsksForThePasswordUntilItIsRight() {
        val main = Harness.login()
        // Changes user 1001's password on the stub server only, so the password stored on the
        // phone is now out of date.
        Harness.post("/__stub/patch", """{"users": {"1001": {"password": "Changed456"}}}""")   // changed elsewhere
        LoginUi.drawerItem(main, main.getString(R.string.Sync_data_label))
        val sync = open(main, SyncActivity::class.java, forResult = true)
        // Picks the second sync option by its label from the app's own resources.
        LoginUi.pick(dialog() as MaterialDialog, main.resources.getStringArray(R.array.sync_options)[1])
        (dialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Waits until the sync screen finishes, and fails if it never does.
        assertTrue(Harness.settleUntil { sync.isFinishing })
        // Hands the sync screen's result back to main by hand, which is what makes main open the
        // password screen.
        Harness.deliverResult(main, shadowOf(sync).resultCode, shadowOf(sync).resultIntent)

        // The password screen is started from main, not for a result.
        val password = open(main, UpdatePasswordActivity::class.java)
        assertTrue(Harness.texts(dialog()).contains(main.getString(R.string.Password_or_email_changed)))
        enterPassword(dialog() as MaterialDialog, Harness.MANAGER_PASSWORD)
        // The old password is refused.
        assertTrue(Harness.texts(dialog()).contains(main.getString(R.string.Error_invalid_password)))
        (dialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        Harness.settle()
        // Dismissing the error makes the password screen start another one of itself.
        val again = open(password, UpdatePasswordActivity::class.java)   // asked again
        enterPassword(dialog() as MaterialDialog, "Changed456")
        assertTrue(Harness.texts(dialog()).contains(main.getString(R.string.updating_password_successful)))
        (dialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        assertTrue(again.isFinishing)
        // The manager's stored password is now the SHA-256 of the new one.
        assertEquals(GeneralHelper().passwordToSha256("Changed456"), User(main).manager?.Password)
    }

    @Test fun askingForThePasswordOnLogoutTakesTheRightOne() {
        val main = Harness.login()
        LoginUi.drawerItem(main, main.getString(R.string.Settings_label))
        val settings = open(main, SettingsActivity::class.java)
        settingsRow(settings, settings.getString(R.string.Password_Lock))
        // Entering the right password here turns the logout lock on.
        enterPassword(dialog() as MaterialDialog, Harness.MANAGER_PASSWORD)
        // Closes settings so the drawer belongs to main again.
        settings.finish()

        LoginUi.drawerItem(main, main.getString(R.string.Logout))
        // A wrong password shows the error and keeps the clock screen.
        enterPassword(dialog() as MaterialDialog, "Wrong999")
        assertTrue(Harness.texts(dialog()).contains(main.getString(R.string.error_invalid_password)))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContent) is TimeClockFragment)

        LoginUi.drawerItem(main, main.getString(R.string.Logout))
        enterPassword(dialog() as MaterialDialog, Harness.MANAGER_PASSWORD)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()   // confirm sign-out
        Harness.settle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContent) is LoginFragment)
        // After signing out, no manager remains stored.
        assertNull(User(main).manager)
    }

    @Test fun aboutShowsTheVersion() {
        val main = Harness.login()
        shadowOf(main).clickMenuItem(R.id.about)
        Harness.settle()
        // The about dialog shows the app's version string.
        assertTrue(Harness.texts(dialog()).contains("2251.2251"))
    }
}
