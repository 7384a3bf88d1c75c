/*
 * Shows the crew's users in a selectable list and lets the user start or end activities for the
 * selected ones. On view creation a receiver for the "LoadDataFromDb" broadcast is registered
 * first. LoadData then reads the crew users and their current activities off the main thread and
 * sends that broadcast. Its callback hides the spinner and builds the adapter and selection
 * tracker. Options-menu filters, the group dialog and the search box all work from crewUsers,
 * while shownUsers tracks what the adapter displays so tracker keys and scroll positions line up.
 * The start and end buttons check the selection against activities and pass a MessageVM to the
 * host activity through OnRequestListener.
 */
package cl.evrilia.evrilia.Fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Adapters.CrewActivityAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.ActivityVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.ViewModel.UserVM
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.afollestad.materialdialogs.MaterialDialog

import java.util.LinkedList

/**
 * Relies on its host: different handlers cast mContext to AppCompatActivity, MainActivity and
 * OnRequestListener, so every one of those casts must succeed for all paths here to run.
 */
class CrewActivityFragment : Fragment(){

    /**
     * Set in onAttach(Context). Being lateinit, reading it before attachment throws. LoadData also
     * reads it on its background thread.
     */
    lateinit var mContext: Context
    /**
     * Null until populateCrewView looks up the list. setupTracker dereferences it with !!.
     */
    var mRecyclerView: RecyclerView? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Null until the first populateCrewView. Every menu branch checks it is a CrewActivityAdapter,
     * so before data arrives those items change nothing but still report the event as handled.
     */
    var mAdapter: RecyclerView.Adapter<*>? = null
    private var mSearchView: SearchView? = null
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so the load callback does not
     * run against a destroyed view.
     */
    private var dataResponseReceiver: SyncDataResponseReceiver? = null
    /**
     * Null until setupTracker runs. The start and end buttons read a null tracker as an empty
     * selection and show the Users_not_selected dialog.
     */
    private var tracker: SelectionTracker<Long>? = null
    /**
     * All crew users. LoadData replaces the whole list, and populateCrewView sorts it in place by
     * dni. Filters and search read from it but never shrink it.
     */
    var crewUsers: MutableList<UserVM> = ArrayList()
    /**
     * Current activities of the crew users, also replaced by LoadData. A user counts as on an
     * activity when its id equals some iD_USUARIO in this list.
     */
    private var activities: List<ActivityVM> = ArrayList()
    /**
     * The list the adapter shows right now. Each filter branch reassigns it together with setData,
     * so KeyProvider and the search scroll index the same rows the user sees.
     */
    private var shownUsers: List<UserVM> = ArrayList()

    /**
     * setHasOptionsMenu(true) makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    /**
     * Captures the context that every other method uses. The fragment lifecycle runs this before
     * onViewCreated.
     */
    override fun onAttach(context: Context){
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity){
        super.onAttach(context)
    }

