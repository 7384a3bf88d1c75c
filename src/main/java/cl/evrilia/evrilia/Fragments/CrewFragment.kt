/*
 * Shows a manager's crew as a list, with states for loading, empty and error. On view creation a
 * background LoadData task reads crew users from the local database and, if sync jobs are still
 * running, waits for their broadcasts. When it is ready it sends "LoadDataFromDb", whose receiver
 * hides the spinner and builds a CrewAdapter sorted by dni. The options menu adds a SearchView
 * that filters crewUsers, an arrange dialog that reorders the adapter, and an NFC punch dialog
 * that opens NfcReaderActivity. The spinner, the recycler and the info panel are switched by
 * shared helpers, and onDestroyView unregisters every receiver.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.NfcReaderActivity
import cl.evrilia.evrilia.Adapters.CrewAdapter
import cl.evrilia.evrilia.Adapters.ItemListAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.ItemVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.ViewModel.UserVM
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewDataJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewScheduleJob
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import kotlin.comparisons.compareValues

/**
 * The host context must be a MainActivity that also implements OnRequestListener, because mContext
 * is cast to both types in the menu, dialog and adapter code.
 */
class CrewFragment : Fragment() {

    /**
     * Last query given to doSearch. populateView force-unwraps it, so populateView must only run
     * after doSearch has set it.
     */
    private var dniToSearch: String? = null

    /**
     * Callback set by tryToRetrieveInfo. It takes null as a network failure and otherwise expects
     * a ResultCode.Result.
     */
    private var delegateForUserInfoResponse: IRequestDispatcher? = null
    /**
     * Created only by LoadData, and only when the list is empty and the matching sync job is
     * running. onDestroyView unregisters it and sets it to null.
     */
    private var downloadCrewDataResponseReceiver: SyncDataResponseReceiver? = null
    private var downloadCrewScheduleDataResponseReceiver: SyncDataResponseReceiver? = null
    /**
     * Listens for "LoadDataFromDb", which LoadData broadcasts directly or from a sync receiver.
     */
    private var dataResponseReceiver: SyncDataResponseReceiver? = null

