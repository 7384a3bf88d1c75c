/*
 * Lets a user pick a project for an activity punch, or create a custom one, and reports the choice
 * to the host activity through OnRequestListener as a MessageVM. onAttach stores the context
 * first, because onCreate reads it to resolve one user (userId) or a group (userIds) from the
 * serialized "message" argument. onCreateView builds the project list and creates both the click
 * handler and the search listener. The listener is only attached to the SearchView later, in
 * onCreateOptionsMenu. The host is cast to OnRequestListener, AppCompatActivity and MainActivity,
 * so it must be all three.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Adapters.ProjectAdapter
import cl.evrilia.evrilia.Box.DTO.ActivityPunchAttemptDTO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.ActivityPunchAttempt
import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.ViewModel.ProjectVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.GeolocationHelper
import cl.evrilia.evrilia.Helpers.ProjectHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Resources.Decorations.DividerItemDecoration
import cl.evrilia.evrilia.Utils.ActionCode
import cl.evrilia.evrilia.Utils.ResultCode
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import java.util.LinkedList

class SelectProjectFragment : Fragment() {

    /**
     * Set in onAttach(Context); lateinit, so any use before attach throws. Every callback casts it
     * to the host types.
     */
    lateinit var mContext: Context
    /**
     * Full list built in onCreateView. It is the source for every search filter and for the
     * duplicate check when a custom project is created.
     */
    private var allProjects: LinkedList<ProjectVM> = LinkedList()
    /**
     * Result of the latest search query; null until the first text change.
     */
    private var filteredProjects: LinkedList<ProjectVM>? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Declared generically but always created as a ProjectAdapter, which the search listener casts
     * it to.
     */
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Assigned only in onCreateOptionsMenu. The adapter receives whatever value this has when
     * onCreateView runs.
     */
    private var mSearchView: SearchView? = null
    private var listener: SearchView.OnQueryTextListener? = null
    /**
     * Dismissed in onDestroyView when non-null.
     */
    private var projectsDialogFragment: DialogFragment? = null
    /**
     * Group mode: filled when the incoming message has userIds. Used to build the project list
     * from all members.
     */
    private var currentUsers: List<UserDTO> = emptyList()
    private var currentUsersSetup: List<SetupDTO> = emptyList()
    /**
     * Request from the caller. Its action, userIds and userIdsForceExit are echoed back in every
     * response MessageVM.
     */
    var message: MessageVM? = null
    var currentUser: UserDTO? = null
    /**
     * Setup of the single user. Its LocationBasedActivityPunchLocking flag decides whether the
     * geofence check runs when no group ids are present.
     */
    private var currentUserSetup: SetupDTO? = null
    /**
     * Task, group id and file from the request. They are copied, together with the chosen project,
     * into every DatosMarcaVM sent back.
     */
    var dataMessage: DatosMarcaVM? = null

    /**
     * Must be implemented by the host context. It receives this fragment's class and the result
     * message.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }

    /**
     * setHasOptionsMenu makes onCreateOptionsMenu run. userId and userIds are checked
     * independently, so a message with both fills the single and group fields, and onCreateView
     * then prefers the single user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            val user = User(mContext)
            val setup = Setup()
            // Both casts are to nullable types, so a missing "message" or data leaves these fields
            // null instead of throwing.
            message = arguments!!.getSerializable("message") as MessageVM?
            dataMessage = message?.data as DatosMarcaVM?

            if (message?.userId != null) {
                currentUser = user.find(message!!.userId!!)
                currentUserSetup = setup.find(message!!.userId!!)
            }

            if (message?.userIds != null) {
                // Group ids are converted with toLong before both the user and setup lookups.
                currentUsers = user.find(message!!.userIds!!.map { it.toLong() })
                currentUsersSetup = setup.find(message!!.userIds!!.map { it.toLong() })
            }
        }
    }

    /**
     * Stores the context before super so it is ready for onCreate.
     */
    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    /**
     * Builds allProjects from the company and ids. One user gives a single-id list, with company 0
     * if CompanyId is null. A group uses the first member's company and every member's id. With
     * neither, the list stays empty.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val project = Project(mContext)
        val setup = Setup()
        val managerSetup = setup.managerSetup
        // False when there is no manager setup or the flag is not true.
        val taskByProjectEnabled = managerSetup?.ProjectsAndTasksByUserEnabled == true

        if (currentUser != null) {
            allProjects = project.buildProjectsList(currentUser?.CompanyId ?: 0, listOf(currentUser?.Id ?: 0L), taskByProjectEnabled)
        } else {
            if (currentUsers.isNotEmpty()) {
                allProjects = project.buildProjectsList(
                        currentUsers[0].CompanyId ?: 0,
                        currentUsers.map { it.Id }, taskByProjectEnabled)
            }
        }

        val rootView = inflater.inflate(R.layout.fragment_select_project, container, false)

        // FloatingActionButton.
        val addProjectButton = rootView.findViewById<FloatingActionButton>(R.id.addProjectButton)

        // The add button appears only when the manager setup enables custom projects.
        if (managerSetup?.CustomProjectsEnabled == true) {
            addProjectButton.visibility = View.VISIBLE
            addProjectButton.setOnClickListener { addCustomProject() }
        } else {
            addProjectButton.visibility = View.GONE
        }

        // Filter listener.
        listener = object : SearchView.OnQueryTextListener {
            // Filters from allProjects, never from the previous result, so deleting characters
            // widens the list again. Returning false lets the SearchView keep its default
            // handling.
            override fun onQueryTextChange(s: String): Boolean {
                // Filter and refresh project list.
                filteredProjects = project.filter(s, allProjects)
                (mAdapter as ProjectAdapter).setData(filteredProjects as LinkedList<ProjectVM>)
                mAdapter?.notifyDataSetChanged()
                return false
            }

            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }
        }

        // onClick
        val selectProjectCompletion = p@ { prj: ProjectVM ->

            val rawDatosMarca = DatosMarcaVM(prj, dataMessage?.task, dataMessage?.idGrupo, dataMessage?.file)
            // Tap handler for a project row. It wraps the project with the request's task, group
            // and file, then picks a result. With locking on, a device and project both located
            // inside the area gives OK, and outside it records a failed attempt and shows a dialog
            // without calling the host. With locking off, or when location or project is missing,
            // the result is TIMED_OUT only if the location result is "TimedOut", otherwise OK.
            val lastKnownLocation = Location.getInstance().actualLastKnownLocationForProjectUsage
            val location = lastKnownLocation.location

            // In group mode, setups are re-read and locking applies if any member has the flag.
            // For example, with users 7 and 9 where only 9 has it, both are checked. Otherwise the
            // single setup decides, and a null setup means no locking.
            val locationBasedActivityPunchLocking = if (message?.userIds?.isNotEmpty() == true) setup.find(message?.userIds!!.map { it.toLong() }).any { it.LocationBasedActivityPunchLocking == true }
                                                    else currentUserSetup?.LocationBasedActivityPunchLocking == true

            if (locationBasedActivityPunchLocking) {

                val geoHelper = GeolocationHelper()

                // The stored project for the tapped ProjectId. A null result takes the same path
                // as a missing location.
                val gvProject = project.findByGvId(prj.ProjectId)
                // Check if there's a location.
                if (location != null && gvProject != null) {
                    // Location enabled.

                    // Check if location is inside the project area.
                    if (geoHelper.geolocalizarProyectoMarcacion(location, gvProject)) {
                        // OK, inside of project area.
                        // The setup... all ok, respond to caller.
                        val okMessage = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, message?.userIds
                                ?: emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                        (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, okMessage)
                    } else {
                        // Location is outside of project allowed area.

                        // Get the updated date & time data.
                        val dateTime = GeneralHelper.horaConfiableUtcDiff(mContext)

                        // Project scheduled place.
                        var projectLatitude = gvProject.Latitude
                        var projectLongitude = gvProject.Longitude
                        var projectDescription: String? = gvProject.Description
                        val projectAddress: String? = gvProject.Address
                        // Stays null unless the project has both coordinates.
                        var projectRadius: String? = null

                        // Device place.
                        val deviceLatitude = location.latitude
                        val deviceLongitude = location.longitude

                        // We need to know the distance between device location and project location.
                        var deviceDistanceToProject = 0.0
                        // Distance is measured only when both project coordinates exist. Otherwise
                        // the dialog receives 0.0.
                        if (projectLatitude != null && projectLongitude != null) {
                            projectRadius = gvProject.Range?.toString()
                            deviceDistanceToProject = geoHelper.HaversineInM(deviceLatitude, deviceLongitude, projectLatitude.toDouble(), projectLongitude.toDouble()).toDouble()
                        } else {
                            projectLatitude = null
                            projectLongitude = null
                        }

                        // Se registra intento en base de datos local de intento de marca de actividad.
                        val activityPunchAttempt = ActivityPunchAttempt()

                        // The failed attempt is stored and synced only for a single user. In group
                        // mode the dialog still appears, but nothing is recorded.
                        if (currentUser != null) {
                            // Positional fields: the company id is widened to Long, and project
                            // and task ids are narrowed to Int, defaulting to 0 when absent.
                            activityPunchAttempt.save(ActivityPunchAttemptDTO(
                                    0,
                                    null,
                                    currentUser?.Id ?: 0L,
                                    currentUser?.CompanyId?.toLong() ?: 0L,
                                    "#Fallido#",
                                    "Ingreso",
                                    TimeHelper.toUtcString(dateTime.DateTimeUtc),
                                    "#ActividadFueraProyecto#",
                                    dateTime.TimeZoneOffset,
                                    location.longitude.toString(),
                                    location.latitude.toString(),
                                    location.accuracy.toString(),
                                    projectLatitude,
                                    projectLongitude,
                                    projectRadius,
                                    rawDatosMarca.project?.ProjectId?.toInt() ?: 0,
                                    rawDatosMarca.task?.TaskId?.toInt() ?: 0,
                                    dateTime.LocalOffset,
                                    dateTime.TrustedDate)
                            )
                            // Process the activity punch attempts in background.
                            val retry = RetryHelper()
                            // Sync of stored attempts, wrapped so RetryHelper can run it under the
                            // given status key.
                            val job = {
                                SyncClient_v2.syncActivityPunchAttempts(mContext)
                            }

                            retry.execute(job, "intentosMarcaActividadSyncingStatus", mContext)
                        }

                        // Arguments for UnexpectedLocationDialogFragment: distance, device
                        // coordinates and accuracy, and the project's description and address.
                        var mArgs = Bundle()
                        mArgs.putDouble("distanceToGroup", deviceDistanceToProject)
                        mArgs.putSerializable("punchAction", ActionCode.START_PUNCH)
                        mArgs.putDouble("longitudeToIntent", deviceLongitude)
                        mArgs.putDouble("latitudeToIntent", deviceLatitude)
                        mArgs.putFloat("accuracyToIntent", location.accuracy)

                        mArgs.putSerializable("scheduledPunchLocation", projectDescription)
                        mArgs.putSerializable("scheduledPunchAddress", projectAddress)

                        mArgs.putSerializable("unexpectedLocationReason", ActionCode.START_PUNCH)

                        // Add to bundle arguments the unfound message for project.
                        mArgs.putString("unexpectedLocationReason", "#ActividadFueraProyecto#")

                        val unexDialog = UnexpectedLocationDialogFragment()
                        unexDialog.arguments = mArgs
                        val transaction = (mContext as AppCompatActivity).supportFragmentManager.beginTransaction()

                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // saved its state, at the cost of it not being restored.
                        transaction.add(unexDialog, "unexLocDialog").commitAllowingStateLoss()
                    }
                } else {
                    // Location or project unavailable.
                    // Check if TimedOut.
                    if (lastKnownLocation.result == "TimedOut") {
                        // Location wants Refresh.
                        // Respond to caller with a timedOut result code.
                        val timedOutMessage = MessageVM(ResultCode.TIMED_OUT, message?.action, currentUser?.Id, message?.userIds
                                ?: emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                        (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, timedOutMessage)
                    } else {
                        // The setup... all ok, respond to caller.
                        val okMessage = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, message?.userIds
                                ?: emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                        (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, okMessage)
                    }
                }
            } else {
                // Setup doesn't care about location.
                // Check if there's a location.
                if (location != null) {
                    // Location enabled.

                    // Respond to caller.
                    val resultMessage = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, message?.userIds
                            ?: emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                    (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, resultMessage)
                } else {
                    // Location is disabled or null.
                    // Check if TimedOut.
                    if (lastKnownLocation.result == "TimedOut") {
                        // Location wants Refresh.
                        // Respond to caller with a timedOut result code.
                        val resultMessage = MessageVM(ResultCode.TIMED_OUT, message?.action, currentUser?.Id, message?.userIds
                                ?: emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                        (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, resultMessage)
                    } else {
                        // Respond to caller.
                        val resultMessage = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, message?.userIds
                                ?: emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                        (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, resultMessage)
                    }
                }
            }

            return@p
        }

        // The adapter starts with the unfiltered list and routes row taps to the handler above.
        mRecyclerView = rootView.findViewById(R.id.projects_recycler_view) as RecyclerView
        mAdapter = ProjectAdapter(allProjects, mSearchView, null, mContext, selectProjectCompletion)
        mLayoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.addItemDecoration(DividerItemDecoration(mContext, R.drawable.divider))
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = mLayoutManager
        // Queues one more layout pass after the view is attached.
        mRecyclerView?.post { mRecyclerView?.requestLayout() }

        return rootView
    }

    /**
     * Clears existing items before inflating this menu, then attaches the listener built in
     * onCreateView. It also sets the title and a back action that pops the fragment back stack.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_select_project, menu)
        val item = menu.findItem(R.id.action_search)
        // A non-null cast, so it throws if the item is missing or its action view is not a
        // SearchView.
        mSearchView = item?.actionView as SearchView
        mSearchView!!.queryHint = mContext.getString(R.string.Search_projects)
        mSearchView!!.setOnQueryTextListener(listener)

        // Set Select Project Fragment Title.
        (mContext as MainActivity).setTitle(R.string.Select_project_label)
        (mContext as MainActivity).setupActionBarCustomView(false, false, View.OnClickListener { (mContext as AppCompatActivity).supportFragmentManager.popBackStack() })
    }

    override fun onDestroyView() {
        if (projectsDialogFragment != null) {
            projectsDialogFragment!!.dismiss()
        }

        super.onDestroyView()
    }

    /**
     * Shows a form for a custom project. On OK, a missing location or blank fields show a
     * snackbar. Projects resembling the input are offered in ProjectsDialogFragment. With no
     * matches, the project is either synced to the server when marked available, or returned
     * straight to the host with ProjectId -1.
     */
    private fun addCustomProject() {

        val mBuilder = AlertDialog.Builder(mContext)
        val mInflater = (mContext as AppCompatActivity).layoutInflater
        val mView = mInflater.inflate(R.layout.dialog_custom_project, null)
        mBuilder.setView(mView)
        mBuilder.setTitle(mContext.getString(R.string.Custom_project))
        mBuilder.setMessage(mContext.getString(R.string.Custom_project_message))
        mBuilder.setPositiveButton(mContext.getString(R.string.Ok), DialogInterface.OnClickListener { dialog, whichButton ->
            val location = Location.getInstance().actualLastKnownLocationForProjectCreation.location

            if (location == null) {
                // The fragment's view can be null when its view is gone. The snackbar is skipped
                // then.
                val v = view
                if (v != null) {
                    val snackbar = Snackbar.make(v, mContext.getString(R.string.Cannot_create_report), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(mContext.getString(R.string.Ok)) { snackbar.dismiss() }
                    snackbar.show()
                }
            } else {
                val projectDescription = mView.findViewById<EditText>(R.id.projectDescription)
                val projectAddress = mView.findViewById<EditText>(R.id.projectAddress)
                val projectAvailability = mView.findViewById<CheckBox>(R.id.projectAvailability)
                // Matches against allProjects using the location, the description and the
                // common_words array. This runs before the blank-field check.
                val possibleMatches = ProjectHelper.findPossibleMatches(location, projectDescription.text.toString(), mContext.resources?.getStringArray(R.array.common_words), allProjects)
                val address = projectAddress.text.toString()
                val description = projectDescription.text.toString()
                val isAvailable = projectAvailability.isChecked
                val latitude = location.latitude.toString()
                val longitude = location.longitude.toString()
                // Whitespace-only input counts as empty.
                if (address.trim() == "" || description.trim() == "") {
                    val v = view
                    if (v != null) {
                        val snackbar = Snackbar.make(v, mContext.getString(R.string.Cannot_send_empty_data), Snackbar.LENGTH_SHORT)
                        snackbar.setAction(mContext.getString(R.string.Ok)) { snackbar.dismiss() }
                        snackbar.show()
                    }
                } else {
                    if (possibleMatches.size == 0) {
                        // New projects get ProjectId -1 and range 100.
                        val newProject = ProjectDTO(0, -1, currentUser?.CompanyId, description, address, latitude, longitude, 100, false)

                        if (isAvailable) {
                            // Non-cancelable progress while the server sync runs.
                            val dialog = MaterialDialog.Builder(mContext)
                                    .title(R.string.Syncing_data)
                                    .progress(true, 0)
                                    .build()

                            dialog.show()
                            dialog.setCancelable(false)

                            // Marked -2 before sending to the server.
                            newProject.ProjectId = -2
                            val projectLocal = Project(mContext)
                            val manager = User(mContext).managerCredential

                            // Without a manager credential, the progress dialog closes and the
                            // host gets no response.
                            if (manager != null) {
                                val receiver = SyncDataResponseReceiver()

                                // Registered before syncProjects starts so the broadcast cannot be
                                // missed. It unregisters on its first callback.
                                receiver.register(mContext, "projectsSyncingAction") { result, _ ->
                                    receiver.unregister(mContext)
                                    if (result == "Ok") {
                                        // The most recently stored project is taken as the one
                                        // just created.
                                        val project = projectLocal.findLast()
                                        if (project != null) {
                                            val newPro = ProjectVM(
                                                    project.Description ?: "",
                                                    project.Address ?: "",
                                                    0f,
                                                    project.ProjectId!!,
                                                    project.Latitude,
                                                    project.Longitude,
                                                    project.Range ?: 0)

                                            val rawDatosMarca = DatosMarcaVM(newPro, dataMessage?.task, dataMessage?.idGrupo, dataMessage?.file)
                                            // Custom-project responses carry an empty userIds
                                            // list, even in group mode.
                                            val resultMessage = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                                            (mContext as OnRequestListener).onRequest(SelectProjectFragment::class.java, resultMessage)
                                            dialog.dismiss()
                                        }
                                    } else {
                                        val dialogBuilder = AlertDialog.Builder(mContext)
                                                .setTitle(mContext.getString(R.string.Error))
                                                .setMessage(mContext.getString(R.string.Network_error))

                                        // Shows a network error, then closes the progress dialog.
                                        // The host gets no response.
                                        dialogBuilder.setPositiveButton(mContext.getString(R.string.Ok)) { dialog, which -> }.show()
                                        dialog.dismiss()
                                    }
                                }

                                SyncClient_v2.syncProjects(mContext, manager, newProject)
                            } else {
                                dialog.dismiss()
                            }
                        } else {
                            // Not synced, so it keeps ProjectId -1, and distance is 0.
                            val projectNew = ProjectVM(
                                    newProject.Description ?: "",
                                    newProject.Address ?: "",
                                    0f,
                                    newProject.ProjectId ?: -1,
                                    newProject.Latitude,
                                    newProject.Longitude,
                                    newProject.Range ?: 0)

                            val rawDatosMarca = DatosMarcaVM(projectNew, dataMessage?.task, dataMessage?.idGrupo, dataMessage?.file)
                            val resultMessage = MessageVM(ResultCode.OK, message?.action, currentUser?.Id, emptyList(), rawDatosMarca, message?.userIdsForceExit ?: emptyList())

                            (mContext as OnRequestListener).onRequest(SelectProjectFragment::class.java, resultMessage)
                        }
                    } else {
                        // With matches, the user chooses between an existing project and the typed
                        // data.
                        val fm = (mContext as AppCompatActivity).supportFragmentManager
                        val ft = fm.beginTransaction()

                        // The offer needs a single user for idUsuario and idEmpresa. In group mode
                        // nothing is shown.
                        if (currentUser != null) {
                            val mArgs = Bundle()
                            mArgs.putSerializable("projectsAndDistances", possibleMatches)
                            mArgs.putString("address", address)
                            mArgs.putString("description", description)
                            mArgs.putBoolean("availability", isAvailable)
                            mArgs.putString("latitude", latitude)
                            mArgs.putString("longitude", longitude)
                            mArgs.putSerializable("message", message)
                            mArgs.putLong("idUsuario", currentUser!!.Id)
                            mArgs.putInt("idEmpresa", currentUser!!.CompanyId ?: 0)

                            val mProjectsDialogFragment = ProjectsDialogFragment()
                            mProjectsDialogFragment.arguments = mArgs
                            mProjectsDialogFragment.show(ft, "offeredProjectsDialog")
                        }
                    }
                }
            }
        })
        mBuilder.setNegativeButton(mContext.getString(R.string.Cancel), null)
        // Back and outside taps do not close the form; only the buttons do.
        mBuilder.setCancelable(false)
        mBuilder.show()
    }
}