    /**
     * The four filter branches share one sequence: give the new list to the adapter, clear the
     * selection, record the list in shownUsers, redraw, then show the empty-list notice or hide
     * it. Each branch returns true whether or not the adapter exists yet.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.show_all -> {
                if (mAdapter is CrewActivityAdapter) {
                    (mAdapter as CrewActivityAdapter).setData(crewUsers)
                    (mAdapter as CrewActivityAdapter).clearSelection()
                    // Here shownUsers becomes the crewUsers object itself, while the group filter
                    // branch builds a new list.
                    shownUsers = crewUsers
                    mAdapter?.notifyDataSetChanged()
                    if (crewUsers.isEmpty()) showCustomInfoView(view, "FilteredListEmpty") else showCustomInfoView(view, "Hide")
                }
                return true
            }
            R.id.show_started -> {
                // User.filter computes the started/not-started split from crewUsers and
                // activities. This branch passes true and show_not_started passes false.
                val filtered = User(mContext).filter(true, crewUsers, activities)
                if (mAdapter is CrewActivityAdapter) {
                    (mAdapter as CrewActivityAdapter).setData(filtered)
                    (mAdapter as CrewActivityAdapter).clearSelection()
                    shownUsers = filtered
                    mAdapter?.notifyDataSetChanged()
                    if (filtered.isEmpty()) showCustomInfoView(view, "FilteredListEmpty") else showCustomInfoView(view, "Hide")
                }
                return true
            }
            R.id.show_not_started -> {
                val filtered = User(mContext).filter(false, crewUsers, activities)
                if (mAdapter is CrewActivityAdapter) {
                    (mAdapter as CrewActivityAdapter).setData(filtered)
                    (mAdapter as CrewActivityAdapter).clearSelection()
                    shownUsers = filtered
                    mAdapter?.notifyDataSetChanged()
                    if (filtered.isEmpty()) showCustomInfoView(view, "FilteredListEmpty") else showCustomInfoView(view, "Hide")
                }
                return true
            }
            R.id.show_group_filter -> {
                // Offers only groups that occur among all crew users, not just the shown ones. For
                // example, idGrupo values 3, 3, 5 give the list [3, 5].
                val userGroups = crewUsers.map { it.idGrupo }.distinct()
                val df = GroupsFilterFragment.newInstance(userGroups)
                // A fresh receiver is created per menu tap. It unregisters itself on its first
                // FilterAction callback, so each answer is handled once.
                val filterResponseReceiver = SyncDataResponseReceiver()
                filterResponseReceiver.register(mContext, "FilterAction") { _, data ->
                    filterResponseReceiver.unregister(mContext)
                    // A null payload leaves the shown list unchanged.
                    if (data != null) {
                        @Suppress("UNCHECKED_CAST") //Cast data to list of integers
                        data as List<Long?>
                        // Keeps users whose idGrupo equals any chosen id. With data [5, 8], users
                        // in groups 5 and 8 stay and a user in group 3 drops out. The result is a
                        // new LinkedList, so crewUsers keeps its full contents.
                        val filtered = LinkedList(crewUsers.filter { u -> data.any { x -> x == u.idGrupo} })
                        if (mAdapter is CrewActivityAdapter) {
                            (mAdapter as CrewActivityAdapter).setData(filtered)
                            (mAdapter as CrewActivityAdapter).clearSelection()
                            shownUsers = filtered
                            mAdapter?.notifyDataSetChanged()
                            if (filtered.isEmpty()) showCustomInfoView(view, "FilteredListEmpty") else showCustomInfoView(view, "Hide")
                        }
                    }
                }
                // The dialog is shown only after the receiver is registered, so its answer has a
                // listener waiting.
                df.show((mContext as AppCompatActivity).fragmentManager, "filterCrewActivity")
                return true
            }
            R.id.arrange_by -> {
                // Single-choice dialog with nothing preselected (-1). Choices 0, 1 and 2 map to
                // the Dni, Name and LastName orders; any other index only redraws.
                MaterialDialog.Builder(mContext)
                    .title(R.string.Arrange_by)
                    .items(R.array.crew_arrange_options)
                    .itemsCallbackSingleChoice(-1) { _, _, which, _ ->
                        if (mAdapter is CrewActivityAdapter) {
                            when (which) {
                                0 -> { (mAdapter as CrewActivityAdapter).arrangeBy("Dni") }
                                1 -> { (mAdapter as CrewActivityAdapter).arrangeBy("Name") }
                                2 -> { (mAdapter as CrewActivityAdapter).arrangeBy("LastName") }
                            }
                            mAdapter?.notifyDataSetChanged()
                        }
                        // Returning true lets the dialog accept the picked item.
                        true
                    }.positiveText(getString(R.string.Ok)).show()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only inflates the layout and wires the two buttons. The list itself is filled later, when
     * the load broadcast arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_activity_crew, container, false)

        //Get buttons
        val btnStart = view.findViewById<Button>(R.id.startButton)
        val btnEnd = view.findViewById<Button>(R.id.endButton)

        // Starting needs at least one selected user. Users already on an activity block the start
        // unless the manager setup sets CloseActivityToStartNewOne. In that case their ids go to
        // the host in the last MessageVM argument.
        btnStart.setOnClickListener {
            var title: String?
            var message: String?


            //Get config data
            val managerSetup = Setup().managerSetup

            //Get selected users
            val selectedUserIds = tracker?.selection?.filterNotNull().orEmpty()

            // Null keys are dropped from the selection. A missing tracker yields an empty list,
            // which lands in the Users_not_selected branch.
            if (selectedUserIds.isNotEmpty()) {

                //Check if there are some users on an activity
                val activityUserIds = activities.map { a -> a.iD_USUARIO }
                // Example: selected ids {1, 2, 3} with activities for users 2 and 4 give
                // usersOnActivityIds {2}.
                val usersOnActivityIds = selectedUserIds.intersect(activityUserIds)

                // A null managerSetup makes the comparison false, so with no setup any overlap
                // shows the error dialog. The Long ids are converted with toInt before they go to
                // the host.
                if (usersOnActivityIds.isEmpty() || managerSetup?.CloseActivityToStartNewOne == true) {

                    //Everything ok. Send message to MainActivity and start activity
                    val msg = MessageVM(ResultCode.OK, "StartActivity", null, selectedUserIds.map { i -> i.toInt() }, null, usersOnActivityIds.map { i -> i.toInt() })
                    (mContext as OnRequestListener).onRequest(CrewActivityFragment::class.java, msg)

                } else {

                    //There are some users already on an activity
                    title = getString(R.string.Error)
                    message = getString(R.string.Users_already_on_activity)

                    // Not cancelable, so only the Ok button closes it. The empty onPositive adds
                    // nothing beyond that.
                    MaterialDialog.Builder(mContext)
                            .title(title)
                            .content(message)
                            .positiveText(getString(R.string.Ok))
                            .onPositive { _, _ -> }
                            .cancelable(false)
                            .show()
                }

            } else {

                //No users selected
                title = getString(R.string.Error)
                message = getString(R.string.Users_not_selected)

                MaterialDialog.Builder(mContext)
                        .title(title)
                        .content(message)
                        .positiveText(getString(R.string.Ok))
                        .onPositive { _, _ -> }
                        .cancelable(false)
                        .show()
            }
        }

        // Ending uses the reverse check: every selected user must already be on an activity,
        // otherwise nothing is sent.
        btnEnd.setOnClickListener {
            var title: String?
            var message: String?

            //Get selected users
            val selectedUserIds = tracker?.selection?.toList().orEmpty()

            // Unlike the start button, the selection keys are copied as they are, without dropping
            // nulls.
            if (selectedUserIds.isNotEmpty()) {

                //Check if all users are on an activity
                val activityUserIds = activities.map { a -> a.iD_USUARIO }
                val usersOnActivityIds = selectedUserIds.intersect(activityUserIds)

                // intersect returns a set, so equal counts mean every selected id has an activity.
                // Example: selected {1, 2} with an activity only for user 1 gives a count of 1
                // against 2, which shows the error.
                if (usersOnActivityIds.count() == selectedUserIds.count()) {

                    //Everything ok. Send message to MainActivity and end activity
                    val msg = MessageVM(ResultCode.OK, "EndActivity", null, selectedUserIds.map { i -> i.toInt() }, null)
                    (mContext as OnRequestListener).onRequest(CrewActivityFragment::class.java, msg)

                } else {

                    //One or more users are not on an activity
                    title = getString(R.string.Error)
                    message = getString(R.string.One_or_more_users_not_on_activity)

                    MaterialDialog.Builder(mContext)
                            .title(title)
                            .content(message)
                            .positiveText(getString(R.string.Ok))
                            .onPositive { _, _ -> }
                            .cancelable(false)
                            .show()
                }

            } else {

                //No users selected
                title = getString(R.string.Error)
                message = getString(R.string.Users_not_selected)

                MaterialDialog.Builder(mContext)
                        .title(title)
                        .content(message)
                        .positiveText(getString(R.string.Ok))
                        .onPositive { _, _ -> }
                        .cancelable(false)
                        .show()
            }
        }

        return view
    }

    /**
     * The receiver is registered before LoadData starts, so the broadcast cannot be sent before
     * anything listens. The spinner stays visible until the callback hides it and builds the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        dataResponseReceiver = SyncDataResponseReceiver()
        // The spinner is hidden and the list rebuilt each time a LoadDataFromDb broadcast reaches
        // this receiver.
        dataResponseReceiver!!.register(mContext, "LoadDataFromDb") { _, _ ->
            //Update view with loaded data
            setupSpinnerView(view, false)
            populateCrewView(view)
        }

        //Set connecting message
        setupSpinnerView(view, true)

        //Load data in background
        LoadData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

        //Check authentication errors
        val managerSetup = Setup().managerSetup
        // A missing manager setup shows an alert whose Ok button sends the user to the login
        // screen through MainActivity. The data load above has already been started either way.
        if (managerSetup == null) {
            AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.User_cannot_use_app))
                    .setPositiveButton(mContext.getString(R.string.Ok)) { _, _ -> (mContext as MainActivity).showLogin() }
                    .show()
        }
    }

    override fun onDestroyView() {
        // Unregistered here rather than in onDestroy because the callback works on the view that
        // is now being torn down.
        dataResponseReceiver?.unregister(mContext)
        dataResponseReceiver = null
        super.onDestroyView()
    }

    /**
     * There are three outcomes. With no view, nothing happens. With no crew users, the list is
     * hidden and CrewUsersUnavailable is shown. Otherwise, only when a manager setup exists, a new
     * adapter over crewUsers and a tracker for it are built; with users but no setup, nothing more
     * is drawn.
     */
    private fun populateCrewView(view: View?) {

        if (view != null)
        {
            val crewEmpty = crewUsers.isEmpty()

            if (crewEmpty) {
                setupRecyclerView(view, false)
                showCustomInfoView(view, "CrewUsersUnavailable")
            } else {

                //Get setup congiguration
                val managerSetup = Setup().managerSetup

                if (managerSetup != null) {

                    //Make recycler view visible
                    setupRecyclerView(view, true)
                    // setupRecyclerView has already cleared the old adapter's rows before the new
                    // adapter replaces it.
                    showCustomInfoView(view, "Hide")


                    mRecyclerView = view.findViewById(R.id.crew_recycler_view)
                    // Sorts crewUsers in place, so the default order is by dni. The search scroll
                    // uses indexes in the shown list.
                    if (crewUsers.size > 1) crewUsers.sortBy { it.dni }

                    // A null HideSensitiveData counts as false. The adapter receives crewUsers
                    // itself, the same list that setupTracker stores as shownUsers.
                    mAdapter = CrewActivityAdapter(crewUsers, activities, managerSetup.HideSensitiveData == true, mContext)
                    mLayoutManager = LinearLayoutManager(mContext)
                    mRecyclerView?.adapter = mAdapter
                    mRecyclerView?.layoutManager = mLayoutManager

                    //Start tracker
                    setupTracker(crewUsers)

                }
            }
        }


    }

