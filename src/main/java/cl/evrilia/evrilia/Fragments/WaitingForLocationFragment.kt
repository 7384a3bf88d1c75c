package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.LocationListeners.SimpleLocationListener
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

/**
 * Waits for a location fix before continuing. Shows a dialog when location services
 * are off and a retry dialog when no fix is found.
 */
class WaitingForLocationFragment : Fragment() {

    private var message: MessageVM? = null
    private var currentUser: UserDTO? = null
    private var currentUserSetup: SetupDTO? = null

    var delayMax: Long = 8000L
    private var delayMin: Long = 400L
    private var count: Int = 0
    var handler: Handler? = null
    var runnable: Runnable? = null

    private var alertDialog: AlertDialog? = null
    private var retry: AlertDialog? = null
    lateinit var mContext: Context
    private var triedToChangeSettings: Boolean = false
    private var locationListener: FusedLocationListener? = null
    private var simpleLocationListener: SimpleLocationListener? = null

    fun interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM)
    }

    private fun isLocationActivated(): Boolean {
        val lm = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false


        networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // LocationManager.isLocationEnabled needs API 28, so older devices pass only when both
        // providers are on.
        val isLocationEnabled =
            if (Build.VERSION.SDK_INT >= 28) lm.isLocationEnabled else false


        // Passes when both the GPS and network providers are on, or, on API 28 and up, when the
        // device-wide location switch is on. As a side effect it shows the settings dialog when
        // the check fails.
        if (!(gpsEnabled && networkEnabled || isLocationEnabled)){
            // Si esta faltando alguna opcion
            alertDialog?.show()

            return false
        }

        return true

    }

    override fun onAttach(context: Context) {
        // mContext is set before anything else runs. The later casts require the host to be a
        // MainActivity (an AppCompatActivity) that also implements OnRequestListener.
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            val user = User(mContext)
            val setup = Setup()
            this.message = requireArguments().getSerializable("message") as MessageVM?
            message?.userId?.toLong()?.let { userId ->
                this.currentUser = user.find(userId)
                // The user and setup are looked up only when the message carries a userId.
                // Otherwise both stay null.
                this.currentUserSetup = setup.find(userId)
            }
        }

        // Created in onCreate, so it uses the main thread's Looper and tryToFinish runs on the
        // main thread.
        handler = Handler()
        runnable = java.lang.Runnable {
                tryToFinish()
        }

        setHasOptionsMenu(true)

        // Needs mContext, which onAttach has already set by the time onCreate runs.
        createDialogs()
    }

    private fun createDialogs() {

        val message1 : String = mContext.getString(R.string.location_set_high_accuracy)
        val alertMessage = mContext.getString(R.string.Location_unavailable_message) + " " + message1

        retry = AlertDialog.Builder(mContext).create()
        retry?.setTitle(mContext.getString(R.string.try_again))

        var li = (mContext as AppCompatActivity).layoutInflater
        var vista = li.inflate(R.layout.no_location_found_dialog, null)
        var tryAgain = vista.findViewById<Button>(R.id.tryAgain)
        var punch = vista.findViewById<Button>(R.id.punchWithoutLocation)
        var cancel = vista.findViewById<Button>(R.id.cancel)
        tryAgain.setOnClickListener {
            // Taps are ignored while the settings dialog is open. If location is still off,
            // isLocationActivated shows that dialog and the retry dialog stays up.
            if (!(alertDialog?.isShowing == true)){
                if (isLocationActivated()) {
                    // Removes the pending timeout before starting again, so the old runnable
                    // cannot fire tryToFinish a second time.
                    runnable?.let { handler?.removeCallbacks(it) }
                    locationListener?.stopLocationUpdates()
                    locationListener = null

                    handler = Handler()
                    runnable = java.lang.Runnable {
                            tryToFinish()
                    }

                    setupLocationListeners(mContext)
                    // Runs tryToFinish after delayMax (8000 ms unless changed) if nothing else has
                    // removed the callback first.
                    handler?.postDelayed(runnable!!, delayMax)

                    retry?.dismiss()
                }
            }
        }

        cancel.setOnClickListener {
            (mContext as OnRequestListener).onRequest(
                WaitingForLocationFragment::class.java,
                MessageVM(
                    ResultCode.CANCEL,
                    message?.action,
                    currentUser?.id,
                    emptyList(),
                    message?.data,
                    message?.userIdsForceExit ?: listOf()
                )
            )
        }

        // Reports OK with an empty list, so the caller continues without a location.
        punch.setOnClickListener {
            (mContext as OnRequestListener).onRequest(
                WaitingForLocationFragment::class.java,
                MessageVM(
                    ResultCode.OK,
                    message?.action,
                    currentUser?.id,
                    emptyList(),
                    message?.data,
                    message?.userIdsForceExit ?: listOf()
                )
            )
        }

        // Dismissing the retry dialog reports CANCEL, the same as the cancel button.
        retry?.setOnCancelListener {
            (mContext as OnRequestListener).onRequest(
                WaitingForLocationFragment::class.java,
                MessageVM(
                    ResultCode.CANCEL,
                    message?.action,
                    currentUser?.id,
                    emptyList(),
                    message?.data,
                    message?.userIdsForceExit ?: listOf()
                )
            )
        }

        retry?.setView(vista)

        // Not cancelable, so the user must choose either settings or Cancel.
        alertDialog = AlertDialog.Builder(mContext)
            .setTitle(mContext.getString(R.string.Location_unavailable))
            .setMessage(alertMessage)
            .setPositiveButton(mContext.getString(R.string.go_to_settings)) { dialog, which ->
                runnable?.let { handler?.removeCallbacks(it) }
                // The timeout was removed just above, so tryToFinish does not run while the user
                // is on the settings screen.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                triedToChangeSettings = true

            }
            .setCancelable(false)
            .setNegativeButton(mContext.getString(R.string.Cancel)) { dialog, which ->
                (mContext as OnRequestListener).onRequest(
                    WaitingForLocationFragment::class.java,
                    MessageVM(
                        ResultCode.CANCEL,
                        message?.action,
                        currentUser?.id,
                        emptyList(),
                        message?.data,
                        message?.userIdsForceExit ?: listOf()
                    )
                )
            }
            .create()

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items left by other screens before this menu is inflated.
        menu.clear()
        inflater.inflate(R.menu.menu_validate_user, menu)

        (mContext as MainActivity).setTitle(R.string.Waiting_for_location)
        (mContext as MainActivity).setupActionBarCustomView(
            showTitle= false,
            showDashboard = false,
            callback = object : MainActivity.BackListener{
                override fun onBackPressed(frg: Fragment?) {
                        (mContext as AppCompatActivity)
                            .supportFragmentManager
                            .popBackStack()
                }

            })
    }
}
