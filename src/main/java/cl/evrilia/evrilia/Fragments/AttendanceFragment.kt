/*
 * Shows a manager's attendance report in two tabs: tab 0 lists shifts and tab 1 lists activities,
 * each for a date range and a list of user ids. onStart seeds the range with the current day from
 * GeneralHelper.horaConfiableDiff and the manager's id. retrieveInfo then builds a Credential and
 * an AttendanceContract, registers a one-shot SyncDataResponseReceiver and asks SyncClient_v2 to
 * download. The broadcast reply reaches handleAttendanceResponse, which fills the RecyclerView
 * from the AttendanceReport singleton or shows the no-data placeholder and a snackbar. The
 * floating button opens a user filter or a date range picker, and its checked range goes back into
 * retrieveInfo.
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
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Adapters.ActivityAdapter
import cl.evrilia.evrilia.Adapters.ShiftAdapter
import cl.evrilia.evrilia.Box.DAO.SetupDAO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.AttendanceReport
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.AttendanceContract
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.RetrieveActivitiesIntentService
import cl.evrilia.evrilia.IntentServices.RetrieveAttendanceIntentService
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.borax12.materialdaterangepicker.date.DatePickerDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import java.io.Serializable
import java.util.Calendar
import java.util.LinkedList

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Besides being a Fragment it implements Serializable. The fields startDate, endDate and userIds
 * hold the range and users that tab switches reload, while a picker result in dateFilter is used
 * for one request only.
 */
class AttendanceFragment : Fragment(), Serializable {

    /**
     * Holds whichever ShiftAdapter or ActivityAdapter was last attached, so removeRecyclerViewData
     * can check its type to clear it. It stays null until the first successful load.
     */
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * User ids for tab switches. onStart sets this to the manager's id alone, and the filter
     * dialogs never change it.
     */
    private var userIds: List<Long> = ArrayList()
    /**
     * retrieveInfo does nothing while either bound is null, so no request runs until onStart finds
     * a manager or the activity tab's picker sets them.
     */
    private var startDate: DateTime? = null
    private var endDate: DateTime? = null
    /**
     * Set in onAttach. Every User, UserPreferences, receiver and activity cast in this class reads
     * it, so it must not be used before attachment.
     */
    internal lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Turns on onCreateOptionsMenu, which swaps in the report menu and the custom action bar.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        // The MainActivity and AppCompatActivity casts elsewhere need this context to be the
        // hosting activity.
        mContext = context

