/*
 * Sets up process-wide services when the app process starts. onCreate initializes ObjectBox first,
 * then Workflow retrieves its node, Firebase is initialized, and AppLifecycleObserver is
 * registered on the process lifecycle. It then attempts a whitelist fetch through SyncClient, and
 * finally Workflow restores its state from the database. attachBaseContext applies the saved
 * language to the application context, as the activities do.
 */
package cl.evrilia.evrilia;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import cl.evrilia.evrilia.Box.DAL.ObjectBox;
import cl.evrilia.evrilia.Business.UserPreferences;
import cl.evrilia.evrilia.Business.Workflow;
import cl.evrilia.evrilia.Helpers.LocaleHelper;
import cl.evrilia.evrilia.IntentServices.SyncClient;

import com.google.firebase.FirebaseApp;

import java.util.Locale;

/**
 * General context of this app.
 * This context survives across activities, service and receivers.
 */
public class EvriLia extends Application {

    /**
     * The tag takes android.app.Application's simple name, so these logs are tagged "Application"
     * rather than with this subclass's name.
     */
    private static final String LOG_TAG = Application.class.getSimpleName();

    @Override
    public void onCreate() {
        Log.d(LOG_TAG, "Application.onCreate - Initializing application...");
        super.onCreate();

        // Init ObjectBox database
        ObjectBox.INSTANCE.init(this);

        // Initialize the application
        initializeApplication();

        Log.d(LOG_TAG, "Application.onCreate - Application initialized OK");

        // One Workflow instance on the application context serves both retrieve calls. Both run
        // after ObjectBox.INSTANCE.init.
        Workflow workflow = new Workflow(getApplicationContext());

        workflow.retrieveNode();

        // Initialize firebase
        FirebaseApp.initializeApp(this);

        // Listener para la vida de la aplicación
        AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);

        // Any exception from the whitelist fetch is caught and ignored, so startup still reaches
        // retrieveStateFromDatabase.
        try {
            SyncClient.tryToRetrieveWhitelistApps(getApplicationContext());
        } catch (Exception e) {
        }

        workflow.retrieveStateFromDatabase();
    }

    @Override
    protected void attachBaseContext(Context base) {
        UserPreferences userPreferences = new UserPreferences(base);
        Locale locale = userPreferences.getLocale();

        if (locale != null && locale.getLanguage() != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.getLanguage()));
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(base));
        }
    }

    ///
    /// PRIVATE METHODS
    ///

    /**
     * Helper method to initialize the application.
     */
    private void initializeApplication() {
    }
}
