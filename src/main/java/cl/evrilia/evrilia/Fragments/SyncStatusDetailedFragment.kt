/*
 * Shows a detailed sync status list of either reports or punches, chosen by the "reportItem" int
 * extra on the host activity's intent (0 reports, 1 punches). A tab layout picks between the two
 * sets: the first tab passes isSynced as true and any other tab passes false. onAttach stores the
 * context before onCreate reads the intent. onCreateView then fills the list once for the
 * initially selected tab and again on each tab selection. Each populate method queries its data
 * and toggles between an empty-state text and a RecyclerView given a fresh adapter and layout
 * manager. The options menu swaps in the reports menu and a custom action bar whose callback pops
 * the back stack.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Adapters.PunchesAdapter
import cl.evrilia.evrilia.Adapters.ReportsAdapter
import cl.evrilia.evrilia.Business.Report
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R

import com.google.android.material.tabs.TabLayout

class SyncStatusDetailedFragment : Fragment() {

    /**
     * Assigned in onAttach, which the framework calls before onCreate; the casts to
     * AppCompatActivity and MainActivity below require the host activity to be of those types.
     */
    private lateinit var mContext: Context

    // Data
    private var syncStatusItem: Int = 0

    // RecyclerView
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        val intentStarted = (mContext as AppCompatActivity).intent
        // A missing intent or missing extra yields -1, which matches no branch in populateView, so
        // the list is never filled.
        this.syncStatusItem = intentStarted?.getIntExtra("reportItem", -1) ?: -1
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sync_detailed_layout, container, false)

        // Tab Layout
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)

        // Position 0 means the first tab, so the initial fill shows items with isSynced true
        // unless another tab starts selected.
        val isSynced = (tabLayout.selectedTabPosition == 0)
        populateView(isSynced, view)

        // Every selection re-queries and rebuilds the list; unselect and reselect do nothing, so
        // tapping the current tab does not refresh it.
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val isSynced = (tabLayout.selectedTabPosition == 0)
                populateView(isSynced, view)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first removes items contributed by the activity or earlier fragments, leaving
        // only the reports menu.
        menu.clear()
        inflater.inflate(R.menu.menu_reports, menu)
        (mContext as AppCompatActivity).setTitle(R.string.Sync_status_label)
        (mContext as MainActivity).setupActionBarCustomView(false, false) {
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
        }
    }

    // 0 shows reports, 1 shows punches
    private fun populateView(isSynced: Boolean, view: View) {

        // Skips filling when the fragment is not attached to its activity.
        if (!isAdded) {
            return
        }

        // Values other than 0 and 1 leave the view as inflated.
        when (syncStatusItem) {
            0 -> {
                populateReportsView(isSynced, view)
            }
            1 -> {
                populatePunchesView(isSynced, view)
            }
        }
    }

    // --------------------------------------------------- Populate Views ---------------------------------------------------//

    // --------------------------------------------------- Reports ---------------------------------------------------//

    private fun populateReportsView(isSynced: Boolean, view: View) {
        // Get Reports
        val dataReports = Report(mContext).getReportsForSyncingReport(isSynced)

        val textView = view.findViewById<TextView>(R.id.no_data)

        mRecyclerView = view.findViewById(R.id.reports_recycler_view)

        // The same view is reused across tab changes, so both branches set the visibility of the
        // empty text and the list explicitly instead of relying on the layout defaults.
        if (dataReports.size == 0) {
            textView.visibility = View.VISIBLE
            mRecyclerView?.visibility = View.GONE
        } else {
            // Locale is looked up per manager Id and passed to the adapter.
            val locale = UserPreferences(mContext).getLocale(User(this.mContext).manager?.Id)

            mRecyclerView?.setHasFixedSize(true)

            // use a linear layout manager
            mLayoutManager = LinearLayoutManager(mContext)

            // Set Adapter with new data
            mAdapter = ReportsAdapter(dataReports, locale, mContext)

            // Setting a new adapter on each call replaces whatever list the previous tab showed.
            mRecyclerView?.adapter = mAdapter as RecyclerView.Adapter<*>?
            mRecyclerView?.layoutManager = mLayoutManager

            textView.visibility = View.GONE
            mRecyclerView?.visibility = View.VISIBLE
        }
    }

    // --------------------------------------------------- Punches ---------------------------------------------------//

    private fun populatePunchesView(isSynced: Boolean, view: View) {
        // Get Punches
        val dataPunches = Workflow(mContext).buildSyncingPunchesReport(isSynced)

        val textView = view.findViewById<TextView>(R.id.no_data)

        mRecyclerView = view.findViewById(R.id.reports_recycler_view)

        // Follows the same steps as populateReportsView, using punch data built by Workflow and a
        // PunchesAdapter.
        if (dataPunches?.size == 0) {
            textView.visibility = View.VISIBLE
            mRecyclerView?.visibility = View.GONE
        } else {
            mRecyclerView?.setHasFixedSize(true)

            // use a linear layout manager
            mLayoutManager = LinearLayoutManager(mContext)

            val locale = UserPreferences(mContext).getLocale(User(this.mContext).manager?.Id)

            // Set result
            mAdapter = PunchesAdapter(dataPunches, locale, mContext)

            mRecyclerView?.adapter = mAdapter as RecyclerView.Adapter<*>?
            mRecyclerView?.layoutManager = mLayoutManager

            // Reveals the list and hides the empty text, undoing an earlier empty result from the
            // other tab.
            textView.visibility = View.GONE
            mRecyclerView?.visibility = View.VISIBLE
        }
    }
}
