/*
 * Unregisters the sync response receiver, then displays TimeClockFragment tagged "clk_frag" by
 * calling the activity's swapFgr.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Fragments.TimeClockFragment

class ShowTimeClockCallback7(
    private val responseReceiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        responseReceiver.unregister(mainActivity)
        val current =
            mainActivity.supportFragmentManager.findFragmentById(R.id.fragmentContent)
        // Only an empty container or one holding a TimeClockFragment is swapped, so a different
        // visible fragment is never replaced here.
        if (current == null || current is TimeClockFragment) {
            mainActivity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")
        }
    }
}
