/*
 * Binds to a given sync service class as soon as it is constructed, passes the bound
 * SyncIntentService_v2 to the completion callback once, and then unbinds. The inner connection
 * drives that unbind, sharing the connection object and the mIsBound flag with the binding
 * helpers.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

class SyncIntentClient_v2(internal var context: Context, internal var completion: (SyncIntentService_v2) -> Unit, internal var syncIntentServiceClass: Class<*>) {

    internal var mIsBound: Boolean = false
    internal var mConnection: ServiceConnection = SyncServiceConnection()

    init {
        this.doBindService()
    }

    //region Private Methods
    private fun doBindService() {
        // BIND_AUTO_CREATE starts the service if needed; the class must extend
        // SyncIntentService_v2 in this process, or the cast in onServiceConnected fails.
        context.bindService(Intent(context, syncIntentServiceClass), mConnection, Context.BIND_AUTO_CREATE)
        mIsBound = true
    }

    private fun doUnbindService() {
        // Prevents unbinding twice, which Android rejects with IllegalArgumentException.
        if (mIsBound) {
            // Detach our existing connection.
            context.unbindService(mConnection)
            mIsBound = false
        }
    }
    //endregion

    //region Private Class
    private inner class SyncServiceConnection : ServiceConnection {

        private var mBoundService: SyncIntentService_v2? = null

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mBoundService = (service as SyncIntentService_v2.LocalBinder).service
            completion(mBoundService!!)
            doUnbindService()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            mBoundService = null
        }
    }
    //endregion

}
