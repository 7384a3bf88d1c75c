/*
 * Acts as a two-argument callback that unregisters the receiver, then forwards the status to the
 * fragment's verification handler.
 */
package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.ViewModel.FaceRecognitionVM

class VerificationResponseCallback(private val detectReceiver: SyncDataResponseReceiver, private val fragment: WaitingForValidationFragment): Function2<String, Any?, Unit> {
    override fun invoke(status: String, response: Any?) {
        detectReceiver.unregister(fragment.mContext)

        // Any response that is not a FaceRecognitionVM, including null, reaches the fragment as
        // null.
        if (response is FaceRecognitionVM)
            fragment.handleVerificationResponse(status, response)
        else
            fragment.handleVerificationResponse(status, null)
    }
}
