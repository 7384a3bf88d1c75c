/*
 * MainActivity hosts the app's fragments and coordinates startup and foreground checks. onCreate
 * picks the first screen from the login and working state, registers broadcast receivers keyed by
 * action strings, and queues background syncs through RetryHelper. appOnRecovery is the state
 * shared across this flow: onCreate sets it when the user is working but VictoriaService is not
 * running, and serviceStartedCompletion clears it once the "ServiceStarted" broadcast arrives.
 * onStart closes an open shift or activity whose entry punch no longer fits, then checks
 * reminders. attachBaseContext runs before onCreate, so the stored locale is already applied when
 * the layout is inflated.
 */
package cl.evrilia.evrilia

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.CaptureMediaActivity
import cl.evrilia.evrilia.Activities.FacesEnrollmentActivity
import cl.evrilia.evrilia.Activities.FormActivity
import cl.evrilia.evrilia.Activities.NewAppReminderActivity
import cl.evrilia.evrilia.Activities.SettingsActivity
import cl.evrilia.evrilia.Activities.SyncActivity
import cl.evrilia.evrilia.Activities.UpdateModalActivity
import cl.evrilia.evrilia.Activities.UpdatePasswordActivity
import cl.evrilia.evrilia.Adapters.DrawerItemAdapter
import cl.evrilia.evrilia.Adapters.ItemListAdapter
import cl.evrilia.evrilia.Adapters.Views.DrawerItem
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.TaskDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Activity
import cl.evrilia.evrilia.Business.Company
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Face
import cl.evrilia.evrilia.Business.Form
import cl.evrilia.evrilia.Business.NewAppReminder
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.PunchAttempt
import cl.evrilia.evrilia.Business.Report
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Session
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.Task
import cl.evrilia.evrilia.Business.UpdateMessage
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserAWS
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ValidationType
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.ItemVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO
import cl.evrilia.evrilia.Fragments.AttendanceFragment
import cl.evrilia.evrilia.Fragments.ChronometerFragment
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import cl.evrilia.evrilia.Fragments.ForceUpdateAppFragment
import cl.evrilia.evrilia.Fragments.FormFragment
import cl.evrilia.evrilia.Fragments.IRequestDispatcher
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.MockAppsDialogFragment
import cl.evrilia.evrilia.Fragments.NewsFragment
import cl.evrilia.evrilia.Fragments.ProjectFragment
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SelectProjectFragment
import cl.evrilia.evrilia.Fragments.SelectTaskFragment
import cl.evrilia.evrilia.Fragments.ShiftFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.StartLocationRequestFragment
import cl.evrilia.evrilia.Fragments.SyncStatusSummaryFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Fragments.UnexpectedLocationDialogFragment
import cl.evrilia.evrilia.Fragments.UsersFilterFragment
import cl.evrilia.evrilia.Fragments.ValidateUserFragment
import cl.evrilia.evrilia.Fragments.WaitingForLocationFragment
import cl.evrilia.evrilia.Fragments.WaitingForValidationFragment
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.ServiceHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.Model.DTO.EnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.Services.SyncPendingItemsService
import cl.evrilia.evrilia.Utils.ResultCode
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import java.io.File
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Seconds

/**
 * Each implemented OnRequestListener interface lets one of the fragments call back into this
 * activity.
 *
 * Each OnRequestListener lets a fragment call back into this activity, so the activity, not the
 * fragments, decides which fragment replaces the current one.
 *
 * Single host activity that implements the OnRequestListener of every fragment it shows, so each
 * fragment calls back into the same onRequest method. It also implements the permission-result
 * callback interface.
 *
 * Implements each fragment's OnRequestListener interface, so those fragments can call back into
 * this activity through the interface they declare.
 *
 * Implements the request-listener interface of each hosted fragment so those fragments can call
 * back into this activity, and receives permission results through ActivityCompat.
 */
