package cl.evrilia.evrilia.IntentServices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Generic form of ServiceConnectionClient: binds to the given SyncIntentService subclass, passes
 * it to the delegate once, then unbinds.
 */
public class SyncIntentClient {
    Context context;
    Class syncIntentServiceClass;
    ServiceConnection mConnection;
    boolean mIsBound;

    ISyncDelegate delegate;

    /**
     * syncIntentServiceClass must name a SyncIntentService subclass declared as a service. Its
     * binder is cast to SyncIntentService.LocalBinder.
     */
    public SyncIntentClient(Context context, ISyncDelegate delegate, Class syncIntentServiceClass) {
        this.context = context;
        this.delegate = delegate;
        this.syncIntentServiceClass = syncIntentServiceClass;
        mConnection  = new SyncServiceConnection();

        doBindService();
    }
    private void doBindService() {
        // Establish a connection with the service.
        // We use an explicit class name because we want a specific service implementation that we
        // know will be running in our own process (and thus won't be supporting component replacement by other applications).
        context.bindService(new Intent(context, syncIntentServiceClass), mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    private void doUnbindService() {
        // Prevents a second unbindService, which throws once the connection is already unbound.
        if (mIsBound) {
            // Detach the service connection.
            context.unbindService(mConnection);
            mIsBound = false;
        }
    }

    private class SyncServiceConnection implements ServiceConnection {
        private SyncIntentService mBoundService;

        public SyncServiceConnection() {
        }

        /**
         * The delegate runs before unbinding so the service stays bound for the duration of the
         * call.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been  established, giving us the service object we can use to  interact with the service.
            // Because we have bound to a explicit service that we know is running in our own process, we can cast its IBinder to a concrete class  and directly access it.
            mBoundService = ((SyncIntentService.LocalBinder)service).getService();

            // return to caller
            delegate.onConnectionExecute(mBoundService);

            // unbind service
            doUnbindService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the  service has been unexpectedly disconnected: its process crashed.
            delegate.onDisconnectionExecute();
            mBoundService = null;
        }
    }
}
