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
        rowOf(activity.window.decorView, activity.resources.getStringArray(R.array.drawer_items)[index]).performClick()
        Harness.settle()
    }

    @Test fun explore() {
        val activity = Harness.login()
        Harness.feedLocation(-33.4263, -70.6200)
        drawer(activity, 4)
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.nfc_punch)
        Harness.settle()
        val d = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        println("DLG " + Harness.texts(d))
        rowOf(d.window!!.decorView, activity.getString(R.string.Start_shift)).performClick()
        Harness.settle()
        val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity ?: org.robolectric.Shadows.shadowOf(Harness.app as android.app.Application).nextStartedActivity
        println("STARTED " + started + " " + started?.extras)
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true)
        org.robolectric.Shadows.shadowOf(Harness.app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        org.robolectric.Shadows.shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(Harness.app)).setEnabled(true)
        val ctl = org.robolectric.Robolectric.buildActivity(cl.evrilia.evrilia.Activities.NfcReaderActivity::class.java, started).setup()
        Harness.settle()
        println("NFC " + Harness.texts(ctl.get()))
        val uid = "04A1B2C3D4E5F6".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val tag = android.nfc.Tag.createMockTag(uid, intArrayOf(android.nfc.tech.TagTechnology.NFC_A), arrayOf(android.os.Bundle()), 0L)
        val nfc = org.robolectric.Shadows.shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(ctl.get()))
        println("ENABLED " + nfc.enabledActivity + " same=" + (android.nfc.NfcAdapter.getDefaultAdapter(ctl.get()) === android.nfc.NfcAdapter.getDefaultAdapter(Harness.app)))
        nfc.intent.send(ctl.get(), 0, android.content.Intent(android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag).putExtra(android.nfc.NfcAdapter.EXTRA_ID, uid))
        val tagIntent = org.robolectric.Shadows.shadowOf(ctl.get()).nextStartedActivity ?: org.robolectric.Shadows.shadowOf(Harness.app as android.app.Application).nextStartedActivity
        println("TAGINTENT " + tagIntent + " " + tagIntent?.extras)
        ctl.newIntent(tagIntent)
        Harness.settle()
        println("NFC2 " + Harness.texts(ctl.get()) + " " + ctl.get().supportFragmentManager.fragments)
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { println("NFCDLG " + Harness.texts(it)) }
        println("STATE " + Harness.serverState().getJSONArray("shiftPunches"))
    }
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
