package cl.evrilia.evrilia.Connectivity.AWSAPI;

import cl.evrilia.evrilia.Connectivity.Post;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking POST of a Gson JSON body, for the Cognito provider, which the AWS client calls on the
 * thread making the DynamoDB request. Same 45-second timeouts as Post.
 */
public class SyncPost {

    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(45, TimeUnit.SECONDS).build();

    /**
     * Returns the response body. A failed request or any status >= 300 throws.
     */
    public String executePost(String url, Object body) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(Post.JSON, new Gson().toJson(body))).build();

        try (Response response = client.newCall(request).execute()) {
            if (response.code() >= 300) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
