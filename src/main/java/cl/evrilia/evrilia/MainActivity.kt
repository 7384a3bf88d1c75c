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
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import cl.evrilia.evrilia.Activities.UpdateModalActivity
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.UpdateMessage
import cl.evrilia.evrilia.Business.UserAWS
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.ChronometerFragment
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.ProjectFragment
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SelectProjectFragment
import cl.evrilia.evrilia.Fragments.SelectTaskFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.StartLocationRequestFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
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
import cl.evrilia.evrilia.Services.SyncPendingItemsService
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Seconds

/**
 * Each implemented OnRequestListener interface lets one of the fragments call back into this
 * activity.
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

    private var drawerLayout: DrawerLayout? = null
    private var navigationView: NavigationView? = null
    private var mTitle: String? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null

    // True only between onCreate finding the user working with VictoriaService stopped and the
    // first "ServiceStarted" broadcast. It makes serviceStartedCompletion restore the clock screen
    // once.
    private var appOnRecovery = false

    private var syncDbCounter = 0

    // Kept as fields for the activity's lifetime. Unlike serviceStartedResult, their callbacks do
    // not unregister them, so they react to every matching broadcast.
    private var pendingPunchesReceiver: SyncDataResponseReceiver? = null
    private var victoriaServiceExitedReceiver: SyncDataResponseReceiver? = null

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
                userId = setup.id.toString()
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
                AppCenter.setUserId(Setup().managerSetup?.id?.toString() ?: "0")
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

    private val uploadDbDataCompletion: (String) -> Unit = { data ->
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
    private val serviceStartedCompletion: () -> Unit = {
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
            val shiftPunchId = setup.shiftPunchId
            if (shiftPunchId != null) {
                val punch = shift.find(shiftPunchId)
                // Only an open "Ingreso" shift punch is checked. findCandidateSchedule(setup.id)
                // gives one schedule, and the punch date is then matched against a list holding
                // just that schedule. A null result means the punch fits no current schedule, so
                // the shift is closed with closeShift(setup, true) and the clock screen is shown.
                if (punch?.punchType == "Ingreso") {
                    val punchDate = TimeHelper.fromString(punch.punchDate, context)
                    val candidate = schedule.findCandidateSchedule(setup.id)
                    if (schedule.findCandidateSchedule(punchDate!!, listOf(candidate)) == null) {
                        workflow.closeShift(setup, true)
                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                    }
                }
            }
        }

        // Se cierra la actividad abierta si la marca ya no es válida
        if (setup != null) {
            val activityPunchId = setup.activityPunchId
            if (activityPunchId != null) {
                val punch = activity.find(activityPunchId)
                // An open "Ingreso" activity punch is closed the same way when
                // checkPunchValidityUtil rejects its parsed date.
                if (punch?.punchType == "Ingreso" &&
                    !TimeHelper.checkPunchValidityUtil(TimeHelper.fromString(punch.punchDate, context), context)) {
                    workflow.closeActivity(setup, true)
                    swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                }
            }
        }

        if (setup != null) {
            val companyId = setup.companyId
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

                val notify: Int? = msg.notify
                // Only messages with notify equal to 1 and a lastVersion above 2251 are
                // considered.
                if (notify != null && notify == 1 && msg.lastVersion > 2251) {
                    val dateShown     = TimeHelper.utcFromString(msg.dateShown)
                    val diffPair      = GeneralHelper.horaConfiableDiff(this)
                    // The first element of the pair from horaConfiableDiff is cast to DateTime and
                    // used as the current time for every comparison below.
                    val horaReal      = diffPair.first as DateTime
                    if (msg.deadLine != null) {
                        val flagDate = TimeHelper.utcFromString(msg.deadLine)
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

}
