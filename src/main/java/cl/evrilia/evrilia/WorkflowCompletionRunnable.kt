package cl.evrilia.evrilia

import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.Workflow
import kotlin.jvm.internal.Ref

/**
 * Runs MainActivity.startShiftFromDatos later. It passes the Ref holders themselves, so it sees the state and
 * result they hold at run time.
 */
class WorkflowCompletionRunnable(
    private val workflow: Workflow,
    private val stateRef: Ref.ObjectRef<UserDTO?>,
    private val resultRef: Ref.ObjectRef<SetupDTO?>,
    private val vm: DatosMarcaVM,
    private val activity: MainActivity,
) : Runnable {
    override fun run() {
        activity.startShiftFromDatos(workflow, stateRef, resultRef, vm, activity)
    }
}
