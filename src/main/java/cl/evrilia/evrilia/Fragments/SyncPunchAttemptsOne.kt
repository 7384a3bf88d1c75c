/*
 * Wraps punch-attempt syncing as a no-argument function, reading the fragment's context only when
 * invoked.
 */
package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.IntentServices.SyncClient_v2

internal class SyncPunchAttemptsOne(private val fragment: TimeClockFragment) : () -> Unit {
    override fun invoke() {
        SyncClient_v2.syncPunchAttempts(fragment.mContext)
    }
}
