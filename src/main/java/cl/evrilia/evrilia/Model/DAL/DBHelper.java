package cl.evrilia.evrilia.Model.DAL;

import android.content.Context;

import cl.evrilia.evrilia.R;

/**
 * Holds the one greenDAO session of the app, opened through DbOpenHelper on the database named by
 * R.string.database_name.
 */
public class DBHelper {

    private static DBHelper instance;

    private final DaoSession session;

    private DBHelper(Context context) {
        // Opening the writable database creates the tables or runs DbOpenHelper's upgrade steps.
        DbOpenHelper helper = new DbOpenHelper(context, context.getString(R.string.database_name));
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The application context is kept, so the helper does not hold on to the caller's activity.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // Before the Application is attached (EvriLia.attachBaseContext) there is only the base context.
            Context app = context.getApplicationContext();
            instance = new DBHelper(app != null ? app : context);
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
