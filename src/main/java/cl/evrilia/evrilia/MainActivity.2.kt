/*
 * Hosts the app's fragment container and acts as the listener for many fragments, turning the
 * results of launched activities and permission requests into fragment swaps, snackbars, report
 * sends and sign-out. onResume clears stored user data and shows the login fragment whenever no
 * user is logged in. onActivityResult loads the user and setup named by the "idUsuario" extra
 * before branching on request code and result code. onRequestPermissionsResult passes each grant
 * or denial to an IRequestDispatcher carried in the activity's own intent. onDestroy unregisters
 * the two local broadcast receivers and stops SyncPendingItemsService.
 */
package cl.evrilia.evrilia

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Activities.NewAppReminderActivity
import cl.evrilia.evrilia.Activities.UpdatePasswordActivity
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.NewAppReminder
import cl.evrilia.evrilia.Business.Report
import cl.evrilia.evrilia.Business.Session
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.ChronometerFragment
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import cl.evrilia.evrilia.Fragments.IRequestDispatcher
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
import cl.evrilia.evrilia.Helpers.ServiceHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.Services.SyncPendingItemsService
import cl.evrilia.evrilia.Utils.ResultCode
import com.google.android.material.snackbar.Snackbar
import java.io.File

/**
 * Each OnRequestListener lets a fragment call back into this activity, so the activity, not the
 * fragments, decides which fragment replaces the current one.
 */
class MainActivity : AppCompatActivity(), LoginFragment.OnRequestListener,
    SelectProjectFragment.OnRequestListener,
    SelectTaskFragment.OnRequestListener,
    SignatureFragment.OnRequestListener,
    ValidateUserFragment.OnRequestListener,
    WaitingForLocationFragment.OnRequestListener,
    WaitingForValidationFragment.OnRequestListener,
    StartLocationRequestFragment.OnRequestListener,
    ChronometerFragment.OnRequestListener,
    CrewFragment.OnRequestListener,
    CrewActivityFragment.OnRequestListener,
    ProjectFragment.OnRequestListener,
    ReportFragment.OnRequestListener,
    TimeClockFragment.OnRequestListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Kept so onDestroy can unregister it from LocalBroadcastManager and then drop the reference;
     * null means there is nothing to unregister.
     */
    private var pendingPunchesReceiver: SyncDataResponseReceiver? = null
    private var victoriaServiceExitedReceiver: SyncDataResponseReceiver? = null

    /**
     * Set back to 0 on every onResume.
     */
    private var syncDbCounter = 0

    /**
     * Pops the top entry of the support fragment back stack; the pop is queued and runs
     * asynchronously, after the current call returns.
     */
    private val popBackStack: () -> Unit = {
        supportFragmentManager.popBackStack()
    }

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
            setupDto = setup.find(dto?.id ?: 0L)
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
                        report.sendReport(manager?.id, TimeHelper.toString(pair.first), arrayList)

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

                        val locationFound = setupDto?.attachLocationToMedia ?: false

                        if (locationFound) {

                            // Coordinates and accuracy are stored as strings. Without a last known
                            // location the photo keeps its existing GPS fields.
                            val location = cl.evrilia.evrilia.Business.Location.instance.actualLastKnownLocation.location

                            if (location != null) {

                                currentPhoto?.GPS_LATITUD = location.latitude.toString()
                                currentPhoto?.GPS_LONGITUD = location.longitude.toString()
                                currentPhoto?.GPS_ERROR = location.accuracy.toString()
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
                                Session().updateSyncDate(dto.id, this)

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
                            SyncClient_v2.sendDBFile(this, dto.id)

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
