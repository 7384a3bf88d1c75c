/*
 * Decides from the device's position whether a pending punch may go ahead, and reports the outcome
 * to the host activity. onCreate loads the user and setup named by the message argument and builds
 * both dialogs. onStart then does one of three things: it answers at once when the user's
 * geolocation is disabled, judges a cached location after delayMin, or starts the fused and simple
 * listeners with a delayMax timeout. handleLocationChanged stores each accepted reading in the
 * Location singleton and pulls that timeout forward to delayMin, after which tryToFinish applies
 * the punch rules or opens the retry dialog. The handler and runnable pair is the shared timer
 * that the lifecycle callbacks, finish, the dialogs and handleLocationChanged cancel or restart.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Activities.LocationPermissionActivity
import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Group
import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.WhiteApp
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.GeolocationHelper
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.LocationListeners.SimpleLocationListener
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import com.google.android.material.snackbar.Snackbar

/**
 * Waits for a location fix before continuing. Shows a dialog when location services
 * are off and a retry dialog when no fix is found.
 *
 * Shown when a punch needs a location check. Every outcome goes back to the host through
 * OnRequestListener.onRequest as a MessageVM. Its ResultCode is OK or UNEXPECTED_LOCATION. On the
 * UNEXPECTED_LOCATION paths, and on a few OK paths, the details are written as extras on the host
 * activity's own intent. Extras build up on that intent, so any key a path does not write keeps
 * whatever value it had before.
 *
 * Waits for a location fix, then reports to the host whether the pending punch was made at an
 * allowed place. The rules depend on the user's setup and on the message action.
 */
class WaitingForLocationFragment : Fragment() {

    /**
     * The request being checked, read from the "message" argument in onCreate; it is null when the
     * fragment has no arguments. Its action, data and userIdsForceExit are copied into each
     * MessageVM this class sends to the host, whatever the result code.
     */
    private var message: MessageVM? = null
    /**
     * Loaded in onCreate only when the message carries a userId. While it is null, both rule trees
     * skip their single-user checks entirely, and only the multi-user branch can still report a
     * result once a location is available.
     */
    private var currentUser: UserDTO? = null
    /**
     * The same user's locking flags. Each comparison against it is null-safe (== true, == 1), so a
     * missing setup makes every flag test false. Such a user falls through to the branches that
     * report OK once a location is available, although geolocation still counts as enabled.
     */
    private var currentUserSetup: SetupDTO? = null

    /**
     * Timeout in milliseconds before tryToFinish runs while the listeners are waiting, and also
     * the delay applied after a mocked reading. It is public and read only when a post is made, so
     * a value set before onStart takes effect.
     */
    var delayMax: Long = 8000L
    /**
     * Shorter delay in milliseconds used once a location is in hand. It is the wait before onStart
     * judges a cached location, and the delay to which handleLocationChanged moves tryToFinish
     * after storing a reading.
     */
    private var delayMin: Long = 400L
    /**
     * Number of times the retry dialog has actually been shown. askForRetry raises it; onStop
     * resets it, and so does onStart when it runs after a trip to the location settings.
     */
    private var count: Int = 0
    /**
     * Timer that carries runnable: first with delayMax as a timeout, then with delayMin once a
     * reading arrives. finish and onDestroy set it to null; onStart and the retry button build a
     * new one. Handler() binds to the looper of the thread that constructs it.
     */
    var handler: Handler? = null
    /**
     * Calls tryToFinish. Every removeCallbacks in this class passes this same object, so a post
     * made with an earlier runnable can no longer be cancelled once this field is replaced. The
     * retry button removes the old post before it replaces the pair.
     */
    var runnable: Runnable? = null

    /**
     * Shown by isLocationActivated when location services are off. It is built non-cancelable, so
     * only its settings or cancel button closes it. While it is showing, askForRetry and the retry
     * dialog's try-again button do nothing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Offers to try again, to punch without a location, or to cancel. askForRetry opens it when
     * tryToFinish finds no stored location.
     */
    private var retry: AlertDialog? = null
    /**
     * Must be set before onStart runs, or the first access throws. The code casts it both to
     * OnRequestListener and to AppCompatActivity, so the host has to be both.
     *
     * Must be assigned before tryToFinish runs, or the lateinit access throws. It is cast both to
     * AppCompatActivity and to OnRequestListener, so the host must be both or the casts throw
     * ClassCastException.
     */
    lateinit var mContext: Context
    /**
     * Set when the user leaves for the system location settings. The next onStart that finds no
     * cached location clears it and resets count.
     */
    private var triedToChangeSettings: Boolean = false
    /**
     * Fused-provider listener created by setupLocationListeners. onStop and the retry button stop
     * it and clear it. handleLocationChanged and onPermissionRefused only stop it, and onDestroy
     * only drops the reference.
     */
    private var locationListener: FusedLocationListener? = null
    /**
     * Second location source, feeding the same handleLocationChanged. When its provider is
     * disabled, it ends the wait through finish. setupLocationListeners stops any previous
     * instance before replacing it.
     */
    private var simpleLocationListener: SimpleLocationListener? = null
    // *** FIN DE VARIABLES DE CLASE ****

    /**
     * The host context must implement this, because results are delivered by casting mContext to
     * it.
     *
     * A fun interface, so the host can pass a lambda. The host receives the sender's class along
     * with the result message.
     */
    fun interface OnRequestListener {
        /**
         * The fragment class is passed back so the host can tell which step produced the
         * MessageVM.
         *
         * @param data Los objeto que necesita para realizarlo
         */
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }

    /**
     * Returns true when both the GPS and network providers are on, or, on API 28 and above, when
     * the device-wide location switch is on. Otherwise it opens alertDialog as a side effect and
     * returns false. For example, on API 27 with GPS on and network off the result is false and
     * the dialog opens. On API 30 with the location switch on, the result is true whatever the two
     * providers report.
     */
    private fun isLocationActivated(): Boolean {
        val lm = mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false


        networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // LocationManager.isLocationEnabled exists only from API 28, so on older versions this
        // term is false and the result rests on the two provider checks alone.
        val isLocationEnabled =
            if (Build.VERSION.SDK_INT >= 28) lm.isLocationEnabled else false


        // && binds tighter than ||, so the test reads (gps and network) or switch; any other
        // combination shows the settings dialog.
        if (!(gpsEnabled && networkEnabled || isLocationEnabled)){
            // Si esta faltando alguna opcion
            alertDialog?.show()

            return false
        }

        return true

    }

