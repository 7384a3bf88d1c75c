package cl.evrilia.evrilia.Connectivity.AzureAPI

import android.content.Context

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley

import org.json.JSONObject

/**
 * Microsoft Graph calls made with the access token MSAL gives after sign-in.
 */
object MSGraphRequestWrapper {

    private var requestQueue: RequestQueue? = null

    @Synchronized
    private fun queue(context: Context): RequestQueue =
            requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

    /**
     * GET of a Graph resource with "Authorization: Bearer <token>". Volley hands the JSON object or
     * the error to the listeners on the main thread.
     */
    fun callGraphAPIWithVolley(context: Context, graphResourceUrl: String, accessToken: String,
                               responseListener: Response.Listener<JSONObject>,
                               errorListener: Response.ErrorListener) {
        val request = object : JsonObjectRequest(Request.Method.GET, graphResourceUrl, null,
                responseListener, errorListener) {
            override fun getHeaders(): MutableMap<String, String> =
                    hashMapOf("Authorization" to "Bearer $accessToken")
        }

        queue(context).add(request)
    }
}
