package cl.evrilia.evrilia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityPunchTest {
    @After fun tearDown() = Harness.shutdown()

    private fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        out.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out); return out
    }
    /** Taps the list row (RecyclerView item) that shows [text]. */
    private fun tapRow(activity: MainActivity, text: String) {
        val rv = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { r -> views(r).any { it is TextView && it.text.toString() == text } }
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> views(r).any { it is TextView && it.text.toString() == text } }
        row.performClick(); Harness.settle()
    }

    @Test fun explore() {
        val activity = Harness.login()
        activity.findViewById<View>(R.id.startProjectButton).performClick()
        Harness.settle()
        Harness.feedLocation(-33.4500, -70.6500)
        Harness.settle()
        activity.findViewById<View>(R.id.addProjectButton).performClick()
        Harness.settle()
        val d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        println("DLG " + Harness.texts(d))
        d.findViewById<android.widget.EditText>(R.id.projectDescription).setText("Bodega Nueva Maipu")
        d.findViewById<android.widget.EditText>(R.id.projectAddress).setText("Av. Pajaritos 3000, Maipu")
        d.findViewById<android.widget.CheckBox>(R.id.projectAvailability).isChecked = true
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settle()
        println("TEXTS3 " + Harness.texts(activity))
        println("FRAGS " + activity.supportFragmentManager.fragments)
        println("STATE " + Harness.serverState().getJSONArray("projectsCreated"))
    }
}