    /**
     * Builds the tracker for the list view populateCrewView has just set up; a tracker stays
     * attached to its recycler view, so one is built per view. KeyProvider reads shownUsers as it
     * is at each call, so a filter only replaces shownUsers, and a sort in place is followed too.
     * Needs mRecyclerView set by populateCrewView first, otherwise the !! throws.
     */
    fun setupTracker(data: List<UserVM>){

        // At this point shownUsers is crewUsers itself, since populateCrewView passes that list.
        shownUsers = data
        // Keys are Long user ids kept with long storage. createSelectAnything lets any row be
        // selected, and more than one at a time.
        tracker = SelectionTracker.Builder<Long>(
                "selection-1",
                mRecyclerView!!,
                KeyProvider(),
                CrewActivityAdapter.PersonLookup(mRecyclerView!!),
                StorageStrategy.createLongStorage()
        ).withSelectionPredicate(SelectionPredicates.createSelectAnything()).build()

        (mAdapter as CrewActivityAdapter).setTracker(tracker)

        // Passes each key's new state on to the adapter's select or deselect as the tracker
        // changes it.
        tracker?.addObserver(object : SelectionTracker.SelectionObserver<Long>()
        {
            override fun onItemStateChanged(key: Long, selected: Boolean) {

                super.onItemStateChanged(key, selected)

                if (selected)
                    (mAdapter as CrewActivityAdapter).select(key)
                else
                    (mAdapter as CrewActivityAdapter).deselect(key)
            }

            override fun onSelectionChanged() {
                super.onSelectionChanged()
            }
        })
    }

