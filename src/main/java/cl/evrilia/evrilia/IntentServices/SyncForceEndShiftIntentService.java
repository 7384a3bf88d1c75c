/*
 * Can be bound like the other sync services but does nothing: its intent handler and tryToSync
 * both have empty bodies.
 */
package cl.evrilia.evrilia.IntentServices;

import android.content.Context;
import android.content.Intent;

public class SyncForceEndShiftIntentService extends SyncIntentService {
    public SyncForceEndShiftIntentService() {
        super("SyncForceEndShiftIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {}

    @Override
    public void tryToSync(Context context) {

    }
}
