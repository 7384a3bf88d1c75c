package cl.evrilia.evrilia

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.SettingsActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After fun tearDown() = Harness.shutdown()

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

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        println("J8 next: $intent")
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        Harness.settle()
        return a
    }

    @Test fun exploreLanguage() {
        val main = Harness.login()
        drawerItem(main, main.getString(R.string.Settings_label))
        val s = next(main, SettingsActivity::class.java)
        println("J8 settings: ${Harness.texts(s)}")
        val rv = findRv(s.window.decorView)
        val row = (0 until rv!!.childCount).map { rv.getChildAt(it) }.first { textsOf(it).contains(s.getString(R.string.Language)) }
        row.performClick(); Harness.settle()
        val d = ShadowDialog.getLatestDialog()
        println("J8 lang dialog: $d ${d?.let { Harness.texts(it) }}")
        val lv = (d as android.app.AlertDialog).listView
        lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1))
        Harness.settle()
        val d2 = ShadowDialog.getLatestDialog()
        println("J8 restart dialog: $d2 ${d2?.let { Harness.texts(it) }}")
        val restart = exitOf { (d2 as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); Harness.settle() }
        println("J8 exit=$restart")
        val alarm = shadowOf(s.getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm()
        val intent = shadowOf(alarm!!.operation).savedIntent
        println("J8 alarm $intent")
        val m2 = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Harness.settle()
        println("J8 after: ${Harness.texts(m2)}")
    }

    @Test fun exploreAuth() {
        val main = Harness.login()
        Harness.post("/__stub/patch", """{"users": {"1001": {"password": "Changed456"}}}""")
        println("J8 lifecycle: ${androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState}")
        drawerItem(main, main.getString(R.string.Sync_data_label))
        val started = shadowOf(main).peekNextStartedActivityForResult()
        println("J8 sync started: ${started?.intent} ${started?.requestCode}")
        val sync = Robolectric.buildActivity(cl.evrilia.evrilia.Activities.SyncActivity::class.java, started.intent).setup().get()
        Harness.settle()
        val d = ShadowDialog.getLatestDialog()
        println("J8 sync dialog: ${Harness.texts(d)}")
        findRv(d.window!!.decorView)!!.getChildAt(1).performClick()
        (d as com.afollestad.materialdialogs.MaterialDialog).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick()
        Harness.settle()
        Harness.settleUntil { sync.isFinishing }
        println("J8 sync result: ${shadowOf(sync).resultCode} ${shadowOf(sync).resultIntent?.extras?.keySet()?.map { it to shadowOf(sync).resultIntent.extras!!.get(it) }}")
        Harness.deliverResult(main, shadowOf(sync).resultCode, shadowOf(sync).resultIntent)
        val up = shadowOf(main).peekNextStartedActivity()
        println("J8 then: $up lifecycle=${androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState}")
        val pw = Robolectric.buildActivity(cl.evrilia.evrilia.Activities.UpdatePasswordActivity::class.java, up).setup().get()
        Harness.settle()
        val pd = ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        println("J8 pw dialog: ${Harness.texts(pd)}")
        pd.inputEditText!!.setText("Changed456")
        pd.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick()
        Harness.settle()
        val rd = ShadowDialog.getLatestDialog()
        println("J8 pw result: ${Harness.texts(rd)} cred=${cl.evrilia.evrilia.Business.User(pw).managerCredential?.dbPassword}")
    }

    @Test fun explorePendingLogout() {
        val main = Harness.login()
        val now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
        cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO().put(cl.evrilia.evrilia.Box.DTO.PunchDTO(PunchDate = now, PunchType = "Salida", UserId = 1001, GroupId = 11, ManagerId = 1001, Latitude = "-33.4263", Longitude = "-70.62", Accuracy = "10"))
        println("J8 pending=${cl.evrilia.evrilia.Business.Workflow(main).pendingSync()}")
        LoginUi.drawerItem(main, main.getString(R.string.Logout))
        val started = shadowOf(main).peekNextStartedActivityForResult()
        println("J8 logout started: ${started?.intent} ${started?.requestCode}")
        val sync = Robolectric.buildActivity(cl.evrilia.evrilia.Activities.SyncActivity::class.java, started.intent).setup().get()
        Harness.settleUntil(120_000) { sync.isFinishing }
        println("J8 sync result: ${shadowOf(sync).resultCode} pending=${cl.evrilia.evrilia.Business.Workflow(main).pendingSync()} server=${Harness.serverState().getJSONArray("shiftPunches").length()}")
        Harness.deliverResult(main, shadowOf(sync).resultCode, shadowOf(sync).resultIntent)
        val d = ShadowDialog.getLatestDialog()
        println("J8 then: ${Harness.texts(d)}")
    }

    private fun signIn(serverChange: String): MainActivity {
        val activity = Harness.launch(MainActivity::class.java).get()
        Harness.post("/__stub/patch", serverChange)
        activity.findViewById<TextView>(R.id.email).text = Harness.MANAGER_EMAIL
        activity.findViewById<TextView>(R.id.password).text = Harness.MANAGER_PASSWORD
        activity.findViewById<View>(R.id.email_sign_in_button).performClick()
        Harness.settle()
        return activity
    }

    private fun deadline(days: Long) = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusDays(days).withNano(0).toString()

    @Test fun exploreUpdate() {
        for (days in listOf(-1L)) {
        val main = signIn("""{"appVersion": {"AppType": 1, "LastVersion": 2300, "Deadline": "${deadline(days)}", "Notify": 1}}""")
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Harness.settle()
        val up = shadowOf(again).peekNextStartedActivity()
        println("J8 update: $up ${up?.extras?.keySet()?.map { it to up.extras!!.get(it) }}")
        val u = Robolectric.buildActivity(cl.evrilia.evrilia.Activities.UpdateModalActivity::class.java, up).setup().get()
        Harness.settle()
        val d = ShadowDialog.getLatestDialog()
        println("J8 update dialog: ${Harness.texts(d)}")
        d.onBackPressed(); Harness.settle()
        println("J8 after back: ${d.isShowing} ${u.isFinishing}")
        }
    }

    private fun findLv(v: View): android.widget.ListView? = if (v is android.widget.ListView) v else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findLv(v.getChildAt(it)) } else null

    /** The process ending (exitProcess): runs [block] and returns the exit status it asked for, or null. */
    private fun exitOf(block: () -> Unit): Int? {
        class Exit(val status: Int) : SecurityException()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw Exit(status)
            override fun checkPermission(perm: java.security.Permission) {}
        })
        try { block(); return null } catch (e: Exit) { return e.status } finally { System.setSecurityManager(null) }
    }

    private fun textsOf(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) } else emptyList()

    private fun findRv(v: View): RecyclerView? = if (v is RecyclerView) v else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findRv(v.getChildAt(it)) } else null
}
