/*
 * Bound sync service that fetches the whitelist of apps and hands the response to WhiteApp to
 * store. Clients bind through SyncIntentClient and call tryToSync directly, since the intent
 * handler does nothing. The static isSyncing flag is raised before the request starts and lowered
 * when its callback runs, so other code can tell that a fetch is outstanding.
 */
package cl.evrilia.evrilia.IntentServices;

import android.content.Context;
import android.content.Intent;

import cl.evrilia.evrilia.Business.Contract.Credential;
import cl.evrilia.evrilia.Business.WhiteApp;
import cl.evrilia.evrilia.Connectivity.AsyncResponse;
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.WhitelistAppsGet;

public class RetrieveWhitelistAppsIntentService extends SyncIntentService {
    private Credential credential;
    /**
     * Static, so every instance shares it. This class only writes the flag: tryToSync does not
     * check it before starting another fetch.
     */
    public static boolean isSyncing = false;

    public RetrieveWhitelistAppsIntentService() {
        super("RetrieveWhitelistAppsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // se debe llamar directamente al metodo:
        // SyncIntentService:tryToSync(base)
    }


    /**
     * Retrieves the whitelist apps and stores them.
     * @param context Context, Base
     */
    @Override
    public void tryToSync(final Context context) {
        WhitelistAppsGet service = new WhitelistAppsGet(new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                if (output == null) isSyncing = false;
                else {
                    // Only a response other than null, "-1" and "-2" reaches WhiteApp. Those three
                    // leave the stored whitelist untouched.
                    if (!output.equals("-1") && !output.equals("-2")) {
                        WhiteApp whiteApp = new WhiteApp(context);
                        whiteApp.updateWhitelistApps(output);
                    }
                }

                // Reached on every branch, including the null one, so the flag never stays raised
                // once the callback has run.
                isSyncing = false;
            }
        }, context);

        // Raised before executeGet, so the flag already reads true while the request is
        // outstanding.
        isSyncing = true;
        service.executeGet();
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }
}
