/*
 * Shows a list of sync-status rows and lets the user start pending uploads from a floating action
 * button. onCreateView fills a RecyclerView from Workflow.findSyncingStatus and tints the button
 * by whether Workflow reports pending work. On click, the fragment checks reports, shift punches,
 * activity punches and locations. For each one that is pending, it registers a
 * SyncDataResponseReceiver on a named broadcast, starts the matching SyncClient or SyncClient_v2
 * call and sets that kind's flag. The handle…StatusUpdateRequest methods react to each broadcast
 * result: they refresh a fixed adapter row, clear their flag and, once isSomethingSyncing is
 * false, stop the spinning animation and retint the button.
 */
package cl.evrilia.evrilia.Fragments

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Adapters.SyncingStatusItemAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.Report
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

class SyncStatusSummaryFragment : Fragment() {

    /**
     * Per-kind busy flags read together by isSomethingSyncing. The click handler sets the reports,
     * shift punch, activity punch and locations flags, and each result handler clears its own flag
     * on "Ok" or "Error". While any flag is true, another click only shows the "already in
     * progress" snackbar.
     */
    private var reportsAreSyncing = false
    private var shiftPunchesAreSyncing = false
    private var activityPunchesAreSyncing = false
    private var projectsAreSyncing = false
    private var locationsAreSyncing = false

    /**
     * Set in onAttach and cast to MainActivity or AppCompatActivity elsewhere, so the host must be
     * such an activity. Reading it before attach throws, because it is lateinit.
     */
    lateinit var mContext: Context

    // Reports recycler view
    private var mRecyclerView: RecyclerView? = null
    /**
     * Kept as the generic adapter type, but the handlers cast it to SyncingStatusItemAdapter and
     * address rows by fixed positions 0 to 3. The list from findSyncingStatus therefore needs at
     * least four entries in the order the handlers expect.
     */
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    // FAB
    private var floatingButtonAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requesting the options menu makes the framework call onCreateOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        // Stored before any view or menu callback runs, because all of them read mContext.
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it, since the fragment manager adds the returned
        // view to the container itself.
        val view = inflater.inflate(R.layout.fragment_sync_summary_layout, container, false);
        // populateSummaryView builds the list and sets the initial button tint; the click listener
        // is attached after that.
        populateSummaryView(view)
        setFABAsSyncButton(view)

        val layout = view.findViewById<View>(R.id.tabContent) as LinearLayout
        // Posting the request runs it after the current layout pass, so tabContent is measured
        // again once it is attached.
        layout.post { layout.requestLayout() }
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clearing first removes items contributed by the activity or earlier fragments, so only
        // menu_reports is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_reports, menu)

