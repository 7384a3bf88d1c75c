/*
 * Sends one HTTP POST with OkHttp on a background thread and reports the outcome to an optional
 * AsyncResponse delegate as a string. The constructors prepare the body in one of three ways: a
 * ready RequestBody, any object serialized to JSON with Gson, or raw bytes. Headers come from a
 * map. doInBackground posts to the URL given as the first execute() argument and maps the outcome
 * like Get: the body text; "-1" for 400 or 401; and "-2" for no response, any other status of 300
 * or more, or a failed body read.
 */
package cl.evrilia.evrilia.Connectivity;

import android.accounts.AuthenticatorException;
import android.accounts.NetworkErrorException;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Post extends AsyncTask<String, Void, String> {

    public AsyncResponse delegate = null;
    protected RequestBody body;
    protected HashMap<String, String> headers;
    /**
     * Each Post instance builds its own client when it is created, using the static 45-second
     * TIMEOUT. That value is already set because static fields are initialized before instance
     * fields.
     */
    protected OkHttpClient client = getOkHttpClient();
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    protected static long TIMEOUT = 45;

    /**
     * headers must not be null, because executePost iterates over them before any error handling.
     */
    public Post(AsyncResponse dg, RequestBody body, HashMap<String, String> headers) {
        this.delegate = dg;
        this.body = body;
        this.headers = headers;
    }

    /**
     * The object is serialized to JSON with Gson, and an empty header map means no extra headers
     * are added.
     */
    public Post(AsyncResponse dg, Object body) {
        this.delegate = dg;
        Gson gson = new Gson();
        String bodyString = gson.toJson(body);
        this.body = RequestBody.create(JSON, bodyString);
        this.headers = new HashMap<>();
    }

    /**
     * With no delegate, the request still runs, but onPostExecute discards the response string.
     */
    public Post(Object body) {
        this.delegate = null;
        Gson gson = new Gson();
        String bodyString = gson.toJson(body);
        this.body = RequestBody.create(JSON, bodyString);
        this.headers = new HashMap<>();
    }

    /**
     * The null media type leaves the body without a content type of its own. Any Content-Type has
     * to come from headers.
     */
    public Post(AsyncResponse dg, byte[] body, HashMap<String, String> headers) {
        this.delegate = dg;
        this.body = RequestBody.create(null, body);
        this.headers = headers;
    }

    protected Response executePost(String url, RequestBody body, HashMap<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        builder.url(url).post(body);

        // Each map entry becomes one request header.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        Request request = builder.build();

        Response response = null;
        try {
            // A failed call returns null, which doInBackground maps to "-2".
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected String doInBackground(String... params) {
        String responseString = null;
        Response response = executePost(params[0], body, headers);
        try {
            if (response == null) {
                throw new NetworkErrorException();
            }

            if (response.code() == 400 || response.code() == 401) {
                // Unauthorized
                throw new AuthenticatorException();
            }

            if (response.code() >= 300) {
                throw new NetworkErrorException();
            }

            responseString = response.body().string();
        } catch (AuthenticatorException a) {
            responseString = "-1";
        } catch (NetworkErrorException | IOException n) {
            responseString = "-2";
        } finally {
            if (response != null) {
                // Closing the body releases the connection on every path that got a response.
                response.body().close();
            }
        }

        return responseString;
    }

    @Override
    protected void onPostExecute(String response) {
        if (delegate != null) {
            delegate.processFinish(response);
        }
    }

    /**
     * This is static so the instance field initializer can call it. Both timeouts are 45 seconds.
     */
    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }
}
