/*
 * Callback that unregisters the sync response receiver from the activity, then runs the activity's
 * serviceStartedCompletion; tag and result are ignored.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver

class ServiceStartedCallback(
    private val receiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        receiver.unregister(mainActivity)
        mainActivity.serviceStartedCompletion.invoke()
    }
}
