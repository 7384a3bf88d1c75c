/*
 * Sends a user's face photo as a JPEG POST body, tagged with the user's id, on an AsyncTask worker
 * thread. The constructor encodes and recycles FaceContract.photo and fills the headers.
 * executePost starts doInBackground, which posts the bytes and passes completion a closure that
 * returns the response text or throws.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask

import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.FaceContract

import java.io.ByteArrayOutputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Calling the closure given to completion returns the body string or throws
 * Exception("NetworkError"). Every failure gets that same message, with no separate "Error" case.
 */
class FaceVerificationPost(
    face: FaceContract,
    context: Context,
    private var url: String?,
    private val completion: ((() -> Any?)) -> Unit
) : AsyncTask<Void, Void, Unit>() {

    private var TIMEOUT = 8L
    private var data: ByteArray? = null
    val headers = HashMap<String, String>()

    init {
        val baos = ByteArrayOutputStream()
        // With no photo, data stays null and doInBackground returns early, handing
        // completion a "NetworkError".
        if (face.photo != null) {
            // The photo is recycled right after encoding, so the caller must not draw the
            // FaceContract's bitmap again.
            face.photo?.compress(Bitmap.CompressFormat.JPEG, 60, baos)
            data = baos.toByteArray()
            face.photo?.recycle()
            if (data != null) {
                // idUsuario travels as a header, formatted as its string value.
                headers["idUsuario"] = "${face.idUsuario}"
                headers["authorization"] = "YOUR_AUTHORIZATION_KEY"

            }
        }
    }

    fun executePost() {
        // An AsyncTask runs only once, so a second executePost on the same instance throws
        // IllegalStateException.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun doInBackground(vararg params: Void?) {
        if (data == null) return completion { throw Exception("NetworkError") }
        val request = Request.Builder().url(url!!)
        val body = RequestBody.create(null, data!!)
        request.post(body)
        for ((i, j) in headers) {
            request.addHeader(i, j)
        }
        val build = request.build()
        try {
            val httpBuilder = OkHttpClient.Builder()
            httpBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            httpBuilder.readTimeout(TIMEOUT, TimeUnit.SECONDS)
            httpBuilder.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            val client = httpBuilder.build()
            val response = client.newCall(build).execute()
            // The status is not checked. The body text of any response reaches completion, or null
            // if there is no body.
            val serverResult = response?.body?.string() // the response body is handed to the completion callback
            completion {
                serverResult
            }
        } catch (e: Exception) {
            completion {
                throw Exception("NetworkError")
            }
        }
    }

}
