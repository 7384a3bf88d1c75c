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
package cl.evrilia.evrilia

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cl.evrilia.evrilia.Activities.FacesEnrollmentActivity
import cl.evrilia.evrilia.Activities.FormActivity
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Face
import cl.evrilia.evrilia.Business.Form
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.PunchAttempt
import cl.evrilia.evrilia.Business.Session
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Task
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ValidationType
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO
import cl.evrilia.evrilia.Fragments.ChronometerFragment
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.MockAppsDialogFragment
import cl.evrilia.evrilia.Fragments.ProjectFragment
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SelectProjectFragment
import cl.evrilia.evrilia.Fragments.SelectTaskFragment
import cl.evrilia.evrilia.Fragments.ShiftFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.StartLocationRequestFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Fragments.UnexpectedLocationDialogFragment
import cl.evrilia.evrilia.Fragments.ValidateUserFragment
import cl.evrilia.evrilia.Fragments.WaitingForLocationFragment
import cl.evrilia.evrilia.Fragments.WaitingForValidationFragment
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.ServiceHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.Model.DTO.EnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.Utils.ResultCode
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.io.File
import java.io.Serializable

/**
 * Single host activity that implements the OnRequestListener of every fragment it shows, so each
 * fragment calls back into the same onRequest method. It also implements the permission-result
 * callback interface.
 */