class MainActivity : AppCompatActivity(),
    LoginFragment.OnRequestListener,
    SelectProjectFragment.OnRequestListener, SelectTaskFragment.OnRequestListener,
    SignatureFragment.OnRequestListener, ValidateUserFragment.OnRequestListener,
    WaitingForLocationFragment.OnRequestListener,
    WaitingForValidationFragment.OnRequestListener,
    StartLocationRequestFragment.OnRequestListener,
    ChronometerFragment.OnRequestListener,
    CrewFragment.OnRequestListener, CrewActivityFragment.OnRequestListener,
    ProjectFragment.OnRequestListener, ReportFragment.OnRequestListener, TimeClockFragment.OnRequestListener,
    ActivityCompat.OnRequestPermissionsResultCallback 
{

    // Stays null until setupNavigationDrawer assigns it, which is why the back and home handlers
    // test it before use.
    /**
     * Stays null until hideNavigationDrawer or setupNavigationDrawer assigns it, so every use goes
     * through a safe call.
     */
    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    /**
     * Holds the last title passed to setTitle.
     */
    private var mTitle: String? = null
    /**
     * A null toggle is read as "drawer not built yet" by setupActionBarCustomView;
     * hideNavigationDrawer never sets it.
     */
    private var mDrawerToggle: ActionBarDrawerToggle? = null

    // True only between onCreate finding the user working with VictoriaService stopped and the
    // first "ServiceStarted" broadcast. It makes serviceStartedCompletion restore the clock screen
    // once.
    private var appOnRecovery = false

    // Counts taps on the username view; it is set to 0 whenever the drawer is set up and again
    // after the fifth tap fires.
    /**
     * Set back to 0 on every onResume.
     */
    private var syncDbCounter = 0

    // Kept as fields for the activity's lifetime. Unlike serviceStartedResult, their callbacks do
    // not unregister them, so they react to every matching broadcast.
    /**
     * Kept so onDestroy can unregister it from LocalBroadcastManager and then drop the reference;
     * null means there is nothing to unregister.
     */
    private var pendingPunchesReceiver: SyncDataResponseReceiver? = null
    private var victoriaServiceExitedReceiver: SyncDataResponseReceiver? = null
    private var serviceStartedReceiver: SyncDataResponseReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //Inicializar AppCenter
        AppCenter.start(application, "<APP_CENTER_APP_SECRET>",
            Analytics::class.java, Crashes::class.java)

        // Alias for the activity, captured by the lambdas and local functions below.
        val context = this
        val workflow = Workflow(context)
        val isLoggedIn = workflow.userIsLoggedIn()
        if (isLoggedIn) {
            // Falls back to "0" when the user is logged in but has no manager setup, so AppCenter
            // always receives some id.
            var userId = "0"
            val setup = Setup().managerSetup
            if (setup != null) {
                userId = setup.Id.toString()
            }
            AppCenter.setUserId(userId)
        }

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.elevation = 0f
        }

        // One-shot receiver: it unregisters itself on the first "ServiceStarted" broadcast before
        // running serviceStartedCompletion, so later broadcasts never re-run the recovery step.
        val serviceStartedResult = SyncDataResponseReceiver()
        serviceStartedReceiver = serviceStartedResult
        serviceStartedResult.register(context, "ServiceStarted") { _, _ ->
            serviceStartedResult.unregister(context)
            serviceStartedCompletion()
        }

        val serviceHelper = ServiceHelper(context)

        // This is a three-way start. If the user is not logged in, local setup, user data and
        // users are wiped and LoginFragment is shown with the drawer hidden. If the user is
        // working while VictoriaService is stopped, only the drawer is built and no fragment is
        // added; the screen is filled later through appOnRecovery. Otherwise the clock fragment is
        // shown.
        if (!isLoggedIn) {
            workflow.deleteUsersSetup()
            workflow.deleteUserData(false)
            workflow.deleteUsers()

            val loginFragment = LoginFragment()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.fragmentContent, loginFragment).commit()
            hideNavigationDrawer()
        } else if (workflow.userIsWorking() && !serviceHelper.isServiceRunning(".Services.VictoriaService")) {
            setupNavigationDrawer()
            appOnRecovery = true
        } else {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContent)
            setupNavigationDrawer()
            // The FragmentManager restores fragments after the activity is recreated. This null
            // check stops a second TimeClockFragment from being placed on top of a restored one.
            if (fragment == null) {
                val tcFragment = TimeClockFragment()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContent, tcFragment, "clk_frag").commit()
            }
        }

        pendingPunchesReceiver = SyncDataResponseReceiver()
        // Any "punchesSyncingStatus" broadcast starts SyncPendingItemsService if it is not already
        // running. The same action string is passed to RetryHelper for the shift punch sync below,
        // so that retry's status broadcasts also drive this receiver.
        pendingPunchesReceiver?.register(context, "punchesSyncingStatus") { _, _ ->
            // The receiver unregisters itself on each delivery, so it listens again for the next.
            pendingPunchesReceiver?.run { register(context, "punchesSyncingStatus", completion) }
            if (!serviceHelper.isServiceRunning(".Services.SyncPendingItemsService")) {
                serviceHelper.startService(".Services.SyncPendingItemsService",
                    SyncPendingItemsService::class.java) { }
            }
        }

        victoriaServiceExitedReceiver = SyncDataResponseReceiver()
        // When "ExitForcedFromService" is broadcast, the drawer is rebuilt and swapFgr puts
        // TimeClockFragment back under the "clk_frag" tag.
        victoriaServiceExitedReceiver?.register(context, "ExitForcedFromService") { _, _ ->
            setupNavigationDrawer()
            swapFgr(TimeClockFragment::class.java, null, "clk_frag")
        }

        // At launch, the pending-items service is started only when there is something to sync and
        // a user is logged in. The isServiceRunning check keeps it to a single instance.
        if (workflow.pendingSync() && workflow.userIsLoggedIn()) {
            if (!serviceHelper.isServiceRunning(".Services.SyncPendingItemsService")) {
                serviceHelper.startService(".Services.SyncPendingItemsService",
                    SyncPendingItemsService::class.java) { }
            }
        }

        // The success listener is bound to this activity through the Task API, so it is dropped if
        // the activity stops before the token arrives. The token is then handed to UserAWS.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(this) {
                val token = it.token
                UserAWS(context).updateFirebaseToken(token)
            }

        val retryHelper = RetryHelper()
        // onCreate may have set the user id to "0" before the manager data existed. This
        // completion re-reads the setup and resets the AppCenter user id only when the manager
        // data sync reports "Ok" and the user is still logged in.
        val synDataCompletion: (String) -> Unit = { data ->
            if (data == "Ok" && workflow.userIsLoggedIn()) {
                AppCenter.setUserId(Setup().managerSetup?.Id?.toString() ?: "0")
            }
        }

        fun syncManagerData() { SyncClient_v2.syncManagerData(context) }
        // Each RetryHelper.execute call pairs a sync function with the action string its status is
        // broadcast under. Only the manager data sync passes a completion.
        retryHelper.execute({ syncManagerData() }, synDataCompletion, "managerDataSyncingAction", context)

        fun syncManagerSchedule() { SyncClient_v2.syncManagerSchedule(context) }
        retryHelper.execute({ syncManagerSchedule() }, "managerScheduleSyncingAction", context)

        fun syncRequest() { SyncClient_v2.syncShiftPunches(context) }
        retryHelper.execute({ syncRequest() }, "punchesSyncingStatus", context)

        fun activityPunchRequest() { SyncClient_v2.syncActivityPunches(context) }
        retryHelper.execute({ activityPunchRequest() }, "activityPunchesSyncingStatus", context)

        fun syncLastAppVersion() { SyncClient_v2.syncLastAppVersion(context) }
        retryHelper.execute({ syncLastAppVersion() }, "lastAppVersionSyncingAction", context, true)

        // Reads whatever UpdateMessage is stored locally at this moment. The last-version sync
        // queued just above is not awaited first.
        showUpdateMessageIfNeeded()

        //Se le piden los permisos para notificaciones push
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions the
            // check is skipped entirely.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS), 6 )
            }
        }
    }

    private val passwordChangedActionCompletion: () -> Unit = {
        val receiver = SyncDataResponseReceiver()
        receiver.register(this@MainActivity, "passwordChangedAction") { _, _ ->
            receiver.unregister(this@MainActivity)
        }
    }

    val uploadDbDataCompletion: (String) -> Unit = { data ->
        if (data == "Ok") {
            val snack = Snackbar.make(getView(), getString(R.string.Upload_ok), Snackbar.LENGTH_LONG)
            snack.setAction(getString(R.string.Ok)) { snack.dismiss() }
            snack.show()
        } else {
            val snack = Snackbar.make(getView(), getString(R.string.Upload_error), Snackbar.LENGTH_LONG)
            snack.setAction(getString(R.string.Ok)) { snack.dismiss() }
            snack.show()
        }
    }

    // Al iniciar el servicio tras una recuperación se vuelve al reloj
    val serviceStartedCompletion: () -> Unit = {
        if (appOnRecovery) {
            // The navigation drawer is rebuilt here because the recovery branch in onCreate added
            // no fragment.
            setupNavigationDrawer()
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContent)
            // A fresh clock fragment replaces the current one only when the screen is empty or
            // already shows the clock. Any other fragment the user opened meanwhile is left in
            // place.
            if (fragment == null || fragment is TimeClockFragment) {
                swapFgr(TimeClockFragment::class.java, null, "clk_frag")
            }
            appOnRecovery = false
        }
    }

    /**
     * Pops the top entry of the support fragment back stack; the pop is queued and runs
     * asynchronously, after the current call returns.
     * An IllegalStateException (state already saved, or the activity destroyed) skips the pop.
     */
    private val popBackStack = {
        try {
            supportFragmentManager.popBackStack()
        } catch (e: IllegalStateException) { }
    }

    // Runs before onCreate, so every resource lookup uses the preferred language. Without a stored
    // locale or language, LocaleHelper.onAttach is called with the base context alone.
    override fun attachBaseContext(base: Context) {
        val locale = UserPreferences(base).locale
        if (locale != null && locale.language != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.language))
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(base))
        }
    }

    // Runs every time the activity returns to the foreground, so the checks below re-validate any
    // open shift or activity on each resume.
    public override fun onStart() {
        super.onStart()
        val context = this
        // This network time sync is started first, but nothing here waits for it before the checks
        // below use TimeHelper.
        SyncClient.syncWithNetworkTime(context)
        val workflow = Workflow(context)
        val shift = Shift.getInstance(context)
        val activity = cl.evrilia.evrilia.Business.Activity.getInstance(context)
        val schedule = Schedule(context)
        val setup = Setup().managerSetup

        // Se cierra el turno abierto si ya no tiene un horario candidato
        if (setup != null) {
            val shiftPunchId = setup.ShiftPunchId
            if (shiftPunchId != null) {
                val punch = shift.find(shiftPunchId)
                // Only an open "Ingreso" shift punch is checked. findCandidateSchedule(setup.id)
                // gives one schedule, and the punch date is then matched against a list holding
                // just that schedule. A null result means the punch fits no current schedule, so
                // the shift is closed with closeShift(setup, true) and the clock screen is shown.
                if (punch?.PunchType == "Ingreso") {
                    val punchDate = TimeHelper.fromString(punch.PunchDate, context)
                    val candidate = schedule.findCandidateSchedule(setup.Id)
                    if (schedule.findCandidateSchedule(punchDate!!, listOf(candidate)) == null) {
                        workflow.closeShift(setup, true)
                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                    }
                }
            }
        }

        // Se cierra la actividad abierta si la marca ya no es válida
        if (setup != null) {
            val activityPunchId = setup.ActivityPunchId
            if (activityPunchId != null) {
                val punch = activity.find(activityPunchId)
                // An open "Ingreso" activity punch is closed the same way when
                // checkPunchValidityUtil rejects its parsed date.
                if (punch?.PunchType == "Ingreso" &&
                    !TimeHelper.checkPunchValidityUtil(TimeHelper.fromString(punch.PunchDate, context), context)) {
                    workflow.closeActivity(setup, true)
                    swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                }
            }
        }

        if (setup != null) {
            val companyId = setup.CompanyId
            if (companyId != null) {
                // The reminder check needs a company, so it is skipped when companyId is null; the
                // value is widened to Long.
                checkForReminder(companyId.toLong())
            }
        }
    }

    // Decides from the stored UpdateMessage whether to open UpdateModalActivity, and with which
    // deadline, optional and days-left extras. Nothing happens without a manager setup or a
    // message.
    private fun showUpdateMessageIfNeeded() {
        val setup = Setup().managerSetup
        if (setup != null) {
            val msg = UpdateMessage().find()
            if (msg != null) {
                var daysLeft = 7
                var showMessage = false
                var isOptional = false
                var deadLine = false

                val notify: Int? = msg.Notify
                // Only messages with notify equal to 1 and a lastVersion above 2251 are
                // considered.
                if (notify != null && notify == 1 && msg.LastVersion > 2251) {
                    val dateShown     = TimeHelper.utcFromString(msg.DateShown)
                    val diffPair      = GeneralHelper.horaConfiableDiff(this)
                    // The first element of the pair from horaConfiableDiff is cast to DateTime and
                    // used as the current time for every comparison below.
                    val horaReal      = diffPair.first as DateTime
                    if (msg.DeadLine != null) {
                        val flagDate = TimeHelper.utcFromString(msg.DeadLine)
                        // Whole calendar days between the start of today and the start of the
                        // deadline day. For example, a deadline three days ahead gives days = 3.
                        val days = Days.daysBetween(horaReal.withTimeAtStartOfDay(),
                            flagDate.withTimeAtStartOfDay()).days
                        // This branch covers a deadline of today or earlier. If seconds remain
                        // before the UTC deadline, daysLeft becomes 1. Otherwise deadLine is set
                        // to true. The message is shown in both cases.
                        if (days <= 0){
                            val intervalSeconds = Seconds.secondsBetween(horaReal.withZone(DateTimeZone.UTC), flagDate)
                            if (intervalSeconds > Seconds.ZERO) {
                                daysLeft = 1
                            } else {
                                deadLine = true
                            }
                            showMessage = true
                        } else if (days <= 7 || dateShown == null ||
                            dateShown.toString("yyyyMMdd") != horaReal.toString("yyyyMMdd")) {
                            // Reached on every call when the deadline is 7 or fewer days away.
                            // Further off, it is reached only if the message was never shown or
                            // was last shown on a different yyyyMMdd day. For example, a deadline
                            // 20 days away with dateShown earlier today shows nothing.
                            daysLeft = days
                            showMessage = true
                        }
                    } else if (dateShown == null ||
                               dateShown.toString("yyyyMMdd") != horaReal.toString("yyyyMMdd")) {
                        // Without a deadline the update is treated as optional and shown at most
                        // once per calendar day, judged by dateShown.
                        isOptional = true
                        showMessage = true
                    }

                    if (showMessage) {
                        //Show activity with message
                        val intent = Intent(this, UpdateModalActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // IS_DEADLINE is true only after the deadline has passed, and IS_OPTIONAL
                        // only when there is no deadline. DAYS_LEFT keeps its default of 7 in both
                        // of those cases.
                        intent.putExtra("IS_DEADLINE", deadLine)
                        intent.putExtra("IS_OPTIONAL", isOptional)
                        intent.putExtra("DAYS_LEFT", daysLeft)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /*
     * Hosts the app's fragment container and acts as the listener for many fragments, turning the
     * results of launched activities and permission requests into fragment swaps, snackbars, report
     * sends and sign-out. onResume clears stored user data and shows the login fragment whenever no
     * user is logged in. onActivityResult loads the user and setup named by the "idUsuario" extra
     * before branching on request code and result code. onRequestPermissionsResult passes each grant
     * or denial to an IRequestDispatcher carried in the activity's own intent. onDestroy unregisters
     * the local broadcast receivers and stops SyncPendingItemsService.
     */

    /**
     * Does nothing while NewAppReminderActivity.active is true, so a second copy of the reminder
     * is never stacked on the first. The dates are compared with the first value of the pair
     * returned by GeneralHelper.horaConfiableDiff. Example: PERIODO 24 with the last display at
     * 10:00 on day 1 shows nothing at 09:00 on day 2 and shows the reminder again at 10:01.
     */
    private fun checkForReminder(companyId: Long) {
        if (NewAppReminderActivity.active)
            return

        val user = NewAppReminder(this).find(companyId)

        val pair = GeneralHelper.horaConfiableDiff(this)

        // Only check when both the reminder start date and the decommission date are set
        if (user?.FECHA_INICIO_RECORDATORIO != null && user.FECHA_BAJA != null) {

            // Past the decommission date the reminder is shown locked; from the reminder start date on it is shown
            // when it was never shown or its period since the last display has passed
            if (pair.first.withTimeAtStartOfDay().millis > user.FECHA_BAJA.millis) {
                // Only the start of the current day is compared with FECHA_BAJA. If FECHA_BAJA is
                // midnight of day 10, the locked form first appears on day 11, because on day 10
                // the two values are equal and not greater.
                val intent = Intent(this, NewAppReminderActivity::class.java)
                intent.putExtra("AlreadyLocked", true)
                intent.putExtra("DecommissionedDate", user.FECHA_BAJA)

                startActivity(intent)
            }
            else if (pair.first.withTimeAtStartOfDay().millis >= user.FECHA_INICIO_RECORDATORIO.millis &&
                (user.FECHA_ULTIMA_EXHIBICION == null || pair.first.millis > user.FECHA_ULTIMA_EXHIBICION.plusHours(user.PERIODO.toInt()).millis)
            ) {
                val intent = Intent(this, NewAppReminderActivity::class.java)
                intent.putExtra("AlreadyLocked", false)
                intent.putExtra("DecommissionedDate", user.FECHA_BAJA)
                startActivity(intent)
            }
        }
    }

    /**
     * super.onDestroy runs first, and the receivers are cleaned up after it. Each receiver is
     * unregistered only if it is non-null. The service is stopped with an empty completion
     * callback.
     */
    override fun onDestroy() {

        super.onDestroy()

        pendingPunchesReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            pendingPunchesReceiver = null
        }

        victoriaServiceExitedReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            victoriaServiceExitedReceiver = null
        }

        serviceStartedReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            serviceStartedReceiver = null
        }

        val serviceHelper = ServiceHelper(this)
        serviceHelper.stopService(".Services.SyncPendingItemsService", SyncPendingItemsService::class.java) { }
    }

    /**
     * When no user is logged in, setup, user data and users are deleted in that order. Then
     * LoginFragment is added only if the container does not already hold one, so repeated resumes
     * never stack login screens.
     */
    override fun onResume() {
        super.onResume()

        syncDbCounter = 0

        val workflow = Workflow(this)

        if (!workflow.userIsLoggedIn()) {

            workflow.deleteUsersSetup()
            workflow.deleteUserData(false)
            workflow.deleteUsers()

            if (supportFragmentManager.findFragmentById(R.id.fragmentContent) !is LoginFragment) {
                val ft = supportFragmentManager.beginTransaction()
                ft.add(R.id.fragmentContent, LoginFragment()).commit()
            }

            hideNavigationDrawer()
        }

        // LASTVERSION is only ever raised: a stored value below 2251, including a missing one read
        // as 0, becomes 2251, and a higher value is left as it is.
        val sp = PreferenceManager.getDefaultSharedPreferences(this)

        if (sp.getInt("LASTVERSION",  0) < 2251) {

            sp.edit().putInt("LASTVERSION", 2251).apply()
        }
    }

    /**
     * Every request code launched from this activity or its fragments ends here. The shared
     * lookups run first, whatever the request: user, setup, time pair and Report.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val dto : UserDTO?
        var context = this
        val userManager = User(this)
        val setup = Setup()

        // A missing "idUsuario" extra yields 0 and a null data yields null. Both skip the lookup
        // and leave dto and setupDto null.
        var userId: Long? = data?.getLongExtra("idUsuario", 0)
        var setupDto: SetupDTO? = null

        if (userId != null && userId > 0) {

            dto = userManager.find(userId)

            // If find returns no user, the setup is looked up with id 0.
            setupDto = setup.find(dto?.Id ?: 0L)
        }
        else {
            dto = null
        }

        val pair = GeneralHelper.horaConfiableDiff(this)
        val report = Report(this)

        // Any result other than RESULT_OK pops the back stack before the request code is examined,
        // including codes that are ignored further down.
        if (resultCode != RESULT_OK) {
            popBackStack()
        }

        // Requests 1017 and 1018 get only the pop above. Request 1020 is handled only when
        // RESULT_OK; a cancelled 1020 just pops. Everything else continues into the success or
        // failure branches.
        if (requestCode != 1017 && requestCode != 1018 && (resultCode == RESULT_OK || requestCode != 1020)) {

            if (resultCode == RESULT_OK) {

                when (requestCode) {
                    TAKE_PICTURE -> {

                        // The file is read from the activity's own launching intent, not from the
                        // result data. Only a missing file produces feedback; a present file leads
                        // to nothing here.
                        val file: File? =
                            intent.getSerializableExtra("tempFile") as File?

                        if (file == null) {

                            val snackbar = Snackbar.make(
                                view,
                                getString(R.string.Failed_to_take_photo),
                                Snackbar.LENGTH_LONG
                            )

                            snackbar.setAction(getString(R.string.Ok)) { snackbar.dismiss() }

                            // Any exception from showing the snackbar is swallowed, so a failed
                            // display never ends the result handling.
                            try {
                                snackbar.show()
                            } catch (ex: Exception) {
                            }
                        }
                    }
                    CREATE_REPORT -> {

                        // The list holds at most one attachment, the File_DTO from the "result"
                        // extra. It is sent empty when there is none.
                        val arrayList = ArrayList<File_DTO>()

                        val manager = userManager.manager

                        val currentPhoto = data?.getSerializableExtra("result") as File_DTO?

                        if (currentPhoto != null) {
                            arrayList.add(currentPhoto)
                        }

                        // The manager id may be null. The timestamp is the pair's first value
                        // formatted by TimeHelper. The "queued" snackbar is shown whatever
                        // sendReport does.
                        report.sendReport(manager?.Id, TimeHelper.toString(pair.first), arrayList)

                        val snackbar = Snackbar.make(
                            view,
                            getString(R.string.Report_queued),
                            Snackbar.LENGTH_LONG
                        )

                        snackbar.setAction(getString(R.string.Ok)) { snackbar.dismiss() }

                        try {
                            snackbar.show()
                        } catch (ex: Exception) {
                        }
                    }
                    DIG_SIGNATURE -> {

                        val currentPhoto: File_DTO? =
                            data?.getSerializableExtra("result") as File_DTO?

                        val locationFound = setupDto?.AttachLocationToMedia ?: false

                        if (locationFound) {

                            // Coordinates and accuracy are stored as strings. Without a last known
                            // location the photo keeps its existing GPS fields.
                            val location = cl.evrilia.evrilia.Business.Location.getInstance().actualLastKnownLocation.location

                            if (location != null) {

                                currentPhoto?.setGPS_LATITUD(location.latitude.toString())
                                currentPhoto?.setGPS_LONGITUD(location.longitude.toString())
                                currentPhoto?.setGPS_ERROR(location.accuracy.toString())
                            }
                        }

                        // The image reaches the report only when a ReportFragment is the fragment
                        // currently in the container. Otherwise the result is dropped.
                        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContent)

                        if (fragment is ReportFragment && currentPhoto != null) {
                            fragment.addImage(currentPhoto)
                        }
                    }
                    1020 -> {
                        // On this RESULT_OK path the earlier pop did not run, so this pop removes
                        // one entry before the location-waiting fragment is shown with the
                        // returned message.
                        popBackStack()

                        val errorMessageVM = data?.getSerializableExtra("message") as MessageVM?

                        val arguments = Bundle()
                        arguments.putSerializable("message", errorMessageVM)
                        swapFgr(WaitingForLocationFragment::class.java, arguments, "loc_frg")
                    }

                    // The time clock fragment is shown first. The running service is told about
                    // new data only when VictoriaService is running and the user is working.
                    SYNC_DATABASE -> {
                        swapFgr(TimeClockFragment::class.java, null,  "clk_frag")

                        val workflow = Workflow(this)

                        if (ServiceHelper(this).isServiceRunning(".Services.VictoriaService") && workflow.userIsWorking()) {

                            SyncClient.updateServiceData(this)
                        }

                        message(getString(R.string.Success_syncing), getString(R.string.Ok), Snackbar.LENGTH_LONG)

                        // Failure to record the sync date is ignored, so the success message
                        // already shown stands.
                        try {
                            if (dto != null)
                                Session().updateSyncDate(dto.Id, this)

                        } catch (ex: Exception) {
                        }
                    }

                    1022 -> {
                        tryToSignOut()
                    }

                    1024 -> {
                        val arguments = Bundle()
                        arguments.putSerializable("message", data?.getSerializableExtra("message") as MessageVM?)
                        swapFgr(WaitingForLocationFragment::class.java, arguments, "loc_frag")
                    }
                }
             }
            else {

                // Cancelled or failed results for 1013 and 1014 show nothing beyond the earlier
                // pop. Only SYNC_DATABASE and 1022 are handled, and every other code gets the
                // generic "Operation canceled" message.
                if (requestCode == 1013 || requestCode == 1014 || requestCode == SYNC_DATABASE || requestCode == 1022) {

                    if (requestCode == SYNC_DATABASE) {

                        if (data != null) {

                            // "AuthenticationError" opens the password update screen, flagged as
                            // coming from here. "SyncInProgress" reports a running sync. Any other
                            // value, including a missing one, is shown as a network error.
                            val result = data.getStringExtra("SYNC_RESPONSE")

                            if (result != null && result == "AuthenticationError") {

                                val intent = Intent(context, UpdatePasswordActivity::class.java)
                                intent.putExtra("FROM_MAIN_ACTIVITY", true)
                                context.startActivity(intent)
                            }
                            else if (result != null && result == "SyncInProgress") {

                                val snackbar = Snackbar.make(
                                    view,
                                    getString(R.string.Already_a_sync_process_in_progress),
                                    Snackbar.LENGTH_LONG
                                )

                                snackbar.setAction(getString(R.string.Ok)) { snackbar.dismiss() }

                                try {
                                    snackbar.show()
                                } catch (ex: Exception) {
                                }
                            }
                            else {

                                val snackbar = Snackbar.make(
                                    view,
                                    getString(R.string.Network_error),
                                    Snackbar.LENGTH_LONG
                                )

                                snackbar.setAction(getString(R.string.Ok)) { snackbar.dismiss() }

                                try {
                                    snackbar.show()
                                } catch (ex: Exception) {
                                }
                            }
                         }
                        else {

                            // With no result data at all, a generic sync error is shown instead of
                            // the network error.
                            val snackbar = Snackbar.make(
                                view,
                                getString(R.string.Error_syncing),
                                Snackbar.LENGTH_LONG
                            )

                            snackbar.setAction(getString(R.string.Ok)) { snackbar.dismiss() }

                            try {
                                snackbar.show()
                            } catch (ex: Exception) {
                            }
                        }
                    }

                    // For 1022 the sign-out happens on failure too. The database file is sent
                    // first, but only when the user was found.
                    if (requestCode == 1022) {

                        if (dto != null)
                            SyncClient_v2.sendDBFile(this, dto.Id)

                        tryToSignOut()
                    }
                }
                else {

                    val snackbar = Snackbar.make(
                        view,
                        getString(R.string.Operation_canceled),
                        Snackbar.LENGTH_LONG
                    )

                    snackbar.setAction(getString(R.string.Ok)) { snackbar.dismiss() }

                    try {
                        snackbar.show()
                    } catch (ex: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The dispatcher for each request is read from the activity's own intent. It must be stored
     * there before the permission is requested, because the cast to a non-null IRequestDispatcher
     * throws on a missing extra.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        if (requestCode == FusedLocationListener.REQUEST_TRACKING_PERMISSION) {

            val delegationInstance = intent.getSerializableExtra("delegateForTrackingPermission") as IRequestDispatcher

            // Only a single granted entry counts as OK. An empty grant array, as when the
            // permission dialog is interrupted, is reported as AUTHORIZATION_ERROR.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                delegationInstance.dispatchRequest(ResultCode.OK)
            }
            else {

                delegationInstance.dispatchRequest(ResultCode.AUTHORIZATION_ERROR)
            }
        }
        else if (requestCode == WRITE_FILES) {

            val delegationInstance = intent.getSerializableExtra("delegateForFileStoringPermission") as IRequestDispatcher

            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                delegationInstance.dispatchRequest(ResultCode.OK)
            }
            else {

                delegationInstance.dispatchRequest(ResultCode.AUTHORIZATION_ERROR)
            }
        }
        else if (requestCode == 3) {

            val delegationInstance = intent.getSerializableExtra("delegateForCameraPermission") as IRequestDispatcher

            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                delegationInstance.dispatchRequest(ResultCode.OK)
            }
            else {

                delegationInstance.dispatchRequest(ResultCode.AUTHORIZATION_ERROR)
            }
        }
        else {
            // Request codes not handled here go to the default handling in the superclass, which
            // the fragments can receive.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /*
     * Routes every screen-to-screen request of the time-clock app through one callback, deciding which
     * fragment comes next and when to record shift, activity or failed punch attempts. Each fragment
     * reports back through onRequest with its own class and a MessageVM that carries the user id, the
     * result code, an action string such as StartShift or EndActivity, optional crew ids and a
     * DatosMarcaVM payload with photo, project, task and group. A typical punch passes through
     * TimeClockFragment or CrewFragment, then the location request, then user validation or signature,
     * then WaitingForLocationFragment, where the Workflow calls are made. Fragments are replaced
     * through swapFgr under fixed tags, and popBackStack removes the screen that just answered before
     * the next one is shown. Some follow-up work is posted on a Handler with a delay or waits for a
     * "punchesSyncingStatus" broadcast before the success dialog is shown.
     */

    /**
     * Routes each fragment's request to the next screen or to the matching
     * punch, shift, activity or report flow.
     */
    override fun onRequest(frg: Class<*>, data: MessageVM?)
    {
        /**
         * Prepares objects and variables to reduce repeated lines
         */
        val ctx = this
        // These helpers are built fresh on every request and are not kept between calls. Each
        // branch uses only the few it needs.
        val user = User(ctx)
        val types = ValidationType(ctx)
        val shift = PunchAttempt()
        val setup = Setup()
        val workflow = Workflow(ctx)

        // The user id comes from the message. With a null message or a null id, both dto and
        // setupDto stay null, and the branches that use dto!! or setupDto!! then throw.
        val idUser = data?.userId
        val dto: UserDTO? = if (idUser != null) user.find(idUser) else null
        // The setup lookup uses the id of the user found in the store, not the raw message id. If
        // the user is missing, the lookup key falls back to 0.
        val setupDto: SetupDTO? = if (idUser != null) setup.find(dto?.Id ?: 0) else null

        // Computed on every request. Only its first element is read, formatted as the date of the
        // failed punch attempts saved in the mock-location and unexpected-location branches.
        val mockAlertDiffPair: Pair<DateTime, Long> = GeneralHelper.horaConfiableDiff(ctx)


        // Fragment classes are compared by identity (===), so only the exact fragment class
        // matches a branch. Any class that is not listed falls to the final else and just pops the
        // back stack.
        when{
            frg === LoginFragment::class.java -> {
                // After login, the drawer is set up and the time clock becomes the main screen
                // before any session bookkeeping runs.
                setupNavigationDrawer()
                swapFgr(TimeClockFragment::class.java, null, "clk_frag")

                // After the swap, update the last login date
                val session = Session()
                val syncServiceHelper = ServiceHelper(ctx)
                // The login date is updated only when a manager record exists. The delayed call
                // below still receives managerDto, which may be null.
                val managerDto = user.getManager()
                if (managerDto != null) { session.updateLoginDate(managerDto.Id, ctx) }
                // Runs updateLoginAndReminder at least 500 ms later on the thread's Handler, after this
                // request has returned.
                Handler().postDelayed({ updateLoginAndReminder(managerDto, session, this) }, 500)
            }
            frg === TimeClockFragment::class.java -> {
                // An empty list of validation types sends the user straight to waiting for
                // location. Any configured type first goes through StartLocationRequestFragment.
                // The incoming message is forwarded unchanged as the "message" argument.
                val validationTypes = types.findTiposValidacion(idUser)

                val args = Bundle()
                args.putSerializable("message", data)

                if (validationTypes.isEmpty())
                {
                    swapFgr(
                            WaitingForLocationFragment::class.java,
                            args,
                            "loc_frag"
                    )
                }
                else
                {
                    swapFgr(
                            StartLocationRequestFragment::class.java,
                            args,
                            "lrq_frag"
                    )
                }
            }
            // Same routing as the time clock branch. Crew punches take the same location and
            // validation path, and the crew ids ride along inside the forwarded message.
            frg === CrewFragment::class.java ->
            {
                val validationTypes = types.findTiposValidacion(idUser)

                val args = Bundle()
                args.putSerializable("message", data)

                if (validationTypes.isEmpty())
                {
                    swapFgr(
                            WaitingForLocationFragment::class.java,
                            args,
                            "loc_frag"
                    )
                }
                else
                {
                    swapFgr(
                            StartLocationRequestFragment::class.java,
                            args,
                            "lrq_frag"
                    )
                }
            }
            frg === StartLocationRequestFragment::class.java ->
            {
                // The location request screen is removed first, whatever its result. A result code
                // other than OK or CANCEL leaves only this pop.
                popBackStack()
                if(data?.resultCode == ResultCode.OK)
                {
                    // Validation types are read again here. With none configured the flow goes on
                    // to location waiting, and otherwise ValidateUserFragment runs before the
                    // punch.
                    val validationTypes = types.findTiposValidacion(idUser)

                    val args = Bundle()
                    args.putSerializable("message", data)

                    if (validationTypes.isEmpty())
                    {
                        swapFgr(
                            WaitingForLocationFragment::class.java,
                            args,
                            "loc_frag"
                        )
                    }
                    else
                    {
                        swapFgr(
                            ValidateUserFragment::class.java,
                            args,
                            "val_frag"
                        )
                    }
                }
                else if (data?.resultCode == ResultCode.CANCEL)
                {
                    // On CANCEL no new screen is pushed. Only the error dialog is shown.
                    message(
                        getString(R.string.Error_acquiring_location),
                        getString(R.string.Ok),
                        0
                    )
                }
            }
            frg === WaitingForLocationFragment::class.java ->
            {
                // The waiting screen is always popped on entry. The crew, CANCEL and
                // StartShift-refusal paths may pop or swap again after this.
                popBackStack()

                // The group id comes from the activity's launch intent, not from the message, and
                // defaults to 0 when the extra is absent.
                val punchGroupId = intent.getLongExtra("punchGroupId", 0)
                var punchProjectId = -1L
                // The project id is taken from the intent only when the
                // LocationBasedShiftPunchLocking setting equals 3. Otherwise it stays -1 for every
                // Workflow call below.
                if(setupDto?.LocationBasedShiftPunchLocking == 3) punchProjectId = intent.getLongExtra("punchProjectId", -1)

                // Managers punch with a null manager id. For other users the id of the stored
                // manager is passed, or null when no manager is stored.
                val idManager: Long? = if(dto?.Manager == true) null else user.getManager()?.Id

                // A safe cast, so a payload that is not a DatosMarcaVM simply gives no picture
                // instead of throwing.
                val picture: File_DTO? = ((data?.data as? DatosMarcaVM)?.file)


                val wResultCode: ResultCode.Result? = data?.resultCode
                if (wResultCode == ResultCode.OK)
                {
                    val uids: List<Int>? = data?.userIds
                    // A null message or an empty or null crew list means a single-user punch for
                    // dto. Every path inside ends in a return, so the crew handling below only
                    // sees a non-null message with at least one crew id.
                    if (data == null || uids.isNullOrEmpty())
                    {
                        if(data?.action == "StartShift")
                        {
                            /** This is for checking if some user tries to start a shift while using the double punching, it is not allowed */
                            if(setupDto?.ShiftAndActivityDoublePunching == true){
                                // An open activity punch blocks the shift start. The photo is
                                // deleted, the user goes back to their home screen and a warning
                                // is shown, and nothing is recorded.
                                if(setupDto.ActivityPunchId != null){

                                    /** Delete the photo taken */
                                    val photoFile: File? = picture?.filePath?.let { File(it) }
                                    if(photoFile != null && photoFile.exists()){
                                        photoFile.delete()
                                    }

                                    // Managers return to the time clock and other users return to
                                    // the crew screen, the same split used after successful
                                    // punches.
                                    if(dto?.Manager == true){ swapFgr(TimeClockFragment::class.java, null, "clk_frag")}
                                    else{ swapFgr(CrewFragment::class.java, null, "crw_frag")}

                                    MaterialDialog.Builder(ctx)
                                        .title(R.string.Warning)
                                        .content(R.string.Activity_Try_To_Start_Shift)
                                        .positiveText(R.string.Ok)
                                        .show()
                                }
                                else{
                                    // With no open activity, the StartShift request is turned into
                                    // a new StartActivity flow for this user. It carries the
                                    // intent's group id and the photo, has no project or task yet
                                    // and has an empty crew, and is sent to project selection.
                                    val args = Bundle()
                                    val msgDatos = DatosMarcaVM(null, null, punchGroupId, picture)
                                    val newFlowMessage = MessageVM(
                                        data = msgDatos,
                                        userId = dto?.Id,
                                        resultCode = ResultCode.OK,
                                        action = "StartActivity",
                                        userIds = listOf()
                                    )
                                    args.putSerializable("message", newFlowMessage)
                                    swapFgr(
                                        SelectProjectFragment::class.java,
                                        args,
                                        "sel_pro_frag"
                                    )
                                }
                                // The early return keeps the regular StartShift handling below
                                // from also running for double-punching setups.
                                return
                            }
                        }

                        if (data?.action == "StartShift")
                        {

                            // Check if the user is manager
                            if (dto?.Manager == true)
                            {
                                val wfl = Workflow(ctx)
                                // The manager's shift start requires both dto and setupDto. Each
                                // !! throws if the user or setup lookup above found nothing.
                                wfl.startShift(dto!!.Id,setupDto!!, true, picture, true, punchGroupId, punchProjectId, idManager, adjustTime = false)


                                swapFgr(
                                        TimeClockFragment::class.java,
                                        null,
                                        "clk_frag"
                                )
                                // For managers the success dialog waits for the first
                                // "punchesSyncingStatus" broadcast. The receiver unregisters
                                // itself on that first delivery, so a later broadcast does not
                                // show the dialog again.
                                val syncDataResponseReceiver = SyncDataResponseReceiver()
                                syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { _, _ ->
                                    syncDataResponseReceiver.unregister(ctx)

                                    message(
                                            getString(R.string.Punch_successfully_registered),
                                            getString(R.string.Ok),
                                            0
                                    )
                                }
                            }
                            else
                            {
                                // Non-manager shift starts show the success dialog at once instead
                                // of waiting for a sync broadcast.
                                workflow.startShift(dto!!.Id,setupDto!!, false, picture, false, punchGroupId, punchProjectId, idManager, adjustTime = false)

                                // Clear the back stack before showing the crew screen
                                supportFragmentManager.popBackStack(
                                        null,
                                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                                )
                                swapFgr(
                                        CrewFragment::class.java,
                                        null,
                                        "crw_frag"
                                )

                                message(
                                        getString(R.string.Punch_successfully_registered),
                                        getString(R.string.Ok),
                                        0
                                )
                            }
                        }
                        else if (data?.action == "EndShift")
                        {
                            // With double punching, EndShift runs in two stages. The delayed
                            // endShiftForUser is queued first, and the activity punch-out below
                            // runs now in this call, so the delayed code always runs after it. The
                            // function then returns before the plain shift end.
                            if(setupDto?.ShiftAndActivityDoublePunching == true){
                                Handler().postDelayed({ endShiftForUser(ref(dto), workflow, ref(setupDto), ref(picture), punchGroupId, Ref.LongRef().apply { element = punchProjectId }, ref(idManager), this) }, 800)

                                // The open activity is closed only when an activity punch id is
                                // set. Only managers are sent back to the time clock here, and
                                // other users keep their current screen until the delayed call
                                // runs.
                                if(setupDto?.ActivityPunchId != null){

                                    if(dto?.Manager == true){
                                        workflow.endActivity(dto!!.Id, setupDto!!, idManager, true)
                                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                                    }
                                    else{
                                        workflow.endActivity(dto!!.Id, setupDto!!, idManager, false)
                                    }
                                }

                                return
                            }
                            // Without double punching, the shift ends immediately. As with
                            // StartShift, managers wait for a sync broadcast before the success
                            // dialog, while other users get the back stack cleared, the crew
                            // screen and the dialog at once.
                            if (dto?.Manager == true)
                            {
                                // Check if the user is manager
                                workflow.endShift(dto!!.Id,setupDto!!, true, picture, true, punchGroupId, punchProjectId, idManager)

                                swapFgr(
                                        TimeClockFragment::class.java,
                                        null,
                                        "clk_frag"
                                )
                                val syncDataResponseReceiver = SyncDataResponseReceiver()
                                syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { _, _ ->
                                    syncDataResponseReceiver.unregister(ctx)

                                    message(
                                            getString(R.string.Punch_successfully_registered),
                                            getString(R.string.Ok),
                                            0
                                    )
                                }
                            }
                            else
                            {
                                workflow.endShift(dto!!.Id, setupDto!!, false, picture, false, punchGroupId, punchProjectId, idManager)

                                // Clear the back stack before showing the crew screen
                                supportFragmentManager.popBackStack(
                                        null,
                                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                                )
                                swapFgr(
                                        CrewFragment::class.java,
                                        null,
                                        "crw_frag"
                                )

                                message(
                                        getString(R.string.Punch_successfully_registered),
                                        getString(R.string.Ok),
                                        0
                                )
                            }
                        }
                        else if (data?.action == "EndActivity")
                        {
                            // Check if the user is manager
                            if (dto?.Manager == true)
                            {
                                // This is a nullable cast, not a safe cast: a null payload gives
                                // null, but a payload of another type throws a ClassCastException.
                                val datosMarca = data.data as DatosMarcaVM? //Represents the project/task chosen by the manager
                                val projectDao = Project(ctx)
                                val taskDao = Task(ctx)



                                if(datosMarca != null){
                                    val project = datosMarca.project
                                    if(project != null) {
                                        // A positive project id is looked up locally by its GV id,
                                        // and that lookup may return null. A zero or negative id
                                        // builds an in-memory ProjectDTO with Id 0
                                        // from the picked project's own fields, for example id -1
                                        // with its address and coordinates.
                                        val pro: ProjectDTO? = if(project.ProjectId > 0L) {
                                            projectDao.findByGvId(project.ProjectId)
                                        } else {
                                            ProjectDTO(
                                                Id = 0,
                                                ProjectId = project.ProjectId,
                                                CompanyId = setupDto?.CompanyId ?: 0,
                                                Description = project.Description,
                                                Address = project.Address,
                                                Latitude = project.Latitude,
                                                Longitude = project.Longitude,
                                                Range = project.Range
                                            )
                                        }
                                        // A missing task becomes id 0. If either the project or
                                        // the task cannot be resolved, nothing is recorded and the
                                        // screen does not change.
                                        val tas = taskDao.find(datosMarca.task?.TaskId ?: 0)

                                        if (pro != null && tas != null) {
                                            workflow.endActivity(dto!!.Id,setupDto!!, pro, tas, idManager, true)
                                            swapFgr(
                                                TimeClockFragment::class.java,
                                                null,
                                                "clk_frag"
                                            )
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Non-managers end their activity without a project or task. The
                                // overload that takes only ids and the manager flag is used.
                                workflow.endActivity(dto!!.Id,setupDto!!, idManager, false)
                                swapFgr(
                                        CrewFragment::class.java,
                                        null,
                                        "crw_frag"
                                )

                                message(
                                        getString(R.string.Punch_successfully_registered),
                                        getString(R.string.Ok),
                                        0
                                )
                            }
                        }
                        else if (data?.action == "StartActivity")
                        {
                            // Check if the user is manager
                            if (dto?.Manager == true)
                            {
                                val args = Bundle()
                                val datosMarca = data.data as DatosMarcaVM? //Represents the project/task chosen by the manager
                                if(datosMarca?.task != null){
                                    // The crew list is copied into usuarios, but the manager path
                                    // below punches only dto itself.
                                    val crew = data.userIds
                                    val usuarios: List<Int> = crew ?: listOf()
                                    val projectDao = Project(ctx)
                                    val taskDao = Task(ctx)
                                    val project = datosMarca.project

                                    if(project != null) {
                                        val pro: ProjectDTO? = if(project.ProjectId > 0L) {
                                            projectDao.findByGvId(project.ProjectId)
                                        } else {
                                            ProjectDTO(
                                                Id = 0,
                                                ProjectId = project.ProjectId,
                                                CompanyId = setupDto?.CompanyId ?: 0,
                                                Description = project.Description,
                                                Address = project.Address,
                                                Latitude = project.Latitude,
                                                Longitude = project.Longitude,
                                                Range = project.Range
                                            )
                                        }
                                        // Here the task id, the resolved project and the found
                                        // task are all force-unwrapped. A missing project or task
                                        // record throws instead of being skipped as in
                                        // EndActivity.
                                        val tas = taskDao.find(datosMarca.task!!.TaskId)
                                        // With double punching and a known group, WorkflowCompletionRunnable
                                        // is queued on the Handler for at least 800 ms later, and
                                        // the activity start below runs first in this call.
                                        if(setupDto?.ShiftAndActivityDoublePunching == true && datosMarca.idGrupo != null) {
                                            Handler().postDelayed(WorkflowCompletionRunnable(workflow, ref(dto), ref(setupDto), datosMarca, this), 800)
                                            workflow.startActivity(dto!!.Id, setupDto!!, pro!!, tas!!, idManager, true)
                                            swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                                        }
                                        else{
                                            workflow.startActivity(dto!!.Id, setupDto!!, pro!!, tas!!, idManager, true)
                                            swapFgr(TimeClockFragment::class.java, null, "clk_frag")

                                            // This receiver only unregisters itself on the first
                                            // "punchesSyncingStatus" broadcast, so no success
                                            // dialog is shown in this branch.
                                            val syncDataResponseReceiver = SyncDataResponseReceiver()
                                            syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { _, _ ->
                                                syncDataResponseReceiver.unregister(ctx)
                                            }

                                        }

                                    }

                                }
                                else {
                                    args.putSerializable("message", data)
                                    swapFgr(
                                        SelectProjectFragment::class.java,
                                        args,
                                        "sel_pro_frag"
                                    )
                                }
                            }
                            else
                            {
                                // A non-manager always picks a project first. The message is
                                // forwarded so the chosen project and task come back later with
                                // the same action.
                                val args = Bundle()
                                args.putSerializable("message", data)
                                swapFgr(
                                        SelectProjectFragment::class.java,
                                        args,
                                        "sel_pro_frag"
                                )
                            }
                        }

                        // The single-user path ends here for any action, including ones not
                        // handled above.
                        return
                    }

                    // The request carries a crew of users
                    popBackStack()
                    val wfl = Workflow(ctx)
                    if (data.action == "EndActivity")
                    {
                        // All crew ids are widened from Int to Long and ended in one Workflow
                        // call, for example ids 3 and 8 become 3L and 8L.
                        wfl.endActivity(uids.map{ it.toLong() }, idManager, ctx)
                        swapFgr(
                                CrewActivityFragment::class.java,
                                null,
                                "crw_frag"
                        )

                        message(
                                getString(R.string.Punch_successfully_registered),
                                getString(R.string.Ok),
                                0
                        )
                        return
                    }
                    if (data.action == "StartActivity")
                    {
                        // Same nullable cast as before, so a payload of another type throws. A
                        // crew StartActivity without a task falls through to project selection
                        // below.
                        val datosMarca = data.data as DatosMarcaVM? //Represents the project/task chosen by the manager
                        if(datosMarca?.task != null){
                            val crew = data.userIds
                            val usuarios: List<Int> = crew ?: listOf()
                            // Crew members who must leave their current activity are listed
                            // separately from usuarios, the crew that will start the new one.
                            val usersForcedOut = data.userIdsForceExit
                            val proDao = Project(ctx)
                            val tasDao = Task(ctx)
                            val project = datosMarca.project

                            // With no project in the payload nothing is recorded. The function
                            // still returns right after, so project selection is not shown either.
                            if(project != null) {
                                val pro: ProjectDTO? = if(project.ProjectId > 0L) {
                                    proDao.findByGvId(project.ProjectId)
                                } else {
                                    ProjectDTO(
                                        Id = 0,
                                        ProjectId = project.ProjectId,
                                        CompanyId = setupDto?.CompanyId ?: 0,
                                        Description = project.Description,
                                        Address = project.Address,
                                        Latitude = project.Latitude,
                                        Longitude = project.Longitude,
                                        Range = project.Range
                                    )
                                }
                                val tas = tasDao.find(datosMarca.task!!.TaskId)

                                // Users forced out of their current activity are punched out before the new one starts
                                if (usersForcedOut.isNotEmpty())
                                {
                                    // Forced-out users are punched out now. The start for the
                                    // whole crew is posted 800 ms later through
                                    // startActivityWithUsers, which receives pro and tas
                                    // unchecked. The return means no screen swap or dialog happens
                                    // in this call.
                                    wfl.endActivity(usersForcedOut.map{ it.toLong() }, idManager, ctx)
                                    Handler().postDelayed({ startActivityWithUsers(wfl, usuarios, ref(pro), tas, ref(idManager), this) }, 800)
                                    return
                                }

                                // Without forced exits, the crew starts immediately. The project
                                // and task are force-unwrapped here, so a missing record throws.
                                wfl.startActivity(usuarios.map{ it.toLong() }, pro!!, tas!!, idManager, ctx)
                                swapFgr(
                                    CrewActivityFragment::class.java,
                                    null,
                                    "crw_frag"
                                )

                                message(
                                        getString(R.string.Punch_successfully_registered),
                                        getString(R.string.Ok),
                                        0
                                )
                            }
                            return
                        }

                        // Reached only for a crew StartActivity that has no task yet. The message
                        // goes to project selection and comes back through SelectTaskFragment.
                        val args = Bundle()
                        args.putSerializable("message", data)
                        swapFgr(
                            SelectProjectFragment::class.java,
                            args,
                            "sel_pro_frag"
                        )
                    }
                }
                else if (wResultCode == ResultCode.CANCEL)
                {
                    // A CANCEL pops once more after the entry pop, then reports that no location
                    // was obtained.
                    popBackStack()

                    message(
                            getString(R.string.Error_acquiring_location),
                            getString(R.string.Ok),
                            0
                    )
                }
                else if (wResultCode == ResultCode.MOCK_LOCATION_ENABLED)
                {
                    // This shadows the outer idUser. An unknown user is recorded with id 0.
                    val idUser = dto?.Id ?: 0L
                    val stringDate = TimeHelper.toString(mockAlertDiffPair.first)
                    // A failed attempt is stored with the current date from mockAlertDiffPair, the
                    // fixed failedType marker and the reason "Mock GPS". No location fields are
                    // set.
                    val punchAttemptDTO = PunchAttemptDTO(UserId = idUser, PunchAttemptDate = stringDate, AttemptType = "#Fallido#", FailureReason = "Mock GPS")
                    shift.save(punchAttemptDTO)


                    // The stored attempts are sent by handing SyncClient_v2.syncPunchAttempts to
                    // RetryHelper under the key "intentosMarcaSyncingStatus", so sending does not
                    // block this call.
                    RetryHelper().execute({ SyncClient_v2.syncPunchAttempts(this@MainActivity) }, "intentosMarcaSyncingStatus", ctx)

                    val newFragment = MockAppsDialogFragment()
                    // commitAllowingStateLoss lets the dialog be added even after the activity
                    // state has been saved, and the dialog may then be lost on restore. It uses
                    // the same tag as the unexpected-location dialog.
                    supportFragmentManager.beginTransaction().add(newFragment, "unexLocDialog").commitAllowingStateLoss()
                }
                else if (wResultCode == ResultCode.UNEXPECTED_LOCATION)
                {
                    // All location details come from the activity intent extras, not from the
                    // message, and each has a default: 0.0 for numbers and null for strings.
                    val distancePunchGroup = intent.getDoubleExtra("distanceToGroup", 0.0)
                    val longitude = intent.getDoubleExtra("longitudeToIntent", 0.0)
                    val latitude = intent.getDoubleExtra("latitudeToIntent", 0.0)
                    val accuracy = intent.getFloatExtra("accuracyToIntent", 0.0f)
                    val scheduledPunchLocation = intent.getStringExtra("scheduledPunchLocation")
                    val scheduledPunchAddress = intent.getStringExtra("scheduledPunchAddress")
                    val scheduledPunchLongitude = intent.getStringExtra("scheduledPunchLongitude")
                    val scheduledPunchLatitude = intent.getStringExtra("scheduledPunchLatitude")
                    val scheduledPunchTolerance = intent.getIntExtra("scheduledPunchTolerance", 0)
                    val locationTypeIntent = intent.getStringExtra("locationType")
                    val projectGroupId = intent.getLongExtra("punchGroupId", 0L)
                    val reason = intent.getStringExtra("unexpectedLocationReason")
                    // Zero or negative ids and tolerances are stored as null rather than as 0. For
                    // example, a tolerance of 50 is saved as "50", and a tolerance of 0 is saved
                    // as null.
                    val idPunchGroup: Long? = if (projectGroupId>0) projectGroupId else null
                    val scheduledPunchToleranceString: String? = if (scheduledPunchTolerance>0) scheduledPunchTolerance.toString() else null
                    // The attempt is saved and synced only for a known user. The dialog below is
                    // shown either way.
                    if(dto != null){
                        val userId = dto.Id
                        val stringDate = TimeHelper.toString(mockAlertDiffPair.first)
                        val latitudeString = latitude.toString()
                        val longitudeString = longitude.toString()
                        val accuracyString = accuracy.toString()
                        // Unlike the mock-location attempt, this record keeps the reason from the
                        // intent, the position and accuracy as text, and the scheduled group
                        // location, so the expected and the actual place can be compared.
                        val punchAttemptDTO =
                            PunchAttemptDTO(UserId = userId, PunchAttemptDate = stringDate, AttemptType = "#Fallido#", FailureReason = reason, Longitude = longitudeString, Latitude = latitudeString, Accuracy = accuracyString, LocationId = idPunchGroup, ExpectedLatitude = scheduledPunchLatitude, ExpectedLongitude = scheduledPunchLongitude, ExpectedAccuracy = scheduledPunchToleranceString, LocationType = locationTypeIntent)
                        shift.save(punchAttemptDTO)

                        RetryHelper().execute({ SyncClient_v2.syncPunchAttempts(this@MainActivity) }, "intentosMarcaSyncingStatus", ctx)

                    }

                    // The dialog gets the distance, the punch action and both locations, but not
                    // the tolerance, the coordinates of the scheduled point or the group id.
                    val args = Bundle()
                    args.putDouble("distanceToGroup", distancePunchGroup)
                    args.putSerializable("punchAction", data?.action)
                    args.putDouble("longitudeToIntent", longitude)
                    args.putDouble("latitudeToIntent", latitude)
                    args.putFloat("accuracyToIntent", accuracy)
                    args.putString("scheduledPunchLocation", scheduledPunchLocation)
                    args.putString("scheduledPunchAddress", scheduledPunchAddress)
                    args.putString("unexpectedLocationReason", reason)

                    val newFragment = UnexpectedLocationDialogFragment()
                    newFragment.arguments = args
                    supportFragmentManager.beginTransaction().add(newFragment, "unexLocDialog").commitAllowingStateLoss()
                }

            }
            frg === ValidateUserFragment::class.java ->
            {
                // The photo, if any, comes from a safe cast of the payload. Whether a photo exists
                // decides between the face or location path and the signature screen.
                val file: File_DTO?
                file = ((data?.data as? DatosMarcaVM)?.file)
                val resultCode: ResultCode.Result? = data?.resultCode
                // Without a photo, the flow goes to the signature screen, whatever the result
                // code.
                if(file != null)
                {
                    if (resultCode == ResultCode.OK)
                    {
                        // Validate user with faces
                        if (setupDto?.FaceRecognitionEnabled == true)
                        {
                            // Face validation needs a known user. With dto null nothing happens
                            // here, and the validation screen stays on top.
                            val face = Face(ctx)

                            if (dto != null)
                            {
                                // Check if face is enrolled, else show a dialog
                                if (face.userHasEnrolledFaces(dto.Id))
                                {
                                    // Enrolled users move on to face validation with the same
                                    // message, which still holds the photo to check.
                                    val args = Bundle()
                                    args.putSerializable("message", data)
                                    swapFgr(
                                            WaitingForValidationFragment::class.java,
                                            args,
                                            "val_frag"
                                    )
                                }
                                else
                                {
                                    // The user has no faces enrolled, ask if want enroll
                                    val activity = this
                                    // The photo is deleted before the dialog is shown, so
                                    // cancelling means a new photo has to be taken on the next
                                    // try.
                                    val photoFile: File? = file.filePath?.let { File(it) }
                                    if(photoFile != null && photoFile.exists()){
                                        photoFile.delete()
                                    }
                                    AlertDialog.Builder(ctx)
                                    .setTitle(resources.getString(R.string.Error))
                                    .setMessage(resources.getString(R.string.Error_user_not_enrolled))
                                    .setPositiveButton(resources.getString(R.string.Enroll_Faces)) { _, _ ->
                                        val intent = Intent(activity, FacesEnrollmentActivity::class.java)
                                        val bundle = Bundle()
                                        bundle.putLong("idUsuarioForEnrollment", dto.Id)
                                        intent.putExtras(bundle)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        activity.startActivity(intent)
                                    }
                                    .setNegativeButton(resources.getString(R.string.Cancel), null).show()
                                }
                            }
                        }
                        else{
                            // Without face recognition, a photo goes straight on to location
                            // waiting.
                            val args = Bundle()
                            args.putSerializable("message", data)
                            swapFgr(
                                WaitingForLocationFragment::class.java,
                                args,
                                "loc_frag"
                            )
                        }
                    }
                    else
                    {
                        // Any result other than OK with a photo pops the validation screen and
                        // reports the cancellation.
                        popBackStack()

                        message(
                                getString(R.string.Operation_canceled),
                                getString(R.string.Ok),
                                0
                        )
                    }
                }
                else
                {

                    val args = Bundle()
                    args.putSerializable("message", data)
                    swapFgr(
                            SignatureFragment::class.java,
                            args,
                            "sig_frag"
                    )
                }
            }
            frg === SignatureFragment::class.java ->
            {
                if (data?.action == "SendReport")
                {
                    // Two pops remove the signature screen and the screen below it before location
                    // waiting is pushed for a report send.
                    popBackStack()
                    popBackStack()

                    // A report without a signature payload is not sent. Only the error dialog
                    // appears.
                    if (data.data == null)
                    {
                        message(
                                getString(R.string.Error_saving_signature),
                                getString(R.string.Ok),
                                0
                        )
                    }
                    else
                    {
                        val args = Bundle()
                        args.putSerializable("message", data)
                        swapFgr(
                                WaitingForLocationFragment::class.java,
                                args,
                                "loc_frag"
                        )
                    }
                }
                else if (data?.action == "AttachSignature")
                {
                    popBackStack()
                    // The signature is handed back to the report screen found by its "rep_frag"
                    // tag. If that fragment is gone or of another type, an error dialog is shown
                    // instead.
                    val frgRep: Fragment? = supportFragmentManager.findFragmentByTag("rep_frag")
                    when (frgRep)
                    {
                        is ReportFragment ->
                        {
                            if (data.data is DatosMarcaVM)
                            {
                                val fileDto: File_DTO? = (data.data as DatosMarcaVM).file
                                // The payload must carry a file. A null file throws here.
                                frgRep.addSignature(fileDto!!)
                            }
                        }
                        else ->
                        {
                            message(
                                    getString(R.string.error_acquiring_signature),
                                    getString(R.string.Ok),
                                    -1
                            )
                        }
                    }
                }
                else if (data?.action == "StartShift")
                {
                    // StartShift and EndShift from the signature screen both drop two screens and
                    // then wait for location, carrying the signature in the message.
                    popBackStack()
                    popBackStack()
                    val args = Bundle()
                    args.putSerializable("message", data)
                    swapFgr(
                            WaitingForLocationFragment::class.java,
                            args,
                            "loc_frag"
                    )
                }
                else if (data?.action == "EndShift")
                {
                    popBackStack()
                    popBackStack()
                    val args = Bundle()
                    args.putSerializable("message", data)
                    swapFgr(
                            WaitingForLocationFragment::class.java,
                            args,
                            "loc_frag"
                    )
                }
            }
            frg === ProjectFragment::class.java ->
            {
                // Any project screen request goes straight to location waiting with its message.
                val args = Bundle()
                args.putSerializable("message", data)
                swapFgr(
                    WaitingForLocationFragment::class.java,
                    args,
                    "loc_frag"
                )
            }
            frg === SelectProjectFragment::class.java ->
            {
                // Project selection always leads to task selection, passing the message that now
                // holds the chosen project.
                val args = Bundle()
                args.putSerializable("message", data)
                swapFgr(
                        SelectTaskFragment::class.java,
                        args,
                        "sel_task_frag"
                )
            }
            frg === SelectTaskFragment::class.java ->
            {
                // Both selection screens, task and project, are removed before the punch or the
                // next screen.
                popBackStack()
                popBackStack()

                val idManager: Long? = if(dto?.Manager == true) null else user.getManager()?.Id

                // Incase of someone trying to start an activity
                if(data?.resultCode == ResultCode.TIMED_OUT)
                {
                    if (dto?.Manager == true) {
                        val args = Bundle()
                        args.putSerializable("message", data)
                        swapFgr(
                                WaitingForLocationFragment::class.java,
                                args,
                                "loc_frag"
                        )
                        return
                    }
                }

                // This is a response from who picked a task and clicks the next button
                val datosMarca = data?.data as DatosMarcaVM?

                val usuarios = data?.userIds ?: listOf()
                if(datosMarca != null)
                {
                    val projectDao = Project(ctx)
                    val taskDao = Task(ctx)
                    // A missing project id counts as 0, so a payload without a project builds an
                    // empty in-memory ProjectDTO instead of doing a lookup.
                    val pro: ProjectDTO? = if((datosMarca.project?.ProjectId ?: 0L) > 0L) {
                        projectDao.findByGvId(datosMarca.project!!.ProjectId)
                    } else {
                        ProjectDTO(
                            Id = 0,
                            ProjectId = datosMarca.project?.ProjectId ?: 0,
                            CompanyId = setupDto?.CompanyId ?: 0,
                            Description = datosMarca.project?.Description,
                            Address = datosMarca.project?.Address,
                            Latitude = datosMarca.project?.Latitude,
                            Longitude = datosMarca.project?.Longitude,
                            Range = datosMarca.project?.Range
                        )
                    }
                    // The task is looked up by id, with 0 when no task was chosen. If the project
                    // or the task cannot be resolved, nothing happens and no dialog is shown.
                    val tas = taskDao.find(datosMarca.task?.TaskId ?: 0)

                    if(pro != null && tas != null){

                        // An empty crew means dto punches alone, and only the StartActivity action
                        // is handled. Other actions do nothing here.
                        if(usuarios.isEmpty())
                        {
                            if (data?.action == "StartActivity")
                            {
                                val datosMarcaGroup = data.data as DatosMarcaVM?
                                if(setupDto?.ShiftAndActivityDoublePunching == true && datosMarcaGroup?.idGrupo != null)
                                {
                                    // With double punching and a group id, startShiftForUser is
                                    // queued 800 ms ahead, and the single activity start below
                                    // runs first. Only managers are moved back to the time clock
                                    // here.
                                    Handler().postDelayed({ startShiftForUser(ref(dto), workflow, ref(setupDto), datosMarcaGroup, this, ref(idManager)) }, 800)
                                    workflow.startActivity(dto!!.Id, setupDto!!, pro, tas, idManager, true)
                                    if (dto?.Manager == true)
                                    {
                                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                                    }
                                }
                                else
                                {
                                    // Without double punching only managers are punched here.
                                    // Their success dialog waits for the first sync broadcast, and
                                    // non-managers get no punch in this branch.
                                    if (dto?.Manager == true) {
                                        workflow.startActivity(dto!!.Id, setupDto!!, pro, tas, idManager, true)
                                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")

                                        val syncDataResponseReceiver = SyncDataResponseReceiver()
                                        syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { _, _ ->
                                            syncDataResponseReceiver.unregister(ctx)

                                            message(
                                                getString(R.string.Punch_successfully_registered),
                                                getString(R.string.Ok),
                                                0
                                            )
                                        }
                                    }
                                }
                            }

                        }
                        else
                        {
                            if (usuarios.isNotEmpty())
                            {
                                // Punch in the activity to all users
                                val wfl = Workflow(this)
                                if (data?.action == "StartActivity")
                                {
                                    // Users forced out of their current activity are punched out before the new one starts
                                    val usersForcedOut = data.userIdsForceExit
                                    if(usersForcedOut.isNotEmpty())
                                    {
                                        wfl.endActivity(usersForcedOut.map{ it.toLong() }, idManager, ctx)
                                        Handler().postDelayed({ startActivityFromTask(wfl, usuarios, ref(pro), tas, ref(idManager), this) }, 800)
                                    }
                                    else
                                    {
                                        // With nobody forced out, the whole crew starts at once,
                                        // followed by the crew activity screen and the success
                                        // dialog.
                                        wfl.startActivity(usuarios.map{ it.toLong() }, pro, tas, idManager, ctx)
                                        swapFgr(CrewActivityFragment::class.java, null, "crw_frag")

                                        message(
                                                getString(R.string.Punch_successfully_registered),
                                                getString(R.string.Ok),
                                                0
                                        )
                                    }


                                }

                            }
                        }
                    }
                }
                else
                {
                    message(
                            getString(R.string.Error_Starting_Activity),
                            getString(R.string.Ok),
                            0
                    )
                }

            }
            frg === CrewActivityFragment::class.java ->
            {
                // This is a response from who goes to end activity for single user
               val userIds = (data?.userIds)
                // Only a single-user EndActivity checks for an activity punch form. Crews and
                // other actions go straight to location waiting.
                if(userIds != null && userIds.size == 1 && data.action == "EndActivity")
                {

                    val form = Form(ctx)
                    val userDto = user.find(userIds[0].toLong())
                    // The form is looked up by the user's company id as text. If that user is not
                    // found, the key is the text "null".
                    val forms = form.findActivityPunchForm(userDto?.CompanyId.toString())

                    val formDto = forms.firstOrNull()
                    // A form sending is looked up only when the first form has an id. A missing
                    // form or sending skips the form and goes to location waiting.
                    val myFormSending: EnvioFormularioDTO? = if (formDto?.ID_FORMULARIO != null) form.findFormSendingById(formDto.ID_FORMULARIO ?: "") else null


                    if (myFormSending != null && formDto != null)
                    {
                        // The stored sending is copied field by field into the DTO that the form
                        // screen expects.
                        val auxFormSending = EnvioFormulario_DTO()
                        auxFormSending.idEmpresaEnvio = myFormSending.ID_EMPRESA_ENVIO
                        auxFormSending.fechaDisponibilidad = myFormSending.FECHA_DISPONIBILIDAD
                        auxFormSending.descripcionEnvio = myFormSending.DESCRIPCION_ENVIO
                        auxFormSending.estado = myFormSending.ESTADO
                        auxFormSending.fechaModificacion = myFormSending.FECHA_MODIFICACION
                        auxFormSending.habilitado = myFormSending.HABILITADO
                        auxFormSending.disponibleActividades = myFormSending.SOLO_ACTIVIDADES
                        auxFormSending.idAutor = myFormSending.ID_AUTOR
                        auxFormSending.idFormulario = myFormSending.ID_FORMULARIO
                        // The comma lists are split into sets, so repeated ids collapse. For
                        // example, "4,7,4" becomes the set of "4" and "7". Both lists must be
                        // non-null here, or the !! throws.
                        auxFormSending.idsUsuario = myFormSending.IDS_USUARIO!!.split(",").toSet()
                        auxFormSending.isPadre = myFormSending.IS_PADRE
                        auxFormSending.idsHijos = myFormSending.HIJOS!!.split(",").toSet()
                        val auxForm = Formulario_DTO()
                        val gson = Gson()

                        auxForm.idEmpresa = formDto.ID_EMPRESA
                        auxForm.idFormulario = formDto.ID_FORMULARIO
                        auxForm.descripcionFormulario = formDto.DESCRIPCION_FORMULARIO
                        auxForm.fechaModificacion = formDto.FECHA_MODIFICACION
                        auxForm.habilitado = formDto.HABILITADO
                        // The TypeToken gives Gson the generic list type, so the PAGES JSON is
                        // parsed into a List of Any? instead of a single object.
                        val t = object : TypeToken<List<Any?>?>() {}.type
                        auxForm.contenido = gson.fromJson(formDto.PAGES, t)

                        // The form screen gets the message, the form, the sending, the current
                        // user id and a flag marking that it was opened from an activity punch.
                        val i = Intent(ctx,FormActivity::class.java)
                        i.putExtra("message", data as Serializable)
                        i.putExtra("SELECTED_FORM", auxForm as Serializable)
                        i.putExtra("SELECTED_FORM_SENDING", auxFormSending as Serializable)

                        i.putExtra("CURRENT_USER", dto?.Id as Serializable?)
                        i.putExtra("FROM_ACTIVITY_PUNCH", true)
                        i.putExtra("message",data as Serializable)
                        // Opened for a result with request code 1024. No punch is recorded here,
                        // and the activity end depends on what comes back.
                        startActivityForResult(i,1024)
                    }
                    else
                    {
                        val args = Bundle()
                        args.putSerializable("message", data)
                        swapFgr(
                                WaitingForLocationFragment::class.java,
                                args,
                                "loc_frag"
                        )
                    }

                }
                else
                {
                    // All other crew activity requests wait for location with the message
                    // unchanged.
                    val args = Bundle()
                    args.putSerializable("message", data)
                    swapFgr(
                            WaitingForLocationFragment::class.java,
                            args,
                            "loc_frag"
                    )
                }
            }
            frg === ReportFragment::class.java ->
            {
                if(data?.action == "SendReport")
                {
                    // A sent report closes the report screen. The dialog says it was queued, so
                    // nothing is confirmed as sent at this point.
                    popBackStack()
                    message(
                            getString(R.string.Report_queued),
                            getString(R.string.Ok),
                            -1
                    )
                }
                else if(data?.action == "AttachSignature")
                {
                    // The report screen stays on the back stack under the signature screen, so a
                    // later AttachSignature can find it by its tag.
                    val args = Bundle()
                    args.putSerializable("message", data)
                    swapFgr(SignatureFragment::class.java,args,"loc_frag")
                }
            }
            frg === WaitingForValidationFragment::class.java -> {
                // A finished face validation goes on to location waiting, passing the same
                // message.
                val args = Bundle()
                args.putSerializable("message", data)
                swapFgr(
                        WaitingForLocationFragment::class.java,
                        args,
                        "loc_frag"
                )
            }
            // The chronometer opens the shift screen without arguments, and no other data is
            // passed along.
            frg === ChronometerFragment::class.java -> swapFgr( ShiftFragment::class.java, null, "sh_frag")

            else -> popBackStack()
        }

    }

    /*
     * Hosts the app's fragment screens and carries out the punch and crew actions they request, as the
     * listener for every fragment interface it implements. Each private helper calls Workflow (to
     * start or end a shift, or to start an activity) and then chooses the next screen through swapFgr.
     * Helpers may show a confirmation through message. Manager branches replace the content with
     * TimeClockFragment and register a fresh SyncDataResponseReceiver. The other branches clear the
     * back stack before showing a crew screen, so the navigation history is reset after the punch.
     */

    // Wraps a value in the Ref holder that the delayed punch helpers below take.
    private fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }

    /**
     * Does nothing when dto is null; otherwise it records the login date for dto.id and then runs
     * the reminder check for the user's company.
     */
    private fun updateLoginAndReminder(
        dto: UserDTO?,
        session: Session,
        activity: MainActivity
    ) {
        if (dto != null) {
            session.updateLoginDate(dto.Id, activity)
            // A null companyId becomes 0L, so checkForReminder always receives a number.
            val companyId = dto.CompanyId?.toLong() ?: 0L
            activity.checkForReminder(companyId)
        }
    }

    /**
     * Reads every input from its .element, and the !! calls make a null user, user id or setup
     * throw before any screen changes. file, project id and idManager may stay null and are passed
     * through as they are.
     */
    private fun endShiftForUser(
        currentUser: Ref.ObjectRef<UserDTO?>,
        workflow: Workflow,
        currentSetup: Ref.ObjectRef<SetupDTO?>,
        file: Ref.ObjectRef<File_DTO?>,
        l: Long,
        idProyecto: Ref.LongRef,
        idManager: Ref.ObjectRef<Long?>,
        activity: MainActivity
    ) {
        // Only an explicit manager == true takes the manager branch; a null user or a null flag
        // falls to the else branch, where the !! on currentUser then throws.
        if (currentUser.element?.Manager == true) {
            workflow.endShift(
                currentUser.element!!.Id!!,
                currentSetup.element!!,
                true,
                file.element,
                true,
                l,
                idProyecto.element,
                idManager.element
            )
            activity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")

            // A new receiver is created for each call, and ShowTimeClockCallback6Nested gets both the
            // receiver and the activity to handle the "punchesSyncingStatus" broadcasts.
            val resp = SyncDataResponseReceiver()
            resp.register(
                activity, "punchesSyncingStatus",
                ShowTimeClockCallback6Nested(resp, activity)
            )
        } else {
            workflow.endShift(
                currentUser.element!!.Id!!,
                currentSetup.element!!,
                false,
                file.element,
                false,
                l,
                idProyecto.element,
                idManager.element
            )
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry.
            // CrewFragment then becomes the only back-stack entry, and Back does not return to the
            // punch screens.
            activity.supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            activity.swapFgr(CrewFragment::class.java, null, "crw_frag")
            activity.message(
                activity.getString(R.string.Punch_successfully_registered),
                activity.getString(R.string.Ok), Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * Always takes the manager form of startShift, whatever the user's flag, passing vm.file and
     * vm.idGrupo with -1 and a null idManager.
     */
    fun startShiftFromDatos(
        workflow: Workflow,
        currentUser: Ref.ObjectRef<UserDTO?>,
        currentSetup: Ref.ObjectRef<SetupDTO?>,
        vm: DatosMarcaVM,
        activity: MainActivity
    ) {
        workflow.startShift(
            currentUser.element!!.Id!!,
            currentSetup.element!!,
            true,
            vm.file,
            true,
            vm.idGrupo,
            -1,
            null,
            true
        )
        activity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")

        val resp = SyncDataResponseReceiver()
        resp.register(
            activity, "punchesSyncingStatus",
            ShowTimeClockCallback9Nested(resp, activity)
        )
    }

    /**
     * The dto as TaskDTO cast requires a non-null task; a null dto throws before startActivity is
     * called or any screen change happens.
     */
    private fun startActivityWithUsers(
        workflow2: Workflow,
        usuarios: List<Number>,
        proyecto: Ref.ObjectRef<ProjectDTO?>,
        dto: TaskDTO?,
        idManager: Ref.ObjectRef<Long?>,
        activity: MainActivity
    ) {
        workflow2.startActivity(
            usuarios.map { it.toInt().toLong() },
            proyecto.element!!,
            dto as TaskDTO,
            idManager.element,
            activity
        )
        activity.swapFgr(CrewActivityFragment::class.java, null, "crw_frag")
        activity.message(
            activity.getString(R.string.Punch_successfully_registered),
            activity.getString(R.string.Ok), Snackbar.LENGTH_LONG
        )
    }

    /**
     * Unlike startShiftFromDatos, the non-manager branch passes idManager.element and false for
     * the last argument. The manager branch still passes null there.
     */
    private fun startShiftForUser(
        currentUser: Ref.ObjectRef<UserDTO?>,
        workflow: Workflow,
        currentSetup: Ref.ObjectRef<SetupDTO?>,
        vm: DatosMarcaVM,
        activity: MainActivity,
        idManager: Ref.ObjectRef<Long?>
    ) {
        if (currentUser.element?.Manager == true) {
            workflow.startShift(
                currentUser.element!!.Id!!,
                currentSetup.element!!,
                true,
                vm.file,
                true,
                vm.idGrupo,
                -1,
                null,
                true
            )
            activity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")

            val resp = SyncDataResponseReceiver()
            resp.register(
                activity,
                "punchesSyncingStatus",
                ShowTimeClockCallback15Nested(resp, activity)
            )
        } else {
            workflow.startShift(
                currentUser.element!!.Id!!,
                currentSetup.element!!,
                false,
                vm.file,
                false,
                vm.idGrupo,
                -1,
                idManager.element,
                false
            )
            activity.supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            activity.swapFgr(CrewFragment::class.java, null, "crw_frag")
            activity.message(
                activity.getString(R.string.Punch_successfully_registered),
                activity.getString(R.string.Ok), Snackbar.LENGTH_LONG
            )
        }
    }

    /**
     * Same flow as startActivityWithUsers, but the task type is already non-null, so no cast is
     * needed.
     */
    private fun startActivityFromTask(
        workflow2: Workflow,
        usuarios: List<Number>,
        proyecto: Ref.ObjectRef<ProjectDTO?>,
        dto: TaskDTO,
        idManager: Ref.ObjectRef<Long?>,
        activity: MainActivity
    ) {
        workflow2.startActivity(
            usuarios.map { it.toInt().toLong() },
            proyecto.element!!,
            dto,
            idManager.element,
            activity
        )
        // The new CrewActivityFragment is added on top of the current back stack under the
        // "crw_frag" tag; the stack is not cleared here.
        activity.swapFgr(CrewActivityFragment::class.java, null, "crw_frag")
        activity.message(
            activity.getString(R.string.Punch_successfully_registered),
            activity.getString(R.string.Ok), Snackbar.LENGTH_LONG
        )
    }


    // Métodos auxiliares (activity y snackbar)
    fun getView(): View = findViewById<View>(R.id.fragmentContent) ?: window.decorView.rootView
    @get:JvmName("viewProperty") val view get() = getView()

    /**
     * The label both selects the transaction style and becomes the fragment tag. Only "clk_frag"
     * gets the replace path.
     */
    fun swapFgr(frg: Class<*>, arguments: Bundle?, label: String) {
        try {
            // No transaction is started while the activity is finishing, so the call does nothing
            // then.
            if (!isFinishing) {
                // Reflection needs a public no-argument constructor and a Fragment subclass; if
                // either is missing, the exception is caught and no screen changes.
                val fragment = frg.newInstance() as Fragment
                fragment.arguments = arguments
                val transaction = supportFragmentManager.beginTransaction()
                if (label != "clk_frag") {
                    // Other screens are added over the current one with slide animations and
                    // pushed onto the back stack under their label, so Back returns to the screen
                    // below.
                    transaction
                        .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                        .add(R.id.fragmentContent, fragment, label)
                        .addToBackStack(label)
                        .commitAllowingStateLoss()
                } else {
                    // The clock screen replaces the container content and is not added to the back
                    // stack.
                    transaction
                        .replace(R.id.fragmentContent, fragment, label)
                        .commitNowAllowingStateLoss()
                    // The lookup is by tag; when no TimeClockFragment with that tag is found, the
                    // safe cast and call skip the state recovery.
                    val clk = supportFragmentManager.findFragmentByTag("clk_frag") as? TimeClockFragment
                    clk?.recoverShiftAndProjectState()
                }
            }
        } catch (e: Exception) { }
    }

    private fun message(message: String, action: String, length: Int) {
        try {
            // getView falls back to the window's root view when the fragment container is absent,
            // so the snackbar always has a view to attach to.
            val snackbar = Snackbar.make(getView(), message, length)
            // The action button only dismisses the snackbar; whatever the action text is, nothing
            // else runs.
            snackbar.setAction(action) { snackbar.dismiss() }
            snackbar.show()
        } catch (e: Exception) { }
    }

    /*
     * MainActivity hosts the app's screens in the R.id.fragmentContent container and builds a
     * navigation drawer whose header shows the manager's name, identifier and email. The drawer's
     * RecyclerView is redrawn from one of two resource-backed lists: the primary menu, or a secondary
     * menu shown while the header arrow is rotated. Both lists and the navigation view hand a
     * selection to selectItem after closing the drawer. setupNavigationDrawer assigns the drawer
     * fields, so the toolbar home button and back handling check for a null drawer and then pick their
     * behaviour from whichever fragment is currently in the container.
     */

    fun setupNavigationDrawer() {

        syncDbCounter = 0

        navigationView = findViewById<View>(R.id.navigation_view) as NavigationView

        val usernameView = findViewById<View>(R.id.username)
        val profileDataView = findViewById<View>(R.id.user_profile_data)

        // The lambda reads drawerLayout at tap time, so it sees the value assigned a few lines
        // below even though it is registered first.
        if (navigationView != null) {
            navigationView!!.setNavigationItemSelectedListener { menuItem ->
                menuItem.actionView
                menuItem.isChecked = true
                drawerLayout?.closeDrawers()
                selectItem(menuItem.itemId)
            }
        }

        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar

        // Links the drawer to the toolbar's hamburger icon; the overridden callbacks only delegate
        // to the base class.
        mDrawerToggle?.let { drawerLayout?.removeDrawerListener(it) }
        mDrawerToggle = object : ActionBarDrawerToggle(this, drawerLayout!!, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely closed state.  */
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
            }

            /** Called when a drawer has settled in a completely open state.  */
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }
        // Without this listener the toggle icon would not follow the drawer as it slides open or
        // closed.
        drawerLayout?.addDrawerListener(mDrawerToggle!!)

        // Each cast requires navigationView to contain the matching header view, otherwise setup
        // stops with an exception here.
        val userNameText = navigationView?.findViewById<View>(R.id.username) as TextView
        val dniText = navigationView?.findViewById<View>(R.id.dni) as TextView
        val emailText = navigationView?.findViewById<View>(R.id.email) as TextView
        val switcherArrow = navigationView?.findViewById<View>(R.id.account_header_text_switcher) as ImageView
        val user = User(this)

        val setup = Setup()

        val manager = user.getManager()
        val managerSetup = setup.managerSetup
        userNameText.text = (manager?.Name?.uppercase(Locale.getDefault()) + " " + manager?.LastName?.uppercase(Locale.getDefault()))

        // hideSensitiveData falls back to false when no manager setup exists; the identifier is
        // first formatted for the setup's country, then passed through ocultarPrimerosDigitos only
        // when hiding is on.
        val shouldHideDni = managerSetup?.HideSensitiveData ?: false
        val formattedDni = GeneralHelper.formatearIdentificador(manager?.Dni, managerSetup?.Country)
        dniText.text = if (shouldHideDni) GeneralHelper.ocultarPrimerosDigitos(formattedDni) else formattedDni
        switcherArrow.setImageResource(R.drawable.ic_arrow_down_white)

        // The arrow's current rotation decides which menu to draw: at 0 it turns to 180 and the
        // secondary list is shown, at any other angle it turns back to 0 and the primary list
        // returns. A tap during an unfinished animation, say at 90, reads as not 0 and goes to the
        // primary menu.
        profileDataView.setOnClickListener {

            // Cancels any view animation before the rotation is read, so the new animation starts
            // from the current angle.
            switcherArrow.clearAnimation()

            if (switcherArrow.rotation == 0f) {
                ViewCompat.animate(switcherArrow).rotation(180f).start()
                drawSecondaryMenu()
            } else {
                ViewCompat.animate(switcherArrow).rotation(0f).start()
                drawPrimaryMenu()
            }
        }

        // Trimming drops spaces and control characters, so an email of only whitespace shows the
        // placeholder; otherwise the untrimmed email is displayed.
        val trimmedEmail = manager?.Email?.trim { it <= ' ' }
        emailText.text = if (trimmedEmail == "") getString(R.string.Email_undefined) else manager?.Email
        // The drawer starts on the primary menu, matching the arrow's initial rotation of 0.
        drawPrimaryMenu()


        // Tapping the user name five times uploads the local database
        usernameView.setOnClickListener {

            // Only the fifth tap triggers the upload; taps one to four just increment the counter.
            ++syncDbCounter

            if (syncDbCounter == 5) {

                if (manager != null) {

                    // The receiver listens for "dbDataSyncingStatus" and unregisters itself on its
                    // first callback, so each upload registers a new receiver that handles a
                    // single response; UploadDbDataCallback shows its result.
                    val synDataResponseReceiver = SyncDataResponseReceiver()
                    synDataResponseReceiver.register(this,
                        "dbDataSyncingStatus",
                        UploadDbDataCallback(synDataResponseReceiver, this)
                    )

                    // Sends the local database file tagged with the manager's id; this only runs
                    // when a manager was loaded at setup.
                    SyncClient_v2.sendDBFile(
                        this,
                        manager.Id
                    )
                }

                // The drawer closes and the snackbar appears on the fifth tap even when no manager
                // exists and nothing was sent.
                drawerLayout?.closeDrawers()

                val snack =Snackbar.make(getView(), getString(R.string.Db_upload_in_progress), Snackbar.LENGTH_SHORT)
                snack.setAction(getString(R.string.Ok)) { snack.dismiss() }
                snack.show()

                // Resetting means another full run of five taps is needed to upload again.
                syncDbCounter = 0
            }
        }

        // Aligns the hamburger icon with the drawer's current open or closed state.
        mDrawerToggle?.syncState()
    }

    // The home button toggles the drawer only on TimeClockFragment, is left to the base class on
    // ReportFragment, and pops the back stack on any other fragment; once handled here the method
    // returns false.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Activate on hamburger menu click
        if (item.itemId == android.R.id.home) {

            val fragmentDom = supportFragmentManager.findFragmentById(R.id.fragmentContent)

            if (fragmentDom is TimeClockFragment) {

                if (drawerLayout != null && drawerLayout!!.isDrawerOpen(Gravity.START)) {
                    drawerLayout?.closeDrawer(Gravity.START)
                } else {
                    drawerLayout?.openDrawer(Gravity.START)
                }
            } else {
                if (fragmentDom is ReportFragment) {
                    return super.onOptionsItemSelected(item)
                }
                supportFragmentManager.popBackStack()
            }

            return false
        }

        return super.onOptionsItemSelected(item)
    }

    // A ReportFragment is given its own onBackPressed first, and the checks below still run
    // afterwards.
    override fun onBackPressed() {
        User(this)
        val fragmentDom = supportFragmentManager.findFragmentById(R.id.fragmentContent)

        if (fragmentDom is ReportFragment) {
            fragmentDom.onBackPressed()
        }

        if (fragmentDom is ForceUpdateAppFragment) {
            super.onBackPressed()
            return
        }

        // CrewFragment is left by popping the back stack instead of the default back behaviour.
        if (fragmentDom is CrewFragment) {
            Setup().managerSetup
            supportFragmentManager.popBackStack()
        } else if (drawerLayout == null) {
            super.onBackPressed()
        } else if (drawerLayout!!.isDrawerOpen(Gravity.START)) {
            drawerLayout!!.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }

    }

    // Builds the primary drawer list from three parallel resource arrays read at the same index i,
    // leaving out entries that the manager setup or user flags turn off.
    private fun drawPrimaryMenu() {
        val rStrings = resources
        val mRecyclerView = findViewById<RecyclerView>(R.id.drawer_slidermenu)
        // Setting a fixed size lets the RecyclerView skip relayout when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = mLayoutManager
        val idMenuItem = rStrings.obtainTypedArray(R.array.drawer_item_ids)
        val menuItems = rStrings.getStringArray(R.array.drawer_items)
        val drawerIcons = rStrings.obtainTypedArray(R.array.drawers_icons)
        val drawerItems = ArrayList<DrawerItem>()

        val managerSetup = Setup().managerSetup
        val user = User(this)

        // The id and icon arrays must be at least as long as the label array; a missing slot
        // yields the default -1 from getResourceId.
        for (i in menuItems.indices) {

            // pointOfSaleOptions picks the two point-of-sale entries: 1 shows index 2 only, 2
            // shows index 3 only, 3 shows both, and any other value or a null setup shows neither.
            if (i == 2) {
                if (managerSetup?.PointOfSaleOptions == 1 || managerSetup?.PointOfSaleOptions == 3) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 3) {
                if (managerSetup?.PointOfSaleOptions == 2 || managerSetup?.PointOfSaleOptions == 3) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 4) {
                if (user.getCrewEnabled()) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 5) {
                if (user.getActivityCrewEnabled()) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 7) {
                // A null setup or null hideWorkHistory counts as not true, so the work-history
                // entry is kept.
                if (managerSetup?.HideWorkHistory != true) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else {
                drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
            }
        }

        // The adapter's callback closes the drawer and forwards the value it reports to
        // selectItem, the same route used by the navigation view.
        val mAdapter = DrawerItemAdapter(drawerItems, this) { position ->
            drawerLayout?.closeDrawers()
            selectItem(position)
        }

        mRecyclerView.adapter = mAdapter
        // The TypedArrays are released once read; the DrawerItems already hold the plain int
        // resource ids.
        idMenuItem.recycle()
        drawerIcons.recycle()
    }

    // Builds the secondary drawer list from its own three parallel arrays; the entry at index 0
    // appears only when more than one company is stored, so with a single company it is left out.
    private fun drawSecondaryMenu() {
        val rStrings = resources
        val mRecyclerView = findViewById<RecyclerView>(R.id.drawer_slidermenu)
        mRecyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = mLayoutManager
        val idMenuItem = rStrings.obtainTypedArray(R.array.secondary_drawer_item_ids)
        val menuItems = rStrings.getStringArray(R.array.secondary_drawer_items)
        val drawerIcons = rStrings.obtainTypedArray(R.array.secondary_drawers_icons)
        val drawerItems = ArrayList<DrawerItem>()

        val companyDTOs = Company(this).findAll().orEmpty()

        for (i in menuItems.indices) {

            if (i == 0) {
                if (companyDTOs.size > 1)
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
            } else {
                drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
            }
        }

        val mAdapter = DrawerItemAdapter(drawerItems, this) { position ->
            drawerLayout?.closeDrawers()
            selectItem(position)
        }

        mRecyclerView.adapter = mAdapter
        idMenuItem.recycle()
        drawerIcons.recycle()
    }

    /*
     * Hosts the app's navigation drawer and turns drawer menu choices into screens. selectItem maps a
     * menu id to one of three outcomes: a fragment stacked onto R.id.fragmentContent with a back-stack
     * entry and a new title, another activity started (some for a result), or a dialog.
     * setupActionBarCustomView and hideNavigationDrawer share drawerLayout and mDrawerToggle. If
     * either field is still null, setupActionBarCustomView builds the drawer through
     * setupNavigationDrawer before it touches lock mode or the indicator. Every title change passes
     * through the overridden setTitle, which keeps mTitle in step with the action bar.
     */

    /**
     * Always returns true, even for an id no branch matches, so the caller treats every selection
     * as handled. Fragments are added rather than replaced, so the previous screen stays
     * underneath and Back pops the new one off.
     */
    private fun selectItem(itemId: Int): Boolean {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment?
        val context: Context = this
        // Built fresh on each call; the report check, the logout check and the company-change
        // closure below all use this same instance.
        val workflow = Workflow(context)
        when {
            itemId == R.id.nvTurnoId -> {
                fragment = ShiftFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("shift_frag").commit()
                // Assigning title routes through the overridden setTitle, so the action bar is
                // cleared too.
                title = ""
            }
            itemId == R.id.nvReportId -> {
                // Reports may only start while the user is working; otherwise just an error dialog
                // is shown and nothing is opened.
                if (workflow.userIsWorking()) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.pick_report)
                        .setItems(R.array.reports_array) { _, which ->
                            when (which) {
                                // The which index follows the order of entries in
                                // R.array.reports_array: 0 opens the report screen, 1 launches
                                // media capture.
                                0 -> {
                                    val reportFragment = ReportFragment()
                                    fragmentManager.beginTransaction()
                                        .add(R.id.fragmentContent, reportFragment, "rep_frag")
                                        .addToBackStack("rep_frag").commit()

                                    val title = getString(R.string.Reporte_NDrawer_label)
                                    setTitle(title)
                                }
                                1 -> {
                                    val i = Intent(this, CaptureMediaActivity::class.java)
                                    // Request code 1010 identifies this result when it comes back
                                    // to the activity.
                                    startActivityForResult(i, 1010)
                                }
                            }

                        }
                    builder.create().show()
                } else {
                    AlertDialog.Builder(context)
                        .setTitle(getString(R.string.Error))
                        .setMessage(getString(R.string.Cannot_start_report_task))
                        .setPositiveButton(getString(R.string.Ok), null).show()
                }
            }
            itemId == R.id.nvNewsId -> {
                fragment = NewsFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("news_frag").commit()

                val title = getString(R.string.News_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvFormId -> {
                fragment = FormFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("form_frag").commit()

                val title = getString(R.string.Form_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvSyncReportId -> {
                fragment = SyncStatusSummaryFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("sync_frag").commit()

                val title = getString(R.string.Media_Sync_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvSyncId -> {
                val setup = Setup()
                val managerSetup = setup.getManagerSetup()
                // With no manager setup, choosing sync does nothing at all.
                if (managerSetup != null)
                {
                    intent = Intent(context, SyncActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("message", getString(R.string.Syncing_data_message))
                    // The == true comparison means only an explicit true adds showSyncDialog;
                    // false or null leaves the extra absent.
                    if (managerSetup.CrewEnabled == true) {
                        bundle.putBoolean("showSyncDialog", true)
                    }
                    intent.putExtras(bundle)
                    // 1021 marks a normal sync, separate from the logout sync (1022) below.
                    startActivityForResult(intent, 1021)
                }
            }
            itemId == R.id.nvCrewId -> {
                fragment = CrewFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("crw_frag").commit()

                val title = getString(R.string.Crew_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvActivityCrewId -> {
                fragment = CrewActivityFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("crw_act_frag").commit()

                val title = getString(R.string.Crew_activity_label)
                setTitle(title)
            }
            itemId == R.id.nvShiftReportId -> {
                fragment = AttendanceFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("att_frag").commit()

                val title = getString(R.string.Historial_Trabajo_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvLogoutId -> {
                // Unsynced data sends the user through SyncActivity with a logout-specific message
                // first; only with nothing pending does sign-out run straight away.
                if (workflow.pendingSync()) {

                    intent = Intent(context, SyncActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("message", getString(R.string.Syncing_data_message_while_logout))
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1022)
                } else {
                    tryToSignOut()
                }
            }

            itemId == R.id.nvSettingsId -> {
                intent = Intent(context, SettingsActivity::class.java)
                startActivity(intent)
            }
            itemId == R.id.nvChangeCompanyId -> {
                val companyDal = Company(context)
                // Each company becomes an ItemVM of its name and id as Int; for example a company
                // with id 7 is listed by name and hands 7 back to clickFunction when tapped.
                var spinnerElements: MutableList<ItemVM> = companyDal.findAll().orEmpty().map {empresaDTO ->
                    ItemVM(empresaDTO.NOMBRE_EMPRESA, empresaDTO.ID_EMPRESA.toInt())
                }.toMutableList()

                val layoutInflater = this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val customView = layoutInflater.inflate(R.layout.fragment_select_item, null, false)

                // The dialog is built before the adapter because the adapter receives it.
                val build = MaterialDialog.Builder(context)
                    .title(R.string.Seleccionar_empresa)
                    .customView(customView, true)
                    .negativeText(android.R.string.cancel)
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }.build()

                // Only the id argument is used. The order matters: the chosen manager is made
                // active first, then the Shift and Activity singletons are reset, and only then
                // does workflow reload its state and the time-clock screen replace the current
                // one, so the reload happens after the switch.
                val clickFunction: (List<ItemVM>, Int, Credential) -> Unit = { _, id, _ ->
                    val userDal = User(this)

                    val selectedCompany = userDal.findManager(id)

                    @Suppress("SENSELESS_COMPARISON")
                    if (selectedCompany != null) {
                        userDal.setActive(selectedCompany.Id)

                        val shift = Shift.getInstance(context)
                        shift.reset()

                        val activity = Activity.getInstance(context)
                        activity.reset()

                        workflow.retrieveStateFromDatabase()
                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                    }

                }

                val recyclerView = customView.findViewById<RecyclerView>(R.id.item_recycler_view)

                // Create an adapter and supply the data to be displayed.
                val adapter = ItemListAdapter(spinnerElements, Credential(), build, clickFunction)

                val layoutManager = LinearLayoutManager(context)

                // Connect the adapter and the LayoutManager with the RecyclerView.
                recyclerView.adapter = adapter
                recyclerView.layoutManager = layoutManager
                // Queues another layout pass after the current frame so the list is measured again
                // once it sits inside the dialog.
                recyclerView.post { recyclerView.requestLayout() }

                build.show()
            }
        }
        return true
    }

    /**
     * Always shows the up affordance, then picks between two modes. With isHome the drawer icon
     * shows and the drawer can be opened. Otherwise a back arrow shows, the drawer is locked shut,
     * and completion handles the arrow tap. completion is ignored in home mode. showCustom only
     * toggles the centred custom_action_bar view.
     */
    fun setupActionBarCustomView(showCustom: Boolean, isHome: Boolean, completion: View.OnClickListener) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Either field missing triggers a full drawer setup, so a call after hideNavigationDrawer,
        // which sets only drawerLayout, still builds the toggle.
        if (drawerLayout == null || this.mDrawerToggle == null) {
            setupNavigationDrawer()
        }

        if (showCustom) {
            //inflating the custom layout
            val params = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // A new custom view is inflated on every call with showCustom true.
            val v = LayoutInflater.from(this).inflate(R.layout.custom_action_bar,null)
            supportActionBar?.setCustomView(v, params)
            supportActionBar?.setDisplayShowCustomEnabled(true)
        } else {
            supportActionBar?.setDisplayShowCustomEnabled(false)
        }

        if (isHome) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_drawer)
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            mDrawerToggle?.setDrawerIndicatorEnabled(true)
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_arrow_backwards_white)
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mDrawerToggle?.setDrawerIndicatorEnabled(false)
            // Only needed while the drawer indicator is disabled; in home mode the toggle handles
            // the navigation tap itself.
            mDrawerToggle?.setToolbarNavigationClickListener(completion)
        }
        // Refreshes the indicator so it matches the lock mode and icon chosen above.
        mDrawerToggle?.syncState()
    }

    /**
     * Overridden so every title change, including plain assignments to title, updates both mTitle
     * and the action bar.
     */
    override fun setTitle(title: CharSequence) {
        mTitle = title.toString()
        supportActionBar?.title = mTitle
    }

    fun hideNavigationDrawer() {
        // The non-null cast throws if the layout has no drawer_layout view, so call this only
        // after the content view is set.
        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // Locks the drawer shut without building the toggle.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun tryToSignOut() {
        val workflow = Workflow(this)
        val userHelper = User(this)
        val manager : UserDTO? = userHelper.manager
        val userPreferences = UserPreferences(this)
        if(!isFinishing){
            if(userPreferences.getAskForPasswordOnLogout(manager?.Id)){
                MaterialDialog.Builder(this)
                    .title(getString(R.string.Enter_password))
                    .content(getString(R.string.Enter_password_message))
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                    .inputType(129)
                    .negativeText(getString(R.string.Cancel))
                    .input(
                        getString(R.string.password), ""
                    ) { _, input ->
                        val inputPasswordEncrypted = if(manager?.AuthMode == 1){
                            GeneralHelper().passwordToSha256(input.toString())
                        } else{
                            GeneralHelper().passwordToMd5(input.toString())
                        }

                        if(userHelper.managerCredential?.dbPassword == inputPasswordEncrypted){
                            if(workflow.userIsWorking()){
                                AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.Warning))
                                    .setMessage(getString(R.string.Sign_out_with_current_shift))
                                    .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                                        workflow.closeWork()
                                        signOut(manager?.Id)
                                    }
                                    .setNegativeButton(getString(R.string.No), null)
                                    .show()
                            } else{
                                AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.Warning))
                                    .setMessage(getString(R.string.Confirm_sign_out))
                                    .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                                        signOut(manager?.Id)
                                    }
                                    .setNegativeButton(getString(R.string.No), null)
                                    .show()
                            }
                        } else{
                            AlertDialog.Builder(this)
                                .setTitle(getString(R.string.Error))
                                .setMessage(getString(R.string.error_invalid_password))
                                .setPositiveButton(getString(R.string.Ok), null)
                                .show()
                        }

                    }
                    .show()
            } else{
                if(workflow.userIsWorking()){
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.Warning))
                        .setMessage(getString(R.string.Sign_out_with_current_shift))
                        .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                            workflow.closeWork()
                            signOut(manager?.Id)
                        }
                        .setNegativeButton(getString(R.string.No), null)
                        .show()
                } else{
                    AlertDialog.Builder(this)
                        .setTitle(getString(R.string.Warning))
                        .setMessage(getString(R.string.Confirm_sign_out))
                        .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                            signOut(manager?.Id)
                        }
                        .setNegativeButton(getString(R.string.No), null)
                        .show()
                }
            }
        }
    }

    private fun signOut(userId:Long?){
        val workflow = Workflow(this)
        UsersFilterFragment.selectedTree = null
        UsersFilterFragment.root = null
        if (userId != null) {
            Session().updateLogoutDate(userId,this)
        }
        workflow.deleteUsersSetup()
        workflow.deleteUserData(false)
        workflow.deleteUsers()
        showLogin()
    }

    fun showLogin(){
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment = LoginFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContent, fragment).commit()
        title = getString(R.string.Login_NDrawer_label)
    }

    /**
     * Request codes shared between this activity and the screens that launch activities for a
     * result. onActivityResult matches the result codes against them, and
     * onRequestPermissionsResult matches WRITE_FILES.
     */
    companion object {

        const val SYNC_DATABASE = 1021

        const val CREATE_REPORT = 1010
        const val DIG_SIGNATURE = 1011
        const val TAKE_PICTURE = 1012
        const val WRITE_FILES = 4
    }

}
