/*
 * Unregisters the sync response receiver, then, via swapFgr, puts TimeClockFragment tagged
 * "clk_frag" into fragmentContent.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Fragments.TimeClockFragment

class ShowTimeClockCallback16(
    private val responseReceiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        responseReceiver.unregister(mainActivity)
        val current =
            mainActivity.supportFragmentManager.findFragmentById(R.id.fragmentContent)
        // Null means no fragment is shown yet; an existing TimeClockFragment is swapped for a
        // fresh one; any other fragment type leaves the screen unchanged.
        if (current == null || current is TimeClockFragment) {
            mainActivity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")
        }
    }
}
