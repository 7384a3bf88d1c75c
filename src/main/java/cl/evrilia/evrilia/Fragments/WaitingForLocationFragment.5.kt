package cl.evrilia.evrilia.Fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.WhiteApp
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.LocationListeners.SimpleLocationListener
import cl.evrilia.evrilia.Utils.ResultCode

class WaitingForLocationFragment : Fragment() {

    private var delayMin: Long = 400
    var delayMax: Long = 8000
    private var count = 0

    var handler: Handler? = null
    var runnable: Runnable? = null

    lateinit var mContext: Context
    private var retry: AlertDialog? = null
    private var alertDialog: AlertDialog? = null
    private var locationListener: FusedLocationListener? = null
    private var simpleLocationListener: SimpleLocationListener? = null
    private var message: MessageVM? = null
    private var currentUser: UserDTO? = null

    private fun askForRetry() {
        if (!isAdded) return
        // The retry prompt is skipped while the other dialog shows, and count only counts prompts
        // actually reached.
        if (alertDialog != null && alertDialog!!.isShowing) {
            return
        }
        retry?.show()
        count += 1
    }


    fun finish() {
        if(runnable!=null && handler!=null)
        {
            // The pending runnable is cancelled before the handler reference is dropped, so it
            // cannot fire after finish.
            handler!!.removeCallbacks(runnable!!)
        }
        if(simpleLocationListener!=null)
        {
            simpleLocationListener!!.stopUpdating()
        }
        handler = null
        runnable = null
        simpleLocationListener = null
        if (alertDialog != null && alertDialog!!.isShowing)
            alertDialog?.dismiss()
        if (retry != null && retry!!.isShowing)
            retry?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Consumes the Up button without navigating back.
            android.R.id.home -> return true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Locks on this fragment instance, so concurrent callbacks run one at a time.
     */
    @Synchronized
    fun handleLocationChanged(location: android.location.Location) {
        val app = WhiteApp(mContext)
        val managerSetup = Setup().managerSetup
        var isEnabled = false
        var mockEnabledApps = ArrayList<String>()
        // Without a manager setup, no mock check runs, so every location takes the non-mock
        // branch.
        if (managerSetup != null) {
            if (managerSetup.lockForMockEnabledApps == true) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    isEnabled = location.isMock
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    isEnabled = location.isFromMockProvider
                } else {
                    // Older versions: look for installed apps allowed to mock locations
                    val mockPackageNames: ArrayList<String> = GeneralHelper.getAppsWithMockPermission(mContext)
                    // With no mock-capable apps installed, the location is treated as genuine.
                    if (mockPackageNames.size > 0){
                        mockEnabledApps = app.getNotPermittedMockApps(mockPackageNames, managerSetup.id)
                        isEnabled = !mockEnabledApps.isEmpty()
                    }
                }
            }
        }
        // A flagged location is never stored; the runnable is rescheduled after delayMax (8000 ms)
        // instead of delayMin (400 ms), so the next attempt waits 20 times longer.
        if (isEnabled) {
            locationListener?.stopLocationUpdates()
            if(runnable != null && handler != null) {
                handler?.removeCallbacks(runnable!!)
                // Removing before posting leaves a single pending run of the runnable, however
                // often locations arrive.
                handler?.postDelayed(runnable!!, delayMax)
            }
            if(simpleLocationListener!=null) {
                simpleLocationListener!!.stopUpdating()
            }
            (mContext as AppCompatActivity).intent.putStringArrayListExtra("mockEnabledApps", mockEnabledApps)
            val msg = MessageVM(ResultCode.MOCK_LOCATION_ENABLED, message?.action,
                currentUser?.id, listOf<Int>(), message?.data, message?.userIdsForceExit ?: listOf())
            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, msg)
        } else {
            // Without a manager setup the location is not stored
            if (managerSetup != null) {
                Location.getInstance().setIfBetter(location)
            }
            locationListener?.stopLocationUpdates()
            if(runnable != null && handler != null) {
                handler?.removeCallbacks(runnable!!)
                handler?.postDelayed(runnable!!, delayMin)
            }
            if(simpleLocationListener!=null) {
                simpleLocationListener!!.stopUpdating()
            }
        }
    }


    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM)
    }
}
