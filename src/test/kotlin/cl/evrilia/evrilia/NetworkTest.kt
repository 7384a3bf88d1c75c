/*
 * Calls the app's HTTP clients (Post, Postv2, Get), the node lookup job of SyncClient_v2 and two
 * DynamoDB request classes directly against the harness server, after Harness.boot. Each test
 * checks how a class turns the server's answers into what it hands to its callback. awaited() is
 * the shared pattern: the request's callback stores its value in an AtomicReference, the looper is
 * settled, and the stored value is read, which is null if the callback never ran. As asserted,
 * Post and Get give "-1" for rejected credentials or a missing token and "-2" for an error status
 * or no answer. Postv2 instead passes a thunk that returns the body or throws with a failure name.
 */
package cl.evrilia.evrilia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Box.DAO.NodeDAO
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.ItemNoticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Noticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.FindNewsPost
import cl.evrilia.evrilia.Connectivity.AWSAPI.Post.SaveItemPost
import cl.evrilia.evrilia.Connectivity.AsyncResponse
import cl.evrilia.evrilia.Connectivity.Get
import cl.evrilia.evrilia.Connectivity.Post
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/** The app's HTTP clients, a sync job and the DynamoDB mapper against the stub server (the app boots as usual). */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * Read from Harness on every access rather than stored, since the harness boots before each
     * test.
     */
    private val app get() = Harness.app
    private val base = "http://127.0.0.1:${Harness.PORT}"
    /**
     * Builds a Credential with the MD5 of the password computed by GeneralHelper; a wrong password
     * changes only that hash.
     */
    private fun credential(password: String = Harness.MANAGER_PASSWORD, user: String = Harness.MANAGER_EMAIL) =
        Credential(user, GeneralHelper().passwordToMd5(password), 0, 77, true)

    /**
     * Boots the app before each test without signing anyone in.
     */
    @Before fun boot() = Harness.boot()
    @After fun tearDown() = Harness.shutdown()

    /**
     * Starts the request, settles the looper once, then returns whatever the callback stored; null
     * means no callback ran during that settle.
     */
    private fun <T> awaited(start: (AtomicReference<T>) -> Unit): T? = AtomicReference<T>().also { start(it); Harness.settle() }.get()

    @Test fun postMapsAnswersToItsCallersResults() {
        fun post(url: String, body: Any) = awaited<String> { out -> Post(AsyncResponse { out.set(it) }, body).execute(url) }
        assertTrue(post("$base/api/groups", credential())!!.contains("\"IdGrupo\":\"11\""))
        // Rejected credentials come back as "-1" rather than as the server's body.
        assertEquals("-1", post("$base/api/groups", credential("wrong")))
        assertEquals("-2", post("$base/api/no-such-endpoint", credential())) // an error status
        assertEquals("-2", post("http://127.0.0.1:9/api/groups", credential())) // no answer at all
    }

    @Test fun postv2ThunkReturnsTheBodyOrThrowsTheFailuresName() {
        fun post(path: String, body: Any) = awaited<Any> { out ->
            Postv2({ thunk -> out.set(try { thunk() } catch (e: RuntimeException) { e.message }) }, body).execute(base + path)
        }
        assertTrue((post("/api/tasks", credential()) as String).contains("\"IdTarea\":\"601\""))
        assertEquals("AuthenticationError", post("/api/tasks", credential("wrong")))
        // Valid credentials but another idUsuario: the server refuses it as AuthorizationError
        // rather than AuthenticationError.
        val someoneElse = mapOf("usuario" to Harness.MANAGER_EMAIL, "password" to credential().password, "idUsuario" to 9999, "ubicaciones" to listOf<Any>())
        assertEquals("AuthorizationError", post("/api/locations", someoneElse))
        assertEquals("NetworkError", post("/api/no-such-endpoint", credential()))
    }

    @Test fun getMapsAnswersToItsCallersResults() {
        fun get(url: String) = awaited<String> { out -> Get(AsyncResponse { out.set(it) }).execute(url) }
        assertTrue(get(app.getString(R.string.url_apps_whitelist))!!.contains("WHITE_APPS"))
        // "/v1.0/me" needs a bearer token, and Get sends none, so the refusal maps to "-1".
        assertEquals("-1", get("$base/v1.0/me")) // no bearer token
        assertEquals("-2", get("$base/api/groups")) // POST only
    }

    @Test fun nodeLookupJobStoresTheNodeAndBroadcastsOk() {
        // Settling first lets the start-up lookup finish before the receiver is registered, so
        // replies holds only this test's broadcasts.
        Harness.settle() // the start-up lookup, with no one signed in yet
        val replies = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { replies.add(intent.getStringExtra("SyncDataResponse")) }
        }, IntentFilter("nodeSyncingAction"))

        // An unknown user gets exactly one AuthenticationError broadcast and no node is stored.
        SyncClient_v2.checkForNode(credential(user = "nobody@andes.example"), app)
        Harness.settle()
        assertEquals(listOf("AuthenticationError"), replies)
        assertNull(NodeDAO().find())

        SyncClient_v2.checkForNode(credential(), app)
        Harness.settle()
        assertEquals("Ok", replies.last())
        // On success the node is stored with prefix "default" and the server's localhost URL.
        assertEquals("default" to "http://localhost:${Harness.PORT}", NodeDAO().find()!!.let { it.NodePrefix to it.UrlApi })
    }

    @Test fun newsSavedThroughTheMapperComeBackFromAFilteredScan() {
        // Logs in first, so the mapper requests run with a signed-in manager.
        Harness.login()
        val context = WeakReference<Context>(app)
        // Builds a company 77 news item, available daysAgo days back and addressed to the given
        // user ids, with one text block.
        fun news(id: String, daysAgo: Int, vararg users: String) = Noticia_DTO().apply {
            idNoticia = id; idEmpresa = "77"; descripcionNoticia = "Aviso $id"; estado = 1; habilitada = 1; idAutor = "1001"
            fechaDisponibilidad = TimeHelper.toAwsString(DateTime.now().minusDays(daysAgo)); idsUsuario = users.toSet()
            contenido = listOf(ItemNoticia_DTO().apply { titulo = "Turno"; texto = "Texto $id"; tipo = "text" })
        }
        // 77_50 is for users 1002 and 1003, one day ago; 77_51 is only for 1003; 77_52 is for 1002
        // but 40 days old, outside the 30-day window searched below.
        for (item in listOf(news("77_50", 1, "1002", "1003"), news("77_51", 1, "1003"), news("77_52", 40, "1002")))
            // The callback stores the exception if the thunk throws, otherwise "saved", so any
            // failed save shows up as a mismatch.
            assertEquals("saved", awaited<Any> { out -> SaveItemPost({ out.set(runCatching { it() }.exceptionOrNull() ?: "saved") }, item, context).execute() })

        val found = awaited<List<*>> { out ->
            FindNewsPost({ out.set(it() as List<*>) }, NewsContract(1002, 77, TimeHelper.toAwsString(DateTime.now().minusDays(30)), TimeHelper.toAwsString(DateTime.now())), context).execute()
        }!!.map { it as Noticia_DTO }
        // Neither the item for another user nor the one older than the window may come back.
        assertTrue(found.none { it.idNoticia == "77_51" || it.idNoticia == "77_52" })
        val mine = found.single { it.idNoticia == "77_50" }
        assertEquals(listOf("Aviso 77_50", "Texto 77_50"), listOf(mine.descripcionNoticia, mine.contenido.single().texto))
        assertEquals(setOf("1002", "1003"), mine.idsUsuario)
    }
}
