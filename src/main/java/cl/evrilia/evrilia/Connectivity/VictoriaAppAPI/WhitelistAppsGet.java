/*
 * Fetches the app whitelist with a GET to a URL read from the app's string resources; construct
 * first, then call executeGet.
 */
package cl.evrilia.evrilia.Connectivity.VictoriaAppAPI;

import android.content.Context;

import cl.evrilia.evrilia.Connectivity.AsyncResponse;
import cl.evrilia.evrilia.Connectivity.Get;
import cl.evrilia.evrilia.R;

public class WhitelistAppsGet {
    private Get get;
    private String url;

    public WhitelistAppsGet(AsyncResponse asyncResponse, Context context) {
        // The URL is resolved once here, so the Context is needed only during construction.
        this.url = context.getString(R.string.url_apps_whitelist);
        get = new Get(asyncResponse);
    }

    public void executeGet() {
        get.execute(url);
    }
}
