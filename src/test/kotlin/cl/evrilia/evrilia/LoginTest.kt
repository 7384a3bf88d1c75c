package cl.evrilia.evrilia

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After fun tearDown() = Harness.shutdown()

    private fun frags(a: MainActivity) = a.supportFragmentManager.fragments.map { it.javaClass.simpleName }

    private fun signIn(email: String, password: String, serverChange: String? = null): MainActivity {
        val activity = Harness.launch(MainActivity::class.java).get()
        serverChange?.let { Harness.post("/__stub/patch", it) }
        activity.findViewById<TextView>(R.id.email).text = email
        activity.findViewById<TextView>(R.id.password).text = password
        activity.findViewById<View>(R.id.email_sign_in_button).performClick()
        return activity
    }

    @Test fun goodLoginLandsOnTheClock() {
        val activity = Harness.login()
        assertTrue(activity.supportFragmentManager.fragments.any { it is TimeClockFragment })
    }

    @Test fun exploreWrong() {
        val a = signIn(Harness.MANAGER_EMAIL, "Wrong999")
        val ok = Harness.settleUntil { Harness.texts(a).contains(a.getString(R.string.Authentication_error)) }
        println("J8 wrong: $ok ${frags(a)} ${Harness.texts(a)}")
    }

    @Test fun exploreTwo() {
        val b = signIn("sofia.vargas@andes.example", "Manager456")
        Harness.settle()
        val d = ShadowDialog.getLatestDialog()
        println("J8 two: ${frags(b)} dialog=$d ${d?.let { Harness.texts(it) }}")
        val rv = d.findViewById<RecyclerView>(R.id.item_recycler_view)
        println("J8 rv children ${rv.childCount}")
        rv.getChildAt(1).performClick()
        Harness.settle()
        println("J8 two after: ${frags(b)} ${Harness.texts(b)} mgr=${User(b).manager?.Id} ${User(b).manager?.CompanyId}")
        b.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).openDrawer(androidx.core.view.GravityCompat.START, false)
        Harness.settle()
        b.findViewById<View>(R.id.user_profile_data).performClick()
        Harness.settle()
        println("J8 drawer2: ${Harness.texts(b)}")
        val rv2 = b.findViewById<RecyclerView>(R.id.drawer_slidermenu)
        rv2.getChildAt(0).performClick()
        Harness.settle()
        val d2 = ShadowDialog.getLatestDialog()
        println("J8 switch dialog: ${Harness.texts(d2)}")
        d2.findViewById<RecyclerView>(R.id.item_recycler_view).getChildAt(0).performClick()
        Harness.settle()
        println("J8 switched: ${frags(b)} ${Harness.texts(b)} mgr=${User(b).manager?.Id} ${User(b).manager?.CompanyId}")
    }

    @Test fun exploreSso() {
        val b = signIn("tomas.reyes@andesdigital.example", "x")
        Harness.settle()
        val d = ShadowDialog.getLatestDialog()
        println("J8 sso: ${frags(b)} dialog=$d ${d?.let { Harness.texts(it) }}")
        val e = d.findViewById<EditText>(android.R.id.edit) ?: (d.window!!.decorView as ViewGroup).let { findEdit(it) }
        e!!.setText("tomas.reyes@andesdigital.example")
        (d as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settleUntil { frags(b).contains("TimeClockFragment") }
        Harness.settle()
        println("J8 sso after: ${frags(b)} ${Harness.texts(b)} mgr=${User(b).manager?.Id} ${User(b).manager?.CompanyId}")
    }

    private fun drawerItem(a: MainActivity, label: String) {
        a.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).openDrawer(androidx.core.view.GravityCompat.START, false)
        Harness.settle()
        if (label in a.resources.getStringArray(R.array.secondary_drawer_items)) { a.findViewById<View>(R.id.user_profile_data).performClick(); Harness.settle() }
        val rv = a.findViewById<RecyclerView>(R.id.drawer_slidermenu)
        for (pos in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(pos); shadowOf(android.os.Looper.getMainLooper()).idle()
            val row = rv.findViewHolderForAdapterPosition(pos)!!.itemView
            if (row.findViewById<TextView>(R.id.drawer_text).text == label) { row.performClick(); break }
        }
        Harness.settle()
    }

    @Test fun exploreLogout() {
        val a = Harness.login()
        println("J8 pending=${cl.evrilia.evrilia.Business.Workflow(a).pendingSync()}")
        drawerItem(a, a.getString(R.string.Logout))
        println("J8 started=${org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity()}")
        val d = ShadowDialog.getLatestDialog()
        println("J8 logout dialog: $d ${d?.let { Harness.texts(it) }}")
        (d as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.settle()
        println("J8 out: ${frags(a)} ${Harness.texts(a)} mgr=${User(a).manager?.Id}")
    }

    @Test fun exploreDisabled() {
        val a = signIn(Harness.MANAGER_EMAIL, Harness.MANAGER_PASSWORD, """{"company": {"IdEmpresa": 77, "NombreEmpresa": "Constructora Andes SpA", "Pais": "Chile", "UsaApp": false, "SSO": false, "ClientIdAndroid": "", "CampoIdentificador": "mail", "AdTenant": "", "ZonaHorariaOffset": -3}}""")
        Harness.settle()
        val d = ShadowDialog.getLatestDialog()
        println("J8 disabled: ${frags(a)} $d ${d?.let { Harness.texts(it) }}")
    }

    private fun findEdit(v: View): EditText? = if (v is EditText) v else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) } else null
}
