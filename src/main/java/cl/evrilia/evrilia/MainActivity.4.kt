/*
 * Hosts the app's fragment screens and carries out the punch and crew actions they request, as the
 * listener for every fragment interface it implements. Each private helper calls Workflow (to
 * start or end a shift, or to start an activity) and then chooses the next screen through swapFgr.
 * Helpers may show a confirmation through message. Manager branches replace the content with
 * TimeClockFragment and register a fresh SyncDataResponseReceiver. The other branches clear the
 * back stack before showing a crew screen, so the navigation history is reset after the punch.
 */
package cl.evrilia.evrilia

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.TaskDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Session
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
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
import cl.evrilia.evrilia.Model.DTO.File_DTO
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity(), LoginFragment.OnRequestListener, SelectProjectFragment.OnRequestListener, SelectTaskFragment.OnRequestListener, SignatureFragment.OnRequestListener, ValidateUserFragment.OnRequestListener, WaitingForLocationFragment.OnRequestListener, WaitingForValidationFragment.OnRequestListener, StartLocationRequestFragment.OnRequestListener, ChronometerFragment.OnRequestListener, CrewFragment.OnRequestListener, CrewActivityFragment.OnRequestListener, ProjectFragment.OnRequestListener, ReportFragment.OnRequestListener, TimeClockFragment.OnRequestListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Exposed as a function value so a holder of this activity can pop the top back-stack entry
     * without reaching supportFragmentManager itself.
     */
    val popBackStack: () -> Unit = {
        supportFragmentManager.popBackStack()
    }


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
            session.updateLoginDate(dto.id, activity)
            // A null companyId becomes 0L, so checkForReminder always receives a number.
            val companyId = dto.companyId?.toLong() ?: 0L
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
        if (currentUser.element?.manager == true) {
            workflow.endShift(
                currentUser.element!!.id!!,
                currentSetup.element!!,
                true,
                file.element,
                true,
                l,
                idProyecto.element,
                idManager.element
            )
            activity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")

            // A new receiver is created for each call, and PunchesSyncListener gets both the
            // receiver and the activity to handle the "punchesSyncingStatus" broadcasts.
            val resp = SyncDataResponseReceiver()
            resp.register(
                activity, "punchesSyncingStatus",
                PunchesSyncListener(resp, activity)
            )
        } else {
            workflow.endShift(
                currentUser.element!!.id!!,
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
    private fun startShiftFromDatos(
        workflow: Workflow,
        currentUser: Ref.ObjectRef<UserDTO?>,
        currentSetup: Ref.ObjectRef<SetupDTO?>,
        vm: DatosMarcaVM,
        activity: MainActivity
    ) {
        workflow.startShift(
            currentUser.element!!.id!!,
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
            PunchesSyncListener(resp, activity)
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
        if (currentUser.element?.manager == true) {
            workflow.startShift(
                currentUser.element!!.id!!,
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
                PunchesSyncListener(resp, activity)
            )
        } else {
            workflow.startShift(
                currentUser.element!!.id!!,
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
                        .commitAllowingStateLoss()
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

}
