/*
 * Makes sure location updates are running before handing control back to the host screen. onCreate
 * reads a MessageVM from the arguments and loads the user and setup for its userId. onStart either
 * reports back at once when geolocation is disabled, or checks location permissions, starts
 * UpdateLocationIntentService and posts a delayed callback that reports OK. When permissions are
 * missing it opens LocationPermissionActivity and waits for a "userPermissionStatus" broadcast to
 * choose between OK and NO. Every result goes to the host, which must implement OnRequestListener,
 * and onStop and onDestroy cancel the pending callback.
 */
package cl.evrilia.evrilia.Fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import cl.evrilia.evrilia.Activities.LocationPermissionActivity
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Helpers.ServiceHelper
import cl.evrilia.evrilia.IntentServices.UpdateLocationIntentService
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.Utils.ResultCode

class StartLocationRequestFragment : Fragment() {

    lateinit var mContext: Context
    var handler: Handler? = null
    var message: MessageVM? = null
    var runnable: Runnable? = null
    private var locationListener: FusedLocationListener? = null
    var currentUser: UserDTO? = null
    private var currentUserSetup: SetupDTO? = null
    /**
     * Milliseconds used by every postDelayed here, both for tryToFinish and for
     * onPermissionRefused.
     */
    var delay: Long = 100

    /**
     * Each result is sent with this fragment's class, so the host can tell which step answered.
     */
    interface OnRequestListener {
        fun onRequest(frg:Class<*>, data: MessageVM?)
    }



    /**
     * True if either the GPS or the network provider is enabled, or if the overall location switch
     * is on from API 28 up.
     */
    private fun isLocationActivated(): Boolean {
        val locationManager = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // isLocationEnabled exists only from Android P, so older versions rely on the provider
        // checks alone.
        val isPSAndhigh = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        }else{
            false
        }

        return isGps || isNetwork || isPSAndhigh

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Later code casts mContext to OnRequestListener, so the attaching host is expected to
        // implement it.
        mContext = context
    }


    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created on the thread running onCreate, so tryToFinish later runs on that same thread.
        handler = Handler()
        runnable = Runnable { tryToFinish() }
        setHasOptionsMenu(true)

        val bundle = arguments
        if (bundle != null) {
            val user = User(mContext)
            val geolocationSetup = Setup()
            // If "message" is missing or has no userId, the lookups below are skipped and both
            // currentUser and currentUserSetup stay null.
            this.message = bundle.getSerializable("message") as MessageVM?

            message?.userId?.toLong()?.let {
                currentUser = user.find(it)
                currentUserSetup = geolocationSetup.find(it)
            }

        }

    }

    override fun onStart() {
        super.onStart()
        // A null setup counts as not disabled, so the permission path runs.
        val isGeolocationDisabled = currentUserSetup?.GeolocationDisabled
        if (isGeolocationDisabled == true) {
            (mContext as OnRequestListener).onRequest(StartLocationRequestFragment::class.java, MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf<Int>(), message?.data))

        }else {

                // onStop sets handler to null, so after a restart it is recreated here before
                // anything is posted.
                if (handler == null) {
                    handler = Handler()
                }
                if (runnable == null) {
                    runnable = Runnable { tryToFinish() }
                }

                // The permission checks run only when no listener is held. Otherwise the service
                // is started directly.
                if (locationListener == null) {
                    val firstPermission = ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    // This already includes firstPermission, so it is true only when both fine and
                    // coarse location are granted.
                    val secondPermission = firstPermission && ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    //Permiso en segundo plano
                    val firthPermission = ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    // Example: with fine and coarse granted and background denied, TrackingEnabled
                    // null or false proceeds, while true opens the permission screen.
                    val shouldGrantBackgroundLocation = currentUserSetup?.TrackingEnabled

                    // Background location is only required when tracking is enabled
                    if (firstPermission && secondPermission && (firthPermission || shouldGrantBackgroundLocation != true)) {
                        startUpdateLocationRequest()
                        if (runnable != null && handler != null)
                            handler!!.postDelayed(runnable!!, delay)
                    } else {
                        val syncDataResponseReceiver = SyncDataResponseReceiver()
                        // The receiver unregisters on its first response, so each registration
                        // handles exactly one answer.
                        syncDataResponseReceiver.register(mContext, "userPermissionStatus", { response: String, _: Any? ->
                            syncDataResponseReceiver.unregister(mContext)

                            // Only the exact string "Ok" starts the updates. Any other response
                            // reports NO to the host.
                            if (response == "Ok"){
                                startUpdateLocationRequest()
                                if (handler != null && runnable != null) {
                                    handler!!.postDelayed(runnable!!, delay)
                                }else
                                {
                                    // Reached when handler or runnable was cleared, for example by
                                    // onStop. New objects are created, but nothing is posted.
                                    handler = Handler()
                                    runnable = Runnable { tryToFinish() }

                                }
                            }else
                            {
                                (mContext as OnRequestListener).onRequest(StartLocationRequestFragment::class.java, MessageVM(ResultCode.NO, message?.action, currentUser?.Id, listOf<Int>(), message?.data))

                            }
                        })

                        val intent = Intent(mContext, LocationPermissionActivity::class.java)
                        // Required because the activity is started with this flag outside the
                        // normal back stack of the host.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                } else {
                    startUpdateLocationRequest()
                    if (runnable != null && handler != null)
                        handler!!.postDelayed(runnable!!, delay)
                }

        }
    }

    override fun onStop() {
        super.onStop()

        // Cancels a pending tryToFinish so the host is not called after the fragment stops. The
        // runnable is kept for the next onStart.
        if (runnable != null && handler != null) handler!!.removeCallbacks(runnable!!)
        this.locationListener?.stopLocationUpdates()
        this.locationListener = null
        this.handler = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every reference so nothing posted earlier can reach this fragment after it is
        // destroyed.
        if (runnable != null && handler != null) handler!!.removeCallbacks(runnable!!)
        handler = null
        runnable = null
        locationListener = null
    }

    fun onPermissionRefused()
    {
        this.locationListener?.stopLocationUpdates()
        // A refusal still reports OK, not NO, carrying the original action and data.
        val resultMessage = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf<Int>(), message?.data)
        // This is a separate Handler, so onStop and onDestroy do not cancel this post.
        val permissionHandler = Handler()
        permissionHandler.postDelayed({
            (mContext as OnRequestListener).onRequest(StartLocationRequestFragment::class.java, resultMessage)
        }, delay)


    }

    fun startUpdateLocationRequest() {
        val serviceHelper = ServiceHelper(mContext)
        // Starts the service only when the helper does not report it running under this name,
        // which avoids duplicate starts.
        if (!serviceHelper.isServiceRunning(".IntentServices.UpdateLocationIntentService")) {
            val intent = Intent(mContext, UpdateLocationIntentService::class.java)
            mContext.startService(intent)
        }
    }

    internal fun tryToFinish() {
        (mContext as OnRequestListener).onRequest(StartLocationRequestFragment::class.java, MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf<Int>(), message?.data))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The Home/Up button is consumed here and no action is taken.
        if (id == android.R.id.home) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