class MainActivity :
        AppCompatActivity(),
        LoginFragment.OnRequestListener,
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
        ActivityCompat.OnRequestPermissionsResultCallback
{

    // Pops the top back-stack entry synchronously, so a swapFgr call made right after it works on
    // the already reduced stack. The Boolean result of the pop is ignored, so an empty stack is
    // not an error here.
    private val popBackStack: () -> Unit = {
        supportFragmentManager.popBackStackImmediate()
    }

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
        val idUser = data?.getUserId()
        val dto: UserDTO? = if (idUser != null) user.find(idUser) else null
        // The setup lookup uses the id of the user found in the store, not the raw message id. If
        // the user is missing, the lookup key falls back to 0.
        val setupDto: SetupDTO? = if (idUser != null) setup.find(dto?.getId() ?: 0) else null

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
                if (managerDto != null) { session.updateLoginDate(managerDto.getId(), ctx) }
                // Runs onRequestLambda21 at least 500 ms later on the thread's Handler, after this
                // request has returned.
                Handler().postDelayed({ onRequestLambda21(managerDto, session, this) }, 500)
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
                if(data?.getResultCode() == ResultCode.OK)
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
                else if (data?.getResultCode() == ResultCode.CANCEL)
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
                if(setupDto?.getLocationBasedShiftPunchLocking() == 3) punchProjectId = intent.getLongExtra("punchProjectId", -1)

                // Managers punch with a null manager id. For other users the id of the stored
                // manager is passed, or null when no manager is stored.
                val idManager: Long? = if(dto?.getManager() == true) null else user.getManager()?.getId()

                // A safe cast, so a payload that is not a DatosMarcaVM simply gives no picture
                // instead of throwing.
                val picture: File_DTO? = ((data?.data as? DatosMarcaVM)?.file)


                val wResultCode: ResultCode.Result? = data?.getResultCode()
                if (wResultCode == ResultCode.OK)
                {
                    val uids: List<Int>? = data?.getUserIds()
                    // A null message or an empty or null crew list means a single-user punch for
                    // dto. Every path inside ends in a return, so the crew handling below only
                    // sees a non-null message with at least one crew id.
                    if (data == null || uids.isNullOrEmpty())
                    {
                        if(data?.getAction() == "StartShift")
                        {
                            /** This is for checking if some user tries to start a shift while using the double punching, it is not allowed */
                            if(setupDto?.getShiftAndActivityDoublePunching() == true){
                                // An open activity punch blocks the shift start. The photo is
                                // deleted, the user goes back to their home screen and a warning
                                // is shown, and nothing is recorded.
                                if(setupDto.getActivityPunchId() != null){

                                    /** Delete the photo taken */
                                    val photoFile: File? = picture?.filePath?.let { File(it) }
                                    if(photoFile != null && photoFile.exists()){
                                        photoFile.delete()
                                    }

                                    // Managers return to the time clock and other users return to
                                    // the crew screen, the same split used after successful
                                    // punches.
                                    if(dto?.getManager() == true){ swapFgr(TimeClockFragment::class.java, null, "clk_frag")}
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
                                        userId = dto?.id,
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

                        if (data?.getAction() == "StartShift")
                        {

                            // Check if the user is manager
                            if (dto?.getManager() == true)
                            {
                                val wfl = Workflow(ctx)
                                // The manager's shift start requires both dto and setupDto. Each
                                // !! throws if the user or setup lookup above found nothing.
                                wfl.startShift(dto!!.id,setupDto!!, true, picture, true, punchGroupId, punchProjectId, idManager, bulkSync = false)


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
                                syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { context, _ ->
                                    syncDataResponseReceiver.unregister(context)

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
                                workflow.startShift(dto!!.id,setupDto!!, false, picture, false, punchGroupId, punchProjectId, idManager, bulkSync = false)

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
                        else if (data?.getAction() == "EndShift")
                        {
                            // With double punching, EndShift runs in two stages. The delayed
                            // onRequestLambda23 is queued first, and the activity punch-out below
                            // runs now in this call, so the delayed code always runs after it. The
                            // function then returns before the plain shift end.
                            if(setupDto?.getShiftAndActivityDoublePunching() == true){
                                Handler().postDelayed({ onRequestLambda23(dto, workflow, setupDto, picture, punchGroupId, punchProjectId, idManager, this) }, 800)

                                // The open activity is closed only when an activity punch id is
                                // set. Only managers are sent back to the time clock here, and
                                // other users keep their current screen until the delayed call
                                // runs.
                                if(setupDto?.getActivityPunchId() != null){

                                    if(dto?.getManager() == true){
                                        workflow.endActivity(dto!!.id, setupDto!!, idManager, true)
                                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                                    }
                                    else{
                                        workflow.endActivity(dto!!.id, setupDto!!, idManager, false)
                                    }
                                }

                                return
                            }
                            // Without double punching, the shift ends immediately. As with
                            // StartShift, managers wait for a sync broadcast before the success
                            // dialog, while other users get the back stack cleared, the crew
                            // screen and the dialog at once.
                            if (dto?.getManager() == true)
                            {
                                // Check if the user is manager
                                workflow.endShift(dto!!.id,setupDto!!, true, picture, true, punchGroupId, punchProjectId, idManager)

                                swapFgr(
                                        TimeClockFragment::class.java,
                                        null,
                                        "clk_frag"
                                )
                                val syncDataResponseReceiver = SyncDataResponseReceiver()
                                syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { context, _ ->
                                    syncDataResponseReceiver.unregister(context)

                                    message(
                                            getString(R.string.Punch_successfully_registered),
                                            getString(R.string.Ok),
                                            0
                                    )
                                }
                            }
                            else
                            {
                                workflow.endShift(dto!!.id, setupDto!!, false, picture, false, punchGroupId, punchProjectId, idManager)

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
                        else if (data?.getAction() == "EndActivity")
                        {
                            // Check if the user is manager
                            if (dto?.getManager() == true)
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
                                        // builds an in-memory ProjectDTO with projectDto_v2Id 0
                                        // from the picked project's own fields, for example id -1
                                        // with its address and coordinates.
                                        val pro: ProjectDTO? = if(project.projectId > 0L) {
                                            projectDao.findByGvId(project.projectId)
                                        } else {
                                            ProjectDTO(
                                                projectDto_v2Id = 0,
                                                projectGV_id = project.projectId,
                                                companyId = setupDto?.companyId ?: 0,
                                                description = project.description,
                                                address = project.address,
                                                latitude = project.latitude,
                                                longitude = project.longitude,
                                                range = project.range
                                            )
                                        }
                                        // A missing task becomes id 0. If either the project or
                                        // the task cannot be resolved, nothing is recorded and the
                                        // screen does not change.
                                        val tas = taskDao.find(datosMarca.task?.taskId ?: 0)

                                        if (pro != null && tas != null) {
                                            workflow.endActivity(dto!!.id,setupDto!!, pro, tas, idManager, true)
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
                                workflow.endActivity(dto!!.id,setupDto!!, idManager, false)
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
                        else if (data?.getAction() == "StartActivity")
                        {
                            // Check if the user is manager
                            if (dto?.getManager() == true)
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
                                        val pro: ProjectDTO? = if(project.projectId > 0L) {
                                            projectDao.findByGvId(project.projectId)
                                        } else {
                                            ProjectDTO(
                                                projectDto_v2Id = 0,
                                                projectGV_id = project.projectId,
                                                companyId = setupDto?.companyId ?: 0,
                                                description = project.description,
                                                address = project.address,
                                                latitude = project.latitude,
                                                longitude = project.longitude,
                                                range = project.range
                                            )
                                        }
                                        // Here the task id, the resolved project and the found
                                        // task are all force-unwrapped. A missing project or task
                                        // record throws instead of being skipped as in
                                        // EndActivity.
                                        val tas = taskDao.find(datosMarca.task!!.taskId)
                                        // With double punching and a known group, OnRequestLambda4
                                        // is queued on the Handler for at least 800 ms later, and
                                        // the activity start below runs first in this call.
                                        if(setupDto?.shiftAndActivityDoublePunching == true && datosMarca.idGrupo != null) {
                                            Handler().postDelayed(OnRequestLambda4(workflow, dto, setupDto, datosMarca, this), 800)
                                            workflow.startActivity(dto!!.id, setupDto!!, pro!!, tas!!, idManager, true)
                                            swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                                        }
                                        else{
                                            workflow.startActivity(dto!!.id, setupDto!!, pro!!, tas!!, idManager, true)
                                            swapFgr(TimeClockFragment::class.java, null, "clk_frag")

                                            // This receiver only unregisters itself on the first
                                            // "punchesSyncingStatus" broadcast, so no success
                                            // dialog is shown in this branch.
                                            val syncDataResponseReceiver = SyncDataResponseReceiver()
                                            syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { context, _ ->
                                                syncDataResponseReceiver.unregister(context)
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
                    if (data.getAction() == "EndActivity")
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
                    if (data.getAction() == "StartActivity")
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
                            val usersForcedOut = data.getUserIdsForceExit()
                            val proDao = Project(ctx)
                            val tasDao = Task(ctx)
                            val project = datosMarca.project

                            // With no project in the payload nothing is recorded. The function
                            // still returns right after, so project selection is not shown either.
                            if(project != null) {
                                val pro: ProjectDTO? = if(project.projectId > 0L) {
                                    proDao.findByGvId(project.projectId)
                                } else {
                                    ProjectDTO(
                                        projectDto_v2Id = 0,
                                        projectGV_id = project.projectId,
                                        companyId = setupDto?.companyId ?: 0,
                                        description = project.description,
                                        address = project.address,
                                        latitude = project.latitude,
                                        longitude = project.longitude,
                                        range = project.range
                                    )
                                }
                                val tas = tasDao.find(datosMarca.task!!.taskId)

                                // Users forced out of their current activity are punched out before the new one starts
                                if (usersForcedOut.isNotEmpty())
                                {
                                    // Forced-out users are punched out now. The start for the
                                    // whole crew is posted 800 ms later through
                                    // onRequestLambda32Lambda30, which receives pro and tas
                                    // unchecked. The return means no screen swap or dialog happens
                                    // in this call.
                                    wfl.endActivity(usersForcedOut.map{ it.toLong() }, idManager, ctx)
                                    Handler().postDelayed({ onRequestLambda32Lambda30(wfl, usuarios, pro, tas, idManager, this) }, 800)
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
                    val idUser = dto?.id ?: 0L
                    val stringDate = TimeHelper.toString(mockAlertDiffPair.first)
                    // A failed attempt is stored with the current date from mockAlertDiffPair, the
                    // fixed failedType marker and the reason "Mock GPS". No location fields are
                    // set.
                    val punchAttemptDTO = PunchAttemptDTO(userId = idUser, date = stringDate, failedType = "#Fallido#", reason = "Mock GPS")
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
                    val scheduledPunchTolerance2: String? = if (scheduledPunchTolerance>0) scheduledPunchTolerance.toString() else null
                    // The attempt is saved and synced only for a known user. The dialog below is
                    // shown either way.
                    if(dto != null){
                        val userId = dto.id
                        val stringDate = TimeHelper.toString(mockAlertDiffPair.first)
                        val latitudeString = latitude.toString()
                        val longitudeString = longitude.toString()
                        val accuracyString = accuracy.toString()
                        // Unlike the mock-location attempt, this record keeps the reason from the
                        // intent, the position and accuracy as text, and the scheduled group
                        // location, so the expected and the actual place can be compared.
                        val punchAttemptDTO =
                            PunchAttemptDTO(userId = userId, date = stringDate, failedType = "#Fallido#", reason = reason, longitude = longitudeString, latitude = latitudeString, accuracy = accuracyString, projectGroupId = idPunchGroup, scheduledPunchLatitude = scheduledPunchLatitude, scheduledPunchLongitude = scheduledPunchLongitude, scheduledPunchTolerance = scheduledPunchTolerance2, groupPunchLocationType = locationTypeIntent)
                        shift.save(punchAttemptDTO)

                        RetryHelper().execute({ SyncClient_v2.syncPunchAttempts(this@MainActivity) }, "intentosMarcaSyncingStatus", ctx)

                    }

                    // The dialog gets the distance, the punch action and both locations, but not
                    // the tolerance, the coordinates of the scheduled point or the group id.
                    val args = Bundle()
                    args.putDouble("distanceToGroup", distancePunchGroup)
                    args.putSerializable("punchAction", data?.getAction())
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
                val resultCode: ResultCode.Result? = data?.getResultCode()
                // Without a photo, the flow goes to the signature screen, whatever the result
                // code.
                if(file != null)
                {
                    if (resultCode == ResultCode.OK)
                    {
                        // Validate user with faces
                        if (setupDto?.getFaceRecognitionEnabled() == true)
                        {
                            // Face validation needs a known user. With dto null nothing happens
                            // here, and the validation screen stays on top.
                            val face = Face(ctx)

                            if (dto != null)
                            {
                                // Check if face is enrolled, else show a dialog
                                if (face.userHasEnrolledFaces(dto.getId()))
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
                                        bundle.putLong("idUsuarioForEnrollment", dto.id)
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
                if (data?.getAction() == "SendReport")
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
                else if (data?.getAction() == "AttachSignature")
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
                else if (data?.getAction() == "StartShift")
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
                else if (data?.getAction() == "EndShift")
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

                val idManager: Long? = if(dto?.getManager() == true) null else user.getManager()?.getId()

                // Incase of someone trying to start an activity
                if(data?.getResultCode() == ResultCode.TIMED_OUT)
                {
                    if (dto?.getManager() == true) {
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
                    val pro: ProjectDTO? = if((datosMarca.project?.projectId ?: 0L) > 0L) {
                        projectDao.findByGvId(datosMarca.project!!.projectId)
                    } else {
                        ProjectDTO(
                            projectDto_v2Id = 0,
                            projectGV_id = datosMarca.project?.projectId ?: 0,
                            companyId = setupDto?.companyId ?: 0,
                            description = datosMarca.project?.description,
                            address = datosMarca.project?.address,
                            latitude = datosMarca.project?.latitude,
                            longitude = datosMarca.project?.longitude,
                            range = datosMarca.project?.range
                        )
                    }
                    // The task is looked up by id, with 0 when no task was chosen. If the project
                    // or the task cannot be resolved, nothing happens and no dialog is shown.
                    val tas = taskDao.find(datosMarca.task?.taskId ?: 0)

                    if(pro != null && tas != null){

                        // An empty crew means dto punches alone, and only the StartActivity action
                        // is handled. Other actions do nothing here.
                        if(usuarios.isEmpty())
                        {
                            if (data?.getAction() == "StartActivity")
                            {
                                val datosMarcaGroup = data.data as DatosMarcaVM?
                                if(setupDto?.getShiftAndActivityDoublePunching() == true && datosMarcaGroup?.idGrupo != null)
                                {
                                    // With double punching and a group id, onRequestLambda37 is
                                    // queued 800 ms ahead, and the single activity start below
                                    // runs first. Only managers are moved back to the time clock
                                    // here.
                                    Handler().postDelayed({ onRequestLambda37(dto, workflow, setupDto, datosMarcaGroup, this, idManager) }, 800)
                                    workflow.startActivity(dto!!.id, setupDto!!, pro, tas, idManager, true)
                                    if (dto?.getManager() == true)
                                    {
                                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                                    }
                                }
                                else
                                {
                                    // Without double punching only managers are punched here.
                                    // Their success dialog waits for the first sync broadcast, and
                                    // non-managers get no punch in this branch.
                                    if (dto?.getManager() == true) {
                                        workflow.startActivity(dto!!.id, setupDto!!, pro, tas, idManager, true)
                                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")

                                        val syncDataResponseReceiver = SyncDataResponseReceiver()
                                        syncDataResponseReceiver.register(ctx, "punchesSyncingStatus") { context, _ ->
                                            syncDataResponseReceiver.unregister(context)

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
                                if (data?.getAction() == "StartActivity")
                                {
                                    // Users forced out of their current activity are punched out before the new one starts
                                    val usersForcedOut = data.getUserIdsForceExit()
                                    if(usersForcedOut.isNotEmpty())
                                    {
                                        wfl.endActivity(usersForcedOut.map{ it.toLong() }, idManager, ctx)
                                        Handler().postDelayed({ onRequestLambda40(wfl, usuarios, pro, tas, idManager, this) }, 800)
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
               val userIds = (data?.getUserIds())
                // Only a single-user EndActivity checks for an activity punch form. Crews and
                // other actions go straight to location waiting.
                if(userIds != null && userIds.size == 1 && data.getAction() == "EndActivity")
                {

                    val form = Form(ctx)
                    val userDto = user.find(userIds[0].toLong())
                    // The form is looked up by the user's company id as text. If that user is not
                    // found, the key is the text "null".
                    val forms = form.findActivityPunchForm(userDto?.companyId.toString())

                    val formDto = forms.firstOrNull()
                    // A form sending is looked up only when the first form has an id. A missing
                    // form or sending skips the form and goes to location waiting.
                    val myFormSending: EnvioFormularioDTO? = if (formDto?.ID_FORMULARIO != null) form.findFormSendingById(formDto.ID_FORMULARIO ?: "") else null


                    if (myFormSending != null && formDto != null)
                    {
                        // The stored sending is copied field by field into the DTO that the form
                        // screen expects.
                        val auxFormSending = EnvioFormulario_DTO()
                        auxFormSending.setIdEmpresaEnvio(myFormSending.ID_EMPRESA_ENVIO)
                        auxFormSending.setFechaDisponibilidad(myFormSending.FECHA_DISPONIBILIDAD)
                        auxFormSending.setDescripcionEnvio(myFormSending.DESCRIPCION_ENVIO)
                        auxFormSending.setEstado(myFormSending.ESTADO)
                        auxFormSending.setFechaModificacion(myFormSending.FECHA_MODIFICACION)
                        auxFormSending.setHabilitado(myFormSending.HABILITADO)
                        auxFormSending.setDisponibleActividades(myFormSending.SOLO_ACTIVIDADES)
                        auxFormSending.setIdAutor(myFormSending.ID_AUTOR)
                        auxFormSending.setIdFormulario(myFormSending.ID_FORMULARIO)
                        // The comma lists are split into sets, so repeated ids collapse. For
                        // example, "4,7,4" becomes the set of "4" and "7". Both lists must be
                        // non-null here, or the !! throws.
                        auxFormSending.setIdsUsuario(myFormSending.IDS_USUARIO!!.split(",").toSet())
                        auxFormSending.setPadre(myFormSending.IS_PADRE)
                        auxFormSending.setIdsHijos(myFormSending.HIJOS!!.split(",").toSet())
                        val auxForm = Formulario_DTO()
                        val gson = Gson()

                        auxForm.setIdEmpresa(formDto.ID_EMPRESA)
                        auxForm.setIdFormulario(formDto.ID_FORMULARIO)
                        auxForm.setDescripcionFormulario(formDto.DESCRIPCION_FORMULARIO)
                        auxForm.setFechaModificacion(formDto.FECHA_MODIFICACION)
                        auxForm.setHabilitado(formDto.HABILITADO)
                        // The TypeToken gives Gson the generic list type, so the PAGES JSON is
                        // parsed into a List of Any? instead of a single object.
                        val t = object : TypeToken<List<Any?>?>() {}.type
                        auxForm.setContenido(gson.fromJson(formDto.PAGES, t))

                        // The form screen gets the message, the form, the sending, the current
                        // user id and a flag marking that it was opened from an activity punch.
                        val i = Intent(ctx,FormActivity::class.java)
                        i.putExtra("message", data as Serializable)
                        i.putExtra("SELECTED_FORM", auxForm as Serializable)
                        i.putExtra("SELECTED_FORM_SENDING", auxFormSending as Serializable)

                        i.putExtra("CURRENT_USER", dto?.getId() as Serializable?)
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
                if(data?.getAction() == "SendReport")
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
                else if(data?.getAction() == "AttachSignature")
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


}
