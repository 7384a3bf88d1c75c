/*
 * Shows the manager's assigned work shifts in a RecyclerView, loading them off the UI thread.
 * onViewCreated builds a date window from GeneralHelper.horaConfiableDiff: today only when crew is
 * enabled, otherwise today through seven days ahead. It then starts LoadCrewData, which calls
 * tryToRetrieveInfo to build schedules and bind them on the UI thread. When crew is enabled, a
 * floating button opens a user filter dialog whose selected ids arrive through a one-shot
 * broadcast receiver. dateFilter then asks for a date range, validates it and reloads the list for
 * those users.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Adapters.WorkShiftAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R

import com.borax12.materialdaterangepicker.date.DatePickerDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import java.util.Calendar

import org.joda.time.DateTime

class ShiftFragment : Fragment() {
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Initial window set in onViewCreated and passed to the first LoadCrewData; later filter loads
     * use their own local dates.
     */
    private var startDate: DateTime? = null
    private var endDate: DateTime? = null
    /**
     * Set in onAttach(Context); every other callback casts or uses it, so touching it before
     * attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items added by the activity or other fragments so only this fragment's menu
        // shows.
        menu.clear()
        inflater.inflate(R.menu.menu_validate_user, menu)
        (mContext as AppCompatActivity).setTitle(R.string.Assigned_shifts)
        (mContext as MainActivity).setupActionBarCustomView(false, false, View.OnClickListener {
            val fm = (mContext as AppCompatActivity).supportFragmentManager
            fm?.popBackStack()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        val rootView = inflater.inflate(R.layout.fragment_work_shift, container,
                false)
        val mFlbFilter = rootView?.findViewById<FloatingActionButton>(R.id.flbUserShift)
        // Hidden until onViewCreated finds crew enabled.
        mFlbFilter?.hide()
        mFlbFilter?.setOnClickListener {
            val fragment = UsersFilterFragment.newInstance()
            val callAdminSyncDataResponseReceiver = SyncDataResponseReceiver()
            // Registered before the dialog is shown so its result is not missed; it unregisters on
            // first delivery, so each tap creates a fresh one-shot receiver.
            callAdminSyncDataResponseReceiver.register(mContext,
                    "FilterAction") { _: String, newData: Any? ->
                callAdminSyncDataResponseReceiver.unregister(mContext)
                // A payload that is not a List becomes null, which dateFilter reports as no user
                // selected.
                val arrayInteger = newData as? List<Long>
                dateFilter(arrayInteger, mContext)
            }
            fragment.show((mContext as AppCompatActivity).fragmentManager, "filterCrewReport")
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mFlbFilter: FloatingActionButton? = view.findViewById(R.id.flbUserShift)
        loadingData(true)
        val user = User(mContext)
        val setup = Setup()

        // today.first is the reference date for every window below, rather than the device clock.
        val today = GeneralHelper.horaConfiableDiff(mContext)

        val manager = user.manager
        val managerSetup = setup.managerSetup

        // If building midnight fails, for example on a day where a time-zone change skips 00:00,
        // the window starts at 01:00 instead.
        startDate = try{
            DateTime(today.first.year, today.first.monthOfYear, today.first.dayOfMonth, 0, 0, 0)
        } catch (e: Exception){
            DateTime(today.first.year, today.first.monthOfYear, today.first.dayOfMonth, 1, 0, 0)
        }

        if (manager != null && managerSetup != null) {
            // Crew mode covers only day D from 00:00:00 to 23:59:59. Otherwise the window runs
            // from day D 00:00:00 to day D+7 23:59:59.
            if(managerSetup.CrewEnabled == true){
                endDate = DateTime(
                        today.first.year,
                        today.first.monthOfYear,
                        today.first.dayOfMonth,
                        23,
                        59,
                        59)
                mFlbFilter?.show()
            } else {
                val newDay = today.first.plusDays(7)
                endDate = DateTime(newDay.year, newDay.monthOfYear, newDay.dayOfMonth, 23, 59, 59)
                mFlbFilter?.hide()
            }
            // The first load always covers only the manager's own id; other users come only
            // through the filter.
            LoadCrewData(listOf(manager.Id), startDate!!, endDate!!).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            // With no manager or setup nothing is loaded, so the spinner is hidden and the list
            // stays empty.
            loadingData(false)
        }
    }

    private fun loadingData(isLoading: Boolean) {
        val mVisibility = if (isLoading) View.VISIBLE else View.GONE
        // Does nothing once the view is gone, since view is then null.
        view?.findViewById<View>(R.id.progress_container_shift)?.visibility = mVisibility
    }

    private inner class LoadCrewData constructor(var users: List<Long>, startDate: DateTime, endDate: DateTime) :
            AsyncTask<Void, Void, Void>() {
        /**
         * Each bound is widened by one second, so 00:00:00 becomes 23:59:59 of the previous day,
         * and 23:59:59 becomes 00:00:00 of the next day.
         */
        var start: String? = TimeHelper.toString(startDate.minusSeconds(1))
        var end: String? = TimeHelper.toString(endDate.plusSeconds(1))
        override fun doInBackground(vararg voids: Void?): Void? {
            // Runs on a pool thread, so Schedule and User are read off the UI thread.
            tryToRetrieveInfo(users, start!!, end!!)
            return null
        }
    }

    private fun tryToRetrieveInfo(users: List<Long>, startDate: String, endDate: String) {
        val schedule = Schedule(mContext)
        val userObj = User(mContext)
        val user = userObj.manager
        // With no manager the company id falls back to 0.
        val companyId = userObj.manager?.CompanyId ?: 0
        val scheduleList = schedule.buildSchedules(users, companyId, startDate,
                endDate)
        val locale = UserPreferences(mContext).getLocale(user?.Id)
        (mContext as AppCompatActivity).runOnUiThread {
            if(isAdded) {
                val rootView = view
                mRecyclerView = rootView?.findViewById<View>(R.id.recycler_view) as RecyclerView
                mAdapter = WorkShiftAdapter(scheduleList, locale, mContext)
                mLayoutManager = LinearLayoutManager(mContext)
                mRecyclerView?.adapter = mAdapter
                mRecyclerView?.layoutManager = mLayoutManager
                val dividerItemDecoration = DividerItemDecoration(mRecyclerView?.context, DividerItemDecoration.VERTICAL)
                // Each load replaces the adapter and layout manager, but the divider is added only
                // once so dividers don't stack.
                if (mRecyclerView?.itemDecorationCount == 0)
                    mRecyclerView?.addItemDecoration(dividerItemDecoration)
                loadingData(false)
            }
        }
    }

    /**
     * Called with the ids from the filter dialog. An empty or null list shows User_not_selected;
     * otherwise a range picker opens.
     */
    fun dateFilter(usersId: List<Long>?, context: Context) {
        if (!usersId.isNullOrEmpty()) {
            // Only seeds the picker's initial date, using the device clock.
            val mCalendar = Calendar.getInstance()

            val datePickerDialog = DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { dialog, yearStart, monthStart, dayStart, yearEnd, monthEnd, dayEnd ->
                val today = GeneralHelper.horaConfiableDiff(mContext)
                val start = try {
                    // The picker's months are zero-based, hence +1 for Joda.
                    DateTime(yearStart, monthStart + 1, dayStart, 0, 0, 0)
                } catch (e: Exception) {
                    DateTime(yearStart, monthStart + 1, dayStart, 1, 0, 0)
                }
                val end = DateTime(yearEnd, monthEnd + 1, dayEnd, 23, 59, 59)
                val managerNow = try {
                    DateTime(today.first.year, today.first.monthOfYear, today.first.dayOfMonth, 0, 0, 0)
                } catch (e: Exception) {
                    DateTime(today.first.year, today.first.monthOfYear, today.first.dayOfMonth, 1, 0, 0)
                }
                // Start must fall between yesterday and a week ahead; end must not pass the last second of that week
                val startCrew = managerNow.minusDays(1)
                // Example with managerNow at day D 00:00: start is accepted from D-1 00:00 to D+7
                // 00:00.
                val endCrew = managerNow.plusDays(7)
                // D+8 00:00 minus one second is D+7 23:59:59, the latest end accepted.
                val limitCrew = managerNow.plusDays(8).plusSeconds(-1)
                val startInCrewRange = start.millis >= startCrew.millis && start.millis <= endCrew.millis
                // The end must also not precede the start.
                val endInCrewRange = end.millis in start.millis..limitCrew.millis
                val mValidity = startInCrewRange && endInCrewRange
                // A reversed range is checked first so it gets its own message instead of the
                // seven-day one.
                if (end.millis < start.millis)
                    view?.let {
                        val errorSnack = Snackbar.make(it, R.string.Invalid_date_range, Snackbar.LENGTH_LONG)
                        errorSnack.setAction(getString(R.string.Ok)) {
                            errorSnack.dismiss()
                        }
                        errorSnack.show()
                    }
                else if (!mValidity) {
                    view?.let {
                        val errorSnack = Snackbar.make(it, R.string.seven_days_range, Snackbar.LENGTH_LONG)
                        errorSnack.setAction(getString(R.string.Ok)) {
                            errorSnack.dismiss()
                        }
                        errorSnack.show()
                    }
                } else {
                    // Only a valid range closes the picker; on error it stays open for correction.
                    dialog.dismiss()
                    loadingData(true)
                    // Reloads the list for the selected users over the chosen range, reusing the
                    // same binding path as the first load.
                    LoadCrewData(usersId, start, end).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH))
            datePickerDialog.show((context as Activity).fragmentManager, "datePicker")
        } else {
            view?.let {
                val errorSnack = Snackbar.make(it, R.string.User_not_selected, Snackbar.LENGTH_LONG)
                errorSnack.setAction(getString(R.string.Ok)) {
                    errorSnack.dismiss()
                }
                errorSnack.show()
            }
        }
    }
}
