package cl.evrilia.evrilia

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.CaptureMediaActivity
import cl.evrilia.evrilia.Activities.FormActivity
import cl.evrilia.evrilia.Activities.SignatureActivity
import cl.evrilia.evrilia.Utils.SignatureView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FormsNewsTest {
    @After fun tearDown() = Harness.shutdown()

    @Test fun explore() {
        val main = Harness.login()
        val form = openForm(main)
        next(form)                                                  // date
        next(form)                                                  // time
        open<EditText>(form, R.id.answer).setText("Andamios revisados"); next(form)
        open<EditText>(form, R.id.answer).setText("12"); next(form)
        capturePhoto(form); next(form)
        capturePhoto(form); next(form)
        open<Spinner>(form, R.id.answer).setSelection(1); Harness.settle(); next(form)
        open<ListView>(form, R.id.answer).let { it.performItemClick(it, 0, 0); it.performItemClick(it, 2, 2) }; next(form)
        sign(form); println("J14 medias=" + (form as FormActivity).mMedias.mapValues { it.value.map { m -> m.path } }); next(form)
        println("J14 form=" + Harness.texts(form))
        click(form.window.decorView, "Confirm")
        Harness.settle()
        println("J14 after confirm=" + Harness.texts(form))
        println("J14 state=" + Harness.serverState().getJSONObject("dynamo").toString(1))
        println("J14 reports=" + Harness.serverState().getJSONArray("reports") + " media=" + Harness.serverState().getJSONArray("media"))
    }

    private fun openForm(main: MainActivity): FormActivity {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        click(main.window.decorView, main.getString(R.string.Form_NDrawer_label))
        Harness.settle()
        val list = main.findViewById<RecyclerView>(R.id.form_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        Harness.settle()
        val started = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(FormActivity::class.java, started).setup().get().also { Harness.settle() }
    }

    /** Runs the screen the form started for a result and hands its answer back. */
    private fun answer(form: Activity, run: (Activity) -> Unit) {
        val started = shadowOf(form).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
        Harness.settle()
        run(screen)
        shadowOf(form).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        Harness.settle()
    }

    private fun capturePhoto(form: Activity) {
        click(open<View>(form, R.id.capture_new_photo_button))
        println("J14 started " + shadowOf(form).peekNextStartedActivityForResult()?.intent)
        answer(form) { capture ->
            val uri = shadowOf(capture).peekNextStartedActivityForResult().intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
            File(capture.filesDir, "Evrilia/" + uri.lastPathSegment).outputStream().use { out ->
                android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)
            }
            Harness.deliverResult(capture, Activity.RESULT_OK, null)
        }
    }

    private fun sign(form: Activity) {
        click(open<View>(form, R.id.capture_new_photo_button))
        answer(form) { screen ->
            val pad = find(screen.window.decorView) { it is SignatureView } as SignatureView
            pad.layout(0, 0, 400, 200)
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 380f))
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
            shadowOf(screen).clickMenuItem(R.id.action_done)
            Harness.settle()
            println("J14 sig " + Harness.texts(screen) + " " + shadowOf(screen).resultCode + " " + shadowOf(screen).resultIntent?.extras?.keySet()?.toList() + " dialog=" + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message })
        }
    }

    private fun next(form: Activity) { click(form.window.decorView, "Continue"); Harness.settle(); println("J14 step " + Harness.texts(form)) }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> open(a: Activity, id: Int): T = find(a.window.decorView) { it.id == id } as T? ?: error("no open view " + id)

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }
    private fun click(v: View) { var c: View? = v; while (c != null && !c.hasOnClickListeners()) c = c.parent as? View; c!!.performClick(); Harness.settle() }
    private fun click(root: View, text: String) = click(find(root) { it is TextView && it.text?.toString() == text } ?: error("no view shows " + text))
}
