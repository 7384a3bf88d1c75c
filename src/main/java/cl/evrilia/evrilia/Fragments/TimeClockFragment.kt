/*
 * Runs the time-clock screen where a user punches the start or the end of a shift. Each button
 * handler asks for a network time sync, reads the punch time, checks the double-punch threshold
 * and the current shift state, then hands off to tryToStartShift or tryToEndShift. Those two rank
 * the punch with Schedule.isAbleToPunch against the manager setup. An accepted punch goes to the
 * host activity as a MessageVM through OnRequestListener. A rejected one is saved as a failed
 * PunchAttemptDTO, queued for sync through RetryHelper and explained in a dialog. A banner tracks
 * running crew sync jobs, and the chronometer and project child fragments are restored on create
 * and resume.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.PunchAttempt
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.Task
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.ViewModel.ProjectVM
import cl.evrilia.evrilia.Business.ViewModel.TaskVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewDataJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewScheduleJob
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.Utils.ResultCode

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.math.roundToInt

/**
 * mContext is cast to MainActivity, OnRequestListener and AppCompatActivity in many places, so the
 * host activity must be all three or those casts throw ClassCastException.
 */
class TimeClockFragment : Fragment() {
    /**
     * Assigned in onAttach(Context) before any view or click handler runs; reading it before
     * attach throws UninitializedPropertyAccessException.
     */
    internal lateinit var mContext: Context
    /**
     * Null until onCreateView looks the buttons up; both are reached only through safe calls.
     */
    private var startShiftButton: Button? = null
    private var endShiftButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected below would not be
        // called for this fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    /**
     * Only forwards to super; mContext is set solely by the Context overload above.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_clock, container, false)

        // Shared by both click listeners; userOnShift is asked at click time, so it reflects the
        // shift state when the button is pressed.
        val workflow = Workflow(mContext)

        (mContext as MainActivity).title = ""


        startShiftButton = rootView.findViewById(R.id.startShiftButton)
        endShiftButton = rootView.findViewById(R.id.endShiftButton)

        val syncCrewMessageCard = rootView.findViewById<CardView>(R.id.sync_crew_message_card)

        val projectFragmentLayout = rootView.findViewById<View>(R.id.project)
        // Read once per view creation and captured by both listeners, so the threshold check uses
        // the setup as it was when the view was built, while tryToStartShift and tryToEndShift
        // read the setup again.
        val setup = Setup().managerSetup
        // A null setup or a null or false ActivitiesEnabled hides the project section.
        if (setup?.ActivitiesEnabled == true) {
            projectFragmentLayout.visibility = View.VISIBLE
        } else {
            projectFragmentLayout.visibility = View.GONE
        }

        startShiftButton?.setOnClickListener {
            // The network time sync is requested before the punch time is read, so the reading can
            // use the freshest offset available.
            SyncClient.syncWithNetworkTime(mContext)
            val shift = Shift.getInstance(mContext)
            val punch = PunchAttempt()

            // Only punchTime.first, the timestamp, is used by this handler.
            val punchTime = GeneralHelper.horaConfiableDiff(mContext)

            // Without a setup read when the view was created, tryToStartShift handles the punch.
            // A threshold hit blocks the punch, whatever the shift state.
            if (setup == null) {
                tryToStartShift()
            } else if (shift.punchingThresholdEnabled(punchTime.first, setup, mContext)) {
                // The message is built by concatenating the threshold value from
                // setup.DoublePunchingThreshold between two string resources.
                MaterialDialog.Builder(mContext)
                        .title(R.string.Error)
                        .content(mContext.getString(R.string.Threshold_between_punches_1_error) + setup.DoublePunchingThreshold + mContext.getString(R.string.Threshold_between_punches_2_error))
                        .positiveText(R.string.Ok)
                        .show()

                // The failed attempt is saved at once, no matter how the dialog is dismissed, with
                // setup.Id as UserId.
                punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Bloqueo doble marca"))

                // Every failed-attempt path in this class queues the upload with this same status
                // key, "intentosMarcaSyncingStatus".
                RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
            } else if (workflow.userOnShift() && setup.StartEndPunchLocking != true) {
                val builder = AlertDialog.Builder(mContext)
                builder.setTitle(mContext.getString(R.string.Warning))
                builder.setMessage(mContext.getString(R.string.Already_working))
                builder.setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                    forceEndWorking(setup)
                    tryToStartShift()
                }

                // Choosing No closes the dialog and records nothing.
                builder.setNegativeButton(mContext.getString(R.string.No), null).show()
            } else {
                // Reached when the user is off shift, or when on shift with StartEndPunchLocking
                // true; in both cases the schedule checks in tryToStartShift decide.
                tryToStartShift()
            }
        }

        endShiftButton?.setOnClickListener {
            val punch = PunchAttempt()

            SyncClient.syncWithNetworkTime(mContext)
            val shift = Shift.getInstance(mContext)
            val punchTime = GeneralHelper.horaConfiableDiff(mContext)

            if (setup == null) {
                tryToEndShift()
            } else if (shift.punchingThresholdEnabled(punchTime.first, setup, mContext)) {
                MaterialDialog.Builder(mContext)
                        .title(R.string.Error)
                        .content(mContext.getString(R.string.Threshold_between_punches_1_error) + setup.DoublePunchingThreshold + mContext.getString(R.string.Threshold_between_punches_2_error))
                        .positiveText(R.string.Ok)
                        .show()

                punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Bloqueo doble marca"))

                RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
            } else if(!workflow.userOnShift()) {
                val builder = AlertDialog.Builder(mContext)
                builder.setTitle(mContext.getString(R.string.Warning))
                builder.setMessage(mContext.getString(R.string.Not_working))
                builder.setPositiveButton(mContext.getString(R.string.Yes)) { _, _ -> tryToEndShift() }

                builder.setNegativeButton(mContext.getString(R.string.No), null).show()
            } else {
                // The user is on shift and not blocked by the threshold, so the end punch is
                // evaluated directly.
                tryToEndShift()
            }

        }

        // if we are syncing data, change views
        if (SyncCrewDataJob.isSyncing || SyncCrewScheduleJob.isSyncing) {
            // These views are looked up only while a crew sync job is running; otherwise the card
            // is just hidden.
            val syncCrewProgresBar = rootView.findViewById<ProgressBar>(R.id.sync_crew_progress)
            val syncButton = rootView.findViewById<Button>(R.id.sync_now)
            val messageTextView = rootView.findViewById<TextView>(R.id.sync_crew_message)
            val clearMessageButton = rootView.findViewById<ImageView>(R.id.clear_message_button)

            // The orange card and visible progress bar mark a sync in progress; the sync button
            // stays hidden until the receiver callback shows it again.
            syncCrewMessageCard.visibility = View.VISIBLE
            syncCrewMessageCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.orange2))
            syncCrewProgresBar.visibility = View.VISIBLE
            syncButton.visibility = View.GONE
            messageTextView.text = mContext.getString(R.string.Sync_crew_message)

            // Each call creates and registers a new SyncDataResponseReceiver for
            // "crewDataSyncingAction"; its callback hides the progress bar and shows the sync
            // button again.
            fun registerSyncReceiver() {
                val syncDataResponseReceiver = SyncDataResponseReceiver()
                syncDataResponseReceiver.register(
                        mContext, "crewDataSyncingAction",
                        { _, _ ->
                            syncCrewProgresBar.visibility = View.GONE
                            syncButton.visibility = View.VISIBLE
                        }
                )
            }

            // Only hides the banner; any running sync job keeps going.
            clearMessageButton.setOnClickListener {
                syncCrewMessageCard.visibility = View.GONE
            }

            // Puts the banner back into its in-progress state, registers a receiver, and starts
            // only the jobs whose isSyncing flag is false, so a job already running is not
            // requested again.
            syncButton.setOnClickListener {
                syncCrewMessageCard.visibility = View.VISIBLE
                syncCrewMessageCard.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.orange2))
                syncCrewProgresBar.visibility = View.VISIBLE
                syncButton.visibility = View.GONE
                messageTextView.text = mContext.getString(R.string.Sync_crew_message)

                registerSyncReceiver()

                if (!SyncCrewDataJob.isSyncing) {
                    SyncClient_v2.syncCrewData(mContext)
                }
                if (!SyncCrewScheduleJob.isSyncing) {
                    SyncClient_v2.syncCrewSchedule(mContext)
                }
            }

            // Covers the sync that was already running when the view was created, so its
            // completion still updates the banner.
            registerSyncReceiver()
        } else {
            // No sync job is running, so the banner starts hidden and its buttons get no
            // listeners.
            syncCrewMessageCard.visibility = View.GONE
        }

        // Restore the shift chronometer state
        recoverTimeClockState()

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Also runs on each resume, not only on view creation, so the chronometer is restored
        // whenever the user returns to this screen.
        recoverTimeClockState()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clearing first drops items added by the activity or other fragments, so only the
        // menu_clock items are shown.
        menu.clear()

        inflater.inflate(R.menu.menu_clock, menu)

        (mContext as MainActivity).title = ""

        (mContext as MainActivity).setupActionBarCustomView(true, true) {
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
        }
    }

    /**
     * Only R.id.about is handled here, by showing VersionInfoDialogFragment with the tag
     * "versionDialog"; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return if (id == R.id.about) {
            val ft = (mContext as MainActivity).supportFragmentManager.beginTransaction()
            val versionDialogFragment = VersionInfoDialogFragment()
            versionDialogFragment.show(ft, "versionDialog")
            true
        } else super.onOptionsItemSelected(item)
    }

    fun recoverTimeClockState() {
        // The nullable cast returns null when no fragment sits at R.id.shiftChronometer, so the
        // method then does nothing. A fragment of another type at that id would make the cast
        // throw.
        val chronometerFragment = childFragmentManager.findFragmentById(R.id.shiftChronometer) as ChronometerFragment?
        chronometerFragment?.recoverChronometerState()
    }

    /**
     * Restores the project only when the ProjectFragment child and its view both exist, because
     * recoverProjectState needs the view.
     */
    fun recoverProjectAndTaskState() {
        val projectFragment = childFragmentManager.findFragmentById(R.id.project) as ProjectFragment?
        projectFragment?.let { fragment ->
            fragment.view?.let { fragmentView ->
                fragment.recoverProjectState(fragmentView)
            }
        }
    }

    /**
     * Restores the chronometer first and the project and task state second.
     */
    fun recoverShiftAndProjectState() {
        recoverTimeClockState()
        recoverProjectAndTaskState()
    }

    /**
     * Reads the setup again, classifies the start punch and, for each ResultCode, either forwards
     * the "StartShift" message to the host, asks the user, or records a failed attempt and shows
     * an error.
     */
    private fun tryToStartShift() {
        val schedule = Schedule(mContext)
        val punch = PunchAttempt()
        var message: String
        val setup = Setup().managerSetup
        // With no setup the user is told the app cannot be used, and Ok sends them to the login
        // screen through MainActivity.showLogin.
        if (setup == null) {
                AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.User_cannot_use_app))
                        .setPositiveButton(mContext.getString(R.string.Ok)) { dialog, which -> (mContext as MainActivity).showLogin() }
                        .show()
        }

        if (setup != null) {
            // The schedule result and punch time are computed before AppEnabled is checked, so
            // they are worked out even when the app is disabled.
            val isAbleToPunch = schedule.isAbleToPunch(setup)
            val punchTime = GeneralHelper.horaConfiableDiff(mContext)
            // AppEnabled must be exactly true; null or false falls to the error dialog at the end
            // of this method.
            if (setup.AppEnabled == true) {
                // One message with no DatosMarcaVM serves every branch that accepts the punch.
                val msj = MessageVM(ResultCode.OK, "StartShift", setup.Id, emptyList(), null)
                // CrewPunchingOnly rejects the punch before the schedule result is looked at, and
                // no failed attempt is saved in this case.
                if (setup.CrewPunchingOnly == true) {
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.User_cannot_use_app))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                } else if (isAbleToPunch == ResultCode.TURNOS_NOT_UPDATED) {
                    (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                } else if (isAbleToPunch == ResultCode.TURNO_EXISTE_ENTRADA) {
                    // This is the only rejection in this method that shows an inline literal
                    // instead of a string resource.
                    punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Turno"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    message = "Ya marcó su entrada"

                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(message)
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                } else if (isAbleToPunch == ResultCode.TURNO_NO_EXISTE_ENTRADA) {
                    punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Turno"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    val companyId = setup.CompanyId
                    message = mContext.getString(R.string.Turno_no_existe_entrada)
                    // && binds tighter than ||, so this is true when companyId is 893 or when it
                    // is 1208; a null companyId never matches and keeps the default message.
                    if (companyId != null && companyId == 893 || companyId != null && companyId == 1208) {
                        message = mContext.getString(R.string.Turno_not_able_to_punch_iseg)
                    }

                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(message)
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                } else if (isAbleToPunch == ResultCode.TURNO_NOT_ABLE_FOR_PUNCH) {
                    // Punching outside the shift is offered only when PunchOutsideShiftEnabled is
                    // true and StartEndPunchLocking is not true. Yes forwards the message, and
                    // neither answer saves a failed attempt.
                    if (setup.PunchOutsideShiftEnabled == true && setup.StartEndPunchLocking != true) {
                        AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.Warning))
                                .setMessage(mContext.getString(R.string.Turno_not_able_to_punch_but_user_enabled))
                                .setPositiveButton(mContext.getString(R.string.Yes)) { dialog, which -> (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj) }
                                .setNegativeButton(mContext.getString(R.string.No), null)
                                .show()
                    } else {
                        punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Turno"))
                        RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )

                        val companyId = setup.CompanyId
                        message = mContext.getString(R.string.Turno_not_able_to_punch)
                        if (companyId != null && companyId == 893 || companyId != null && companyId == 1208) {
                            message = mContext.getString(R.string.Turno_not_able_to_punch_iseg)
                        }

                        AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.Error))
                                .setMessage(message)
                                .setPositiveButton(mContext.getString(R.string.Ok), null)
                                .show()
                    }
                } else if (isAbleToPunch == ResultCode.PERMISO_NO_PERMITE_MARCAR) {
                    // A time-off permission blocks the punch; the reason saved is "Permiso".
                    punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Permiso"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Time_off_prevent_to_punch))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                } else if (isAbleToPunch == ResultCode.TURNO_NO_TRABAJA) {
                    // When PunchOutsideShiftEnabled is true, this case forwards the punch without
                    // a prompt and without checking StartEndPunchLocking, unlike the
                    // TURNO_NOT_ABLE_FOR_PUNCH branch.
                    if (setup.PunchOutsideShiftEnabled == true) {
                        (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                    } else {
                        punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "No Trabaja"))
                        RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                        AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.Error))
                                .setMessage(mContext.getString(R.string.Not_worked_shift_prevent_to_punch))
                                .setPositiveButton(mContext.getString(R.string.Ok), null)
                                .show()
                    }
                } else if(isAbleToPunch == ResultCode.TURNO_UNAVAILABLE) {
                    (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                } else if (isAbleToPunch == ResultCode.YES) {
                    (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                } else {
                    // Any result not matched above lands here and is saved with the reason "Fuera
                    // de Tramo".
                    punch.save(PunchAttemptDTO(UserId = setup.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Tramo"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Cannot_start_shift))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                }
            } else {
                // The setup exists but AppEnabled is not true, so only an error is shown and
                // nothing is saved.
                AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.User_cannot_use_app))
                        .setPositiveButton(mContext.getString(R.string.Ok), null)
                        .show()
            }
        }
    }

    /**
     * Works like tryToStartShift for the end punch, with two differences: CrewPunchingOnly is not
     * consulted, and the message can carry the configured punch activity as a DatosMarcaVM.
     */
    private fun tryToEndShift() {
        val schedule = Schedule(mContext)
        val punch = PunchAttempt()
        val setup = Setup()
        // The fully qualified name is needed because android.app.Activity is imported into this
        // file.
        val activity = cl.evrilia.evrilia.Business.Activity.getInstance(mContext)
        val task = Task(mContext)
        val project = Project(mContext)

        var message: String

        val setupDTO = setup.managerSetup
        if (setupDTO == null) {
                AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.User_cannot_use_app))
                        .setPositiveButton(mContext.getString(R.string.Ok)) { dialog, which -> (mContext as MainActivity).showLogin() }
                        .show()
        }

        if (setupDTO != null) {
            val isAbleToPunch = schedule.isAbleToPunch(setupDTO)
            val punchTime = GeneralHelper.horaConfiableDiff(mContext)
            if (setupDTO.AppEnabled == true) {
                var datosMarc: DatosMarcaVM? = null
                // Activity data is attached only when ActivitiesOnShiftOnly is true and an
                // ActivityPunchId is set; otherwise datosMarc stays null.
                if (setupDTO.ActivitiesOnShiftOnly == true && setupDTO.ActivityPunchId != null) {
                    // The ?: 0 fallbacks turn a missing id into a lookup of 0, so what comes back
                    // depends on what the stores return for that id.
                    val activityDTO = activity.find(setupDTO.ActivityPunchId ?: 0)
                    val taskDTO = task.find(activityDTO?.TaskId ?: 0)
                    // The project is looked up by findByGvId only for a ProjectId above 0; a null,
                    // zero or negative id leaves projectDTO null.
                    val projectDTO = if ((activityDTO?.ProjectId ?: 0) > 0) {
                        project.findByGvId(activityDTO?.ProjectId ?: 0)
                    } else {
                        null
                    }
                    // Without a task, datosMarc stays null even when the activity and project were
                    // found.
                    taskDTO?.let {
                        val projectVM = if (projectDTO?.ProjectId != null) {
                            // Built from the stored project, with "" for missing text, 0 for a
                            // missing Range and 0f as the third argument.
                            ProjectVM(projectDTO.Description ?: "", projectDTO.Address ?: "", 0f, projectDTO.ProjectId ?: 0, projectDTO.Latitude, projectDTO.Longitude, projectDTO.Range ?: 0)
                        } else {
                            // Fallback built from the activity itself, with -1 as the project id.
                            // Accuracy is parsed as a float and rounded, so "12.6" gives 13, and a
                            // null or unparsable value gives 0.
                            ProjectVM(activityDTO?.ProjectDescription ?: "", "", 0f, -1, activityDTO?.Latitude, activityDTO?.Longitude, activityDTO?.Accuracy?.toFloatOrNull()?.roundToInt() ?: 0)
                        }

                        // Only the project and the task are filled; the last two arguments are
                        // passed as null.
                        datosMarc = DatosMarcaVM(
                                projectVM,
                                TaskVM(it.Description ?: "", it.Id),
                                null,
                                null
                        )
                    }
                }

                // Built after the activity lookup, so every accepting branch below sends the same
                // "EndShift" message and datosMarc.
                val msj = MessageVM(ResultCode.OK, "EndShift", setupDTO.Id, emptyList(), datosMarc)
                // TURNO_UNAVAILABLE, TURNOS_NOT_UPDATED and YES all forward the end punch straight
                // to the host.
                if (isAbleToPunch == ResultCode.TURNO_UNAVAILABLE) {
                    (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                } else if (isAbleToPunch == ResultCode.TURNOS_NOT_UPDATED) {
                    (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                } else if (isAbleToPunch == ResultCode.YES) {
                    (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                } else if (isAbleToPunch == ResultCode.TURNO_EXISTE_ENTRADA) {
                    punch.save(PunchAttemptDTO(UserId = setupDTO.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Turno"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    val companyId = setupDTO.CompanyId

                    message = mContext.getString(R.string.Turno_existe_entrada)
                    if (companyId != null && companyId == 893 || companyId != null && companyId == 1208) {
                        message = mContext.getString(R.string.Turno_existe_entrada)
                    }
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(message)
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                } else if (isAbleToPunch == ResultCode.TURNO_NO_EXISTE_ENTRADA) {
                    punch.save(PunchAttemptDTO(UserId = setupDTO.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Turno"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    val companyId = setupDTO.CompanyId

                    message = mContext.getString(R.string.Turno_no_existe_entrada)
                    if (companyId != null && companyId == 893 || companyId != null && companyId == 1208) {
                        message = mContext.getString(R.string.Turno_no_existe_entrada)
                    }
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(message)
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                } else if (isAbleToPunch == ResultCode.TURNO_NOT_ABLE_FOR_PUNCH) {
                    // As in the start flow, punching outside the shift is offered only when
                    // PunchOutsideShiftEnabled is true and StartEndPunchLocking is not true.
                    if (setupDTO.PunchOutsideShiftEnabled == true && setupDTO.StartEndPunchLocking != true) {
                        AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.Warning))
                                .setMessage(mContext.getString(R.string.Turno_not_able_to_punch_but_user_enabled))
                                .setPositiveButton(mContext.getString(R.string.Yes)) { dialog, which -> (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj) }
                                .setNegativeButton(mContext.getString(R.string.No), null)
                                .show()
                    } else {
                        punch.save(PunchAttemptDTO(UserId = setupDTO.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Turno"))
                        RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                        val companyId = setupDTO.CompanyId

                        message = mContext.getString(R.string.Turno_not_able_to_punch)
                        if (companyId != null && companyId == 893 || companyId != null && companyId == 1208) {
                            message = mContext.getString(R.string.Turno_not_able_to_punch_iseg)
                        }
                        AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.Error))
                                .setMessage(message)
                                .setPositiveButton(mContext.getString(R.string.Ok), null)
                                .show()
                    }
                } else if (isAbleToPunch == ResultCode.PERMISO_NO_PERMITE_MARCAR) {
                    punch.save(PunchAttemptDTO(UserId = setupDTO.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Permiso"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Time_off_prevent_to_punch))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                } else if (isAbleToPunch == ResultCode.TURNO_NO_TRABAJA) {
                    // Forwards without a prompt when PunchOutsideShiftEnabled is true; otherwise
                    // saves "No Trabaja" and shows an error.
                    if (setupDTO.PunchOutsideShiftEnabled == true) {
                        (mContext as OnRequestListener).onRequest(TimeClockFragment::class.java, msj)
                    } else {
                        punch.save(PunchAttemptDTO(UserId = setupDTO.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "No Trabaja"))
                        RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                        AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.Error))
                                .setMessage(mContext.getString(R.string.Not_worked_shift_prevent_to_punch))
                                .setPositiveButton(mContext.getString(R.string.Ok), null)
                                .show()
                    }
                } else {
                    // Any other result is saved as "Fuera de Tramo", but the dialog reuses the
                    // Turno_not_able_to_punch message rather than Cannot_start_shift.
                    punch.save(PunchAttemptDTO(UserId = setupDTO.Id, PunchAttemptDate = TimeHelper.toString(punchTime.first), AttemptType = "#Fallido#", FailureReason = "Fuera de Tramo"))
                    RetryHelper().execute( {SyncClient_v2.syncPunchAttempts(mContext)}, "intentosMarcaSyncingStatus", mContext )
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Turno_not_able_to_punch))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                }
            } else {
                // The setup exists but AppEnabled is not true, so only an error is shown and
                // nothing is saved.
                AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.User_cannot_use_app))
                        .setPositiveButton(mContext.getString(R.string.Ok), null)
                        .show()
            }
        }
    }

    /**
     * Does nothing when the user is not on shift or the fragment is not added. Otherwise it stops
     * the chronometer and then calls workflow.closeShift with the given config and true.
     */
    fun forceEndWorking(config: SetupDTO) {
        val workflow = Workflow(mContext)
        if (workflow.userOnShift()) {

            // Checked before childFragmentManager is used, because that call throws
            // IllegalStateException on a fragment that is not attached.
            if (!isAdded) {
                return
            }

            (childFragmentManager
                    .findFragmentById(R.id.shiftChronometer) as ChronometerFragment)
                    .stopChronometer()
            workflow.closeShift(config, true)
        }
    }

    /**
     * Implemented by the host activity. frg names the sending fragment class, and data carries the
     * action name, user id and optional DatosMarcaVM built in tryToStartShift or tryToEndShift.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }
}
