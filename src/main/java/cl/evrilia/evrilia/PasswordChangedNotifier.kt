/*
 * A (tag, result) callback that stops the sync response receiver for the activity and posts a
 * high-importance notification carrying the password-or-email-changed text; tapping it opens
 * UpdatePasswordActivity. Tag and result are ignored, so every invocation builds and posts the
 * same notification.
 */
package cl.evrilia.evrilia

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import cl.evrilia.evrilia.Activities.UpdatePasswordActivity
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Notification

class PasswordChangedNotifier(
    private val receiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        receiver.unregister(mainActivity)
        val notification = Notification(mainActivity)
        val intent = Intent(mainActivity, UpdatePasswordActivity::class.java)
        // FLAG_IMMUTABLE is mandatory for PendingIntents on Android 12 and later; with request
        // code 0 and the same intent, repeated calls match one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            mainActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(
            "data_check_service",
            "Data Check Service",
            importance
        )
        channel.lightColor = Color.BLUE
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        channel.lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
        val nm =
            mainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before posting, since on Android 8 and later a notification sent
        // to an unknown channel id is not shown; recreating an existing channel does not reset its
        // importance.
        nm.createNotificationChannel(channel)
        notification.notifyAlarm(
            mainActivity.getString(R.string.Password_or_email_changed),
            R.drawable.ic_notification_error,
            789322,
            "data_check_service",
            pendingIntent, mainActivity
        )
    }
}
