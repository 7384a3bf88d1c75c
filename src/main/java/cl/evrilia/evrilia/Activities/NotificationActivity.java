/*
 * Dismisses a posted notification from an action. getDismissIntent builds a PendingIntent that
 * starts this activity carrying the notification id. onCreate cancels that id and finishes at
 * once, so no screen stays open.
 */
package cl.evrilia.evrilia.Activities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cl.evrilia.evrilia.Business.UserPreferences;
import cl.evrilia.evrilia.Helpers.LocaleHelper;

import java.util.Locale;

// Activity para dismissear una notificación.
public class NotificationActivity extends AppCompatActivity {

    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as -1, so cancel then targets id -1.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancela la notificación indicada.
        notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        finish();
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

    // Retorna el intent para dismissear la notificación
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // NEW_TASK is needed because the PendingIntent may start from outside any activity.
        // CLEAR_TASK clears the task this activity would join before starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        // The notification id doubles as the request code, so each notification gets its own
        // PendingIntent. With a shared code, the system would match an earlier one and keep its
        // old extra. From API 31 every PendingIntent must state its mutability, here immutable.
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
