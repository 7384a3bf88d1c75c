/*
 * End-to-end Robolectric tests drive the app's form, news and push-message flows through its real
 * screens, then check what the stub server recorded. Each test logs in through Harness and clicks
 * views found by their shown text or id. After every action it calls Harness.settle, so
 * main-looper and background work finish before the next step. Screens started for a result, such
 * as the camera or the signature pad, are built by answer() from the intent the form started, and
 * their result is handed back. DynamoDB items read from serverState are flattened by plain()
 * before assertions.
 */
package cl.evrilia.evrilia

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.FormActivity
import cl.evrilia.evrilia.Activities.FullImageActivity
import cl.evrilia.evrilia.Activities.NewsActivity
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Services.MyFirebaseMessagingService
import cl.evrilia.evrilia.Utils.SignatureView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Native graphics give real Bitmaps, so takePhoto can compress actual JPEG bytes into the file the
 * app reads.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FormsNewsTest {
    /**
     * Harness.shutdown clears queued work, closes the stores and resets static singletons, so no
     * test sees another's data.
     */
    @After fun tearDown() = Harness.shutdown()

    /**
     * Each next() clicks "Continue". If a step fails validation, the form stays on it, and the
     * following open() then finds the wrong step's input.
     */
    @Test fun aFormFilledWithEveryFieldTypeIsStoredWithEachAnswerAndItsDependentQuestionComesAndGoes() {
        val form = openForm(Harness.login())
        // Matches substrings, because a label's TextView may hold more than the label, such as an
        // answer on a further line.
        fun shows(step: String) = Harness.texts(form).any { it.contains(step) }
        assertTrue(shows("Elementos de proteccion"))                            // after the combobox with a dependent question
        next(form)                                                              // date: today
        next(form)                                                              // time: now
        // open() returns the first visible view with this id. Only the current step's input is
        // visible, so it is the one found.
        open<EditText>(form, R.id.answer).setText("Andamios revisados"); next(form)
        open<EditText>(form, R.id.answer).setText("12"); next(form)
        takePhoto(form); next(form)
        // Two photos on this step, plus the single photo and the signature, make the four uploads
        // counted below.
        takePhoto(form); takePhoto(form); next(form)
        // Index 2 is the spinner's third entry.
        open<Spinner>(form, R.id.answer).setSelection(2); Harness.settle()      // "Malo" inserts its dependent question
        assertTrue(shows("Detalle del problema") && shows("Elementos de proteccion"))
        open<Spinner>(form, R.id.answer).setSelection(1); Harness.settle()      // "Regular" removes it again
        assertFalse(shows("Detalle del problema"))
        next(form)
        // Clicking positions 0 and 2 selects two entries, which the stored answer joins with ", "
        // as "Casco, Lentes".
        open<ListView>(form, R.id.answer).let { it.performItemClick(it, 0, 0); it.performItemClick(it, 2, 2) }; next(form)
        sign(form); next(form)
        click(form.window.decorView, "Confirm")
        // The dialog shown after Confirm must carry the queued-response text.
        assertEquals(form.getString(R.string.Form_response_queued), (ShadowDialog.getLatestDialog() as MaterialDialog).contentView?.text.toString())
        val dynamo = Harness.serverState().getJSONObject("dynamo")
        // Exactly one response item is stored. plain() strips its DynamoDB type wrappers.
        val response = dynamo.getJSONArray("RespuestaFormulario").let { assertEquals(1, it.length()); plain(it.getJSONObject(0)) }
        assertEquals("1001", response.getString("Id_Usuario"))
        assertTrue(response.getString("Id_Empresa_Envio").startsWith("77_1_"))
        // Maps each result entry's name to its value. optString yields "" for an entry without a
        // value.
        val answers = response.getJSONArray("result").let { a -> (0 until a.length()).associate { a.getJSONObject(it).getString("name") to a.getJSONObject(it).optString("value") } }
        // Only the shape is checked: two digits, dash, two digits, dash, four digits. The actual
        // date depends on the clock.
        assertTrue(answers["fecha"]!!.matches(Regex("\\d\\d-\\d\\d-\\d{4}")))
        assertTrue(answers["hora"]!!.matches(Regex("\\d\\d:\\d\\d")))
        assertEquals("Andamios revisados", answers["observaciones"])
        assertEquals("12", answers["trabajadores"])
        assertEquals("Regular", answers["estado"])
        assertEquals("Casco, Lentes", answers["epp"])
        // the photos and the signature went up first; the answers hold their server paths
        val media = Harness.serverState().getJSONArray("media").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("path") } }
        assertEquals(4, media.size)
        // Compared as sets, so upload order does not matter. The multi-photo answer splits on ", "
        // into two paths.
        assertEquals(media.toSet(), (listOf(answers["foto"]!!, answers["firma"]!!) + answers["fotos"]!!.split(", ")).toSet())
        // Answering moved the sending from 3 (opened) to 4.
        assertEquals(4, sendingStatus())                                        // answered
    }

    @Test fun aDraftSurvivesClosingTheForm() {
        val main = Harness.login()
        section(main, R.string.Form_NDrawer_label)
        var form = openForm(main)
        // Opening the form is enough to set the sending's state to 3.
        assertEquals(3, sendingStatus())                                        // opened: read
        next(form); next(form)
        open<EditText>(form, R.id.answer).setText("Andamios revisados"); next(form)
        open<EditText>(form, R.id.answer).setText("12"); next(form)
        // Backing out of a partly filled form raises a dialog. Its positive button saves the
        // draft.
        form.onBackPressed()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()   // save the draft
        Harness.settle()
        // The form activity is finishing, so reopening below builds a fresh FormActivity.
        assertTrue(form.isFinishing)
        // Opening the same sending again offers to resume the saved draft.
        form = openForm(main)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()   // resume it
        Harness.settle()
        val texts = Harness.texts(form)
        // A step's label and its answer share one TextView, separated by a newline. endsWith also
        // tolerates text before the label.
        assertTrue(texts.any { it.endsWith("Observaciones\nAndamios revisados") })
        assertTrue(texts.any { it.endsWith("Trabajadores en faena *\n12") })
        // Saving a draft sends nothing to the server.
        assertEquals(0, Harness.serverState().getJSONObject("dynamo").getJSONArray("RespuestaFormulario").length())
    }

    @Test fun aRequiredFieldLeftEmptyStopsItsStep() {
        val form = openForm(Harness.login())
        next(form); next(form)
        next(form)                                                              // Observaciones is optional: left empty, it moves on
        // List.contains needs a whole TextView text equal to the label.
        assertTrue(Harness.texts(form).contains("Trabajadores en faena"))
        next(form)                                                              // Trabajadores is required: left empty, it stays
        assertTrue(Harness.texts(form).contains("Trabajadores en faena"))
        // The next step's label is absent, so the form did not advance.
        assertFalse(Harness.texts(form).contains("Foto del area"))
    }

    @Test fun aNewsItemOpenedShowsItsSlidesAndIsMarkedReadOnTheServer() {
        val main = Harness.login()
        section(main, R.string.News_NDrawer_label)
        assertTrue(Harness.texts(main).containsAll(listOf("Nueva politica de seguridad en obra", "Cambio de horario de bodega")))
        // row() lays out the RecyclerView so its first child exists. The list shows the newest
        // item at the top.
        click(row(main, R.id.recycler_view))                                    // newest first
        // NewsActivity is built from the intent MainActivity started, as the system would start
        // it.
        val news = Robolectric.buildActivity(NewsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Harness.settle()
        assertTrue(Harness.texts(news).containsAll(listOf("Uso obligatorio de casco", "Desde el lunes el casco es obligatorio en todas las obras.")))
        // Opening the item writes an EstadoNoticia item. This test expects Estado "3" for it.
        val status = plain(Harness.serverState().getJSONObject("dynamo").getJSONArray("EstadoNoticia").getJSONObject(0))
        assertEquals(listOf("77_1", "1001", "3"), listOf("Id_Noticia", "Id_Usuario", "Estado").map { status.getString(it) })
        val image = find(news.window.decorView) { it.id == R.id.slide_image } as ImageView   // the second slide's, from S3
        // The slide image loads in the background from an amazonaws host, which Harness routes to
        // the stub server. It is polled for up to 10 s.
        assertTrue(Harness.settleUntil(10_000) { image.drawable != null })
        click(image)
        val full = shadowOf(news).nextStartedActivity
        assertEquals(FullImageActivity::class.java.name, full.component!!.className)
        // The full-image screen receives the slide's URL in the "photo_url" extra.
        assertEquals("https://s3.us-east-2.amazonaws.com/evrilia-noticias/77/casco.png", full.getStringExtra("photo_url"))
        // Building and setting it up checks that it starts with that intent without throwing.
        Robolectric.buildActivity(FullImageActivity::class.java, full).setup()
    }

    @Test fun aNuevaNoticiaMessagePostsANotificationAndMarksTheNewsReceived() {
        val main = Harness.login()
        // Posts the password-changed notification first, so the test can check the news
        // notification does not remove it.
        PasswordChangedNotifier(SyncDataResponseReceiver(), main)("passwordChangedAction", null)   // a warning shown before
        // campoPersonalizado1 carries the news id, which reappears below as Id_Noticia.
        push("tipoNotificacion" to "nuevaNoticia", "titulo" to "Nueva noticia", "mensaje" to "Cambio de horario de bodega", "campoPersonalizado1" to "77_2")
        val nm = Harness.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val n = shadowOf(nm).getNotification(MyFirebaseMessagingService.ID_ALERT_NEWS_NOTIFICATION)
        assertEquals("Nueva noticia", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Cambio de horario de bodega", n.extras.getString(Notification.EXTRA_TEXT))
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        val warning = shadowOf(nm).getNotification(cl.evrilia.evrilia.Business.Notification.ID_ALERT_PASSWORD_CHANGED)
        assertEquals(main.getString(R.string.Password_or_email_changed), warning.extras.getString(Notification.EXTRA_TEXT))   // still shown
        val status = plain(Harness.serverState().getJSONObject("dynamo").getJSONArray("EstadoNoticia").getJSONObject(0))
        // Receiving a push records Estado "2", where opening the item recorded "3".
        assertEquals(listOf("77_2", "1001", "2"), listOf("Id_Noticia", "Id_Usuario", "Estado").map { status.getString(it) })
    }

    @Test fun aRetornoBdAppMessageUploadsTheLocalDatabase() {
        Harness.login()
        push("tipoNotificacion" to "retorno_bd_app")
        // Exactly one database upload reached the server.
        val upload = Harness.serverState().getJSONArray("dbUploads").let { assertEquals(1, it.length()); it.getJSONObject(0) }
        assertEquals(1001, upload.getInt("id_usuario"))
        assertTrue(upload.getBoolean("zip"))
    }

    @Test fun aNewTokenIsSavedInTheUsuarioTable() {
        Harness.login()
        // The service is created directly and handed the token, as Firebase does on a token
        // refresh.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1001")
        Harness.settle()
        val user = plain(Harness.serverState().getJSONObject("dynamo").getJSONArray("Usuario").getJSONObject(0))
        assertEquals(listOf("1001", "77", "fcm-token-1001"), listOf("Id_Usuario", "Id_Empresa", "Firebase_Token").map { user.getString(it) })
        // a save that fails is reported so
        val heard = mutableListOf<String>()
        // Records each status broadcast for the UserSavingAction action.
        SyncDataResponseReceiver().register(Harness.app, "UserSavingAction") { status, _ -> heard.add(status) }
        // With the server gone, the next token save cannot connect.
        Harness.stopServer()
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1001b")
        // The failure status arrives only after background work, so the test polls instead of
        // settling once.
        assertTrue(Harness.settleUntil { heard.isNotEmpty() })
        assertEquals(listOf("NetworkError"), heard)
    }

    /** A data message as Firebase hands it to the service: its Bundle carries the data keys and Firebase's own. */
    private fun push(vararg data: Pair<String, String>) {
        // Besides the data keys, the Bundle holds "from" and a message id, like one Firebase
        // delivers.
        val bundle = Bundle().apply { putString("from", "1234567890"); putString("google.message_id", "0:1%evrilia"); data.forEach { putString(it.first, it.second) } }
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        Harness.settle()
    }

    /** The form sending's state for the manager on the server (3 read, 4 answered). */
    private fun sendingStatus() = plain(Harness.serverState().getJSONObject("dynamo").getJSONArray("EstadoEnvioFormulario").getJSONObject(0)).getInt("Estado")

    /** Opens a drawer section. */
    private fun section(main: MainActivity, label: Int) {
        // false opens the drawer without animation, so its items can be clicked once the looper
        // settles.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Harness.settle()
        click(main.window.decorView, main.getString(label))
    }

    /**
     * A fixed 1000x2000 measure and layout make the RecyclerView bind its rows. Child 0 is the
     * topmost row.
     */
    private fun row(main: MainActivity, list: Int) = main.findViewById<RecyclerView>(list).run { measure(0, 0); layout(0, 0, 1000, 2000); getChildAt(0) }

    /** Drawer -> Forms (unless shown) -> the seed's sending: the form screen it starts. */
    private fun openForm(main: MainActivity): FormActivity {
        // If the form list is already on screen, the drawer is skipped.
        if (main.findViewById<View>(R.id.form_recycler_view) == null) section(main, R.string.Form_NDrawer_label)
        click(row(main, R.id.form_recycler_view))
        return Robolectric.buildActivity(FormActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().also { Harness.settle() }
    }

    /** Runs the screen the form started for a result (camera screen, signature pad) and hands its answer back. */
    private fun answer(form: Activity, run: (Activity) -> Unit) {
        // The intent the form last started for a result. This throws if none was started.
        val started = shadowOf(form).nextStartedActivityForResult.intent
        // The screen's class is loaded from the intent's component name and built with that same
        // intent.
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup().get()
        Harness.settle()
        run(screen)
        // Hands the screen's result code and data back to the form, as returning from it would.
        shadowOf(form).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        Harness.settle()
    }

    /** The open step's photo button; the camera writes a photo where CaptureMediaActivity asked (its FileProvider: files/Evrilia/). */
    private fun takePhoto(form: Activity) {
        // The photo step and the signature step both use this button id.
        click(open<View>(form, R.id.capture_new_photo_button))
        answer(form) { capture ->
            val uri = shadowOf(capture).peekNextStartedActivityForResult().intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // Writes a 64x48 solid-colour JPEG under files/Evrilia/, named by the last path
            // segment of the EXTRA_OUTPUT Uri the capture screen asked for.
            File(capture.filesDir, "Evrilia/" + uri.lastPathSegment).outputStream().use { out ->
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            // The capture screen gets RESULT_OK from the camera. answer() then returns the capture
            // screen's own result to the form.
            Harness.deliverResult(capture, Activity.RESULT_OK, null)
        }
    }

    /** The open step's signature button; a stroke across the pad, then Done. */
    private fun sign(form: Activity) {
        click(open<View>(form, R.id.capture_new_photo_button))
        answer(form) { screen ->
            val pad = find(screen.window.decorView) { it is SignatureView } as SignatureView
            // Gives the pad a 400x200 size, so touches at x 20 to 380 and y 100 land inside it.
            pad.layout(0, 0, 400, 200)
            // Down at x 20, a move to 200, then up at 380 draws one horizontal stroke at y 100.
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 380f))
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
            // The Done menu item ends the signature screen with its result.
            shadowOf(screen).clickMenuItem(R.id.action_done)
            Harness.settle()
        }
    }

    /**
     * Every step advances through the button showing exactly "Continue".
     */
    private fun next(form: Activity) = click(form.window.decorView, "Continue")

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> open(a: Activity, id: Int): T = find(a.window.decorView) { it.id == id } as T? ?: error("no open view " + id)

    /**
     * Depth-first, parent before children. A subtree whose root is not VISIBLE is skipped
     * entirely, so hidden steps never match.
     */
    private fun find(v: View, test: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }
    /**
     * Climbs from the view to the nearest ancestor with a click listener, since text often sits
     * inside a clickable row. This throws when none exists.
     */
    private fun click(v: View) { var c: View? = v; while (c != null && !c.hasOnClickListeners()) c = c.parent as? View; c!!.performClick(); Harness.settle() }
    /**
     * Matches the whole text exactly, not a substring.
     */
    private fun click(root: View, text: String) = click(find(root) { it is TextView && it.text?.toString() == text } ?: error("no view shows " + text))

    /** A DynamoDB item as plain JSON: each attribute's value without its type (S, N, L of M...). */
    private fun plain(item: JSONObject): JSONObject = JSONObject().also { o -> item.keys().forEach { o.put(it, value(item.getJSONObject(it))) } }
    /**
     * The single key of each attribute names its type. M recurses through plain(), and L maps
     * every element. Any other type's value is returned as stored.
     */
    private fun value(av: JSONObject): Any = when (val t = av.keys().next()) {
        "M" -> plain(av.getJSONObject("M"))
        "L" -> av.getJSONArray("L").let { l -> JSONArray((0 until l.length()).map { value(l.getJSONObject(it)) }) }
        else -> av.get(t)
    }
}
