package cl.evrilia.evrilia.Services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Notification channel for the shift alerts VictoriaService raises, and for Notification's alerts
 * that name no channel of their own.
 */
object Channel {
    private const val CHANNEL_ID = "shift_alert_service"

    /**
     * Creates the channel (creating an existing one again changes nothing) and returns its id, or
     * null before Android O, which has no channels.
     */
    fun getChannel(context: Context): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }

        val channel = NotificationChannel(CHANNEL_ID, "Shift Alert Service", NotificationManager.IMPORTANCE_HIGH)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        return CHANNEL_ID
    }
}
