/*
 * Handles Firebase push messages by branching on the "tipoNotificacion" data field. A
 * "nuevaNoticia" message registers a high-importance channel, shows an alert built from "titulo"
 * and "mensaje", and then calls News.setAsReceived for the signed-in manager. A "retorno_bd_app"
 * message passes that manager's Id to SyncClient_v2.sendDBFile. Refreshed tokens go to
 * UserAWS.updateFirebaseToken.
 */
package cl.evrilia.evrilia.Services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color

import cl.evrilia.evrilia.Business.News
import cl.evrilia.evrilia.Business.Notification
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserAWS
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage ?: return
        val notifData = remoteMessage.data ?: return

        val context: Context = this

        val notification = Notification(context)

        val userBusiness = User(context)
        // The manager is null when User has none. The news alert is still shown in that case, but
        // setAsReceived is skipped and "retorno_bd_app" messages are ignored.
        val mang = userBusiness.manager

        val notifType = notifData["tipoNotificacion"]

        if (notifType == "nuevaNoticia") {

            val notName = "firebase_messaging_service"
            // The channel is created on every news message. Android treats a repeated create with
            // the same channel id as an update, so this does not add duplicate channels.
            val notificationChannel = NotificationChannel(notName, "Firebase Messaging Service",
                    NotificationManager.IMPORTANCE_HIGH).apply {
                lightColor = Color.BLUE
                lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)

            notification.notifyAlarm(notifData["titulo"], notifData["mensaje"],
                    R.drawable.ic_victoria_logo_white, ID_ALERT_NEWS_NOTIFICATION, notName,
                    true, context)

            val newsBusiness = News(context)
            if (mang != null) {
                // A missing "campoPersonalizado1" throws at the non-null assertion and is
                // swallowed, as is any failure from setAsReceived, so the alert already posted
                // stays.
                try {
                    val idnew = notifData["campoPersonalizado1"]
                    newsBusiness.setAsReceived(idnew!!, mang.Id.toInt(),
                            mang.CompanyId.toString())
                } catch (ex: Exception) {
                }
            }
        } else if (notifType == "retorno_bd_app" && mang != null) {
            SyncClient_v2.sendDBFile(context, mang.Id)
        }
    }

    /**
     * Called when a new Firebase token is issued; forwards it to the server.
     */
    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    /**
     * A null token is ignored and nothing is sent.
     */
    private fun sendRegistrationToServer(token: String?) {
        token?.let { UserAWS(this@MyFirebaseMessagingService).updateFirebaseToken(token) }
    }

    companion object {
        /**
         * This is kept distinct from Notification's fixed ids (789320 to 789324), among them
         * 789321, which SyncPendingItemsService uses, and 789322, the password warning's.
         */
        val ID_ALERT_NEWS_NOTIFICATION = 789325
    }

}
