package cl.evrilia.evrilia.Fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.LocationListeners.SimpleLocationListener
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

class WaitingForLocationFragment : Fragment() {
    /**
     * The host context must implement this, because results are delivered by casting mContext to
     * it.
     */
    interface OnRequestListener {
        /**
         * @param data Los objeto que necesita para realizarlo
         */
        fun onRequest(frg: Class<*>, data: MessageVM)
    }

    private lateinit var mContext: Context
    private var count: Int = 0
    private var retry: AlertDialog? = null
    private var message: MessageVM? = null
    private var currentUser: UserDTO? = null
    var handler: Handler? = null
    var runnable: Runnable? = null
    private var simpleLocationListener: SimpleLocationListener? = null
    private var locationListener: FusedLocationListener? = null
    private var alertDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_waiting_for_location, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Drop any pending runnable so it cannot run while the fragment is stopped; count restarts
        // at zero for the next start.
        runnable?.let { handler?.removeCallbacks(it) }
        locationListener?.stopLocationUpdates()
        locationListener = null
        count = 0
    }

    override fun onDestroy() {
        super.onDestroy()

        runnable?.let { handler?.removeCallbacks(it) }
        handler = null
        runnable = null

        locationListener = null

        // Dialogs still showing when the fragment is destroyed are dismissed so their windows do
        // not outlive it.
        alertDialog?.apply { if(isShowing) dismiss() }
        retry?.apply { if(isShowing) dismiss() }
    }

    /**
     * Requires mContext to be initialized and to implement OnRequestListener, or the delayed
     * callback throws. The CANCEL result keeps the pending action, data and force-exit ids.
     */
    fun onPermissionRefused() {
        locationListener?.stopLocationUpdates()

        retry?.apply { if(isShowing) dismiss() }
        // Report the cancellation to the host shortly after closing the dialog
        Handler().postDelayed( {
            (mContext as OnRequestListener).onRequest(
                WaitingForLocationFragment::class.java,
                MessageVM(
                    ResultCode.CANCEL,
                    message?.action,
                    currentUser?.id,
                    listOf(),
                    data = message?.data,
                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                ))
        }, 200)
    }

    /**
     * Starts both the fused and the simple listener; each call replaces the instances held before.
     */
    fun setupLocationListeners(context: Context) {
        locationListener = SetupLocationListenersFused(context, this@WaitingForLocationFragment)
        locationListener?.connect()

        simpleLocationListener = SetupLocationListenersSimple(context, this@WaitingForLocationFragment)
        simpleLocationListener?.startUpdating()
    }
}
