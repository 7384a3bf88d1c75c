/*
 * Runs an operation whose outcome arrives as a broadcast on the given action, and retries once
 * when the status is "NetworkError". Each attempt registers a fresh receiver before invoking the
 * operation and unregisters it on the first response.
 */
package cl.evrilia.evrilia.Helpers

import android.content.Context
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver

class RetryHelper {

    fun execute(method: () -> Any, completion: (String) -> Unit, action: String, context: Context, once: Boolean = false) {
        val receiver = SyncDataResponseReceiver()
        receiver.register(context, action, { status, _ ->
            receiver.unregister(context)

            if (status == "NetworkError" && !once) {
                execute(method, completion, action, context, true)
            } else {
                completion.invoke(status)
            }
        })

        method.invoke()
    }


    /**
     * Fire-and-forget variant: a NetworkError triggers one more call, with no receiver listening
     * to its outcome.
     */
    fun execute(method: () -> Any, action: String, context: Context, once: Boolean = false) {
        val receiver = SyncDataResponseReceiver()
        receiver.register(context, action, { status, _ ->
            receiver.unregister(context)

            if (status == "NetworkError" && !once) {
                method.invoke()
            }
        })
        method.invoke()
    }
}