    private var mSearchView: SearchView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Public and replaced with a new CrewAdapter each time populateView or populateCrewView runs.
     * The menu handlers check that it is a CrewAdapter before they use it.
     */
    var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * The complete crew list, reassigned by LoadData off the main thread and by the sync
     * receivers. Search filters from this list rather than from the adapter, so a shorter query
     * brings back rows that a longer one removed.
     */
    var crewUsers: MutableList<UserVM> = ArrayList()
    /**
     * Set in onAttach. Every later callback reads it, so none of them may run before the fragment
     * is attached.
     */
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    /**
     * The deprecated Activity overload only delegates. mContext is stored by the Context overload.
     */
    override fun onAttach(activity: Activity) = super.onAttach(activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_crew, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered before LoadData starts, so the broadcast sent at the end of doInBackground
        // has a listener. The spinner is hidden before the list is built, because setupSpinnerView
        // clears the adapter data.
        dataResponseReceiver = SyncDataResponseReceiver()
        dataResponseReceiver!!.register(mContext, "LoadDataFromDb") { _, _ ->
            setupSpinnerView(view, false)
            populateCrewView(view)
        }
        // The spinner stays visible until "LoadDataFromDb" arrives.
        setupSpinnerView(view, true)
        // Uses the thread pool executor, so this task does not queue behind other AsyncTasks on
        // the default serial executor.
        LoadData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // Without a manager setup the user is sent to the login screen once they press OK.
        // LoadData has already been started at that point.
        if (Setup().managerSetup == null) {
            AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.User_cannot_use_app))
                    .setPositiveButton(mContext.getString(R.string.Ok))
                    { _, _ ->
                        (mContext as MainActivity).showLogin()
                    }
                    .show()
        }
    }

    override fun onDestroyView() {
        // The receivers are set to null after unregistering, so a later pass through here does not
        // unregister them again.
        dataResponseReceiver?.unregister(mContext)
        downloadCrewDataResponseReceiver?.unregister(mContext)
        downloadCrewScheduleDataResponseReceiver?.unregister(mContext)
        dataResponseReceiver = null
        downloadCrewDataResponseReceiver = null
        downloadCrewScheduleDataResponseReceiver = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nfc_punch -> {
                val inflater = mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialogView = inflater.inflate(R.layout.fragment_select_item, null, false)

                val dialog = MaterialDialog.Builder(mContext)
                        .title(R.string.Select_punch_type)
                        .customView(dialogView, true)
                        .negativeText(android.R.string.cancel)
                        .onNegative { d, _ ->
                            d.dismiss()
                        }
                        .build()

                val itemListRecyclerView = dialogView.findViewById<RecyclerView>(R.id.item_recycler_view)
                // Two choices, numbered 1 and 2. handlePunchTypeSelect sends START only when its
                // index argument equals 1; any other value gives END.
                val items = listOf(ItemVM(getString(R.string.Start_shift), 1), ItemVM(getString(R.string.End_shift), 2))
                // An empty Credential is passed to the adapter, and the selection callback ignores
                // its third argument.
                val user = Credential()

                // Kept local so the crew list adapter in mAdapter stays in place.
                val itemListAdapter = ItemListAdapter(items, user, dialog, handlePunchTypeSelect)

                val itemListRecyclerViewLayoutManager = LinearLayoutManager(mContext)

                itemListRecyclerView.adapter = itemListAdapter
                itemListRecyclerView.layoutManager = itemListRecyclerViewLayoutManager
                // Posting requestLayout runs it after the current pass, so the list inside the
                // dialog is measured again with its adapter and layout manager in place.
                itemListRecyclerView.post { itemListRecyclerView.requestLayout() }

                dialog.show()
                return true
            }

            R.id.arrange_by -> {
                // An index of -1 means no option is preselected. Positions 0, 1 and 2 map to the
                // keys Dni, Name and LastName. Any other position leaves the order unchanged but
                // still notifies the adapter.
                MaterialDialog.Builder(mContext).title(R.string.Arrange_by).items(R.array.crew_arrange_options).itemsCallbackSingleChoice(-1) { _, _, which, _ ->
                    when (mAdapter) {
                        is CrewAdapter -> {
                            val crewAdapter = mAdapter as CrewAdapter?
                            when (which) {
                                0 -> crewAdapter!!.arrangeBy("Dni")
                                1 -> crewAdapter!!.arrangeBy("Name")
                                2 -> crewAdapter!!.arrangeBy("LastName")
                            }
                            // A full refresh is needed because arrangeBy reorders the rows in
                            // place.
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                    true
                }.positiveText(getString(R.string.Ok)).show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the NFC reader with a PUNCH_TYPE extra. For example, index 1 gives "START", while
     * index 2 or 0 gives "END".
     */
    private val handlePunchTypeSelect = { punchTypes: List<ItemVM>, index: Int, _: Credential ->
        val intent = Intent(mContext, NfcReaderActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (index == 1) intent.putExtra("PUNCH_TYPE", "START")
        else intent.putExtra("PUNCH_TYPE", "END")
        mContext.startActivity(intent)
    }

    /**
     * Stores the query first, because populateView later rebuilds the user from dniToSearch when
     * the result is OK.
     */
    fun doSearch(query: String) {
        dniToSearch = query
        tryToRetrieveInfo(query)
    }

    /**
     * Installs a callback that maps the search result to a screen state, then resets the views
     * through retrieveInfo. The callback only updates the UI while the fragment is added and has a
     * view.
     */
    private fun tryToRetrieveInfo(query: String) {
        delegateForUserInfoResponse = IRequestDispatcher { param ->
            if (isAdded) {
                val view = view
                if (view != null) {
                    // A null result is shown the same way as a NETWORK_ERROR.
                    if (param == null) {
                        setupSpinnerView(view, false)
                        setupRecyclerView(view, false)
                        showCustomInfoView(view, "NetworkError")
                    } else {
                        // A non-null value of any other type throws ClassCastException. Results
                        // not listed here change nothing, so the spinner stays visible.
                        when (param as ResultCode.Result) {
                            ResultCode.AUTHENTICATION_ERROR -> {
                                setupSpinnerView(view, false)
                                setupRecyclerView(view, false)
                                showCustomInfoView(view, "UserNotFound")

                            }
                            ResultCode.SAME_USER -> {
                                setupSpinnerView(view, false)
                                setupRecyclerView(view, false)
                                showCustomInfoView(view, "SameUser")

                            }

                            ResultCode.AUTHORIZATION_ERROR -> {
                                setupSpinnerView(view, false)
                                setupRecyclerView(view, false)
                                showCustomInfoView(view, "AuthorizationError")
                            }

                            ResultCode.NETWORK_ERROR -> {
                                setupSpinnerView(view, false)
                                setupRecyclerView(view, false)

                                showCustomInfoView(view, "NetworkError")
                            }
                            ResultCode.OK -> {
                                populateView(view)
                                // Only successful queries are saved to the recent-suggestion
                                // provider for the search box.
                                SearchRecentSuggestions(mContext, "cl.evrilia.evrilia.Utils.DNISuggestionProvider", 1).saveRecentQuery(query, null)

                            }
                        }
                    }
                }
            } else {
                // The fragment is detached here. The back stack is popped only if the fragment
                // currently in fragmentContent is a CrewFragment.
                val fragment = (mContext as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fragmentContent)
                if (fragment is CrewFragment) {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                    try {
                        // The view is usually null once the fragment is detached, so the snackbar
                        // often is not shown. Any exception thrown while showing it is ignored.
                        val snackbarView = view
                        if (snackbarView != null) {
                            val snackbar = Snackbar.make(snackbarView, mContext.getString(R.string.error_retrieving_data), Snackbar.LENGTH_LONG)
                            snackbar.setAction(mContext.getString(R.string.Ok) ) {
                                snackbar.dismiss();
                            }

                            snackbar.show();
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        }
        // Only resets the views and shows the spinner. The callback stored above decides what
        // replaces the spinner.
        retrieveInfo(query)
    }

    /**
     * Builds a single crew user for dniToSearch. A null user shows CrewUsersUnavailable. With no
     * manager setup the spinner is hidden and the rest of the view is left unchanged.
     */
    private fun populateView(view: View?) {
        if (!isAdded) return;
        val user = User(mContext)
        val validResultList: MutableList<UserVM> = ArrayList()
        val crewUser = user.buildCrewData(dniToSearch!!)
        if (view != null) {
            setupSpinnerView(view, false)
            if (crewUser == null) {
                setupRecyclerView(view, false)
                showCustomInfoView(view, "CrewUsersUnavailable")
            } else {
                val managerSetup = Setup().managerSetup
                if (managerSetup != null) {
                    setupRecyclerView(view, true)
                    showCustomInfoView(view, "Hide")
                    // The list holds exactly one user, so the adapter shows only the searched
                    // person.
                    validResultList.add(crewUser)
                    mRecyclerView = view.findViewById(R.id.crew_recycler_view)
                    // A null HideSensitiveData counts as false. A row callback wraps its fragment
                    // and data in an OK MessageVM and forwards it to the host's onRequest.
                    mAdapter = CrewAdapter(validResultList, managerSetup.HideSensitiveData
                            ?: false, mContext) { frag, data ->
                        val message = MessageVM(ResultCode.OK, frag, data, emptyList(), null)
                        (mContext as OnRequestListener).onRequest(CrewFragment::class.java, message)
                    }
                    mLayoutManager = LinearLayoutManager(mContext)
                    mRecyclerView?.adapter = mAdapter
                    mRecyclerView?.layoutManager = mLayoutManager
                }
            }

        }
    }

    /**
     * The query argument is not read. This only hides the list and the info panel and shows the
     * spinner.
     */
    private fun retrieveInfo(query: String?) {
        val view = view
        if (view != null) {
            setupRecyclerView(view, false)
            showCustomInfoView(view, "Hide")
            setupSpinnerView(view, true)
        }
    }

    /**
     * Does nothing without a manager setup or a view. An empty crewUsers shows the
     * CrewUsersUnavailable panel instead of the list.
     */
    private fun populateCrewView(view: View?) {
        val managerSetup = Setup().managerSetup
        if (managerSetup != null && view != null) {
            if (crewUsers.isEmpty()) {
                setupRecyclerView(view, false)
                showCustomInfoView(view, "CrewUsersUnavailable")
            } else {
                setupRecyclerView(view, true)
                showCustomInfoView(view, "Hide")
                mRecyclerView = view.findViewById(R.id.crew_recycler_view)
                if (crewUsers.size > 1) {
                    // Sorts crewUsers in place, so search filtering also starts from dni order.
                    // compareValues puts a null dni before any non-null one.
                    Collections.sort(crewUsers) { x, y -> compareValues(x.dni, y.dni) }
                }
                mAdapter = CrewAdapter(crewUsers, managerSetup.HideSensitiveData
                        ?: false, mContext) { frag, data ->
                    val message = MessageVM(ResultCode.OK, frag, data, emptyList(), null)
                    (mContext as OnRequestListener).onRequest(CrewFragment::class.java, message)
                }
                mLayoutManager = LinearLayoutManager(mContext)
                mRecyclerView?.adapter = mAdapter
                mRecyclerView?.layoutManager = mLayoutManager
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first stops items from an earlier inflation or from the activity showing twice.
        menu.clear()
        val user = User(mContext)
        val setup = Setup()

        // Inflate menu to add items to action bar if it is present.
        inflater.inflate(R.menu.menu_crew, menu)

        // Associate searchable configuration with the SearchView
        val menuItem = menu.findItem(R.id.action_search)
        // The menu item's actionView must be the androidx SearchView, or this cast throws.
        mSearchView = menuItem.actionView as SearchView
        mSearchView?.queryHint = mContext.getString(R.string.Search_users)

        val searchManager = mContext.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Uses MainActivity's searchable configuration. Because onQueryTextSubmit returns false,
        // the SearchView's default submit handling sends the query there.
        mSearchView?.setSearchableInfo(searchManager.getSearchableInfo(ComponentName(mContext, MainActivity::class.java)))
        mSearchView?.setIconifiedByDefault(false)
        MenuItemCompat.setOnActionExpandListener(menuItem, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }

            // Collapsing the search item pops the back stack, which leaves this screen.
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                return true
            }
        })
        menuItem.isVisible = true
        (mContext as AppCompatActivity).setTitle(R.string.Select_user)
        mSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

            // Filters the full crewUsers with each keystroke and gives the subset to the adapter.
            // Before a CrewAdapter exists, typing has no effect.
            override fun onQueryTextChange(s: String): Boolean { // Filter crew information
                val validResultList = user.filter(s, crewUsers)
                if (mAdapter is CrewAdapter) {
                    (mAdapter as CrewAdapter?)!!.setData(validResultList)
                    mAdapter?.notifyDataSetChanged()
                }
                return false
            }
        })

        (mContext as MainActivity).setupActionBarCustomView(false, false) {
            (mContext as AppCompatActivity)
                    .supportFragmentManager.popBackStack()
        }

        // Check for NFC punch settings
        val nfcPunch = menu.findItem(R.id.nfc_punch)
        // With no manager setup, nfc_punch keeps the visibility set by the menu resource. A null
        // NFCCardPunching hides it.
        val managerSetup = setup.managerSetup
        managerSetup?.let {
            if (it.NFCCardPunching == true) {
                nfcPunch.isVisible = true
            } else {
                nfcPunch.isVisible = false
            }
        }
    }

    /**
     * Clears the adapter data whether it shows or hides the no-data view.
     */
    fun setupDataView(view: View, show: Boolean) {
        removeRecyclerViewData()
        view.findViewById<View>(R.id.noDataToShow).visibility = if (show)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Clears the adapter data when showing and when hiding. This is why callers hide the spinner
     * before they build a new adapter, not after.
     */
    fun setupSpinnerView(view: View, show: Boolean) {
        removeRecyclerViewData()
        view.findViewById<View>(R.id.waitingForDataProgressBar).visibility = if (show)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Showing also clears the old rows, which the populate methods then replace with a new
     * adapter. Hiding leaves the data in place.
     */
    private fun setupRecyclerView(view: View, show: Boolean) {
        val listOfTransactions = view.findViewById<View>(R.id.crew_recycler_view)
        if (show) {
            removeRecyclerViewData()
            listOfTransactions.visibility = View.VISIBLE
        } else
            listOfTransactions.visibility = View.GONE
    }


    /**
     * Only a CrewAdapter has its rows cleared, but any adapter is notified.
     */
    private fun removeRecyclerViewData() {
        if (mAdapter != null) {
            // The adapter may also be the punch type list adapter
            (mAdapter as? CrewAdapter)?.clearData()
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Removes any previous info view first, so at most one is shown. For example, "UserNotFound"
     * adds the warning icon with the No_user_found text. "Hide" and unknown keys only hide the
     * container. A null view throws.
     */
    private fun showCustomInfoView(view: View?, childrenView: String?) {
        val customInfoContainer = view!!.findViewById<LinearLayout>(R.id.customInfoContainer)
        customInfoContainer.removeAllViews()
        val inflater = (mContext as AppCompatActivity).layoutInflater
        val infoView = inflater.inflate(R.layout.view_custom_info, null)
        val imageView = infoView.findViewById<ImageView>(R.id.customInfoImage)
        val textView = infoView.findViewById<TextView>(R.id.customInfoText)

        when (childrenView) {
            "CrewUsersUnavailable" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_warning)
                textView.setText(R.string.No_crew_user_found)
                customInfoContainer.addView(infoView)
            }
            "AuthenticationError" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_error)
                textView.setText(R.string.Authentication_error)
                customInfoContainer.addView(infoView)
            }

            "UnknownError" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_error)
                textView.setText(R.string.Unknown_error)
                customInfoContainer.addView(infoView)
            }
            "AuthorizationError" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_error)
                textView.setText(R.string.Authorization_error)
                customInfoContainer.addView(infoView)
            }

            "Hide" -> customInfoContainer.visibility = View.GONE
            "NetworkError" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_error)
                textView.setText(R.string.Network_error)
                customInfoContainer.addView(infoView)
            }
            "UserNotFound" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_warning)
                textView.setText(R.string.No_user_found)
                customInfoContainer.addView(infoView)
            }
            "SearchExplanation" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_search)
                textView.setText(R.string.Search_explanation)
                customInfoContainer.addView(infoView)
            }
            "SameUser" -> {
                customInfoContainer.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.logo_error)
                textView.setText(R.string.Same_user)
                customInfoContainer.addView(infoView)
            }
            else -> customInfoContainer.visibility = View.GONE
        }
    }

    /**
     * Implemented by the host activity. It receives CrewFragment's class and the MessageVM built
     * when a crew row calls back.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }

    /**
     * Background load of the crew list from the local database. When the list is empty and a sync
     * job is running, it waits for that job's broadcast. Otherwise it sends "LoadDataFromDb" at
     * once. If the list is empty and neither job is syncing, it reloads the list and sends
     * "LoadDataFromDb" at once.
     */
    inner class LoadData : AsyncTask<Void, Void, Void>() {

        /**
         * Runs off the main thread and delivers its result only through the "LoadDataFromDb"
         * broadcast. crewUsers is replaced with a new LinkedList of the database rows.
         */
        override fun doInBackground(vararg params: Void?): Void? {

            val user = User(mContext)
            crewUsers = LinkedList(user.buildCrewData())

            if (crewUsers.isEmpty()) {
                // Each running job gets its own receiver. If both are syncing, the reload runs in
                // whichever handler sees that the other job's flag is already cleared.
                if (SyncCrewDataJob.isSyncing) {
                    downloadCrewDataResponseReceiver = SyncDataResponseReceiver()
                    downloadCrewDataResponseReceiver?.register(mContext, "crewDataSyncingAction") { _, _ ->
                        //Starts consuming when the crew data has ended
                        if (!SyncCrewScheduleJob.isSyncing) {
                            crewUsers = LinkedList(user.buildCrewData())

                            val intent = Intent().also {
                                it.action = "LoadDataFromDb"
                                it.putExtra("SyncDataResponse", "Ok")
                            }
                            // Picked up by dataResponseReceiver, which was registered in
                            // onViewCreated.
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                        }
                    }
                }
                if (SyncCrewScheduleJob.isSyncing) {
                    downloadCrewScheduleDataResponseReceiver = SyncDataResponseReceiver()
                    downloadCrewScheduleDataResponseReceiver?.register(mContext, "crewScheduleSyncingAction") { _, _ ->
                        //Starts consuming when the crewSchedule data has ended
                        if (!SyncCrewDataJob.isSyncing) {
                            crewUsers = LinkedList(user.buildCrewData())

                            val intent = Intent().also {
                                it.action = "LoadDataFromDb"
                                it.putExtra("SyncDataResponse", "Ok")
                            }
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                        }
                    }

                }
                // Reads the database again before signalling. If the list is still empty, the
                // receiver shows CrewUsersUnavailable.
                if (!SyncCrewDataJob.isSyncing && !SyncCrewScheduleJob.isSyncing) {
                    crewUsers = LinkedList(user.buildCrewData())

                    val intent = Intent().also {
                        it.action = "LoadDataFromDb"
                        it.putExtra("SyncDataResponse", "Ok")
                    }
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                }
            } else {
                // The rows are already loaded, so the fragment is signalled at once to build the
                // list on the main thread.
                val intent = Intent().also {
                    it.action = "LoadDataFromDb"
                    it.putExtra("SyncDataResponse", "Ok")
                }
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
            }
            return null
        }
    }
}