    /**
     * Clears the menu before inflating so items from the host or a previous call are not added
     * twice. Two context blocks follow: the first wires the search view, the second sets the
     * toolbar.
     */
    override fun onCreateOptionsMenu(menu1: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu1, inflater)
        menu1.clear()
        inflater.inflate(R.menu.menu_activity_crew, menu1)
        val item = menu1.findItem(R.id.action_search)


        // The action view declared in the menu must be an androidx SearchView for this cast to
        // succeed.
        mSearchView = item?.actionView as SearchView
        context?.let {
            mSearchView?.queryHint = it.getString(R.string.Search_users)
            val manager = it.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // Search intents use the searchable configuration registered for MainActivity.
            mSearchView?.setSearchableInfo(manager.getSearchableInfo(ComponentName(it, MainActivity::class.java)))
            mSearchView?.setIconifiedByDefault(false)

            //support Fragments
            MenuItemCompat.setOnActionExpandListener(item, object : MenuItemCompat.OnActionExpandListener {
                // Collapsing the search item also pops the activity's back stack.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    (it as AppCompatActivity).supportFragmentManager.popBackStack()
                    return true  // Return true to collapse action view
                }

                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true  // Return true to expand action view
                }
            })
            item.isVisible = true
            (it as AppCompatActivity).setTitle(R.string.Select_user)

            // Scroll to the first user matching the typed text
            mSearchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                // Returning false leaves submit to SearchView's default handling, which sends the
                // query using the searchable info set above.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
                // Scrolls without filtering. Matches are taken from all crewUsers, and the first
                // match that is also in shownUsers is the target. Example: shownUsers [A, B, C]
                // and matches [D, C] pick C at index 2. Blank or whitespace-only text does
                // nothing.
                override fun onQueryTextChange(newText: String): Boolean {
                    val user = User(it)
                    val filtered = user.filter(newText, crewUsers)

                    if (filtered.isNotEmpty() && newText.trim() != "")
                        {

                        val selResult = filtered.firstOrNull { u -> shownUsers.contains(u) }

                        // Posted so the index lookup and the scroll run after the current layout
                        // pass, using shownUsers as it is at that moment.
                        mRecyclerView?.post(Runnable {

                            val selResultIndex = shownUsers.indexOf(selResult)
                            // When no match is among the shown rows, selResult is null, indexOf
                            // gives -1, and nothing scrolls.
                            if (selResultIndex < 0) return@Runnable
                            mRecyclerView?.smoothScrollToPosition(selResultIndex)

                            mRecyclerView?.adapter?.getItemId(selResultIndex)


                        })
                    }
                    return false
                }
            })
        }
        context?.let {

            //Set toolbar text
            val baseActivity = it as MainActivity
            // This title replaces the Select_user title set in the block above, since both blocks
            // run in turn.
            val title = this.getString(R.string.Crew_activity_label)
            baseActivity.setTitle(title)
            // The callback passed here pops the host activity's back stack.
            baseActivity.setupActionBarCustomView(false, false) {v -> (mContext as AppCompatActivity).supportFragmentManager.popBackStack() }
        }


    }

    /**
     * Clears the adapter's rows both when showing and when hiding the spinner. populateCrewView
     * rebuilds the list afterwards.
     */
    fun setupSpinnerView(view: View, show: Boolean) {
        removeRecyclerViewData()
        val spinner = view.findViewById<View>(R.id.waitingForDataProgressBar)
        spinner.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only the visible case clears old rows; hiding just sets GONE.
     */
    private fun setupRecyclerView(view: View, visible: Boolean) {
        val recyclerView = view.findViewById<View>(R.id.crew_recycler_view)

        if (visible) {
            removeRecyclerViewData()
            recyclerView.visibility = View.VISIBLE
        }
        else
            recyclerView.visibility = View.GONE
    }

    private fun removeRecyclerViewData()
    {
        // Does nothing before the first adapter exists.
        if (mAdapter != null) {

            (mAdapter as CrewActivityAdapter).clearData()
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Draws at most one notice: the container is emptied first, then one freshly inflated view is
     * added for each recognised key. "Hide" and any unknown key hide the container without adding
     * anything. view must not be null.
     */
    fun showCustomInfoView(view: View?, childrenView: String) {

        //Find custom info view by id
        val customInfoContainer = view!!.findViewById<LinearLayout>(R.id.customInfoContainer)

        //Remove all views
        customInfoContainer.removeAllViews()

        //Get view from layout xml and set default settings
        val customInfoView = (mContext as AppCompatActivity).layoutInflater.inflate(R.layout.view_custom_info, null)
        val customInfoImage = customInfoView.findViewById<ImageView>(R.id.customInfoImage)
        val customInfoText = customInfoView.findViewById<TextView>(R.id.customInfoText)

        //Update view as indicated
        when (childrenView) {
            "Hide" ->{

                customInfoContainer.visibility = View.GONE
            }
            "UserNotFound" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_warning)
                customInfoText.setText(R.string.No_user_found)
                customInfoContainer.addView(customInfoView)
            }
            "SameUser" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_error)
                customInfoText.setText(R.string.Same_user)
                customInfoContainer.addView(customInfoView)
            }
            "AuthenticationError" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_error)
                customInfoText.setText(R.string.Authentication_error)
                customInfoContainer.addView(customInfoView)
            }
            "AuthorizationError" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_error)
                customInfoText.setText(R.string.Authorization_error)
                customInfoContainer.addView(customInfoView)
            }
            "UnknownError" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_error)
                customInfoText.setText(R.string.Unknown_error)
                customInfoContainer.addView(customInfoView)
            }
            "FilteredListEmpty" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_warning)
                customInfoText.setText(R.string.no_data_to_show)
                customInfoContainer.addView(customInfoView)
            }
            "CrewUsersUnavailable" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_warning)
                customInfoText.setText(R.string.No_crew_user_found)
                customInfoContainer.addView(customInfoView)
            }
            "NetworkError" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_error)
                customInfoText.setText(R.string.Network_error)
                customInfoContainer.addView(customInfoView)
            }
            "SearchExplanation" -> {

                customInfoContainer.visibility = View.VISIBLE
                customInfoImage.setImageResource(R.drawable.logo_search)
                customInfoText.setText(R.string.Search_explanation)
                customInfoContainer.addView(customInfoView)
            }
            else -> {
                customInfoContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Maps each user id to its row position in the list shown now (shownUsers), and back. Every
     * idUsuario must be non-null. A key that is not shown has no position (-1).
     */
    private inner class KeyProvider : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_CACHED) {

        /**
         * Linear scan by id. For example, with shownUsers ids [7, 3, 9], key 3 gives position 1
         * and key 5 gives -1.
         */
        override fun getPosition(key: Long): Int = shownUsers.indexOfFirst { it.idUsuario == key }
        override fun getKey(position: Int): Long = shownUsers[position].idUsuario!!

    }

    /**
     * Permits multiple selection and every key and position, the same rules that
     * SelectionPredicates.createSelectAnything gives the tracker.
     */
    class Predicate : SelectionTracker.SelectionPredicate<Long>() {
        override fun canSelectMultiple(): Boolean {
            return true
        }

        override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
            return true
        }

        override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
            return true
        }
    }


    /**
     * Runs on the thread pool so database reads stay off the main thread. Its only outputs are the
     * two fields it reassigns and the broadcast.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class LoadData : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg args: Void): Void? {

            val u = User(mContext)
            val activityManager = cl.evrilia.evrilia.Business.Activity.getInstance(mContext)

            //Load crew users from db
            crewUsers = LinkedList(u.buildCrewData(true))

            //Get crew users activities
            val crewUserIds = crewUsers.mapNotNull { it.idUsuario }
            // Activities are looked up only for crew users with a non-null idUsuario, after
            // crewUsers has been replaced.
            activities = LinkedList(activityManager.findCurrentActivities(crewUserIds, mContext))

            //Broadcast complete to activities listening
            val i = Intent()
            // The action must match the name registered in onViewCreated. The broadcast is sent
            // last so both lists are assigned before the callback reads them.
            i.action = "LoadDataFromDb"
            i.putExtra("SyncDataResponse", "Ok")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i)

            return null
        }
    }

    /**
     * The host activity must implement this, since the start and end buttons cast mContext to it.
     * The fragment passes its own class and a MessageVM naming the requested action.
     */
    interface OnRequestListener {

        fun onRequest(frg: Class<*>, data: MessageVM?)
    }
}
