package cl.evrilia.evrilia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrewTest {
    @After fun tearDown() = Harness.shutdown()

    private fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        out.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out); return out
    }
    private fun rowOf(root: View, text: String): View {
        val rv = views(root).filterIsInstance<RecyclerView>().first { r -> views(r).any { it is TextView && it.text.toString() == text } }
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { r -> views(r).any { it is TextView && it.text.toString() == text } }
    }
    private fun drawer(activity: MainActivity, index: Int) {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        val list = activity.findViewById<RecyclerView>(R.id.drawer_slidermenu)
        list.scrollToPosition(list.adapter!!.itemCount - 1); Harness.settle()
        rowOf(list, activity.resources.getStringArray(R.array.drawer_items)[index]).performClick()
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START, false)
        Harness.settle()
    }

    /** A finger tapping [v] (DOWN then UP at its centre), delivered through the window as the screen does. */
    private fun tap(activity: MainActivity, v: View) {
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        val x = loc[0] + v.width / 2f; val y = loc[1] + v.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        for (a in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            android.view.MotionEvent.obtain(t, t, a, x, y, 0).let { activity.window.decorView.dispatchTouchEvent(it); it.recycle() }
        Harness.settle()
    }

    @Test fun explore() {
        val activity = Harness.login()
        Harness.feedLocation(-33.4220, -70.6090)
        drawer(activity, 5)
        val root = activity.supportFragmentManager.fragments.last().requireView()
        println("CA " + mutableListOf<String>().also { out -> views(root).filter { it is TextView && it.isShown }.forEach { out.add((it as TextView).text.toString()) } })
        tap(activity, rowOf(root, "Diego Munoz"))
        tap(activity, rowOf(root, "Valentina Soto"))
        activity.findViewById<View>(R.id.startButton).performClick()
        Harness.settle()
        Harness.feedLocation(-33.4220, -70.6090)
        Harness.settle()
        println("FRAGS " + activity.supportFragmentManager.fragments)
        println("TEXTS " + Harness.texts(activity))
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { println("DLG " + Harness.texts(it)) }
        tapRowText(activity, "Edificio Los Leones")
        println("TEXTS2 " + Harness.texts(activity))
        tapRowText(activity, "Instalacion")
        println("FRAGS " + activity.supportFragmentManager.fragments)
        println("TEXTS3 " + Harness.texts(activity))
        println("STATE " + Harness.serverState().getJSONArray("activityPunches"))
    }
    private fun tapRowText(activity: MainActivity, text: String) { rowOf(activity.window.decorView, text).performClick(); Harness.settle() }
    /** A finger drawing through the cells (0..8, row by row) of the screen's pattern view. */
    private fun draw(a: android.app.Activity, cells: List<Int>) {
        val view = a.findViewById<View>(me.zhanghai.android.patternlock.R.id.pl_pattern)
        val w = (view.width - view.paddingLeft - view.paddingRight) / 3f
        val h = (view.height - view.paddingTop - view.paddingBottom) / 3f
        val points = cells.map { view.paddingLeft + (it % 3 + 0.5f) * w to view.paddingTop + (it / 3 + 0.5f) * h }
        val t = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, p: Pair<Float, Float>) =
            android.view.MotionEvent.obtain(t, t, action, p.first, p.second, 0).let { view.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, points.first())
        points.drop(1).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it) }
        touch(android.view.MotionEvent.ACTION_UP, points.last())
        Harness.settle()
    }
}
