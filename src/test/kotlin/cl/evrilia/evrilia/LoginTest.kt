package cl.evrilia.evrilia

import cl.evrilia.evrilia.Fragments.TimeClockFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After fun tearDown() = Harness.shutdown()

    @Test fun goodLoginLandsOnTheClock() {
        val activity = Harness.login()
        assertTrue(activity.supportFragmentManager.fragments.any { it is TimeClockFragment })
    }
}
