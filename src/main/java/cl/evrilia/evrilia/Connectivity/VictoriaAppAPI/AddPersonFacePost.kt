/*
 * Compresses the photo of an AddFaceContract to JPEG when constructed and keeps its idUsuario, box
 * coordinates and fechaMedio as headers. It then POSTs the bytes with OkHttp on a background
 * thread once executePost is called. The result reaches completion as a thunk: invoking it returns
 * the response body, or throws Exception("NetworkError") or Exception("Error").
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask

import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.AddFaceContract

import java.io.ByteArrayOutputStream
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class AddPersonFacePost constructor(
    face: AddFaceContract,
    private var url: String?,
    context: Context,
    private val completion: (() -> Any?) -> Unit
): AsyncTask<Void, Void, Unit>() {

    /**
     * JPEG bytes of the photo; stays null when face.photo is null, which also leaves headers
     * empty.
     */
    private var data: ByteArray? = null
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private var TIMEOUT: Long = 10
    val headers = HashMap<String, String>()

    init {
        val stream = ByteArrayOutputStream()
        face.photo?.let {
            it.compress(Bitmap.CompressFormat.JPEG, 60, stream)
            this.data = stream.toByteArray()
            // Recycled only after compress has written into stream; the caller's Bitmap is
            // unusable afterwards.
            it.recycle()
            this.data?.let {
                headers["id_usuario"] = face.idUsuario.toString()
                headers["width"] = face.width.toString()
                headers["height"] = face.height.toString()
                headers["left"] = face.left.toString()
                headers["top"] = face.top.toString()
                // A null fechaMedio is sent as an empty header value.
                headers["fecha_medio"] = face.fechaMedio ?: ""
                        headers["authorization"] = "YOUR_AUTHORIZATION_KEY"
            }
        }
    }

    override fun doInBackground(vararg params: Void?) {
        // With no photo, data stays null and completion gets the Error thunk.
        data?.let { data ->
            val requestRaw = Request.Builder().url(url!!).post(RequestBody.create(null, data))

            headers.forEach { (key, value) ->
                requestRaw.addHeader(key, value)
            }
            val request = requestRaw.build()

            val body = try {
                val client = OkHttpClient.Builder().apply {
                    connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                }.build()
                // execute blocks this thread; connection, timeout and unknown-host failures below
                // map to NetworkError, and any other exception maps to Error.
                val response = client.newCall(request).execute()
                // No status check: an error response's body is passed on as a result, and a
                // missing body yields null.
                response?.body?.string()
            } catch (exc: ConnectException) {
                completion ({throw Exception("NetworkError")})
                return
            } catch (exc: SocketTimeoutException) {
                completion ({throw Exception("NetworkError")})
                return
            } catch (exc: UnknownHostException) {
                completion ({throw Exception("NetworkError")})
                return
            } catch (exc: Exception) {
                completion ({throw Exception("Error")})
                return
            }
            // Runs on the background thread, outside the try, so completion is called once.
            completion({ body })
        } ?: completion ({throw Exception("Error")})
    }

    fun executePost() {
        // The pool can run tasks in parallel, unlike AsyncTask's serial default; a task runs only
        // once, so a second call throws.
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
