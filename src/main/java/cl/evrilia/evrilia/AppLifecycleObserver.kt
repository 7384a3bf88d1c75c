package cl.evrilia.evrilia

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cl.evrilia.evrilia.Activities.UpdatePasswordActivity
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2

/**
 * Registered as a lifecycle observer, this runs every sync each time the app returns to the
 * foreground. Leaving the foreground does nothing.
 */
class AppLifecycleObserver(context: Context) : LifecycleObserver {

    companion object {
        val TAG = AppLifecycleObserver::class.java.name
    }

    private var mContext : Context? = null
    init { mContext = context }

    /**
     * A single RetryHelper is shared by every sync and by every foreground entry.
     */
    private val retry = RetryHelper()

    // App en foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {

        // If no context is held, no sync runs.
        mContext?.let { context ->

            // Setear el completion en caso de un error de autorización o autenticación
            val unauthorizedActionCompletion: (code: String) -> Unit = { code ->

                if(code == "AuthorizationError")
                    Workflow(context).removeUserData()
                else if (code == "AuthenticationError") {
                    val intent = Intent(context, UpdatePasswordActivity::class.java).apply {
                        // Required because the context may not be an Activity, and starting an
                        // activity from a non-Activity context needs a new task.
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("FROM_MAIN_ACTIVITY", true)
                    }
                    context.startActivity(intent)
                }

            }

            // Sync de datos generales utilizando retry helper
            retry.execute({ SyncClient_v2.syncManagerData(context) }, unauthorizedActionCompletion, "managerDataSyncingAction", context)

            // Sync de datos de calendario utilizando retry helper
            retry.execute( { SyncClient_v2.syncManagerSchedule(context) } , "managerScheduleSyncingAction", context)

            // Sync de marcas de turnos utilizando retry helper
            retry.execute({ SyncClient_v2.syncShiftPunches(context) }, "punchesSyncingStatus", context)

            //Sync activity punches
            retry.execute({ SyncClient_v2.syncActivityPunches(context) }, "activityPunchesSyncingStatus", context)

            // Sync transacciones recogidas desde fuera de la aplicación utilizando retry helper
            retry.execute({ SyncClient_v2.syncExternalPunches(context) }, "externalPunchesSyncingAction", context)

            // Sync new app reminder data
            SyncClient_v2.syncNewAppReminderData(context, null)

        }

    }

    // App en background
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {

    }

}
