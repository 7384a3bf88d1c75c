package cl.evrilia.evrilia.IntentServices;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cl.evrilia.evrilia.Utils.ResultCode;

import java.io.Serializable;

/**
 * Base for services used through a local binder: clients bind, call tryToSync directly, then
 * unbind. While only bound, onHandleIntent is never invoked.
 */
public abstract class SyncIntentService extends IntentService {
    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new LocalBinder();

    public SyncIntentService(String name) {
        super(name);
    }

    public class ActionResponse implements Serializable {
        private ResultCode.Result result;
        private String action;

        public ActionResponse(ResultCode.Result result, String action) {
            this.result = result;
            this.action = action;
        }

        public ResultCode.Result getResult() {
            return result;
        }

        public String getAction() {
            return action;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        //Return the communication channel to the service.
        return mBinder;
    }

    public abstract void tryToSync(Context context);

    /**
     * Class used for the client Binder.
     * Because we know this service always runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns the running instance. This works only because clients share the process, so the
         * IBinder is this object and not a proxy.
         */
        public SyncIntentService getService() {
            // Return this instance of LocalService so clients can call public methods
            return SyncIntentService.this;
        }
    }
}
