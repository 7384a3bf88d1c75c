/*
 * Acts as a two-argument callback that unregisters the receiver from the fragment's context, then
 * passes only the status to the fragment's validation handler.
 */
package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver

class DetectingResponseCallback(private val verifyReceiver: SyncDataResponseReceiver, private val fragment: WaitingForValidationFragment): Function2<String, Any?, Unit> {
    override fun invoke(status: String, response: Any?) {
        verifyReceiver.unregister(fragment.mContext)
        fragment.handleValidationResponse(status)
    }
}