        (mContext as MainActivity).setTitle(R.string.Sync_status_label)
        (mContext as MainActivity).setupActionBarCustomView(false, false, {
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack() 
        })
    }

    private fun setFABAsSyncButton(view: View) {
        // The listener reads the busy flags at click time, so its outcome depends on broadcasts
        // that arrived since the last click.
        val fab = view.findViewById<FloatingActionButton>(R.id.fab) as FloatingActionButton
        fab.setOnClickListener {
            // Create objects
            val shift = Shift.getInstance(mContext)
            // Fully qualified because android.app.Activity is imported under the same simple name.
            val activity = cl.evrilia.evrilia.Business.Activity.getInstance(mContext)
            val workflow = Workflow(mContext)
            val report = Report(mContext)
            Project(mContext)
            val location = Location.getInstance()

            // Guards against starting a second round while any receiver from an earlier click is
            // still waiting for its result.
            if (isSomethingSyncing()){
                val snackbar = Snackbar.make((mContext as AppCompatActivity).window.decorView.rootView, mContext.getString(R.string.Already_a_sync_process_in_progress), Snackbar.LENGTH_SHORT)
                snackbar.setAction(mContext.getString(R.string.Ok), {
                    snackbar.dismiss()
                })
                snackbar.show()
            }
            else {
                //Reports
                if (report.pendingSync()) {
                    // The receiver is registered before the sync call starts, so a result
                    // broadcast sent right away still reaches it. The lambda captures this
                    // receiver so the handler can unregister or re-register it.
                    val receiver = SyncDataResponseReceiver()
                    receiver.register(
                        mContext,
                        "reportsSyncingStatus",
                        { response: String, _ ->
                            handleReportsStatusUpdateRequest(response, receiver, mContext)
                        })
                    SyncClient.tryToSyncReports(mContext)
                    // The check runs before this kind's flag is set, so only the first pending
                    // kind in a click starts the animation. For example, with reports and shift
                    // punches pending, the reports branch sees nothing syncing and starts it. The
                    // shift branch then sees reportsAreSyncing true and skips it.
                    if (!isSomethingSyncing()) {
                        startSyncButtonAnimation()
                    }
                    reportsAreSyncing = true
                }

                // Shift punches
                if (shift.pendingSync()) {
                    val receiver = SyncDataResponseReceiver()
                    receiver.register(
                        mContext,
                        "punchesSyncingStatus",
                        { response: String, _ ->
                            handleShiftPunchesStatusUpdateRequest(response, receiver, mContext)
                        })
                    SyncClient_v2.syncShiftPunches(mContext)
                    if (!isSomethingSyncing()) {
                        startSyncButtonAnimation()
                    }
                    shiftPunchesAreSyncing = true
                }

                // Activity punches
                if (activity.pendingSync()) {
                    val receiver = SyncDataResponseReceiver()
                    receiver.register(mContext, "activityPunchesSyncingStatus", { response: String, _ ->
                        handleActivityPunchesStatusUpdateRequest(response, receiver, mContext)
                    })
                    SyncClient_v2.syncActivityPunches(mContext)
                    if (!isSomethingSyncing()) { startSyncButtonAnimation() }
                    activityPunchesAreSyncing = true
                }

                // Handle locations
                if (location.pendingSync(mContext)){
                    val receiver = SyncDataResponseReceiver()
                    receiver.register(mContext, "locationsSyncingStatus", { response: String, _ ->
                        handleLocationsStatusUpdateRequest(response, receiver, mContext)
                    })
                    SyncClient.tryToSyncLocations(mContext)
                    if (!isSomethingSyncing()) { startSyncButtonAnimation() }
                    locationsAreSyncing = true
                }

                // Nothing to do
                if (!workflow.pendingSync()) {
                    val snackbar = Snackbar.make((mContext as AppCompatActivity).window.decorView.rootView, mContext.getString(R.string.Nothing_to_sync), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(mContext.getString(R.string.Ok), {
                        snackbar.dismiss()
                    })
                    snackbar.show()
                }
            }
        }
    }

    /**
     * Set views content
     */
    private fun populateSummaryView(view: View) {
        // Get syncing status list
        val workflow = Workflow(mContext)
        // Each item becomes one row, and the result handlers later overwrite rows 0 to 3 in place.
        val items = workflow.findSyncingStatus()

        // Setup recycler view and adapter
        mRecyclerView = view.findViewById<View>(R.id.reports_recycler_view) as RecyclerView
        // Row updates do not change the RecyclerView's own size, which lets it skip relayout when
        // items change.
        mRecyclerView?.setHasFixedSize(true)

        // Recycler view layout manager
        mLayoutManager = LinearLayoutManager(mContext)

        // Setup adapter
        mAdapter = SyncingStatusItemAdapter(items, mContext)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = mLayoutManager

        // Check if there is something to sync
        updateFABView(view);
    }

    /**
     * Uses amber while Workflow reports pending work and the accent color otherwise. It is called
     * on creation and again when the last running sync finishes.
     */
    private fun updateFABView(view: View) {
        val workflow = Workflow(mContext)

        val fab = view.findViewById<View>(R.id.fab) as FloatingActionButton
        if (workflow.pendingSync()) {
            fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.lightAmber))
        } else {
            fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorAccent))
        }
    }

    /**
     * The broadcast status drives this handler. "OKInProgress" refreshes the row and registers the
     * receiver again, as it unregisters itself on each delivery. "Ok" and "Error" unregister it
     * and clear the flag. Any other string is ignored, which leaves the flag set.
     */
    fun handleReportsStatusUpdateRequest(result: String, receiver: SyncDataResponseReceiver, ctx: Context){
        when(result) {
            "Ok" -> {
                receiver.unregister(ctx)
                val report = Report(ctx)
                val items = report.getSyncingStatusInfo()
                (mAdapter as SyncingStatusItemAdapter).updateItem(0, items)
                // Only row 0 is redrawn, after updateItem has replaced its data.
                mAdapter?.notifyItemChanged(0)

                reportsAreSyncing = false
                if (!isSomethingSyncing()){
                    // Stop animation
                    view?.apply {
                        // view is null once the fragment's view is destroyed, so the UI work is
                        // skipped for results that arrive later.
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "Error" -> {
                receiver.unregister(ctx)
                reportsAreSyncing = false
                // The network error is shown only when this was the last running sync. If another
                // kind is still in flight, this failure clears its flag without any message.
                if (!isSomethingSyncing()){
                    // Snackbar message
                    val snackbar = Snackbar.make((ctx as AppCompatActivity).window.decorView.rootView, ctx.getString(R.string.network_error), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(ctx.getString(R.string.Ok), {
                        snackbar.dismiss()
                    })
                    snackbar.show()

                    // Stop animation
                    stopSyncButtonAnimation()
                    view?.let { updateFABView(it) }
                }
            }
            "OKInProgress" -> {
                // Re-registering with the same completion callback routes the next broadcast on
                // this action back to this handler.
                receiver.register(ctx, "reportsSyncingStatus", receiver.completion)
                val report = Report(ctx)
                val items = report.getSyncingStatusInfo()
                (mAdapter as SyncingStatusItemAdapter).updateItem(0, items)
                mAdapter?.notifyItemChanged(0)
            }
        }
    }

    /**
     * Follows the same result protocol as the reports handler, on "punchesSyncingStatus". It
     * refreshes row 1 from Shift.findSyncingStatus and clears shiftPunchesAreSyncing.
     */
    fun handleShiftPunchesStatusUpdateRequest(result: String, receiver: SyncDataResponseReceiver, ctx: Context){
        when(result) {
            "Ok" -> {
                receiver.unregister(ctx)

                val shift = Shift.getInstance(ctx)
                val items = shift.findSyncingStatus(ctx)
                (mAdapter as SyncingStatusItemAdapter).updateItem(1, items)
                mAdapter?.notifyItemChanged(1)

                shiftPunchesAreSyncing = false
                if (!isSomethingSyncing()){
                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "Error" -> {
                receiver.unregister(ctx)
                shiftPunchesAreSyncing = false
                // As with reports, the error snackbar and animation stop happen only after the
                // last running sync reports back.
                if (!isSomethingSyncing()){
                    // Snackbar message
                    val snackbar = Snackbar.make((ctx as AppCompatActivity).window.decorView.rootView, ctx.getString(R.string.network_error), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(ctx.getString(R.string.Ok), {
                        snackbar.dismiss()
                    })
                    snackbar.show()

                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "OKInProgress" -> {
                // Keeps listening on "punchesSyncingStatus" for the final "Ok" or "Error".
                receiver.register(ctx, "punchesSyncingStatus", receiver.completion)
                val shift = Shift.getInstance(ctx)
                val items = shift.findSyncingStatus(ctx)
                (mAdapter as SyncingStatusItemAdapter).updateItem(1, items)
                mAdapter?.notifyItemChanged(1)
            }
        }
    }

    /**
     * Handles results on "activityPunchesSyncingStatus" with the same Ok/Error/OKInProgress
     * protocol. It refreshes row 1 from Shift.findSyncingStatus and clears
     * activityPunchesAreSyncing.
     */
    fun handleActivityPunchesStatusUpdateRequest(result: String, receiver: SyncDataResponseReceiver, ctx: Context){
        when(result) {
            "Ok" -> {
                receiver.unregister(ctx)

                val shift = Shift.getInstance(ctx)
                val items = shift.findSyncingStatus(ctx)
                (mAdapter as SyncingStatusItemAdapter).updateItem(1, items)
                mAdapter?.notifyItemChanged(1)

                activityPunchesAreSyncing = false
                if (!isSomethingSyncing()){
                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "Error" -> {
                receiver.unregister(ctx)
                activityPunchesAreSyncing = false
                if (!isSomethingSyncing()){
                    // Snackbar message
                    val snackbar = Snackbar.make((ctx as AppCompatActivity).window.decorView.rootView, ctx.getString(R.string.network_error), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(ctx.getString(R.string.Ok), {
                        snackbar.dismiss()
                    })
                    snackbar.show()

                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "OKInProgress" -> {
                // Re-registers on the activity punch action so later progress and final results
                // still arrive here.
                receiver.register(ctx, "activityPunchesSyncingStatus", receiver.completion)
                val shift = Shift.getInstance(ctx)
                val items = shift.findSyncingStatus(ctx)
                (mAdapter as SyncingStatusItemAdapter).updateItem(1, items)
                mAdapter?.notifyItemChanged(1)
            }
        }
    }

    /**
     * Handles results on "projectsSyncingStatus" with the same protocol. It refreshes row 2 from
     * Project.findSyncingStatus and clears projectsAreSyncing.
     */
    fun handleProjectsStatusUpdateRequest(result: String, receiver: SyncDataResponseReceiver, ctx: Context){
        when(result) {
            "Ok" -> {
                receiver.unregister(ctx)

                val project = Project(ctx)
                val items = project.findSyncingStatus()
                (mAdapter as SyncingStatusItemAdapter).updateItem(2, items)
                mAdapter?.notifyItemChanged(2)

                projectsAreSyncing = false
                if (!isSomethingSyncing()){
                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "Error" -> {
                receiver.unregister(ctx)
                projectsAreSyncing = false
                if (!isSomethingSyncing()){
                    // Snackbar message
                    val snackbar = Snackbar.make((ctx as AppCompatActivity).window.decorView.rootView, ctx.getString(R.string.network_error), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(ctx.getString(R.string.Ok), {
                        snackbar.dismiss()
                    })
                    snackbar.show()

                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "OKInProgress" -> {
                // Keeps listening on "projectsSyncingStatus" until an "Ok" or "Error" arrives.
                receiver.register(ctx, "projectsSyncingStatus", receiver.completion)
                val project = Project(ctx)
                val items = project.findSyncingStatus()
                (mAdapter as SyncingStatusItemAdapter).updateItem(2, items)
                mAdapter?.notifyItemChanged(2)
            }
        }
    }

    /**
     * Handles results on "locationsSyncingStatus" with the same protocol. It refreshes row 3 from
     * Location.syncingStatusInfo and clears locationsAreSyncing.
     */
    fun handleLocationsStatusUpdateRequest(result: String, receiver: SyncDataResponseReceiver, ctx: Context){
        when(result) {
            "Ok" -> {
                receiver.unregister(ctx)

                val location = Location.getInstance()
                val items = location.syncingStatusInfo(ctx)
                (mAdapter as SyncingStatusItemAdapter).updateItem(3, items)
                mAdapter?.notifyItemChanged(3)

                locationsAreSyncing = false
                if (!isSomethingSyncing()){
                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "Error" -> {
                receiver.unregister(ctx)
                locationsAreSyncing = false
                if (!isSomethingSyncing()){
                    // Snackbar message
                    val snackbar = Snackbar.make((ctx as AppCompatActivity).window.decorView.rootView, ctx.getString(R.string.network_error), Snackbar.LENGTH_SHORT)
                    snackbar.setAction(mContext.getString(R.string.Ok), {
                        snackbar.dismiss()
                    })
                    snackbar.show()

                    // Stop animation
                    view?.apply {
                        stopSyncButtonAnimation()
                        updateFABView(this)
                    }
                }
            }
            "OKInProgress" -> {
                // Re-registers on the locations action so the next status update still reaches
                // this handler.
                receiver.register(ctx, "locationsSyncingStatus", receiver.completion)
                val location = Location.getInstance()
                val items = location.syncingStatusInfo(ctx)
                (mAdapter as SyncingStatusItemAdapter).updateItem(3, items)
                mAdapter?.notifyItemChanged(3)
            }
        }
    }

    private fun startSyncButtonAnimation() {
        // requireView throws when the fragment has no view. It is reached only from the button's
        // click listener, which exists only while the view does.
        val fab = requireView().findViewById<FloatingActionButton>(R.id.fab) as FloatingActionButton
        // Rotates from 0 to 360 degrees over 1000 ms with a linear interpolator, repeated
        // indefinitely. That is one steady turn per second until it is cancelled.
        floatingButtonAnimator = ObjectAnimator.ofFloat(fab, "rotation", 0.0f, 360.0f)
        floatingButtonAnimator?.apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun stopSyncButtonAnimation() {
        // Does nothing when no animation was ever started. cancel leaves the button at whatever
        // angle it had reached.
        floatingButtonAnimator?.cancel()
    }

    private fun isSomethingSyncing(): Boolean {
        // True while any of the five kinds is still waiting for its "Ok" or "Error" result; this
        // gates new clicks, animation start and the final UI reset.
        return reportsAreSyncing || shiftPunchesAreSyncing || activityPunchesAreSyncing || projectsAreSyncing || locationsAreSyncing
    }
}
