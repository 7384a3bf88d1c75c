package cl.evrilia.evrilia

import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.Workflow
import kotlin.jvm.internal.Ref

/**
 * Runs handleCompletion later. It passes the Ref holders themselves, so it sees the state and
 * result they hold at run time.
 */
class WorkflowCompletionRunnable(
    private val workflow: Workflow,
    private val stateRef: Ref.ObjectRef<WMState>,
    private val resultRef: Ref.ObjectRef<WMResult>,
    private val vm: DatosMarcaVM,
    private val activity: MainActivity,
) : Runnable {
    override fun run() {
        handleCompletion(workflow, stateRef, resultRef, vm, activity)
    }
}