    /**
     * Captures the host before super.onAttach. onCreate, createDialogs and every cast to
     * OnRequestListener, AppCompatActivity or MainActivity rely on mContext being set by this
     * point.
     */
    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    /**
     * Reads the request and its user, prepares the timer pair and builds both dialogs.
     * createDialogs casts mContext to AppCompatActivity for its layout inflater, so the host must
     * already be attached as one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, message, currentUser and currentUserSetup all stay null; the fragment
        // still runs and, once a location is found, sends no single-user result.
        if (arguments != null) {
            val user = User(mContext)
            val setup = Setup()
            // A missing "message" key yields null and the cast is nullable, so message stays null
            // instead of the call throwing.
            this.message = requireArguments().getSerializable("message") as MessageVM?
            message?.userId?.toLong()?.let { userId ->
                this.currentUser = user.find(userId)
                // Both lookups use the same id converted with toLong. If userId is null, neither
                // lookup runs and both fields keep their null.
                this.currentUserSetup = setup.find(userId)
            }
        }

        // Built here during onCreate, on the thread that runs the lifecycle callbacks, so posted
        // tryToFinish calls run on that same thread and can touch views and dialogs.
        handler = Handler()
        runnable = java.lang.Runnable {
                tryToFinish()
        }

        // Without this, onCreateOptionsMenu is not called, and the title and back action below are
        // never set.
        setHasOptionsMenu(true)

        createDialogs()
    }

    /**
     * Builds the retry and location-off dialogs once per onCreate. The button handlers read
     * message and currentUser only when clicked, so they send whatever those fields hold at that
     * moment.
     */
    private fun createDialogs() {

        val message1 : String = mContext.getString(R.string.location_set_high_accuracy)
        // The location-off message is the unavailable text followed by one space and the
        // high-accuracy hint.
        val alertMessage = mContext.getString(R.string.Location_unavailable_message) + " " + message1

        retry = AlertDialog.Builder(mContext).create()
        retry?.setTitle(mContext.getString(R.string.try_again))

        // The cast requires the host to be an AppCompatActivity. The layout is inflated without a
        // parent because setView attaches it to the retry dialog further down.
        var li = (mContext as AppCompatActivity).layoutInflater
        var vista = li.inflate(R.layout.no_location_found_dialog, null)
        var tryAgain = vista.findViewById<Button>(R.id.tryAgain)
        var punch = vista.findViewById<Button>(R.id.punchWithoutLocation)
        var cancel = vista.findViewById<Button>(R.id.cancel)
        // Try again restarts the wait: it cancels the pending timeout, drops the fused listener,
        // builds a new handler and runnable, starts fresh listeners and posts a new delayMax
        // timeout. It does nothing while the location-off dialog is up. If location is still off,
        // isLocationActivated opens that dialog and the retry dialog stays open.
        tryAgain.setOnClickListener {
            if (!(alertDialog?.isShowing == true)){
                if (isLocationActivated()) {
                    // The old post is removed from the old handler before both are replaced.
                    // Otherwise that post would still fire tryToFinish later, and removeCallbacks
                    // could no longer reach it.
                    runnable?.let { handler?.removeCallbacks(it) }
                    locationListener?.stopLocationUpdates()
                    locationListener = null

                    handler = Handler()
                    runnable = java.lang.Runnable {
                            tryToFinish()
                    }

                    setupLocationListeners(mContext)
                    // runnable!! cannot fail here, since the field was assigned just above on the
                    // same thread.
                    handler?.postDelayed(runnable!!, delayMax)

                    // The retry dialog is dismissed only on this success path, so it stays visible
                    // when the location check fails.
                    retry?.dismiss()
                }
            }
        }

        // Cancel reports CANCEL to the host without any location check and writes no intent
        // extras.
        cancel.setOnClickListener {
            (mContext as OnRequestListener).onRequest(
                WaitingForLocationFragment::class.java,
                MessageVM(
                    ResultCode.CANCEL,
                    message?.action,
                    currentUser?.Id,
                    emptyList(),
                    message?.data,
                    message?.userIdsForceExit ?: listOf()
                )
            )
        }

        // Lets the punch go ahead without a location. It reports OK and writes no intent extras,
        // so keys set on the host intent by an earlier flagged attempt are still present.
        punch.setOnClickListener {
            (mContext as OnRequestListener).onRequest(
                WaitingForLocationFragment::class.java,
                MessageVM(
                    ResultCode.OK,
                    message?.action,
                    currentUser?.Id,
                    emptyList(),
                    message?.data,
                    message?.userIdsForceExit ?: listOf()
                )
            )
        }

        // A back press, or a touch outside the retry dialog, reports CANCEL the same way the
        // cancel button does.
        retry?.setOnCancelListener {
            (mContext as OnRequestListener).onRequest(
                WaitingForLocationFragment::class.java,
                MessageVM(
                    ResultCode.CANCEL,
                    message?.action,
                    currentUser?.Id,
                    emptyList(),
                    message?.data,
                    message?.userIdsForceExit ?: listOf()
                )
            )
        }

        retry?.setView(vista)

        // Location-off dialog. Its settings button cancels the pending timeout before leaving, so
        // tryToFinish does not run while the user is on the settings screen. The onStart that
        // follows the return builds the wait again.
        alertDialog = AlertDialog.Builder(mContext)
            .setTitle(mContext.getString(R.string.Location_unavailable))
            .setMessage(alertMessage)
            .setPositiveButton(mContext.getString(R.string.go_to_settings)) { dialog, which ->
                runnable?.let { handler?.removeCallbacks(it) }
                // Opened through the fragment, so the fragment must be added to an activity when
                // the button is pressed.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                // Read by the next onStart, which then resets count and clears this flag.
                triedToChangeSettings = true

            }
            .setCancelable(false)
            .setNegativeButton(mContext.getString(R.string.Cancel)) { dialog, which ->
                (mContext as OnRequestListener).onRequest(
                    WaitingForLocationFragment::class.java,
                    MessageVM(
                        ResultCode.CANCEL,
                        message?.action,
                        currentUser?.Id,
                        emptyList(),
                        message?.data,
                        message?.userIdsForceExit ?: listOf()
                    )
                )
            }
            .create()

    }

