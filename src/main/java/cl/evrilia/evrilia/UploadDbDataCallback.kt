/*
 * Unregisters the sync response receiver, then hands the result to the activity's
 * uploadDbDataCompletion only when it is a String; null or non-String results are dropped.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver

class UploadDbDataCallback(
    private val receiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        receiver.unregister(mainActivity)
        if (result is String) {
            mainActivity.uploadDbDataCompletion.invoke(result)
        }
    }
}
