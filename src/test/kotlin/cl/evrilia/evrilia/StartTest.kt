/*
 * Robolectric tests that launch MainActivity through Harness and check which first screen it
 * opens. With nothing stored, it shows the login form. With a user and a setup record written
 * beforehand, it opens on the TimeClockFragment, and its navigation drawer lists the expected
 * sections. Harness.shutdown runs after every test.
 */
package cl.evrilia.evrilia

import android.view.View
import android.widget.EditText
import cl.evrilia.evrilia.Box.DAO.SetupDAO
import cl.evrilia.evrilia.Box.DAO.UserDAO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts as the phone starts it: the Application from the manifest, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Runs after each test, whether it passed or threw, so Harness is shut down even when an
     * assertion fails midway.
     */
    @After fun tearDown() = Harness.shutdown()

    @Test fun loggedOutStartShowsTheLoginFields() {
        val activity = Harness.launch(MainActivity::class.java).get()
        // Each of the three login views must be visible, not merely present in the layout.
        for (id in listOf(R.id.email, R.id.password, R.id.email_sign_in_button))
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        assertTrue(activity.findViewById<View>(R.id.email) is EditText)
    }

    @Test fun storedLoginStartsOnTheClockWithTheDrawersSections() {
        // Both records are written before the launch, so MainActivity finds them when it starts.
        // They share CompanyId 77, and the setup reuses the user's Id 1001.
        UserDAO().put(UserDTO(Id = 1001, Name = "Camila", Manager = true, ActiveSession = true, CompanyId = 77))
        SetupDAO().put(SetupDTO(Id = 1001, AppEnabled = true, CompanyId = 77))
        val activity = Harness.launch(MainActivity::class.java).get()
        assertTrue(activity.supportFragmentManager.fragments.any { it is TimeClockFragment })
        // Passing false opens the drawer without animation, so it is already open before
        // Harness.settle runs and the texts are read.
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        val sections = activity.resources.getStringArray(R.array.drawer_items)
        // Only items 0, 1, 6 and 8 of drawer_items are checked. The array needs at least nine
        // entries, or the indexing throws.
        assertTrue(Harness.texts(activity).containsAll(listOf(sections[0], sections[1], sections[6], sections[8])))
    }
}
