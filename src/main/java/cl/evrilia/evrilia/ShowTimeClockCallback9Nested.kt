/*
 * Callback that stops the sync response receiver for the activity and shows TimeClockFragment
 * under tag "clk_frag".
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Fragments.TimeClockFragment

class ShowTimeClockCallback9Nested(
    private val responseReceiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        responseReceiver.unregister(mainActivity)
        val current =
            mainActivity.supportFragmentManager.findFragmentById(R.id.fragmentContent)
        // When fragmentContent is empty or shows a TimeClockFragment, it is swapped; any other
        // fragment type there is left as it is.
        if (current == null || current is TimeClockFragment) {
            mainActivity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")
        }
    }
}
