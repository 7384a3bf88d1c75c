/*
 * Acts as the callback for a sync result message. It unregisters the response receiver, then
 * either hides the crew message card on success or shows it with an error text. On failure it also
 * hides the progress bar and reveals the sync-now button so the user can retry.
 */
package cl.evrilia.evrilia.Fragments

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.R

internal class SyncResponseHandler(private val responseReceiver: SyncDataResponseReceiver,
                                   private val fragment: TimeClockFragment,
                                   private val syncCrewMessageCard: CardView,
                                   private val syncCrewProgress: ProgressBar,
                                   private val syncNow: Button,
                                   private val syncCrewMessage: TextView) : (String, Any?) -> Unit {
    override fun invoke(message: String, payload: Any?) {
        // Unregistering comes before the branch, so the receiver is removed after the first
        // result, whichever outcome it reports.
        responseReceiver.unregister(fragment.mContext)
        // Only the exact, case-sensitive string "Ok" counts as success; any other message,
        // including an empty one, takes the error branch, and the payload is never read.
        if (message == "Ok") {
            syncCrewMessageCard.visibility = View.GONE
        } else {
            syncCrewMessageCard.visibility = View.VISIBLE
            syncCrewProgress.visibility = View.GONE
            syncNow.visibility = View.VISIBLE
            syncCrewMessage.text = fragment.mContext.getString(R.string.Sync_crew_message_error)
        }
    }
}
