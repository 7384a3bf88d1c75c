/*
 * Runs one HTTP GET with OkHttp on a background thread and reports the outcome to an AsyncResponse
 * delegate as a string. The URL is the first argument passed to execute(). doInBackground maps the
 * response to one of four strings: the body text; "-1" for status 400 or 401; "-2" when there is
 * no response or for any other status of 300 or more; and null when reading the body fails.
 * onPostExecute passes that string to the delegate on the main thread.
 */
package cl.evrilia.evrilia.Connectivity;

import android.accounts.AuthenticatorException;
import android.accounts.NetworkErrorException;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Get extends AsyncTask<String, Void, String> {

    public AsyncResponse delegate = null;
    protected static long TIMEOUT = 30;
    protected String url;

    public Get(AsyncResponse dg) {
        delegate = dg;
    }

    /**
     * A new OkHttpClient with 30-second read and write timeouts is built for each call. An
     * IOException, such as a failed connection, returns null instead of throwing.
     */
    protected Response executeGet(String url) {
        this.url = url;
        Request request = new Request.Builder().url(url).get().build();
        Response response = null;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS);
            response = builder.build().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected String doInBackground(String... params) {
        String responseString = null;
        // execute() must be given the URL. With no arguments, params[0] throws.
        Response response = executeGet(params[0]);
        try {
            if (response == null) {
                throw new NetworkErrorException();
            }

            // This check comes before the >= 300 check, so 400 and 401 give "-1", while a status
            // such as 404 or 500 gives "-2".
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
        } catch (NetworkErrorException n) {
            responseString = "-2";
        } catch (IOException e) {

        } finally {
            // Closing here releases the connection on every path that got a response, including
            // the error paths.
            if (response != null) {
                response.close();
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
}
