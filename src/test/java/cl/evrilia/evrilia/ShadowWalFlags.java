package cl.evrilia.evrilia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric makes the Application current while its attachBaseContext still runs, so SQLite reads
 * settings through a context with no base; a phone has no current Application then, and SQLite keeps
 * its defaults. EvriLia opens the greenDAO database in attachBaseContext.
 */
@Implements(className = "android.database.sqlite.SQLiteCompatibilityWalFlags", isInAndroidSdk = false)
public class ShadowWalFlags {
    @Implementation
    protected static void initIfNeeded() {
    }
}