    /**
     * Replaces the host's menu items with menu_validate_user and sets the title. The casts require
     * the host to be MainActivity here. The custom action's click handler pops the host's fragment
     * back stack, and sends no result to OnRequestListener on that path.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_validate_user, menu)

        (mContext as MainActivity).setTitle(R.string.Waiting_for_location)
        (mContext as MainActivity).setupActionBarCustomView(
            showCustom = false,
            isHome = false,
            completion = object : View.OnClickListener{
                override fun onClick(v: View?) {
                        (mContext as AppCompatActivity)
                            .supportFragmentManager
                            .popBackStack()
                }

            })
    }

    /**
     * Picks one of three starts. It reports OK at once when geolocation is disabled for the user.
     * If the Location singleton holds a location, it applies the rules after delayMin. Otherwise
     * it starts listeners after the permission and settings checks, with a delayMax timeout for
     * tryToFinish.
     */
    override fun onStart() {
        super.onStart()
        when {
            currentUserSetup?.GeolocationDisabled == true -> {
                // No location is needed, so OK goes out before any listener starts and no intent
                // extras are written.
                val vm    = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
            }
            else -> {
                // The cached location is read once here. If one is present, this start uses
                // neither listeners nor the tryToFinish timeout.
                val lastLocation = Location.getInstance().actualLastKnownLocation.location
                var prj: ProjectDTO? = null

                // The activity's project is looked up only for activity punches, or when
                // activities depend on the shift punch. Otherwise prj stays null, and every check
                // below that needs it is skipped, leading to OK.
                if (message?.action == "StartActivity" || message?.action == "EndActivity" || currentUserSetup?.ActivitiesOnShiftOnly == true) {
                    // as? yields null when data is not a DatosMarcaVM, which leaves prj null
                    // instead of throwing.
                    val datosMarca = message?.data as? DatosMarcaVM
                    val project = Project(mContext)
                    // findByGvId receives the ProjectId carried by the punch data; null when the
                    // data has no project.
                    prj = datosMarca?.project?.let { project.findByGvId(it.ProjectId) }
                }

                // The rule tree runs only on this cached-location branch; the else branch leaves
                // the rules to tryToFinish once the timer fires.
                if (lastLocation != null) {

                    // A fresh Handler is used, not the handler field, so neither onStop nor finish
                    // cancels this post. After delayMin the block evaluates the rules once against
                    // lastLocation.
                    Handler().postDelayed({

                        // Each location test in this block goes through this helper. Where a
                        // target lacks a coordinate, the reported distance falls back to 0.0.
                        val geolocationHelper = GeolocationHelper()

                        //Si hay un usuario actual
                        currentUser?.let { user ->
                            when {
                                //Si esta marcando entrada o salida de actividad y debe estar localizado al interior del proyecto de la actividad.
                                message?.action == "StartActivity" || message?.action == "EndActivity" -> {
                                    // Activity punches are checked only when
                                    // LocationBasedActivityPunchLocking is exactly true. false,
                                    // null or a missing setup lead to the OK branch further down.
                                    when (currentUserSetup?.LocationBasedActivityPunchLocking) {
                                        true -> {
                                            when {
                                                prj != null -> {
                                                    when {
                                                        // Inside the activity's project: OK with no intent
                                                        // extras written.
                                                        geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                        else -> {
                                                            // Distance from the reading to the project's
                                                            // coordinates, or 0.0 when either coordinate is
                                                            // missing. For example, a project with Latitude set
                                                            // and Longitude null reports 0.0, so a zero here
                                                            // does not by itself mean the user was on site.
                                                            val distance: Double = when {
                                                                prj.Latitude != null && prj.Longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.Latitude!!.toDouble(), prj.Longitude!!.toDouble()).toDouble()
                                                                else -> 0.0
                                                            }

                                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.ProjectId)
                                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.Description)
                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.Address)
                                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                                            // The project id goes under punchGroupId and no
                                                            // locationType is written on this path, so the host
                                                            // sees whatever locationType the intent already
                                                            // carried.
                                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                    }
                                                }
                                                else -> {
                                                    // prj is null here, because data was not a
                                                    // DatosMarcaVM or no project matched, so the
                                                    // activity punch is allowed without a position
                                                    // check.
                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                        else -> {
                                            // Activity locking is false or unset, so the activity
                                            // punch is allowed without consulting the location.
                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                                //Si esta marcando normalmente y debe estar localizado al interior de la ubicación de su usuario
                                currentUserSetup?.LocationBasedShiftPunchLocking == 1 -> {

                                    //Obtenemos en que grupo debe estar localizado el usuario al marcar entrada o salida (grupo de marcacion)
                                    val group = Group()
                                    // The candidate schedule decides which group the user should
                                    // punch at. ?: 0 stands in only when the user's Id is null.
                                    val userSchedule = Schedule(mContext).findCandidateSchedule(currentUser?.Id ?: 0)

                                    // punchGroupMain is null when there is no schedule or the
                                    // schedule has no GroupId. In this mode it only feeds the
                                    // punchGroupId extra.
                                    val punchGroupMain = when (userSchedule?.GroupId != null) {
                                        true -> group.find(userSchedule.GroupId ?: 0L)
                                        else -> null
                                    }

                                    // Mode 1 tests the reading against the user's own stored
                                    // position, not against a group.
                                    val userLocalized = geolocationHelper.geolocalizarUsuarioMarcacion(lastLocation, user)

                                    when {
                                        //Si el usuario se localizo donde debe, se continúa el proceso normal de otorgar una ubicación.
                                        userLocalized -> {
                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", punchGroupMain?.Id)
                                            // punchGroupId may be written as null when no group
                                            // was resolved from the schedule.
                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                        //En caso contrario, Se envian todos los datos de error al desktop para manejar el reintento de marca
                                        else -> {
                                            // Distance to the user's stored coordinates, or 0.0 if
                                            // either one is missing.
                                            val distanceToUser: Double = when {
                                                user.Latitude != null && user.Longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, user.Latitude!!.toDouble(), user.Longitude!!.toDouble()).toDouble()
                                                else -> 0.0
                                            }

                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distanceToUser)
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", mContext.getString(R.string.Ubicacion_usuario))
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", currentUser?.Address)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", currentUser?.Longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", currentUser?.Latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", currentUser?.Range)
                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "usuario")
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de ubicacion usuario")

                                            // Flagged result: the extras above give the user's
                                            // address, coordinates and Range as the expected
                                            // place, with locationType "usuario".
                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }

                                //Si esta marcando normalmente y debe estar localizado al interior del grupo de manera obligatoria.
                                currentUserSetup?.LocationBasedShiftPunchLocking == 2 -> {

                                    //Obtenemos en que grupo debe estar localizado el usuario al marcar entrada o salida (grupo de marcacion)
                                    val group = Group()
                                    // Same schedule and group lookup as in mode 1.
                                    val userSchedule = Schedule(mContext).findCandidateSchedule(currentUser?.Id ?: 0)

                                    val punchGroupMain = when (userSchedule?.GroupId != null) {
                                        true -> group.find(userSchedule.GroupId ?: 0L)
                                        else -> null
                                    }

                                    // Every group of the user's company is a candidate for the
                                    // nearest-group search; company 0 is used when CompanyId is
                                    // null.
                                    val groupsOfCompany: List<GroupDTO> = group.find(currentUser?.CompanyId ?: 0)

                                    //Si el usuario se localizo donde debe, se otorga una ubicacion y se continua con el procedimiento normal pudiendo marcar.
                                    val founded: GroupDTO?

                                    when (currentUserSetup?.AnyGroupPunchingEnabled == true) {
                                        //En caso de que este habilitada la marca libre, localizamos al usuario en CUALQUIER grupo para comprobar que puede marcar.
                                        true -> {
                                            // With any-group punching on, any group the search
                                            // returns is accepted and becomes punchGroupId.
                                            founded = geolocationHelper.geolocalizarGrupoMarcacion(lastLocation, punchGroupMain, groupsOfCompany)

                                            when {
                                                founded != null -> {
                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", founded.Id)

                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                                else -> {
                                                    // The reported distance is to the scheduled group,
                                                    // even though any group would have been accepted. It
                                                    // is 0.0 when that group is missing or lacks
                                                    // coordinates.
                                                    val distanceToGroup: Double = when {
                                                        punchGroupMain?.Latitude != null && punchGroupMain.Longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, punchGroupMain.Latitude!!.toDouble(), punchGroupMain.Longitude!!.toDouble()).toDouble()
                                                        else -> 0.0
                                                    }

                                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distanceToGroup)
                                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", punchGroupMain?.Description)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", punchGroupMain?.Address)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", punchGroupMain?.Longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", punchGroupMain?.Latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", punchGroupMain?.Range)
                                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")

                                                    val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                        else -> {
                                            //En caso contrario, se localiza al usuario en el grupo de marcación principal configurado.
                                            founded = geolocationHelper.geolocalizarGrupoMarcacion(lastLocation, punchGroupMain, groupsOfCompany)
                                            // With any-group punching off, the found group must be
                                            // the scheduled one. Kotlin's == treats two nulls as
                                            // equal, so when the search finds nothing and no group
                                            // is scheduled, this branch reports OK with a null
                                            // punchGroupId.
                                            when {
                                                //Si se localizo al usuario exitosamente en el grupo de marcación
                                                founded?.Id == punchGroupMain?.Id -> {
                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", founded?.Id)

                                                    // Same result code and fields as the any-group OK
                                                    // path; only the condition that leads here differs.
                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                                else -> {
                                                    //Si no lo localizo, se envian todos los datos de error al desktop para manejar el reintento de marca
                                                    val distanceToGroup: Double = when {
                                                        // Distance to the scheduled group, or 0.0 without
                                                        // it. The punchGroupId written below records
                                                        // whatever group the search returned, which may be
                                                        // another group or null.
                                                        punchGroupMain?.Latitude != null && punchGroupMain.Longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, punchGroupMain.Latitude!!.toDouble(), punchGroupMain.Longitude!!.toDouble()).toDouble()
                                                        else -> 0.0
                                                    }

                                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distanceToGroup)
                                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", punchGroupMain?.Description)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", punchGroupMain?.Address)
                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", founded?.Id)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", punchGroupMain?.Longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", punchGroupMain?.Latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", punchGroupMain?.Range)
                                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")

                                                    val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                    }
                                }
                                //Si tiene la geolocalización de ubicación de proyectos de marcación activa, y puede marcar en cualquier proyecto o subproyecto
                                currentUserSetup?.LocationBasedShiftPunchLocking == 3 -> {
                                    // Mode 3: the user may punch at any project near the reading.
                                    // The candidate list depends on the user's own
                                    // ProjectsAndTasksByUserEnabled flag: the projects assigned to
                                    // the user when it is true, otherwise every project of the
                                    // company.
                                    val project        = Project(mContext)
                                    val projectList: List<ProjectDTO> = when {
                                        //Si puede marcar en todos los proyectos o solo los que tiene asociados
                                        currentUserSetup?.ProjectsAndTasksByUserEnabled == true -> project.findByUserId(currentUser?.Id ?: 0)
                                        else -> project.find(currentUser?.CompanyId ?: 0)
                                    }

                                    //Se obtiene el proyecto donde el usuario esta marcando
                                    val userIsLocalizedInProject = geolocationHelper.geolocalizarProyectosMarcacion(lastLocation, projectList)

                                    // userIsLocalizedInProject is the project found near the
                                    // reading. When it is non-null, each OK path below writes its
                                    // ProjectId as punchProjectId.
                                    when {
                                        //Si se localizo exitosamente, se permite el ingreso de la marca.
                                        userIsLocalizedInProject != null -> {
                                            // Extra condition for shift-dependent activities. When
                                            // activities follow the shift punch, ActivityPunchId
                                            // is set, activity locking is on and prj is known, the
                                            // reading must also lie inside prj.
                                            when {
                                                //Si la empresa esta configurada para que la marcacion de actividades dependa enteramente de la marca de entrada.
                                                currentUserSetup?.ActivitiesOnShiftOnly == true -> {
                                                    when {
                                                        //Si esa marca de entrada tiene configurada una marca de actividad
                                                        currentUserSetup?.ActivityPunchId != null -> {
                                                            when {
                                                                //Si la geolocalizacion de marcacion de actividades esta activa, se debe localizar al usuario en el proyecto de la actividad iniciada, para poder marcar una nueva actividad
                                                                currentUserSetup?.LocationBasedActivityPunchLocking == true && prj != null -> {
                                                                    when {
                                                                        // Inside both a candidate project and the activity's
                                                                        // project: OK, with the nearby project recorded.
                                                                        geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                                                            (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.ProjectId)

                                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                        }
                                                                        else -> {
                                                                            // Distance to the activity's project, or 0.0 when it
                                                                            // lacks a coordinate.
                                                                            val distance: Double = when {
                                                                                prj.Latitude != null && prj.Longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.Latitude!!.toDouble(), prj.Longitude!!.toDouble()).toDouble()
                                                                                else -> 0.0
                                                                            }

                                                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.ProjectId)
                                                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.Description)
                                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.Address)
                                                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                                                            // Unlike the StartActivity path, this flagged result
                                                                            // also sets locationType to "proyecto".
                                                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                        }
                                                                    }
                                                                }
                                                                //En caso contrario, se puede continuar con el procedimiento normal.
                                                                else -> {
                                                                    (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.ProjectId)

                                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                }
                                                            }
                                                        }
                                                        //Si la empresa no tiene configurada la marca de actividad, se permite continuar.
                                                        else -> {
                                                            (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.ProjectId)

                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                    }
                                                }
                                                //Si se configuro la marca de actividad independientemente de la marca de entrada
                                                else -> {
                                                    (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.ProjectId)

                                                    // Activities do not follow the shift punch, so a
                                                    // nearby project is enough.
                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }

                                        }
                                        //En caso de que no se haya localizado al usuario envia todos los datos de error al desktop para manejar el reintento de marca.
                                        else -> {
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de proyecto")

                                            // No candidate project was near the reading. Only the
                                            // reading, the locationType and the reason are
                                            // written; no distance or expected-place extras are
                                            // written on this path.
                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                                //Si es la marca de entrada normal
                                else -> {
                                    // No shift locking mode applies: 0, another number, or no
                                    // setup. The only remaining check is the shift-dependent
                                    // activity project, under the same four conditions as mode 3,
                                    // and no punchProjectId is written.
                                    when {
                                        currentUserSetup?.ActivitiesOnShiftOnly == true -> {
                                            when {
                                                currentUserSetup?.ActivityPunchId != null -> {
                                                    when {
                                                        //Si la geolocalizacion de marcacion de actividades esta activa, se debe localizar al usuario en el proyecto de la actividad iniciada, para poder marcar una nueva actividad
                                                        currentUserSetup?.LocationBasedActivityPunchLocking == true && prj != null -> {
                                                            when {
                                                                geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                }
                                                                else -> {
                                                                    val distance: Double = when {
                                                                        prj.Latitude != null && prj.Longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.Latitude!!.toDouble(), prj.Longitude!!.toDouble()).toDouble()
                                                                        else -> 0.0
                                                                    }

                                                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.ProjectId)
                                                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.Description)
                                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.Address)
                                                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                                                    val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                }
                                                            }
                                                        }
                                                        //En caso contrario, se puede continuar con el procedimiento normal.
                                                        else -> {
                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                    }
                                                }
                                                //Si la empresa no tiene configurada la marca de actividad, se permite continuar.
                                                else -> {
                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                        else -> {
                                            // Activities are not tied to the shift punch, so the
                                            // punch is accepted with no intent extras.
                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                            }
                        }

                        //Si la lista de usuarios no esta vacia (Son triadores)
                        if (message?.userIds?.isNotEmpty() == true) {
                            //Se busca si alguno de los usuarios tiene activa la geolocalizacion de marcacion de actividades
                            val setups: List<SetupDTO> = Setup().find(message?.userIds?.map { it.toLong() } ?: listOf())
                            // Multi-user punch. This runs after the single-user branch and
                            // independently of it, so when currentUser is set and userIds is
                            // non-empty the host receives two results. The group is checked
                            // against prj only if at least one listed user has activity locking
                            // on.
                            when {
                                setups.firstOrNull { it.LocationBasedActivityPunchLocking == true } == null || prj == null -> {
                                    // Multi-user results carry a null userId and the full userIds
                                    // list instead.
                                    val vm    = MessageVM(ResultCode.OK, message?.action, null, message?.userIds ?: listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                }
                                else -> {
                                    when {
                                        geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                            val vm = MessageVM(ResultCode.OK, message?.action, null, message?.userIds ?: listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                        else -> {
                                            // Distance to the activity's project, or 0.0 when
                                            // either coordinate is missing.
                                            val distance: Double = when {
                                                prj.Latitude != null && prj.Longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.Latitude!!.toDouble(), prj.Longitude!!.toDouble()).toDouble()
                                                else -> 0.0
                                            }

                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.ProjectId)
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.Description)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.Address)
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, null, message?.userIds ?: listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                            }
                        }

                    }, delayMin)

                } else {

                    // No cached location. The timer pair is recreated if finish or onDestroy
                    // cleared it, because a timeout is posted below.
                    if (handler == null)
                        handler = Handler()

                    if (runnable == null) {
                        runnable = Runnable {
                            tryToFinish()
                        }
                    }

                    // Coming back from the settings screen starts the retry count again.
                    if (triedToChangeSettings) {
                        triedToChangeSettings = false
                        count = 0
                    }

                    // Dialogs left open from an earlier attempt are closed, because the wait
                    // starts over.
                    if (alertDialog?.isShowing == true)
                        alertDialog?.dismiss()

                    if (retry?.isShowing == true)
                        retry?.dismiss()

                    // An existing fused listener leads straight to new listeners. Otherwise
                    // permissions and the location settings are checked first.
                    when (locationListener != null) {
                        //Si ya existe un listener de ubicación
                        true -> {
                            setupLocationListeners(mContext)
                            runnable?.let { handler?.postDelayed(it, delayMax) }
                        }
                        //Si aun no hay listener, se comprueban los permisos de ubicación
                        else -> {
                            // Both fine and coarse location permissions must be granted.
                            val locationPermission: Boolean  = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            val locationBackPermission: Boolean = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED

                            val trackingEnabled: Boolean     = currentUserSetup?.TrackingEnabled == true

                            // Proceeds when foreground permission is granted and either background
                            // permission is granted or TrackingEnabled is not true. For example,
                            // with fine and coarse granted, background denied and tracking off,
                            // the listeners start. With tracking on, the permission screen opens
                            // instead.
                            when {
                                //Con permiso de ubicación, y permiso de segundo plano si el tracking esta activo
                                locationPermission && (locationBackPermission || !trackingEnabled) -> {
                                    // If location services are off, isLocationActivated shows the
                                    // settings dialog and nothing starts here. No timeout is
                                    // pending until a later onStart or the retry button.
                                    if (isLocationActivated()) {
                                        setupLocationListeners(mContext)
                                        runnable?.let { handler?.postDelayed(it, delayMax) }
                                    }
                                }
                                //En caso contrario, se solicitan los permisos al usuario
                                else -> {
                                    // Waits for the permission screen. When the receiver
                                    // registered under "userPermissionStatus" calls back, it
                                    // starts the listeners and the timeout; the callback ignores
                                    // both of its arguments.
                                    val br = SyncDataResponseReceiver()

                                    br.register(
                                        mContext,
                                        "userPermissionStatus",
                                        { _, _ ->
                                            setupLocationListeners(mContext)
                                            runnable?.let { handler?.postDelayed(it, delayMax) }
                                        }
                                    )

                                    val intent = Intent(mContext, LocationPermissionActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    // Launched through the fragment, so it requires the fragment
                                    // to be added. No timeout is posted until the receiver above
                                    // calls back.
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_waiting_for_location, container, false)
    }

    /**
     * Stops location work when the screen is no longer visible. The pending tryToFinish is removed
     * and both listeners are stopped and cleared. handler and runnable are kept so onStart can
     * post again. The rule check posted by onStart on its own Handler is not affected.
     */
    override fun onStop() {
        super.onStop()
        runnable?.let { handler?.removeCallbacks(it) }
        locationListener?.stopLocationUpdates()
        locationListener = null
        simpleLocationListener?.stopUpdating()
        simpleLocationListener = null
        // count restarts with each visible period.
        count = 0
    }

    /**
     * Final cleanup: the timer pair is dropped and any open dialog is closed. locationListener is
     * only cleared, since onStop, which runs first, has already stopped it.
     */
    override fun onDestroy() {
        super.onDestroy()

        runnable?.let { handler?.removeCallbacks(it) }
        handler = null
        runnable = null

        locationListener = null
        simpleLocationListener?.stopUpdating()
        simpleLocationListener = null

        // Open dialogs are dismissed so neither outlives the fragment on screen.
        alertDialog?.apply { if(isShowing) dismiss() }
        retry?.apply { if(isShowing) dismiss() }
    }

    /**
     * Public entry for a refused permission. Only the fused listener is stopped; the simple
     * listener and any pending timeout are left for onStop or finish. The CANCEL report goes
     * through a new Handler on the calling thread's looper.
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
                    currentUser?.Id,
                    listOf(),
                    data = message?.data,
                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                ))
        }, 200)
    }

    /**
     * Starts both location sources. Each one reports through handleLocationChanged, which stops
     * both and moves the timeout. Called from onStart, from the retry button and from the
     * permission callback.
     */
    fun setupLocationListeners(context: Context) {
        // The true argument is passed unchanged to FusedLocationListener. super.onLocationChanged
        // runs before the shared handler.
        locationListener = object : FusedLocationListener(true, context) {
            override fun onLocationChanged(location: android.location.Location) { super.onLocationChanged(location); handleLocationChanged(location) } }
        locationListener?.connect()

        // The earlier simple listener is stopped so that only one instance keeps calling
        // handleLocationChanged.
        simpleLocationListener?.stopUpdating()
        simpleLocationListener = object : SimpleLocationListener(context) {
            override fun onLocationChanged(location: android.location.Location) { handleLocationChanged(location) }
            // A disabled provider calls finish, which clears the timer. tryToFinish then does not
            // run until onStart or the retry button builds a new pair.
            override fun onProviderDisabled(provider: String) { finish() } }
        simpleLocationListener?.startUpdating()
    }

    /**
     * Runs when the timer fires: after delayMax without a reading, or after delayMin once one
     * arrives. It reads the Location singleton, not the reading handed to handleLocationChanged.
     * Its rules follow the delayed block in onStart; the comments below note where they differ.
     */
    private fun tryToFinish()
    {
        // When the fragment is no longer attached, no result is sent. A snackbar reports the
        // failure only if the host's fragmentContent container still holds a
        // WaitingForLocationFragment.
        if(!isAdded)
        {
            if((mContext as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fragmentContent) is WaitingForLocationFragment)
            {
                try
                {
                    // Any exception while building or showing the snackbar is caught and ignored,
                    // so a failure here never reaches the host.
                    val snackBar = Snackbar.make((mContext as AppCompatActivity).window.decorView.rootView, R.string.Error_acquiring_location, Snackbar.LENGTH_LONG);

                    snackBar.setAction(mContext.getString(R.string.Ok)) {
                        snackBar.dismiss();
                    }

                    snackBar.show()
                }
                catch(ex:Exception){}
            }
        }
        else
        {

            val lastKnownLocation: android.location.Location? = Location.getInstance().actualLastKnownLocation.location

            // Same project lookup as prj in onStart, repeated on each run of this method.
            val messageDesiredAction = message?.action == "StartActivity" || message?.action == "EndActivity"
            val parentProject: ProjectDTO? = if(messageDesiredAction || currentUserSetup?.ActivitiesOnShiftOnly == true)
            {
                // as? yields null for data of another type, leaving parentProject null and its
                // checks skipped.
                val job = message?.data as? DatosMarcaVM
                val project = Project(mContext)
                job?.project?.let { project.findByGvId(it.ProjectId) }
            }
            else null

            // No stored location after the wait: the retry dialog opens instead of a result being
            // sent.
            if(lastKnownLocation == null)
            {
                askForRetry()
            }
            else
            {
                val helper = GeolocationHelper()

                // Inside apply, this is currentUser, so Latitude, Longitude, Address, Range,
                // CompanyId and Id below are the user's fields.
                currentUser?.apply {

                    // Any action other than StartActivity or EndActivity, including a null action,
                    // is treated as a shift punch.
                    if(message?.action != "StartActivity" && message?.action != "EndActivity")
                    {
                        // Shift punch locking: 1 = user location, 2 = group, 3 = project
                        if(currentUserSetup?.LocationBasedShiftPunchLocking == 1)
                        {
                            val groupFinder = Group()
                            val schedule = Schedule(mContext)
                            val scheduleDTO = schedule.findCandidateSchedule(this.Id)
                            // group is null when the schedule has no GroupId; in mode 1 it only
                            // supplies the punchGroupId extra.
                            val group = scheduleDTO.GroupId?.let { groupFinder.find(scheduleDTO.GroupId ?: 0L) }

                            var distance: Double
                            // Mode 1 tests the reading against the user's own position.
                            val geolocalizedUser = helper.geolocalizarUsuarioMarcacion(lastKnownLocation, this)

                            if (geolocalizedUser)
                            {
                                (mContext as AppCompatActivity).intent.putExtra("punchGroupId", group?.Id)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.Id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                            }
                            else
                            {
                                // Distance to the user's coordinates; it stays 0.0 if either is
                                // missing.
                                distance = 0.0

                                if(Latitude !=null && Longitude !=null)
                                    distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, Latitude!!.toDouble(), Longitude!!.toDouble()).toDouble()

                                (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", mContext.getString(R.string.Ubicacion_usuario))
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", Address)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", Longitude)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", Latitude)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", Range)
                                (mContext as AppCompatActivity).intent.putExtra("locationType", "usuario")
                                (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de ubicacion usuario")

                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.UNEXPECTED_LOCATION,
                                        action = message?.action,
                                        userId = currentUser?.Id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            }
                        }
                        else if(currentUserSetup?.LocationBasedShiftPunchLocking == 2)
                        {
                            val groupFinder = Group()
                            val schedule = Schedule(mContext)
                            val scheduleDTO = schedule.findCandidateSchedule(this.Id)
                            val group = scheduleDTO.GroupId?.let { groupFinder.find(scheduleDTO.GroupId ?: 0L) }
                            // Candidates for the nearest-group search: every group of the user's
                            // company, using company 0 when CompanyId is null.
                            val allGroups = groupFinder.find(CompanyId ?: 0)

                            // With any-group punching off, only the scheduled group counts: the
                            // nearest group must be that group. If no group is near, the punch is
                            // flagged.
                            if(currentUserSetup?.AnyGroupPunchingEnabled != true)
                            {
                                // May return null when no group is near, which counts as a
                                // mismatch.
                                val nearestGroup = helper.geolocalizarGrupoMarcacion(lastKnownLocation, group, allGroups)

                                // Example: with scheduled group 7, a search that returns group 9
                                // is flagged and punchGroupId 9 is written below; a search that
                                // returns 7 gives OK.
                                if(nearestGroup != null && nearestGroup.Id == group?.Id)
                                {
                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", nearestGroup?.Id)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.Id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                                else
                                {
                                    // Distance to the scheduled group; 0.0 when no group is
                                    // scheduled or it lacks coordinates.
                                    var distance = 0.0

                                    if(group?.Latitude !=null && group.Longitude !=null)
                                        distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, group.Latitude!!.toDouble(), group.Longitude!!.toDouble()).toDouble()

                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation",group?.Description)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", group?.Address)
                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", nearestGroup?.Id)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", group?.Longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", group?.Latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", group?.Range)
                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")

                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                            resultCode = ResultCode.UNEXPECTED_LOCATION,
                                            action = message?.action,
                                            userId = currentUser?.Id,
                                            userIds = listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    ))
                                }
                            }
                            else
                            {
                                // Example: with scheduled group 7, a search that returns group 9
                                // gives OK with punchGroupId 9.
                                val nearestGroup = helper.geolocalizarGrupoMarcacion(lastKnownLocation, group, allGroups)

                                // As in the disabled case, only a non-null nearest group counts
                                // here, but the scheduled group does not have to match.
                                if(nearestGroup!=null)
                                {
                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", nearestGroup.Id)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.Id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                                else
                                {
                                    // Distance to the scheduled group, even though it did not have
                                    // to match; 0.0 without its coordinates.
                                    var distance = 0.0

                                    if(group?.Latitude !=null && group.Longitude !=null)
                                        distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, group.Latitude!!.toDouble(), group.Longitude!!.toDouble()).toDouble()

                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", group?.Description)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", group?.Address)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", group?.Longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", group?.Latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", group?.Range)
                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")
                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                            resultCode = ResultCode.UNEXPECTED_LOCATION,
                                            action = message?.action,
                                            userId = currentUser?.Id,
                                            userIds = listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    ))
                                }
                            }
                        }
                        else if(currentUserSetup?.LocationBasedShiftPunchLocking == 3)
                        {
                            val project = Project(mContext)
                            // Here the candidate list depends on Setup().managerSetup's
                            // ProjectsAndTasksByUserEnabled, while onStart uses the user's own
                            // setup. Without a manager setup, every project of the company is
                            // searched.
                            val nearestProject =  if(Setup().managerSetup?.ProjectsAndTasksByUserEnabled == true) helper.geolocalizarProyectosMarcacion(lastKnownLocation, project.findByUserId(this.Id))
                            else helper.geolocalizarProyectosMarcacion(lastKnownLocation, project.find(CompanyId ?: 0))

                            // A project near the reading is required first; the activity-project
                            // check below is an extra condition on top of it.
                            if(nearestProject != null)
                            {

                                // The activity's project is checked only when activities follow
                                // the shift punch and an ActivityPunchId is set.
                                if (currentUserSetup?.ActivitiesOnShiftOnly == true && currentUserSetup?.ActivityPunchId != null)
                                {
                                    // Activity locking must be exactly true and the activity's
                                    // project known. Otherwise the punch is accepted with
                                    // punchProjectId set.
                                    if ((currentUserSetup?.LocationBasedActivityPunchLocking == true) && parentProject != null)
                                    {
                                        if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProject)) {
                                            (mContext as AppCompatActivity).intent.putExtra("punchProjectId", nearestProject.ProjectId)

                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.Id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            ))
                                        } else {
                                            // Distance to the activity's project, or 0.0 when a
                                            // coordinate is missing.
                                            var distance = 0.0

                                            if (parentProject.Latitude != null && parentProject.Longitude != null)
                                                distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProject.Latitude!!.toDouble(), parentProject.Longitude!!.toDouble()).toDouble()

                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProject.ProjectId)
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProject.Description)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProject.Address)
                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                    resultCode = ResultCode.UNEXPECTED_LOCATION,
                                                    action = message?.action,
                                                    userId = currentUser?.Id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            ))
                                        }
                                    } else {

                                        (mContext as AppCompatActivity).intent.putExtra("punchProjectId", nearestProject.ProjectId)

                                        (mContext as OnRequestListener).onRequest(
                                                WaitingForLocationFragment::class.java,
                                                MessageVM(
                                                        resultCode = ResultCode.OK,
                                                        action = message?.action,
                                                        userId = currentUser?.Id,
                                                        userIds = listOf(),
                                                        data = message?.data,
                                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                                )
                                        )
                                    }
                                } else {
                                    (mContext as AppCompatActivity).intent.putExtra("punchProjectId", nearestProject.ProjectId)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.Id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                            }
                            else
                            {
                                (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de proyecto")

                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.UNEXPECTED_LOCATION,
                                        action = message?.action,
                                        userId = currentUser?.Id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            }
                        }
                        else
                        {
                            // No shift locking mode: only the shift-dependent activity check can
                            // flag the punch, and no punchProjectId is written.
                            if (currentUserSetup?.ActivitiesOnShiftOnly == true && currentUserSetup?.ActivityPunchId != null) {
                                // Same two conditions as in mode 3, with no nearby-project
                                // requirement in front of them.
                                if ((currentUserSetup?.LocationBasedActivityPunchLocking == true) && parentProject != null) {
                                    if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProject)) {
                                        (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                resultCode = ResultCode.OK,
                                                action = message?.action,
                                                userId = currentUser?.Id,
                                                userIds = listOf(),
                                                data = message?.data,
                                                userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                        ))
                                    } else {
                                        // Distance to the activity's project, or 0.0 when a
                                        // coordinate is missing.
                                        var distance = 0.0

                                        if (parentProject.Latitude != null && parentProject.Longitude != null)
                                            distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProject.Latitude!!.toDouble(), parentProject.Longitude!!.toDouble()).toDouble()

                                        (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                        (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProject.ProjectId)
                                        (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                        (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                        (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                        (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProject.Description)
                                        (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProject.Address)
                                        (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                        (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                                        (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                resultCode = ResultCode.UNEXPECTED_LOCATION,
                                                action = message?.action,
                                                userId = currentUser?.Id,
                                                userIds = listOf(),
                                                data = message?.data,
                                                userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                        ))
                                    }
                                } else {
                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.Id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                            } else {
                                (mContext as OnRequestListener).onRequest(
                                        WaitingForLocationFragment::class.java,
                                        MessageVM(
                                                resultCode = ResultCode.OK,
                                                action = message?.action,
                                                userId = currentUser?.Id,
                                                userIds = listOf(),
                                                data = message?.data,
                                                userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                        )
                                )
                            }
                        }
                    }
                    else
                    {
                        // Activity punches are checked against the activity's project
                        if ((currentUserSetup?.LocationBasedActivityPunchLocking == true) && parentProject != null) {
                            // Activity punch. Inside the activity's project gives OK; outside is
                            // flagged with that project's data. Without activity locking or a
                            // known project, the punch is accepted.
                            if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProject)) {
                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.OK,
                                        action = message?.action,
                                        userId = currentUser?.Id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            } else {
                                // Distance to the activity's project, or 0.0 when a coordinate is
                                // missing; no locationType is written on this path.
                                var distance = 0.0

                                if (parentProject.Latitude != null && parentProject.Longitude != null)
                                    distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProject.Latitude!!.toDouble(), parentProject.Longitude!!.toDouble()).toDouble()

                                (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProject.ProjectId)
                                (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProject.Description)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProject.Address)
                                (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.UNEXPECTED_LOCATION,
                                        action = message?.action,
                                        userId = currentUser?.Id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            }
                        } else {
                            (mContext as OnRequestListener).onRequest(
                                    WaitingForLocationFragment::class.java,
                                    MessageVM(
                                            resultCode = ResultCode.OK,
                                            action = message?.action,
                                            userId = currentUser?.Id,
                                            userIds = listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    )
                            )
                        }
                    }
                }

                // Punch made for several users at once
                if(message?.userIds!=null && message?.userIds?.isNotEmpty() == true)
                {
                    // Finds any listed user whose setup has activity locking on. The !! relies on
                    // the userIds check just above.
                    val setup: SetupDTO? = Setup().find(message?.userIds!!.map { it.toLong() })
                            .firstOrNull { it.LocationBasedActivityPunchLocking == true }

                    // This is a plain nullable cast, unlike the as? used earlier, so data must be
                    // a DatosMarcaVM or null here, or the cast throws ClassCastException.
                    val job = message?.data as DatosMarcaVM?
                    val project = Project(mContext)
                    // The project is looked up here regardless of the action, unlike
                    // parentProject.
                    val parentProjectExpress = job?.project?.let { project.findByGvId(it.ProjectId) }

                    // A user with activity locking and a known project are both needed for a
                    // check; otherwise the group punch is accepted.
                    if(setup !=null && parentProjectExpress !=null)
                    {
                        if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProjectExpress))
                        {
                            (mContext as OnRequestListener).onRequest(
                                    WaitingForLocationFragment::class.java,
                                    MessageVM(
                                            resultCode = ResultCode.OK,
                                            action = message?.action,
                                            userId = null,
                                            userIds = message?.userIds ?: listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    )
                            )
                        }
                        else
                        {
                            // The flagged path here stores parentProjectExpress.projectId under
                            // punchGroupId, as the single-user activity paths do. Distance stays
                            // 0.0 when the project has no coordinates.
                            var distance = 0.0

                            if (parentProjectExpress.Latitude != null && parentProjectExpress.Longitude != null)
                                distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProjectExpress.Latitude!!.toDouble(), parentProjectExpress.Longitude!!.toDouble()).toDouble()

                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProjectExpress.ProjectId)
                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProjectExpress.Description)
                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProjectExpress.Address)
                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                    resultCode = ResultCode.UNEXPECTED_LOCATION,
                                    action = message?.action,
                                    userId = null,
                                    userIds = message?.userIds ?: listOf(),
                                    data = message?.data,
                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                            ))
                        }
                    }
                    else
                    {
                        (mContext as OnRequestListener).onRequest(
                                WaitingForLocationFragment::class.java,
                                MessageVM(
                                        resultCode = ResultCode.OK,
                                        action = message?.action,
                                        userId = null,
                                        userIds = message?.userIds ?: listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the retry dialog unless the fragment is detached or the location-off dialog is up, so
     * the two dialogs never show together. count rises only when the retry dialog is actually
     * shown.
     */
    private fun askForRetry() {
        if (!isAdded) return
        if (alertDialog != null && alertDialog!!.isShowing) {
            return
        }
        retry?.show()
        count += 1
    }


    /**
     * Ends the wait without sending a result. It cancels the pending tryToFinish, stops the simple
     * listener, drops the timer pair and closes any open dialog. The fused listener is left
     * untouched. The simple listener calls it when its provider is disabled.
     */
    fun finish() {
        if(runnable!=null && handler!=null)
        {
            handler!!.removeCallbacks(runnable!!)
        }
        if(simpleLocationListener!=null)
        {
            simpleLocationListener!!.stopUpdating()
        }
        // With handler and runnable null, later readings in handleLocationChanged cannot
        // reschedule tryToFinish until onStart or the retry button rebuilds the pair.
        handler = null
        runnable = null
        simpleLocationListener = null
        if (alertDialog != null && alertDialog!!.isShowing)
            alertDialog?.dismiss()
        if (retry != null && retry!!.isShowing)
            retry?.dismiss()
    }

    /**
     * The home item is consumed and does nothing here; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> return true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    @Synchronized
    fun handleLocationChanged(location: android.location.Location) {
        // app is used only on the path for API levels below 30.
        val app = WhiteApp(mContext)
        val managerSetup = Setup().managerSetup
        var isEnabled = false
        var mockEnabledApps = ArrayList<String>()
        if (managerSetup != null) {
            if (managerSetup.LockForMockEnabledApps == true) {
                // API 31 and above use Location.isMock, and API 30 uses isFromMockProvider. Below
                // that, the check looks at installed apps rather than at the reading itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    isEnabled = location.isMock
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    isEnabled = location.isFromMockProvider
                } else {
                    // Older versions: look for installed apps allowed to mock locations
                    val mockPackageNames: ArrayList<String> = GeneralHelper.getAppsWithMockPermission(mContext)
                    // Apps able to mock locations are filtered by getNotPermittedMockApps with the
                    // manager setup's Id. The reading counts as mocked only if at least one app
                    // remains. For example, two such apps with one filtered out leaves one, so the
                    // reading counts as mocked.
                    if (mockPackageNames.size > 0){
                        mockEnabledApps = app.getNotPermittedMockApps(mockPackageNames, managerSetup.Id)
                        isEnabled = !mockEnabledApps.isEmpty()
                    }
                }
            }
        }
        if (isEnabled) {
            // Both sources are stopped once a mocked reading is detected.
            locationListener?.stopLocationUpdates()
            if(runnable != null && handler != null) {
                handler?.removeCallbacks(runnable!!)
                // The timeout is restarted at delayMax rather than removed, so tryToFinish still
                // runs about that long after this result unless onStop or finish clears it first.
                handler?.postDelayed(runnable!!, delayMax)
            }
            if(simpleLocationListener!=null) {
                simpleLocationListener!!.stopUpdating()
            }
            (mContext as AppCompatActivity).intent.putStringArrayListExtra("mockEnabledApps", mockEnabledApps)
            // The mocked reading is not stored in the Location singleton.
            val msg = MessageVM(ResultCode.MOCK_LOCATION_ENABLED, message?.action,
                currentUser?.Id, listOf<Int>(), message?.data, message?.userIdsForceExit ?: listOf())
            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, msg)
        } else {
            // Without a manager setup the location is not stored
            if (managerSetup != null) {
                // tryToFinish then sees only what the singleton already held, possibly null, which
                // leads to the retry dialog.
                Location.getInstance().setIfBetter(location)
            }
            // Both sources are stopped after this reading.
            locationListener?.stopLocationUpdates()
            if(runnable != null && handler != null) {
                handler?.removeCallbacks(runnable!!)
                // Pulls the timeout forward. For example, with the timeout posted at t = 0 for
                // 8000 ms and a reading at t = 3000 ms, tryToFinish runs at about 3400 ms instead
                // of 8000 ms.
                handler?.postDelayed(runnable!!, delayMin)
            }
            if(simpleLocationListener!=null) {
                simpleLocationListener!!.stopUpdating()
            }
        }
    }
}
