/*
 * Gets one location fix within a bounded time and offers it to the shared Location singleton.
 * onHandleIntent blocks its worker thread on a one-count latch, while the main looper starts a
 * fused listener and a simple provider listener and runs a 15-second timeout. The first location,
 * a disabled provider or the timeout calls finish, which stops the listeners, cancels the timeout
 * and releases the latch. A location is kept only when a manager setup exists and, if mock locking
 * is on, no mock is detected.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.WhiteApp
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.LocationListeners.SimpleLocationListener
import java.util.concurrent.CountDownLatch

class UpdateLocationIntentService : SyncIntentService("UpdateLocationIntentService") {


    private var locationListener: FusedLocationListener? = null
    private var simpleLocationListener: SimpleLocationListener? = null
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Released only by finish; onHandleIntent waits on it.
     */
    private var done: CountDownLatch? = null





    override fun onHandleIntent(intent: Intent?) {
        // One count means the first finish call releases the worker; later countDown calls on a
        // zero latch do nothing.
        val latch = CountDownLatch(1)
        done = latch
        val h = Handler(Looper.getMainLooper())
        handler = h
        val r = Runnable { finish() }
        runnable = r
        // If no location or provider event ends the run, finish fires on the main thread after
        // 15000 ms.
        h.postDelayed(r, 15000)
        // Listener setup is posted to the main looper, so it and the timeout run there instead of
        // on this blocked worker thread.
        h.post { setupLocationListeners() }
        latch.await()
    }

    fun setupLocationListeners() {
        locationListener = object : FusedLocationListener(true,this@UpdateLocationIntentService){
            override fun onLocationChanged(newLocation: Location) {
                super.onLocationChanged(newLocation)
                handleLocationChanged(newLocation)
            }

        }
        locationListener!!.connect()

        simpleLocationListener = object : SimpleLocationListener(this){
            override fun onLocationChanged(location: Location) {
                super.onLocationChanged(location)
                handleLocationChanged(location)
            }

            override fun onProviderDisabled(provider: String) {
                // A disabled provider ends the run without a location.
                finish()
            }

            override fun onProviderEnabled(provider: String) {

            }

        }
        simpleLocationListener!!.startUpdating()
    }



    /**
     * Both listeners can report locations, so calls are serialized on the service instance.
     */
    @Synchronized
    fun handleLocationChanged(location: Location) {

        val whiteApp: WhiteApp = WhiteApp(this);

        val managerSetup : SetupDTO? = Setup().managerSetup


        if( managerSetup != null)
        {
            var mockDetected : Boolean = false
            var deniedApps: List<String> = java.util.ArrayList<String>()

            // A null flag counts as false, so mock checks are skipped.
            if(managerSetup.LockForMockEnabledApps == true)
            {
                // API 31+ reads isMock, API 30 reads isFromMockProvider; below that, installed
                // apps holding mock permission are checked against the setup's Id, e.g. two such
                // apps with one not permitted gives one denied app and mockDetected true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                {
                    mockDetected =  location!!.isMock
                }
                else
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        mockDetected = location!!.isFromMockProvider
                    }
                    else
                    {
                        var PermittedAppList: List<String>  = GeneralHelper.getAppsWithMockPermission(this);

                        if(PermittedAppList.size > 0)
                        {

                            deniedApps =  whiteApp.getNotPermittedMockApps(PermittedAppList, managerSetup.Id);

                            mockDetected = deniedApps.isNotEmpty()
                        }


                    }
                }
            }

            if (!mockDetected)
            {
                val currentLocation = location
                // setIfBetter decides whether this fix replaces the stored one.
                cl.evrilia.evrilia.Business.Location.getInstance().setIfBetter(currentLocation)
            }

            // The run ends after the first reported location, whether or not it was kept.
            finish()
        }
        else
        {
            finish()
        }



    }

    internal fun finish() {
        if (locationListener != null) {
            locationListener!!.stopLocationUpdates()
        }
        if (runnable != null && handler != null) {
            // Removing the pending timeout keeps finish from running again 15 s later.
            handler!!.removeCallbacks(runnable!!)
        }
        if (simpleLocationListener != null) {
            simpleLocationListener!!.stopUpdating()
        }
        handler = null
        runnable = null
        simpleLocationListener = null
        done?.countDown()
    }

    override fun tryToSync(context: Context) {

    }


}
