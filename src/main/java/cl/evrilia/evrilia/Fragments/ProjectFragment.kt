/*
 * Shows whether the user has a project and task activity running, with a chronometer for it, and
 * lets them start or end that activity. onCreateView inflates the layout, requests a network time
 * sync and wires the single button. recoverProjectState then reads the current project and task
 * from the Business.Activity singleton to pick the idle or running UI and the matching click
 * listener, and recoverChronometerState starts or resets the timer. The click listeners check the
 * manager setup and hand a "StartActivity" or "EndActivity" MessageVM to the host, which must
 * implement OnRequestListener. mContext must be set by onAttach before any of this runs.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Task
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.ViewModel.ProjectVM
import cl.evrilia.evrilia.Business.ViewModel.TaskVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import kotlin.math.roundToInt

import org.joda.time.DateTime

class ProjectFragment : Fragment() {
    /**
     * Assigned in onCreateView; the start and stop methods use safe calls, so they do nothing if
     * called before the view exists.
     */
    private var activityChronometer: Chronometer? = null

    /**
     * Set in onAttach and later cast to MainActivity and OnRequestListener; reading it before
     * attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * One button toggles between Start and End, and recoverProjectState swaps its click listener
     * to match.
     */
    private var addProjectButton: Button? = null

    override fun onAttach(context: Context) {
        // Stored before super so the context is available to anything that runs during attachment.
        mContext = context

        super.onAttach(context)
    }

    /**
     * Only delegates to super; the context is captured solely by the Context overload.
     */
    @Suppress("DEPRECATION")
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mView: View? = inflater.inflate(R.layout.fragment_project, container, false)

        // Requested on every view creation, before the chronometer state is restored.
        SyncClient.syncWithNetworkTime(mContext)

        addProjectButton = mView!!.findViewById(R.id.startProjectButton)
        // Masks the screen layout down to its size bits; a missing configuration yields 0, which
        // never equals SCREENLAYOUT_SIZE_SMALL. The cast assumes the button's parent is a
        // LinearLayout, and the height of 35 is in raw pixels.
        if (((mContext.resources?.configuration?.screenLayout ?: 0) and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            val buttonParams = addProjectButton!!.layoutParams as LinearLayout.LayoutParams

            buttonParams.height = 35

            addProjectButton!!.layoutParams = buttonParams
        }
        // Default listener; recoverProjectState replaces it when an activity is already running.
        addProjectButton!!.setOnClickListener(OnStartProjectAndTaskListener())

        activityChronometer = mView.findViewById(R.id.activityChronometer)
        activityChronometer!!.text = mContext.getString(R.string.Chronometer_initial_string)

        // Must come after addProjectButton and activityChronometer are assigned, because it
        // reaches them through safe calls and would silently skip them otherwise.
        recoverProjectState(mView)

        return mView
    }

    /**
     * Both the current project and the current task must be non-null for the running UI; if either
     * is missing the idle UI is shown.
     */
    fun recoverProjectState(view: View) {
        val project_data: View = view.findViewById(R.id.project_data)

        val currentProjectName: TextView = view.findViewById(R.id.currentProjectName)
        val currentTaskName: TextView = view.findViewById(R.id.currentTaskName)
        val activity_label: TextView = view.findViewById(R.id.activity_label)
        val chronometer_view: View = view.findViewById(R.id.chronometer_view)

        val businessActivity = cl.evrilia.evrilia.Business.Activity.getInstance(mContext)

        val activityProject = businessActivity.currentProject
        val activityTask = businessActivity.currentTask

        // For example, a stored project with a null task still takes this idle branch and offers
        // Start.
        if (activityProject == null || activityTask == null) {
            project_data.visibility = View.GONE

            activity_label.visibility = View.VISIBLE
            chronometer_view.visibility = View.GONE

            currentProjectName.setText(R.string.Current_project_not_started)
            currentTaskName.setText(R.string.Current_task_not_started)

            addProjectButton?.setText(R.string.Start)
            activity_label.setText(R.string.Activity_label)

            addProjectButton?.setOnClickListener(OnStartProjectAndTaskListener())
        } else {
            project_data.visibility = View.VISIBLE

            currentProjectName.text = activityProject.Description
            currentTaskName.text = activityTask.Description

            addProjectButton?.setText(R.string.End)

            activity_label.visibility = View.GONE
            chronometer_view.visibility = View.VISIBLE

            addProjectButton?.setOnClickListener(OnFinishProjectAndTaskListener())
        }

        // The timer is decided separately, from the start date and workflow.userOnActivity, not
        // from the project and task check above.
        recoverChronometerState()

    }

    /**
     * Checks the manager setup before asking the host to start an activity.
     */
    private inner class OnStartProjectAndTaskListener : View.OnClickListener {
        override fun onClick(v: View) {
            val setup = Setup()
            val workflow = Workflow(mContext)
            val managerSetup = setup.managerSetup

            // A null setup or an AppEnabled of null or false goes to the else branch; the shift
            // check runs only when ActivitiesOnShiftOnly is true.
            if (managerSetup?.AppEnabled == true) {
                if (managerSetup.ActivitiesOnShiftOnly == true) {
                    if (!workflow.userOnShift()) {
                        AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Error_actividad_fuera_jornada))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()

                        return
                    }
                }
            } else {
                // Pressing Ok sends the user to login, and the cast fails if the host is not
                // MainActivity.
                AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.User_cannot_use_app))
                    .setPositiveButton(mContext.getString(R.string.Ok)) { _, _ ->
                        val mActivity = mContext as MainActivity
                        mActivity.showLogin()
                    }
                    .show()

                return
            }

            // managerSetup is known to be non-null here because the disabled branch returned.
            // Start carries no payload.
            val message = MessageVM(
                ResultCode.OK,
                "StartActivity",
                managerSetup.Id,
                emptyList(),
                null
            )

            (mContext as OnRequestListener).onRequest(ProjectFragment::class.java, message)
        }
    }

    /**
     * After a Yes confirmation, rebuilds the project and task of the stored activity punch and
     * sends them to the host with "EndActivity".
     */
    private inner class OnFinishProjectAndTaskListener : View.OnClickListener {
        override fun onClick(v: View) {
            val setup = Setup()
            val businessActivity = cl.evrilia.evrilia.Business.Activity.getInstance(mContext)

            val task = Task(mContext)
            val project = Project(mContext)
            val managerSetup = setup.managerSetup
            if (managerSetup?.AppEnabled == true) {
                AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.Confirm_end_activity))
                    .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                        if (managerSetup.ActivityPunchId != null) {
                            // When ActivityPunchId is null, pressing Yes closes the dialog without
                            // sending anything.
                            val punch = businessActivity.find(managerSetup.ActivityPunchId!!)

                            // A missing punch or TaskId makes the task lookup use 0.
                            val taskDTO = task.find(punch?.TaskId ?: 0L)
                            // The project is looked up by GvId only when the punch's ProjectId is
                            // above 0; 0 or null leads to the punch-based fallback below.
                            val projectDTO =
                                if ((punch?.ProjectId ?: 0L) > 0L) {
                                    project.findByGvId(punch?.ProjectId ?: 0L)
                                } else {
                                    null
                                }

                            // If no task is found, the dialog closes without sending a message.
                            val taskVM = if (taskDTO != null) {
                                TaskVM(taskDTO.Description ?: "", taskDTO.Id)
                            } else {
                                return@setPositiveButton
                            }

                            // In the fallback, ProjectId is -1 and the punch's Accuracy string is
                            // parsed and rounded, so "12.6" becomes 13 and a non-numeric value
                            // becomes 0.
                            val projectVM = if (projectDTO != null) {
                                ProjectVM(
                                    projectDTO.Description ?: "",
                                    projectDTO.Address ?: "",
                                    0f,
                                    projectDTO.ProjectId ?: 0L,
                                    projectDTO.Latitude,
                                    projectDTO.Longitude,
                                    projectDTO.Range ?: 0
                                )
                            } else {
                                // No local project: fall back to the punch's own data
                                ProjectVM(
                                    punch?.ProjectDescription ?: "",
                                    "",
                                    0f,
                                    -1L,
                                    punch?.Latitude,
                                    punch?.Longitude,
                                    punch?.Accuracy?.toFloatOrNull()?.roundToInt() ?: 0
                                )
                            }

                            // Only the project and task are filled; the last two fields are null.
                            val punchData = DatosMarcaVM(
                                projectVM,
                                taskVM,
                                null,
                                null
                            )

                            val message = MessageVM(
                                ResultCode.OK,
                                "EndActivity",
                                managerSetup.Id,
                                emptyList(),
                                punchData
                            )

                            (mContext as OnRequestListener).onRequest(
                                ProjectFragment::class.java,
                                message
                            )
                        }
                    }
                    .setNegativeButton(mContext.getString(R.string.No), null)
                    .show()
            } else {
                // Unlike the start listener, a disabled app here shows the error without
                // redirecting to login.
                AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.User_cannot_use_app))
                    .setPositiveButton(mContext.getString(R.string.Ok), null)
                    .show()
            }
        }
    }

    // Pads the chronometer text to the HH:MM:SS format
    private inner class ChronometerTickListener : Chronometer.OnChronometerTickListener {
        override fun onChronometerTick(chronometer: Chronometer) {
            // The default text lacks leading hour or minute digits, so padding by length gives
            // "5:07" → "00:05:07", "12:34" → "00:12:34" and "1:02:03" → "01:02:03". Any other
            // length is left as is.
            when (chronometer.text.length) {
                4 -> chronometer.setText("00:0" + chronometer.text)
                5 -> chronometer.setText("00:" + chronometer.text)
                7 -> chronometer.setText("0" + chronometer.text)
            }
        }
    }

    /**
     * The timer runs only when a start date exists and the workflow reports the user on an
     * activity; otherwise it is reset.
     */
    fun recoverChronometerState() {
        val workflow = Workflow(mContext)
        val activity = cl.evrilia.evrilia.Business.Activity.getInstance(mContext)

        val startDate = activity.currentActivityStartDate

        if (startDate != null && workflow.userOnActivity())
            startActivityChronometer(startDate)
        else
            stopActivityChronometer()
    }

    fun startActivityChronometer(date: DateTime) {
        // TimeHelper turns the activity start date into a base, so elapsed time counts from the
        // real start and not from when the view was created.
        val base: Long = TimeHelper.getBaseFromDate(date, mContext)
        activityChronometer?.base = base
        activityChronometer?.setOnChronometerTickListener(ChronometerTickListener())
        activityChronometer?.start()
    }

    /**
     * Resets the base to now and removes the tick listener, so the initial string shown after
     * stopping is not padded.
     */
    fun stopActivityChronometer() {
        val base: Long = SystemClock.elapsedRealtime()
        activityChronometer?.base = base
        activityChronometer?.stop()
        activityChronometer?.text = mContext.getString(R.string.Chronometer_initial_string)
        activityChronometer?.setOnChronometerTickListener(null)
    }

    /**
     * The host context must implement this, because both listeners cast mContext to it and throw
     * ClassCastException otherwise.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }
}
