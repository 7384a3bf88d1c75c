/*
 * Base for sync services reached by binding in-process: onBind returns a LocalBinder whose service
 * property is the running instance, on which callers invoke the subclass's tryToSync overloads.
 */
package cl.evrilia.evrilia.IntentServices

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import java.io.Serializable

abstract class SyncIntentService_v2(name: String): IntentService(name) {

    private val mBinder = LocalBinder()

    //Binder given to clients
    inner class LocalBinder : Binder() {
        val service: SyncIntentService_v2
            get() = this@SyncIntentService_v2

    }

    inner class ActionResponse(val result: String, val action: String): Serializable

    //region Abstract Methods
    abstract fun tryToSync(context: Context, contract: Any?)

    abstract fun tryToSync(context: Context, dataHash: Int, data: Any)
    //endregion

    override fun onBind(intent: Intent): IBinder {
        // Every bind receives this same binder.
        return mBinder
    }

}
