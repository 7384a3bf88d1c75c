/*
 * Builds and posts Android notifications through one shared NotificationManager, fetched when the
 * object is constructed. The notifyAlarm overloads differ in where the title comes from, which
 * channel they use, whether the PendingIntent goes on an action button or on the body, and whether
 * the device vibrates. cancelNotification removes a notification by the same id that was passed to
 * notify. getInstance keeps one instance, but the constructor is public as well.
 */
package cl.evrilia.evrilia.Business;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import cl.evrilia.evrilia.MainActivity;
import cl.evrilia.evrilia.R;
import cl.evrilia.evrilia.Services.Channel;

public class Notification {

    /**
     * Fixed ids for notify and cancelNotification: posting again with the same id replaces the
     * notification shown, and cancelling by that id removes it.
     */
    final static public int ID_ALERT_SHIFT_NOTIFICATION = 789320;
    final static public int ID_ALERT_ACTIVITY_NOTIFICATION = 789321;
    final static public int ID_ALERT_PASSWORD_CHANGED = 789322;
    final static public int ID_ALERT_ASK_FOR_SYNCING = 789323;
    final static public int ID_ALERT_APP_UPDATE_AVAILABLE = 789324;

    private static Notification _instance;
    private NotificationManager mNotificationManager;
    public Context context;

    /**
     * Synchronized so that only one instance is created across threads; the Context from the first
     * call is kept, and the Context passed to later calls is ignored.
     */
    public static synchronized Notification getInstance(Context context) {
        if (_instance == null) {
            _instance = new Notification(context);
        }
        return _instance;
    }

    public Notification(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    /**
     * Attaches pendingIntent to an action button labelled actionTitle, not to the notification
     * body. The channel comes from Channel.INSTANCE.getChannel and the title from app_name_alias.
     */
    public void notifyAlarm(String message, String actionTitle, int icon, int iconAction, int id, Context context, boolean playSound, PendingIntent pendingIntent) {
        android.app.Notification mBuilder = new NotificationCompat.Builder(context, Channel.INSTANCE.getChannel(context))
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name_alias))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .addAction(iconAction, actionTitle, pendingIntent)
                .build();
        mNotificationManager.notify(id, mBuilder);
        if(playSound) {
            // Values alternate between wait and vibrate times in ms, starting with a wait: 0 off,
            // 1000 on, 1000 off, 1000 on, 1000 off, 1000 on, giving three one-second pulses; -1
            // means the pattern does not repeat.
            long[] v = {0, 1000, 1000, 1000, 1000, 1000};
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(v, -1);
        }
    }

    /**
     * Uses the platform Notification.Builder with a caller-supplied channel id rather than the
     * shared Channel. It adds a ticker, leaves out the big-text style and never vibrates; tapping
     * the body fires pendingIntent.
     */
    public void notifyAlarm(String message, int icon, int id, String channelId, PendingIntent pendingIntent, Context context){
        android.app.Notification n  = new android.app.Notification.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name_alias))
                .setContentText(message)
                .setTicker(context.getString(R.string.app_name_alias))
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        mNotificationManager.notify(id, n);
    }

    /**
     * Same as the action-button variant, except pendingIntent becomes the content intent, so
     * tapping the notification body fires it.
     */
    public void notifyAlarm(String message, int icon, int id, Context context, boolean playSound, PendingIntent pendingIntent) {
        android.app.Notification mBuilder = new NotificationCompat.Builder(context, Channel.INSTANCE.getChannel(context))
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name_alias))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        mNotificationManager.notify(id, mBuilder);
        if(playSound) {
            long[] v = {0, 1000, 1000, 1000, 1000, 1000};
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(v, -1);
        }
    }

    /**
     * The caller supplies the title. No PendingIntent is set, so tapping launches nothing.
     */
    public void notifyAlarm(String message, String title, int icon, int actionTitle, int id, boolean playSound, Context context) {
        android.app.Notification mBuilder = new NotificationCompat.Builder(context, Channel.INSTANCE.getChannel(context))
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();
        mNotificationManager.notify(id, mBuilder);
        if(playSound) {
            long[] v = {0, 1000, 1000, 1000, 1000, 1000};
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(v, -1);
        }
    }

    /**
     * Builds its own intent to MainActivity. CLEAR_TOP together with SINGLE_TOP reuses a running
     * MainActivity instead of stacking a new copy.
     */
    public void notifyAlarm(String title, String message, int icon, int id, String channelId, boolean playSound, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 and an equal intent make the system hand back the same PendingIntent on
        // every call. An explicit mutability flag is required on Android 12 and later targets.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_IMMUTABLE);

        android.app.Notification n  = new android.app.Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setSmallIcon(icon)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();
        mNotificationManager.notify(id, n);
        if(playSound) {
            // Shorter pattern: no wait, then a single one-second pulse.
            long[] v = {0, 1000};
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(v, -1);
        }
    }

    /**
     * Simplest variant: app-name title, the shared channel, no intent, optional three-pulse
     * vibration.
     */
    public void notifyAlarm(String message, int icon, int id, boolean playSound, Context context) {
        android.app.Notification mBuilder = new NotificationCompat.Builder(context, Channel.INSTANCE.getChannel(context))
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name_alias))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build();
        mNotificationManager.notify(id, mBuilder);
        if(playSound) {
            long[] v = {0, 1000, 1000, 1000, 1000, 1000};
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(v, -1);
        }
    }

    public void cancelNotification(int id){
        mNotificationManager.cancel(id);
    }
}
