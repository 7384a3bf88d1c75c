/*
 * After unregistering the sync response receiver, shows TimeClockFragment with tag "clk_frag"
 * through the activity's swapFgr.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Fragments.TimeClockFragment

class ShowTimeClockCallback5(
    private val responseReceiver: SyncDataResponseReceiver,
    private val mainActivity: MainActivity,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        responseReceiver.unregister(mainActivity)
        val current =
            mainActivity.supportFragmentManager.findFragmentById(R.id.fragmentContent)
        // The swap happens only for an empty fragmentContent container or one already showing a
        // TimeClockFragment; any other current fragment stays untouched.
        if (current == null || current is TimeClockFragment) {
            mainActivity.swapFgr(TimeClockFragment::class.java, null, "clk_frag")
        }
    }
}
