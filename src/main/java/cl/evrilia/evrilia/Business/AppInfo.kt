/*
 * Parses a JSON release description with Gson into a fresh AppInfo and compares its build numbers
 * with the installed versionCode. checkForUpgradeability posts a notification that opens the store
 * page when a newer build is published. forceUpgradeability sends a local "ForceUpdateApp"
 * broadcast when the current manager user, or the company from the manager setup, is listed under
 * a newer build. The field names are the JSON keys Gson fills. Both methods swallow every
 * exception, so bad JSON or missing data ends them silently.
 */
package cl.evrilia.evrilia.Business

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.R

import com.google.gson.Gson

import java.io.Serializable

class AppInfo(private val context: Context) : Serializable {

    /**
     * One force_update_user entry: user ids, kept as strings, paired with the build number they
     * are compared against.
     */
    class ForceUpdateUser {
        lateinit var id_usuario: List<String>
        var compilation_number: Int = 0
    }

    /**
     * Same shape as ForceUpdateUser, keyed by company ids.
     */
    class ForceUpdateEmpresa {
        lateinit var id_empresa: List<String>
        var compilation_number: Int = 0
    }


    lateinit var app_id: String

    var compilation_number: Int = 0

    lateinit var version: String

    lateinit var release_date: String

    /**
     * If the JSON omits this list, reading it throws, and forceUpgradeability's outer catch ends
     * the method.
     */
    lateinit var force_update_user: List<ForceUpdateUser>

    lateinit var force_update_empresa: List<ForceUpdateEmpresa>


    companion object {
        // Shared by every instance; forceUpgradeability sets it to false after each broadcast it
        // attempts.
        var isSyncing = false
    }

    fun checkForUpgradeability(output: String) {
        try {
            val gson = Gson()
            val appInfo = gson.fromJson(output, AppInfo::class.java)

            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Example: a published compilation_number of 42 with installed versionCode 41 posts
            // the notification, while 41 or lower does nothing.
            if (appInfo.compilation_number > packageInfo.versionCode) {

                val appPackageName = context.packageName
                var shopInt: Intent
                try {
                    shopInt = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                    // When no installed app handles the market: URI, the thrown exception switches
                    // the intent to the web store URL.
                    if (shopInt.resolveActivity(context.packageManager) == null) throw ActivityNotFoundException()
                } catch (anfe: ActivityNotFoundException) {
                    shopInt = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                }


                val NOTIFICATION_CHANNEL_ID = "app_info"
                val app_name = "App Info"
                val importance = NotificationManager.IMPORTANCE_HIGH
                // The channel must exist before notifyAlarm posts on NOTIFICATION_CHANNEL_ID.
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    app_name,
                    importance
                )
                notificationChannel.setLightColor(Color.BLUE)
                notificationChannel.lockscreenVisibility =
                    android.app.Notification.VISIBILITY_PRIVATE
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(notificationChannel)

                val pendingIntent = PendingIntent.getActivity(
                    context, 0, shopInt,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val notification = Notification(context)
                notification.notifyAlarm(
                    context.getString(R.string.Update_available),
                    R.drawable.ic_shop,
                    789324,
                    NOTIFICATION_CHANNEL_ID,
                    pendingIntent,
                    context
                )
            }

        } catch (e: Exception) {
        }
    }



    fun forceUpgradeability(output: String) {
        try {
            val gson = Gson()
            val appInfo = gson.fromJson(output, AppInfo::class.java)

            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)


            // A null manager skips both the user check and the company check below.
            val user = User(context).manager

            if (user != null) {
                
                // The first filter only asks whether the user is listed at all; the second also
                // needs a newer build. Example: user 7 listed with compilation_number 40 while
                // versionCode is 41 sends nothing.
                var forceUpdate = appInfo.force_update_user.filter { user.Id.toString() in it.id_usuario }.firstOrNull()
                if (forceUpdate!=null){

                    forceUpdate = appInfo.force_update_user.filter { user.Id.toString() in it.id_usuario && it.compilation_number > packageInfo.versionCode }.firstOrNull()
                    if (forceUpdate!=null){

                        val intent = Intent()
                        try {

                            // These extras are what SyncDataResponseReceiver reads, so a receiver
                            // registered for "ForceUpdateApp" gets ("Ok", "UpdateApp").
                            intent.putExtra("SyncData", "UpdateApp")
                            intent.action = "ForceUpdateApp"
                            intent.putExtra("SyncDataResponse", "Ok")

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            isSyncing = false

                        } catch (e: Exception) {
                            // On failure the same action carries "Error", with whatever "SyncData"
                            // extra was already put.
                            intent.action = "ForceUpdateApp"
                            intent.putExtra("SyncDataResponse", "Error")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            isSyncing = false
                        }


                    }

                }

            }



            // With no manager setup, idEmpresa is null and its string is "null", so only an entry
            // listing "null" would match.
            val managerSetup = Setup().getManagerSetup()
            val idEmpresa = managerSetup?.CompanyId

            if (user != null) {
                // This check runs even after the user check has broadcast, so both can fire and
                // send two broadcasts.
                var forceUpdate = appInfo.force_update_empresa.filter { idEmpresa.toString() in it.id_empresa }.firstOrNull()
                if (forceUpdate!=null){

                    forceUpdate = appInfo.force_update_empresa.filter { idEmpresa.toString() in it.id_empresa && it.compilation_number > packageInfo.versionCode }.firstOrNull()
                    if (forceUpdate!=null){

                        val intent = Intent()
                        try {

                            intent.putExtra("SyncData", "UpdateApp")
                            intent.action = "ForceUpdateApp"
                            intent.putExtra("SyncDataResponse", "Ok")

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            isSyncing = false

                        } catch (e: Exception) {
                            intent.action = "ForceUpdateApp"
                            intent.putExtra("SyncDataResponse", "Error")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            isSyncing = false
                        }


                    }

                }

            }



        } catch (e: Exception) {
        }
    }

}