        super.onAttach(context)

    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onStart() {
        super.onStart()
        // The view exists by onStart, so the tabs can be read. The null check skips the request
        // only when no tabs view is found.
        val tabLayout : TabLayout? = view?.findViewById(R.id.tabs)
        // Only the year, month and day of the pair's first element are used, to build the current
        // day's range.
        val horaConfiablePair = GeneralHelper.horaConfiableDiff(mContext)
        val user = User(mContext)
        val manager = user.manager

        // With no manager, the stored range stays as it was and nothing is requested.
        if (manager != null) {
            val id = manager.Id
            userIds = listOf(id)
            try {
                // Joda months are 1-based, matching monthOfYear, and the default time zone
                // applies. A local midnight that does not exist throws, and the catch retries at
                // 01:00.
                startDate = DateTime(horaConfiablePair.first.year, horaConfiablePair.first.monthOfYear, horaConfiablePair.first.dayOfMonth, 0, 0, 0 )
            } catch (e: Exception) {
                // Midnight may not exist on a DST change day
                startDate = DateTime(horaConfiablePair.first.year, horaConfiablePair.first.monthOfYear, horaConfiablePair.first.dayOfMonth, 1, 0, 0)
            }


            // Ends at the last second of the same day, so the request covers 00:00:00 to 23:59:59.
            endDate = DateTime(horaConfiablePair.first.year, horaConfiablePair.first.monthOfYear, horaConfiablePair.first.dayOfMonth, 23, 59, 59 )
            if (tabLayout != null) {
                // Reloads the visible tab every time the fragment starts, including after coming
                // back from another screen.
                retrieveInfo(startDate, endDate, userIds, tabLayout.selectedTabPosition)
            }
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // shift_report_layout holds the tabs, the RecyclerView, the filter button, the progress
        // views and the no-data placeholder that the rest of the class looks up by id.
        val rootView = inflater.inflate(R.layout.shift_report_layout, container, false)
        val tabLayout : TabLayout = rootView.findViewById(R.id.tabs)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Uses the stored range and users, not a range picked in dateFilter, because
                // dateFilter never stores its range.
                retrieveInfo(startDate, endDate, userIds, tabLayout.selectedTabPosition)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // The placeholder shows until the first load. The removeRecyclerViewData call inside it
        // does nothing yet, because mAdapter is still null.
        setupNoDataOn(rootView)
        val managerSetup = Setup().managerSetup

        if (managerSetup != null) {
            val filterButton : FloatingActionButton = rootView.findViewById(R.id.userFilterShiftReport)
            // Stays hidden until populateShiftView or populateActivityView shows it after data
            // arrives. Those methods may replace the listener set below.
            filterButton.visibility = View.GONE
            if (managerSetup.CrewEnabled != null && managerSetup.CrewEnabled == true) {
                filterButton.setImageResource(R.drawable.ic_user)
                filterButton.setOnClickListener({
                    val usersFilterFragment = UsersFilterFragment.newInstance()
                    val filterUsersDialogReceiver = SyncDataResponseReceiver()

                    // The dialog answers by broadcast on the FilterAction action. The receiver
                    // unregisters on its first reply, so each button press handles one selection.
                    filterUsersDialogReceiver.register(mContext, "FilterAction") { _, data ->
                        filterUsersDialogReceiver.unregister(mContext)
                        // A reply that is not a list becomes null, which dateFilter reports as no
                        // user selected.
                        val usersId = data as? List<Long>
                        dateFilter(usersId, mContext)
                    }
                    // Casts the context to AppCompatActivity and shows the filter dialog through
                    // its framework fragmentManager.
                    usersFilterFragment.show((mContext as AppCompatActivity).fragmentManager, "filterCrewReport")
                })
            } else {
                filterButton.setImageResource(android.R.drawable.ic_menu_my_calendar)
                val id = managerSetup.Id

                filterButton.setOnClickListener {
                    // Without crews, the filter is just the setup's own Id.
                    val usersId: List<Long> = listOf(id)
                    dateFilter(usersId, mContext)
                }
            }


        }

        val tabContent = rootView.findViewById<FrameLayout>(R.id.tabContent)

        // Posting delays requestLayout until the view is attached and the current layout work has
        // run.
        tabContent.post {
            tabContent.requestLayout()
        }

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items added by the activity or other fragments before menu_reports is inflated.
        menu.clear()
        // After inflating, the host is cast to MainActivity to blank the title and set a custom
        // bar whose action pops the back stack.
        inflater.inflate(R.menu.menu_reports, menu)
        (mContext as MainActivity).title = ""
        (mContext as MainActivity).setupActionBarCustomView(true, false) {
            (mContext as MainActivity).supportFragmentManager.popBackStack()
        }

    }

    /**
     * Checks the user list, then opens a range picker. A valid range loads tab 0 for those users
     * but leaves the stored startDate, endDate and userIds unchanged.
     */
    fun dateFilter(usersId: List<Long>?, context: Context) {

        // Null comes from a non-list filter reply and empty means nobody was picked. Both cases
        // only show a snackbar.
        if (usersId == null || usersId.isEmpty()) {
            val view = view
            if (view != null) {
                val snackbar =
                    Snackbar.make(view, R.string.User_not_selected, Snackbar.LENGTH_LONG)
                val listener = View.OnClickListener { snackbar.dismiss() }
                snackbar.setAction(getString(R.string.Ok), listener)
                snackbar.show()
            }
        } else {

            // Calendar months are 0-based, so the picker opens on today, and the callback adds 1
            // to each month for Joda.
            val calendar = Calendar.getInstance()

            val datePickerDialog =  DatePickerDialog.newInstance(
                { view1: DatePickerDialog?, year, monthOfYear, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd ->
                var startDateTime : DateTime
                try {
                 // Starts at local midnight of the first picked day, so picker month 0 becomes
                 // Joda month 1.
                 startDateTime = DateTime(year, monthOfYear+1, dayOfMonth, 0, 0, 0)
                } catch (e: Exception) {
                    // Midnight may not exist on a DST change day
                    startDateTime = DateTime(year, monthOfYear+1, dayOfMonth, 1, 0, 0)

                }

                // Ends at 23:59:59 so the whole last day is included.
                val endDateTime = DateTime(yearEnd, monthOfYearEnd+1, dayOfMonthEnd, 23, 59, 59)

                // Counts whole calendar days between the two days. A range covering 8 calendar
                // days gives 7, and a single day gives 0.
                val days = Days.daysBetween(startDateTime.withTimeAtStartOfDay(), endDateTime.withTimeAtStartOfDay()).days
                val view2 = view
                // End is before start only when the end day comes before the start day, because
                // end is at 23:59:59 and start is at 00:00 or 01:00.
                if (endDateTime.millis < startDateTime.millis) {

                    if (view2 != null) {
                        val snackbar = Snackbar.make(view2, R.string.Invalid_date_range, Snackbar.LENGTH_LONG)
                        val listener = View.OnClickListener { snackbar.dismiss() }
                        snackbar.setAction(getString(R.string.Ok), listener)
                        snackbar.show()
                    }
                } else if (days > this.resources.getInteger(R.integer.Max_shift_report_days)) {
                    // Reached when days exceeds the resource Max_shift_report_days. view1.dismiss
                    // is called only in the valid branch below.
                    if (view2 != null) {
                        val snackbar = Snackbar.make(view2, R.string.Date_range_overflow, Snackbar.LENGTH_LONG)
                        val listener = View.OnClickListener { snackbar.dismiss() }
                        snackbar.setAction(getString(R.string.Ok), listener)
                        snackbar.show()
                    }

                    //"Rango de fecha superado"
                } else {
                    // Closes the picker, clears the old rows and shows the spinner before
                    // requesting. Tab position 0 is always requested here, whatever tab is
                    // selected.
                    view1?.dismiss()
                    removeRecyclerViewData()
                    showProgress(true, view2)
                    retrieveInfo(startDateTime, endDateTime, usersId, 0)
                }

            },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            datePickerDialog.show((context as Activity).fragmentManager, "datePicker")
        }

    }

    /**
     * Starts a download for one tab and sends its reply to handleAttendanceResponse. The guard
     * tests the stored fields, while the request uses the selectedStartDate and selectedEndDate
     * arguments.
     */
    private fun retrieveInfo(
        selectedStartDate: DateTime?,
        selectedEndDate: DateTime?,
        usersId: List<Long>,
        tabPosition: Int
    ) {
        if (startDate != null && endDate != null) {

            // Hides the placeholder, empties the list and shows the spinner before any download.
            // If no download starts below, they stay that way.
            setupNoDataOff(view)
            removeRecyclerViewData()
            showProgress(true, view)

            val shiftsDownloadReceiver = SyncDataResponseReceiver()

            // Both dates go into the contract as strings formatted by TimeHelper.
            val starDateString = TimeHelper.toString(selectedStartDate)
            val endDateString = TimeHelper.toString(selectedEndDate)
            val user = User(mContext)
            val daoSetup = SetupDAO()
            val credential = user.managerCredential
            val manager = user.manager
            var setup : SetupDTO? = null

            // SetupDTO is looked up by the manager id. isSSO stays false when there is no manager,
            // no setup, or IsSSO is null or false.
            if (manager != null) setup = daoSetup.find(manager.Id)

            var isSSO = false

            if (setup != null && setup.IsSSO == true) isSSO = true

            // Tab 0 downloads attendance and tab 1 downloads activities. Any other position sends
            // nothing.
            when (tabPosition) {
                0 -> {
                    if (credential != null) {
                        // A new Credential copies the stored manager credential and adds the
                        // manager's CompanyId and ActiveSession. ActiveSession is false when there
                        // is no manager.
                        val attendanceCredential = Credential(credential.usuario,
                            credential.password, credential.dbPassword, credential.salt,
                            credential.dataCheck, manager?.CompanyId, manager?.ActiveSession ?: false)
                        attendanceCredential.isSSO = isSSO
                        val attendanceParameters = AttendanceContract(attendanceCredential, starDateString,
                            endDateString, usersId)

                        // While the attendance service is syncing, no second request or receiver
                        // is started.
                        if (!RetrieveAttendanceIntentService.isSyncing) {
                            // The receiver is registered before the download is requested, so the
                            // status broadcast on shiftsRetrievingStatus finds a listener. It
                            // removes itself on the first reply.
                            shiftsDownloadReceiver.register(mContext, "shiftsRetrievingStatus") { `object`, responseStatus ->
                                shiftsDownloadReceiver.unregister(mContext)
                                val view = view
                                // If the fragment's view is gone, the reply is dropped.
                                if (view != null) handleAttendanceResponse(`object`, tabPosition, view)
                            }
                            SyncClient_v2.downloadAttendance(attendanceParameters, mContext)
                        }
                    }
                }
                1 -> {
                    if (credential != null) {
                        val activityCredential = Credential(credential.usuario,
                            credential.password, credential.dbPassword, credential.salt,
                            credential.dataCheck, manager?.CompanyId, manager?.ActiveSession ?: false)
                        activityCredential.isSSO = isSSO
                        val attendanceParameters = AttendanceContract(activityCredential, starDateString,
                            endDateString, usersId)

                        // Tab 1 listens on its own action, sent by the service that downloads the activities.
                        if (!RetrieveActivitiesIntentService.isSyncing) {
                            // Same pattern as tab 0, using the activities action and service.
                            shiftsDownloadReceiver.register(mContext, "activitiesRetrievingStatus") { `object`, responseStatus ->
                                shiftsDownloadReceiver.unregister(mContext)
                                val view = view
                                if (view != null) handleAttendanceResponse(`object`, tabPosition, view)
                            }
                            SyncClient_v2.downloadActivities(attendanceParameters, mContext)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the broadcast status string. Ok fills the current tab from the report singleton.
     * NetworkError, AuthenticationError, AuthorizationError and any other value stop the spinner
     * and show the placeholder and a short snackbar.
     */
    internal fun handleAttendanceResponse(`object`: String, tabPosition: Int, view: View) {
        when (`object`) {
            "Ok" -> populateView(tabPosition)
            "NetworkError" -> {
                showProgress(false, view)
                setupNoDataOn(view)
                // getString throws IllegalStateException once the fragment is detached, and the
                // catch then drops the message.
                try {
                    val snackbar =
                        Snackbar.make(view, getString(R.string.network_error), Snackbar.LENGTH_SHORT)
                    val listener = View.OnClickListener { snackbar.dismiss() }
                    snackbar.setAction(getString(R.string.Ok), listener)
                    snackbar.show()
                } catch (e: Exception) {
                }

            }
            "AuthenticationError" -> {
                showProgress(false, view)
                setupNoDataOn(view)
                try {
                    val snackbar =
                        Snackbar.make(view, getString(R.string.authentication_error), Snackbar.LENGTH_SHORT)
                    val listener = View.OnClickListener { snackbar.dismiss() }
                    snackbar.setAction(getString(R.string.Ok), listener)
                    snackbar.show()
                } catch (e: Exception) {
                }

            }
            "AuthorizationError" -> {
                showProgress(false, view)
                setupNoDataOn(view)
                try {
                    val snackbar =
                        Snackbar.make(view, getString(R.string.authorization_error), Snackbar.LENGTH_SHORT)
                    val listener = View.OnClickListener { snackbar.dismiss() }
                    snackbar.setAction(getString(R.string.Ok), listener)
                    snackbar.show()
                } catch (e: Exception) {
                }

            }
            else -> {
                showProgress(false, view)
                setupNoDataOn(view)
                try {
                    // Unknown statuses use a fixed literal message instead of a string resource.
                    val snackbar =
                        Snackbar.make(view, "Error desconocido", Snackbar.LENGTH_SHORT)
                    val listener = View.OnClickListener { snackbar.dismiss() }
                    snackbar.setAction(getString(R.string.Ok), listener)
                    snackbar.show()
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Skips all work if the fragment was detached while waiting. With a null stored range it shows
     * the placeholder instead.
     */
    private fun populateView(tabPosition: Int) {
        if (!isAdded) {
            return
        }
        if (startDate != null && endDate != null) {
            when (tabPosition) {
                0 -> populateShiftView()
                1 -> populateActivityView()
            }
        } else {
            setupNoDataOn(view)
        }
    }

    /**
     * Fills tab 0 from AttendanceReport's shift info. Missing info or an empty ASISTENCIAS list
     * shows the placeholder and keeps the button hidden. Otherwise the button is rewired and
     * shown, and a ShiftAdapter is attached. The spinner is hidden in every case.
     */
    private fun populateShiftView() {
        val report = AttendanceReport.getInstance()
        val fab = view?.findViewById<FloatingActionButton>(R.id.userFilterShiftReport)
        fab?.visibility = View.GONE

        if (report.getShiftInfo() == null) {
            setupNoDataOn(view)
        } else {

            val asistencias = report.getShiftInfo()?.ASISTENCIAS
            if (asistencias == null || asistencias.size == 0) {
                setupNoDataOn(view)
            } else {
                val userPreferences = UserPreferences(mContext)
                val user = User(mContext)
                val manager = user.manager
                // The locale saved in UserPreferences for the manager id is passed to
                // ShiftAdapter.
                val locale = userPreferences.getLocale(manager?.Id)

                // The rows are copied into a LinkedList for the adapter.
                val mRecyclerView = view?.findViewById<View>(R.id.recycler_view) as RecyclerView?
                val shiftList = LinkedList(report.getShiftInfo()?.ASISTENCIAS)

                val managerSetup = Setup().managerSetup
                // Same crew rule as onCreateView: crews get the users filter, others get a
                // calendar that filters on the setup's Id. With no setup, the calendar icon gets
                // no new listener.
                if (managerSetup != null && managerSetup.CrewEnabled != null && managerSetup.CrewEnabled == true) {
                    // Show filter button
                    fab?.setImageResource(R.drawable.ic_user)
                    fab?.setOnClickListener({
                        val usersFilterFragment = UsersFilterFragment.newInstance()
                        val filterUsersDialogReceiver = SyncDataResponseReceiver()

                        filterUsersDialogReceiver.register(mContext, "FilterAction") { _, data ->
                            filterUsersDialogReceiver.unregister(mContext)
                            val usersId = data as? List<Long>
                            dateFilter(usersId, mContext)
                        }
                        usersFilterFragment.show((mContext as AppCompatActivity).fragmentManager, "filterCrewReport")
                    })

                } else {
                    // Show calendar button
                    fab?.setImageResource(android.R.drawable.ic_menu_my_calendar)
                    if (managerSetup != null) {
                        val id = managerSetup.Id
                        fab?.setOnClickListener {

                            val usersId: List<Long> = listOf(id)
                            dateFilter(usersId, mContext)
                        }

                    }


                }

                // Checked again before touching the view, because populateView's check ran before
                // this work.
                if (isAdded) {

                    fab?.visibility = View.VISIBLE
                    if (managerSetup != null) {
                        // Reapplies the icon that matches the rule above. A null CrewEnabled
                        // counts as not enabled.
                        if (managerSetup.CrewEnabled == true) {
                            fab?.setImageResource(R.drawable.ic_user)
                        } else {
                            fab?.setImageResource(android.R.drawable.ic_menu_my_calendar)
                        }
                    }
                    // Each load creates a new adapter and layout manager. mAdapter keeps the
                    // adapter so it can be cleared later.
                    mAdapter = ShiftAdapter(shiftList, locale, mContext)
                    mLayoutManager = LinearLayoutManager(mContext)
                    mRecyclerView?.adapter = mAdapter
                    mRecyclerView?.layoutManager = mLayoutManager
                }

            }
        }

        showProgress(false, view)
    }

    /**
     * Fills tab 1 from the report's activitiesVM. The button is always shown as a calendar, and
     * its picker writes the stored range used by later loads.
     */
    private fun populateActivityView() {
        val report = AttendanceReport.getInstance()
        val fab = view?.findViewById<FloatingActionButton>(R.id.userFilterShiftReport)
        fab?.visibility = View.VISIBLE

        fab?.setImageResource(android.R.drawable.ic_menu_my_calendar)
        fab?.setOnClickListener {
            val calendar = Calendar.getInstance()
            val datePickerDialog =  DatePickerDialog.newInstance(
                { view1: DatePickerDialog?, year, monthOfYear, dayOfMonth, yearEnd, monthOfYearEnd, dayOfMonthEnd ->

                    try {
                        // Unlike dateFilter, the picked range is written into the stored fields
                        // before validation. A rejected range therefore still becomes the one that
                        // tab switches use.
                        startDate = DateTime(year, monthOfYear+1, dayOfMonth, 0, 0, 0)
                    } catch (e: Exception) {
                        // Midnight may not exist on a DST change day
                        startDate = DateTime(year, monthOfYear+1, dayOfMonth, 1, 0, 0)
                    }

                    endDate = DateTime(yearEnd, monthOfYearEnd+1, dayOfMonthEnd, 23, 59, 59)

                    // Both fields were set just above, so the non-null assertions hold.
                    val result = validateDates(startDate!!, endDate!!)
                    val view2 = view

                    // Without a view, nothing is shown or requested.
                    if (view2 != null) {
                        if (result == ResultCode.INVALID_DATE_RANGE) {
                            try {
                                val snackbar = Snackbar.make(view2, mContext.getString(R.string.Invalid_date_range), Snackbar.LENGTH_LONG)
                                val listener = View.OnClickListener { snackbar.dismiss() }
                                snackbar.setAction(mContext.getString(R.string.Ok), listener)
                                snackbar.show()
                            } catch (e: Exception) {
                            }

                        } else if (result == ResultCode.RANGE_OVERFLOW) {
                            try {
                                val snackbar = Snackbar.make(view2, mContext.getString(R.string.Date_range_overflow), Snackbar.LENGTH_LONG)
                                val listener = View.OnClickListener { snackbar.dismiss() }
                                snackbar.setAction(mContext.getString(R.string.Ok), listener)
                                snackbar.show()
                            } catch (e: Exception) {
                            }

                            //"Rango de fecha superado"
                        } else if (result == ResultCode.OK) {

                            val user = User(mContext)
                            val manager = user.manager

                            // Requests data for the manager's id only, for whichever tab is
                            // selected at that moment.
                            if (manager != null) {
                                val id = manager.Id
                                val tabLayout : TabLayout = view2.findViewById(R.id.tabs)
                                retrieveInfo(startDate, endDate, listOf(id), tabLayout.selectedTabPosition)
                            }

                        }
                    }


                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // Opens on today, like dateFilter, and is shown through the activity's framework
            // fragmentManager.
            datePickerDialog.show((mContext as AppCompatActivity).fragmentManager, "Datepickerdialog")
        }

        // The spinner is also hidden only while attached. If detached, the list and spinner are
        // left as they were.
        if (isAdded) {

            // An empty list clears the old rows and shows the placeholder.
            if (report.activitiesVM.size == 0) {

                removeRecyclerViewData()
                setupNoDataOn(view)

            } else {
                val mRecyclerView = view?.findViewById<View>(R.id.recycler_view) as RecyclerView?
                val activityList = LinkedList(report.activitiesVM)

                mAdapter = ActivityAdapter(activityList, mContext)
                mLayoutManager = LinearLayoutManager(mContext)
                mRecyclerView?.adapter = mAdapter
                mRecyclerView?.layoutManager = mLayoutManager
            }
            showProgress(false, view)
        }
    }

    /**
     * Returns INVALID_DATE_RANGE when start is after end and RANGE_OVERFLOW when the calendar-day
     * gap exceeds Max_shift_report_days. Otherwise it returns OK. A same-day range has a gap of 0,
     * and equal millis count as valid.
     */
    private fun validateDates(startDate: DateTime, endDate: DateTime): ResultCode.Result {
        val resultCode: ResultCode.Result
        if (startDate.millis > endDate.millis) {
            //"Rango de fecha inválida"
            resultCode = ResultCode.INVALID_DATE_RANGE
        } else if (Days.daysBetween(startDate.toLocalDate(), endDate.toLocalDate()).days > this.resources.getInteger(R.integer.Max_shift_report_days)) {
            //"Rango de fecha superado"
            resultCode = ResultCode.RANGE_OVERFLOW
        } else {
            resultCode = ResultCode.OK
        }

        return resultCode
    }


    /**
     * Clears whichever adapter type is attached and tells the list to redraw. With no adapter yet,
     * it does nothing.
     */
    private fun removeRecyclerViewData() {
        if (mAdapter is ShiftAdapter) {
            (mAdapter as ShiftAdapter).clearData()
            mAdapter?.notifyDataSetChanged()
        } else if (mAdapter is ActivityAdapter) {
            (mAdapter as ActivityAdapter).clearData()
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The container and the spinner get the same visibility. A null view or missing ids leave this
     * with nothing to change.
     */
    private fun showProgress(show:Boolean, view: View?) {
        val progressViewContainer = view?.findViewById<View>(R.id.waitingForDataProgressBarContainer)
        val progressViewSpinner = view?.findViewById<ProgressBar>(R.id.waitingForDataProgressBar)
        val condition = if (show) View.VISIBLE else View.GONE
        if (progressViewContainer != null) {
            progressViewContainer.visibility = condition
        }
        if (progressViewSpinner != null) {
            progressViewSpinner.visibility = condition
        }
    }

    /**
     * Clears the list first so old rows are not left behind the placeholder.
     */
    private fun setupNoDataOn(view: View?) {
        removeRecyclerViewData()
        val noDataToShow = view?.findViewById<View>(R.id.noDataToShow)
        noDataToShow?.visibility = View.VISIBLE
    }

    /**
     * Only hides the placeholder. Callers clear the rows separately.
     */
    private fun setupNoDataOff(view: View?) {
        val noDataToShow = view?.findViewById<View>(R.id.noDataToShow)
        noDataToShow?.visibility = View.GONE
    }

}
