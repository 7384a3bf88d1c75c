package cl.evrilia.evrilia.Connectivity;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Background POST to params[0], sent as Post sends it, but the callback gets a thunk: calling it
 * returns the body String or throws. The message of what it throws names the failure:
 * "AuthenticationError" for HTTP 400 or 401 (Post's "-1"), "AuthorizationError" for 403 and
 * "NetworkError" for any other status >= 300 or a request that could not be made. The callback
 * runs on the main thread, as Post's delegate does.
 */
public class Postv2 extends AsyncTask<String, Void, Object> {

    private final Function1<Function0<Object>, Unit> callback;
    private final RequestBody body;
    private final Map<String, String> headers;
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(Post.TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(Post.TIMEOUT, TimeUnit.SECONDS).build();

    /**
     * Serializes the body to JSON with Gson and adds no extra headers.
     */
    public Postv2(Function1<Function0<Object>, Unit> callback, Object body) {
        this(callback, RequestBody.create(Post.JSON, new Gson().toJson(body)), new HashMap<>());
    }

    /**
     * Raw bytes with no media type; each map entry is sent as one request header, as in Post.
     */
    public Postv2(Function1<Function0<Object>, Unit> callback, byte[] body, Map<String, String> headers) {
        this(callback, RequestBody.create(null, body), headers);
    }

    private Postv2(Function1<Function0<Object>, Unit> callback, RequestBody body, Map<String, String> headers) {
        this.callback = callback;
        this.body = body;
        this.headers = headers;
    }

    /**
     * Returns the body String, or the RuntimeException the thunk will throw.
     */
    @Override
    protected Object doInBackground(String... params) {
        try {
            Request.Builder builder = new Request.Builder().url(params[0]).post(body);

            // A null value is sent empty.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }

            try (Response response = client.newCall(builder.build()).execute()) {
                if (response.code() == 400 || response.code() == 401) {
                    return new RuntimeException("AuthenticationError");
                }
                if (response.code() == 403) {
                    return new RuntimeException("AuthorizationError");
                }
                if (response.code() >= 300) {
                    return new RuntimeException("NetworkError");
                }
                return response.body().string();
            }
        } catch (Exception e) {
            // A malformed URL, a header value OkHttp refuses, a connection or body read failure.
            return new RuntimeException("NetworkError", e);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.invoke(() -> {
            if (result instanceof RuntimeException) {
                throw (RuntimeException) result;
            }
            return result;
        });
    }
}
