package cl.evrilia.evrilia.IntentServices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cl.evrilia.evrilia.Services.VictoriaService;

/**
 * Binds to VictoriaService on construction, hands the service to the delegate once connected, then
 * unbinds straight away. Each instance serves a single call.
 */
public class ServiceConnectionClient {
    Context context;
    ServiceConnection mConnection;
    boolean mIsBound;

    IServiceConnectionDelegate delegate;

    public ServiceConnectionClient(Context context, IServiceConnectionDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
        mConnection  = new VictoriaServiceConnection();
        doBindService();
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    private void doBindService () {
        // Establish a connection with the service.
        // We use an explicit class name because we want a specific service implementation that we
        // know will be running in our own process (and thus won't be supporting component replacement by other applications).
        context.bindService(new Intent(context, VictoriaService.class), mConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    private void doUnbindService () {
        // Guards against a second unbindService, which throws for a connection that is no longer
        // bound.
        if (mIsBound) {
            // Detach the service connection.
            context.unbindService(mConnection);
            mIsBound = false;
        }
    }

    private class VictoriaServiceConnection implements ServiceConnection {
        private VictoriaService mBoundService;

        public VictoriaServiceConnection() {
        }

        /**
         * The delegate runs while still bound, so the service stays alive for the call. Unbinding
         * first could let it be destroyed.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been  established, giving us the service object we can use to  interact with the service.
            // Because we have bound to a explicit service that we know is running in our own process, we can cast its IBinder to a concrete class  and directly access it.
            mBoundService = ((VictoriaService.LocalBinder)service).getService();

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
