/*
 * Callback that unregisters the sync response receiver and then swaps TimeClockFragment, tag
 * "clk_frag", into the content area.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Fragments.TimeClockFragment

class ShowTimeClockCallback6Nested(
    private val responseReceiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        responseReceiver.unregister(mainActivity)
        val current =
            mainActivity.supportFragmentManager.findFragmentById(R.id.fragmentContent)
        // No fragment yet, or a TimeClockFragment already there, triggers the swap; when another
        // fragment occupies fragmentContent, nothing is replaced.
        if (current == null || current is TimeClockFragment) {
            mainActivity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")
        }
    }
}
