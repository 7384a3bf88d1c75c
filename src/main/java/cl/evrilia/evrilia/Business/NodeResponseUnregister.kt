/*
 * Callback that unregisters the receiver from the workflow's context on each call; it ignores the
 * action string and the message.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver

class NodeResponseUnregister(private val nodeResponseReceiver: SyncDataResponseReceiver, private val workflow: Workflow): (String, Any?)-> Unit {

    override fun invoke(t: String, msg: Any?) {
        nodeResponseReceiver.unregister(workflow.context)
    }

}
