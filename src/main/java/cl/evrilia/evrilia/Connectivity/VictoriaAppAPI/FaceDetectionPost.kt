/*
 * Uploads a face bitmap as a JPEG POST body on an AsyncTask worker thread and reports back through
 * a callback. The constructor encodes and recycles the bitmap and fills the headers. executePost
 * then runs doInBackground, which builds the request and client and hands completion a closure
 * that either returns the response text or throws.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask

import java.io.ByteArrayOutputStream
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * completion receives a closure, not a value. Calling it yields the body text or throws
 * Exception("NetworkError") or Exception("Error"), so callers should invoke it inside try/catch.
 * It is called on the worker thread.
 */
class FaceDetectionPost(
    face: Bitmap,
    context: Context,
    private var url: String?,
    private val completion: ((() -> Any?)) -> Unit
) : AsyncTask<Void, Void, Unit>() {

    private var TIMEOUT = 8L
    private var data: ByteArray? = null
    val headers = HashMap<String, String>()

    init {
        val baos = ByteArrayOutputStream()
        // Encoded as JPEG at quality 60. The bytes are taken before recycle() below, after which
        // the caller's bitmap can no longer be used.
        face.compress(Bitmap.CompressFormat.JPEG, 60, baos)
        data = baos.toByteArray()
        face.recycle()
        if (data != null) {
            headers["authorization"] = "YOUR_AUTHORIZATION_KEY"
        }
    }

    fun executePost() {
        // An AsyncTask runs only once, so calling executePost a second time on the same instance
        // throws IllegalStateException.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun doInBackground(vararg params: Void?) {
        if (data == null) return
        val request = Request.Builder().url(url!!)
        val body = RequestBody.create(null, data!!)
        request.post(body)
        // headers is public, so entries added after construction but before executePost are sent
        // too.
        for ((i, j) in headers) {
            request.addHeader(i, j)
        }
        val build = request.build()
        try {
            val httpBuilder = OkHttpClient.Builder()
            // Connect, read and write each get 8 seconds, so a stalled step fails as
            // SocketTimeoutException.
            httpBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            httpBuilder.readTimeout(TIMEOUT, TimeUnit.SECONDS)
            httpBuilder.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            val client = httpBuilder.build()
            val response = client.newCall(build).execute()
            // The HTTP status is not checked. The body text of an error response is delivered the
            // same way, and a missing body gives null.
            val serverResult = response?.body?.string() // the response body is handed to the completion callback
            completion {
                serverResult
            }
        } catch (e: ConnectException) {
            completion {
                throw Exception("NetworkError")
            }
        } catch (e: SocketTimeoutException) {
            completion {
                throw Exception("NetworkError")
            }
        } catch (e: UnknownHostException) {
            completion {
                throw Exception("NetworkError")
            }
        } catch (e: Exception) {
            completion {
                throw Exception("Error")
            }
        }
    }


}
