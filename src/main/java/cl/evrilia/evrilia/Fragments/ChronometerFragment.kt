/*
 * Shows a work-shift screen with a running chronometer, the current date from
 * GeneralHelper.horaConfiableDiff, the user's shift description, company name and a banner with
 * the punch sync status. onCreateView builds and fills the view, and onResume refreshes the date
 * and the sync banner. startChronometer and stopChronometer switch the screen between working and
 * not working. recoverChronometerState picks one of them from the stored shift start and
 * Workflow.userOnShift. These methods share the chronometer and currentDate fields and use
 * requireView, so they must run only after onCreateView; the host context must also implement
 * OnRequestListener.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Box.DTO.ScheduleDTO
import cl.evrilia.evrilia.Business.Company
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R
import org.joda.time.DateTime

class ChronometerFragment : Fragment() {
    /**
     * Set in onAttach(Context), which runs before any method here that reads it.
     */
    private lateinit var mContext: Context
    private var chronometer: Chronometer? = null
    /**
     * Set to true by startChronometer and to false by stopChronometer, so it records which of the
     * two ran last.
     */
    private var isRunning: Boolean = false
    /**
     * Date last written to the date label; onResume compares its day of month with the current
     * time to decide whether to rewrite the label.
     */
    private var currentDate: DateTime? = null

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    /**
     * This deprecated Activity overload only forwards to super; mContext is filled by the Context
     * overload.
     */
    @Suppress("DEPRECATION")
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()

        // The first element of the returned pair is used as the current DateTime.
        val horaConfiable = GeneralHelper.horaConfiableDiff(mContext)

        view?.let { view ->
            if (currentDate == null || currentDate?.dayOfMonth != horaConfiable.first.dayOfMonth) {
                val date = view.findViewById<TextView>(R.id.date)
                val userLang = UserPreferences(mContext).getLocale(User(mContext).manager?.Id)
                this.currentDate = horaConfiable.first
                date.text = TimeHelper.dateView(currentDate, userLang)
            }

            val punchesNotSynced = Workflow(mContext).pendingPunchesSync()
            val syncMsgContainer = getView()?.findViewById<View>(R.id.sync_status)

            val syncMessage = requireView().findViewById<TextView>(R.id.sync_message)
            // The count sits between two string resources, so 3 pending punches gives part one,
            // then "3", then part two.
            syncMessage.text = if(punchesNotSynced > 0) {
                mContext.getString(R.string.Punches_not_synced_1) +punchesNotSynced + mContext.getString(R.string.Punches_not_synced_2)
            }else {
                mContext.getString(R.string.All_punches_synced)
            }

            // Amber marks pending punches and the accent colour marks all punches synced, the same
            // rule onCreateView applies.
            syncMsgContainer?.setBackgroundColor(
                    if(punchesNotSynced > 0)
                        ContextCompat.getColor(mContext, R.color.lightAmber)
                    else
                        ContextCompat.getColor(mContext, R.color.colorAccent)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_chronometer, container, false)
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so only small
        // screens lose the layout padding.
        if(mContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            v.setPadding(0, 0, 0, 0)
        }
        val usuario = User(mContext).manager
        val schedule = Schedule(mContext)

        // The shift text below reads this local, so it is only read when User(mContext).manager is
        // non-null.
        lateinit var usuarioTurnoDto: ScheduleDTO
        if(usuario != null) {
            usuarioTurnoDto = schedule.findCandidateSchedule(usuario.Id)
        }

        chronometer = v.findViewById(R.id.chronometer)
        chronometer?.text = mContext.getString(R.string.Chronometer_initial_string)

        val turnoDescription = v.findViewById<TextView>(R.id.turno_description)
        val userLang = UserPreferences(mContext).getLocale(usuario?.Id)
        // Stores the date shown so that onResume can later detect a day change.
        currentDate = GeneralHelper.horaConfiableDiff(mContext).first

        val date = v.findViewById<TextView>(R.id.date)
        date.text = TimeHelper.dateView(currentDate, userLang)

        // Without a manager user the shift text keeps its layout value. A leave with punch
        // blocking shows the translated leave description. Otherwise "turnoFijo" shows start and
        // end as hh:mm joined by " - ", "FijoHoras" shows FixedShiftHours, and any other type is
        // shown translated.
        if (usuario != null) turnoDescription.text =
                if (usuarioTurnoDto.LeaveWithPunchBlockingEnabled == true) {
                    //Usuario tiene licencia con bloqueo de marcaje
                    GeneralHelper.traslate(usuarioTurnoDto.LeaveTypeDescription, mContext)
                } else {
                    when (usuarioTurnoDto.ShiftType) {
                        "turnoFijo" -> TimeHelper.hhmmStringFromVictoriaString(
                                usuarioTurnoDto.ShiftStart,
                                mContext
                        ) +
                                " - " +
                                TimeHelper.hhmmStringFromVictoriaString(
                                        usuarioTurnoDto.ShiftEnd,
                                        mContext
                                )

                        "FijoHoras" -> usuarioTurnoDto.FixedShiftHours
                        else -> GeneralHelper.traslate(usuarioTurnoDto.ShiftType, mContext)
                    }
                }

        val syncMessage = v.findViewById<TextView>(R.id.sync_message)
        val statusContainer = v.findViewById<View>(R.id.sync_status)
        // Fills the sync banner on the newly inflated view, so it is correct before the first
        // onResume.
        val pendingSyncPunch = Workflow(mContext).pendingPunchesSync()
        if (pendingSyncPunch > 0) {
            syncMessage.text = mContext.getString(R.string.Punches_not_synced_1) +pendingSyncPunch + mContext.getString(R.string.Punches_not_synced_2)
            statusContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lightAmber))
        } else {
            syncMessage.text = mContext.getString(R.string.All_punches_synced)
            statusContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        }


        // On tap, mContext is cast to OnRequestListener; a host that does not implement it makes
        // the cast throw ClassCastException.
        v.findViewById<View>(R.id.turno_container).setOnClickListener {
            (mContext as OnRequestListener).onRequest(ChronometerFragment::class.java, null)
        }


        val company = v.findViewById<TextView>(R.id.company)
        usuario?.let {
            val empresaId = it.CompanyId

            // A missing user or CompanyId leaves the company label as the layout defines it. If no
            // company is found for the id, the label is hidden.
            if(empresaId != null) {
                val empresa = Company(mContext).find(empresaId.toLong())

                if (empresa != null) {
                    company.text = empresa.NOMBRE_EMPRESA
                    company.visibility = View.VISIBLE
                } else {
                    company.visibility = View.GONE
                }
            }
        }

        return v
    }

    /**
     * The base comes from TimeHelper.getBaseFromDate, and the ticker pads the displayed text. The
     * labels switch to the working state: the last-exit line is hidden and the chronometer and
     * divider are shown. The method calls requireView, so it throws if the view is not yet
     * created.
     */
    fun startChronometer(date: DateTime) {
        val startDate = TimeHelper.getBaseFromDate(date, mContext)
        chronometer?.base = startDate
        chronometer?.onChronometerTickListener = ChronometerTickListener()
        chronometer?.start()
        isRunning = true
        val shifts = requireView().findViewById<TextView>(R.id.on_shift)
        val lastExit = requireView().findViewById<TextView>(R.id.exit_punch)

        shifts.text = mContext.getString(R.string.Working)

        lastExit.visibility = View.GONE

        getView()?.findViewById<View>(R.id.chronometer_view)?.visibility = View.VISIBLE
        getView()?.findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
    }

    fun stopChronometer() {
        val usuario = User(mContext)
        val schedule = Schedule(mContext)
        val shifts = Shift.getInstance(mContext)
        val usuarioLocal = usuario.manager

        // Resetting the base to now zeroes the elapsed time before stopping; the text is then
        // replaced by the initial string.
        chronometer?.base = SystemClock.elapsedRealtime()

        chronometer?.stop()
        chronometer?.text = mContext.getString(R.string.Chronometer_initial_string)
        chronometer?.setOnClickListener(null)
        isRunning = false

        val onShift = requireView().findViewById<TextView>(R.id.on_shift)
        val lastExit = requireView().findViewById<TextView>(R.id.exit_punch)

        if(usuarioLocal != null) {
            val lastPunch = shifts.findLast(usuarioLocal.Id)

            // The last exit time is shown only when the user's latest punch is of type "Salida"
            // and matches a day in one of the user's schedules. The time is the punch date as
            // hh:mm after the "At" string; otherwise the no-shift text is shown.
            if(lastPunch != null && lastPunch.PunchType == "Salida" && schedule.punchMatchesAnyDay(lastPunch, schedule.findSchedules(listOf(usuarioLocal.Id)))) {
                lastExit.visibility = View.VISIBLE
                onShift.text = mContext.getString(R.string.Punch_out)
                lastExit.text = mContext.getString(R.string.At) + (TimeHelper.hhmmStringFromVictoriaString(lastPunch.PunchDate, mContext))
            } else {
                lastExit.visibility = View.GONE
                onShift.text = mContext.getString(R.string.no_shift)
            }
        } else {
            lastExit.visibility = View.GONE
            onShift.text = mContext.getString(R.string.no_shift)
        }

        // The chronometer and divider are hidden again, undoing startChronometer.
        getView()?.findViewById<View>(R.id.chronometer_view)?.visibility = View.GONE
        getView()?.findViewById<View>(R.id.divider)?.visibility = View.GONE
    }

    /**
     * Does nothing when there is no manager user. Otherwise it re-reads the chronometer reference,
     * shift text and date, then starts or stops the chronometer. It uses requireView, so it must
     * run after onCreateView.
     */
    fun recoverChronometerState() {
        val wf = Workflow(mContext)
        val shifts = Shift.getInstance(mContext)

        val usuario = User(mContext)
        val usuarioLocal = usuario.manager

        val usuarioTurno = Schedule(mContext)
        usuarioLocal?.let { manager ->

            val usuarioTurnoDto = usuarioTurno.findCandidateSchedule(manager.Id)
            // The reference is looked up again from the current view, so later calls act on the
            // widget that is currently shown.
            chronometer = requireView().findViewById(R.id.chronometer)
            val turnoDescription = requireView().findViewById<TextView>(R.id.turno_description)

            // Updates the stored date as well, so the next onResume compares against the day shown
            // here.
            currentDate = GeneralHelper.horaConfiableDiff(mContext).first

            val date = requireView().findViewById<TextView>(R.id.date)
            val userLang = UserPreferences(mContext).getLocale(manager.Id)
            date.text = TimeHelper.dateView(currentDate, userLang)

            turnoDescription.text =
                    if (usuarioTurnoDto.LeaveWithPunchBlockingEnabled == true) {
                        //Usuario tiene licencia con bloqueo de marcaje
                        GeneralHelper.traslate(usuarioTurnoDto.LeaveTypeDescription, mContext)
                    } else {
                        when (usuarioTurnoDto.ShiftType) {
                            "turnoFijo" -> TimeHelper.hhmmStringFromVictoriaString(
                                    usuarioTurnoDto.ShiftStart,
                                    mContext
                            ) +
                                    " - " +
                                    TimeHelper.hhmmStringFromVictoriaString(
                                            usuarioTurnoDto.ShiftEnd,
                                            mContext
                                    )

                            "FijoHoras" -> usuarioTurnoDto.FixedShiftHours
                            else -> GeneralHelper.traslate(usuarioTurnoDto.ShiftType, mContext)
                        }
                    }

            val startDate = shifts.startDate
            // Starting needs both a stored shift start and Workflow reporting the user on shift;
            // either missing resets the screen through stopChronometer.
            if (startDate != null && wf.userOnShift()) {
                startChronometer(startDate)
            } else {
                stopChronometer()
            }
        }
    }

    // Pads the chronometer text to the HH:MM:SS format
    private inner class ChronometerTickListener : Chronometer.OnChronometerTickListener {

        /**
         * The text length decides the padding. Length 4, such as "5:07", becomes "00:05:07".
         * Length 5, such as "12:34", becomes "00:12:34". Length 7, such as "1:02:03", becomes
         * "01:02:03". Any other length, including an already full 8, is left unchanged.
         */
        override fun onChronometerTick(cArg: Chronometer) {
            val time = cArg.text.toString().length
            if(time == 4){
                cArg.text = "00:0${cArg.text}"
            }else if(time == 5){
                cArg.text = "00:${cArg.text}"
            }else if(time == 7){
                cArg.text = "0${cArg.text}"
            }

        }
    }

    /**
     * The host implements this interface. The shift area tap calls it with ChronometerFragment's
     * class and null data.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }
}
