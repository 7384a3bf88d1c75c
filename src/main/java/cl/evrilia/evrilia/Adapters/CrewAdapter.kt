/*
 * Drives a crew list in which each card shows a user's name, dni, shift description, and either a
 * running timer since their punch or a placeholder. Tapping a card expands its detail panel and
 * collapses the one opened before it. The start and end buttons first check the user's shift and
 * activity state, asking Yes/No where needed. They then hand off to tryToStartShift or
 * tryToEndShift, which weigh the user's setup against the schedule result and the double-punch
 * lock. Depending on the outcome these either call completion, ask for confirmation, or save a
 * failed PunchAttemptDTO, start an attempt sync and show an error. The dataset is one shared
 * mutable list that setData replaces, clearData empties and arrangeBy sorts in place.
 */
package cl.evrilia.evrilia.Adapters

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Business.Activity
import cl.evrilia.evrilia.Business.PunchAttempt
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ViewModel.UserVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import com.afollestad.materialdialogs.MaterialDialog
import com.microsoft.appcenter.analytics.Analytics
import java.text.Collator

/**
 * The adapter keeps the list it is given by reference, so clearData and arrangeBy change that same
 * list object. completion receives "StartShift" or "EndShift" plus the user id once a punch is
 * allowed or confirmed. On that path the adapter itself records nothing.
 */
class CrewAdapter(
    private var mDataset: MutableList<UserVM>,
    private var hideFirstDniCharacters: Boolean,
    private val mContext: Context,
    private val completion: (String, Long) -> Unit
) :
    RecyclerView.Adapter<CrewAdapter.ViewHolder>() {

    /**
     * Holds the holder whose detail panel is expanded, or null when none is. It lets a tap on one
     * card collapse the previously expanded card, so the click listener leaves at most one panel
     * open.
     */
    private var lastOpenedView: ViewHolder? = null

    /**
     * Looks up the card's views once when the holder is created, so binding only sets text, colors
     * and listeners.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.username)
        val dni: TextView = view.findViewById(R.id.dni)
        val shift: TextView = view.findViewById(R.id.turno_description)
        val punchDate: TextView = view.findViewById(R.id.working_since)
        val isWorking: TextView = view.findViewById(R.id.is_working)
        val dataContainer: View = view.findViewById(R.id.user_info)
        val chronometer: Chronometer = view.findViewById(R.id.chronometer)
    }

    /**
     * Passes false for attachToRoot because RecyclerView attaches item views itself. The parent is
     * still given so the card's layout params resolve against it.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.crew_user_card, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // When hideFirstDniCharacters is set, the dni is shown as returned by
        // GeneralHelper.ocultarPrimerosDigitos. Otherwise the raw dni is shown.
        val rut = if (hideFirstDniCharacters) GeneralHelper.ocultarPrimerosDigitos(mDataset[position].dni) else mDataset[position].dni
        val fullName = mDataset[position].name + " " + mDataset[position].apellido

        viewHolder.name.text = fullName
        viewHolder.dni.text = rut
        viewHolder.shift.text = mDataset[position].turnoDescription

        val datePunch = mDataset[position].punchDate

        // The button listeners set during this bind capture this id, so each tap acts on the user
        // bound to the row at that moment.
        val idUsuario = mDataset[position].idUsuario

        // Holders are recycled, so every bind starts collapsed. Without this, a panel expanded for
        // an earlier user would appear on this row.
        viewHolder.dataContainer.visibility = View.GONE

        if (datePunch != null) {
            viewHolder.punchDate.text = mContext.getString(R.string.Crew_Message_1) + TimeHelper.hhmmString24h(datePunch)

            viewHolder.isWorking.setTextColor(ContextCompat.getColor(mContext, R.color.primaryGreen))

            // A Chronometer displays the time elapsed since its base. A base derived from the
            // punch date therefore makes the card count up from the punch.
            val timeStart = TimeHelper.getBaseFromDate(datePunch, mContext)

            viewHolder.chronometer.base = timeStart

            // A listener is attached on each bind so that every tick reformats the text to
            // HH:MM:SS (see ChronometerTickListener).
            viewHolder.chronometer.onChronometerTickListener = ChronometerTickListener()

            viewHolder.chronometer.start()
        } else {
            viewHolder.punchDate.text = mContext.getString(R.string.No_punch_time)

            viewHolder.isWorking.setTextColor(ContextCompat.getColor(mContext, R.color.primaryGrey))

            // This holder may have been running a timer for another user before it was recycled,
            // so the chronometer is stopped and given its fixed initial text.
            viewHolder.chronometer.stop()
            viewHolder.chronometer.setText(R.string.Chronometer_initial_string)

        }

        // Tapping an open card collapses it and clears lastOpenedView. Tapping a closed card opens
        // it and collapses the previous one. Example: open A, then tap B; B becomes visible, A
        // goes to GONE, and lastOpenedView is B.
        viewHolder.itemView.setOnClickListener {

            if (viewHolder.dataContainer.visibility == View.VISIBLE) {
                viewHolder.dataContainer.visibility = View.GONE
                lastOpenedView = null
            } else {

                viewHolder.dataContainer.visibility = View.VISIBLE

                // The identity check keeps the panel that was just opened from being collapsed
                // when lastOpenedView already points at this same holder.
                if (lastOpenedView !== viewHolder) lastOpenedView?.dataContainer?.visibility = View.GONE

                lastOpenedView = viewHolder

            }
        }

        // The buttons are looked up from itemView on every bind rather than held in the
        // ViewHolder. Their listeners are replaced on each bind, so a recycled card never acts for
        // its previous user.
        val startShiftButton = viewHolder.itemView.findViewById<Button>(R.id.startShiftButton)
        val endShiftButton = viewHolder.itemView.findViewById<Button>(R.id.endShiftButton)

        // A user on an activity but not on a shift, or a user already on a shift, first gets a
        // Yes/No warning, and only Yes continues. Any other user goes straight to tryToStartShift.
        startShiftButton.setOnClickListener {

            val activities = Activity.getInstance(mContext)

            // Branch order matters. The activity warning appears only for a user not on a shift. A
            // user on both an activity and a shift gets the Already_working warning from the next
            // branch instead.
            if (activities.userIsOnActivity(idUsuario!!) && !Shift.getInstance(mContext).userIsOnShift(idUsuario)) {

                AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.Warning_user_on_activity))
                    .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                        tryToStartShift(idUsuario!!)

                    }.setNegativeButton(mContext.getString(R.string.No), null).show()

            } else if (Shift.getInstance(mContext).userIsOnShift(idUsuario)) {

                AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.Already_working))
                    .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                        tryToStartShift(idUsuario!!)

                    }.setNegativeButton(mContext.getString(R.string.No), null).show()

            } else {
                tryToStartShift(idUsuario)


            }
        }

        // Ending for a user who is not on a shift asks for confirmation first. Both paths pass
        // includeActivity as false.
        endShiftButton.setOnClickListener {

            if (!Shift.getInstance(mContext).userIsOnShift(idUsuario!!)) {

                AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.Not_working))
                    .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                        tryToEndShift(idUsuario!!, false)

                    }.setNegativeButton(mContext.getString(R.string.No), null).show()

            } else {
                tryToEndShift(idUsuario, false)

            }

        }

    }

    override fun getItemCount(): Int {
        // The count is read directly from mDataset, so it reflects setData, clearData and
        // arrangeBy without any copy being kept.
        return mDataset.size
    }

    // Pads the chronometer text to a fixed HH:MM:SS form
    private inner class ChronometerTickListener : Chronometer.OnChronometerTickListener {
        /**
         * Pads by text length. "1:02:03" (7 characters) becomes "01:02:03", "12:34" (5) becomes
         * "00:12:34", and "2:34" (4) becomes "00:02:34". Any other length, including an already
         * padded 8, is left unchanged.
         */
        override fun onChronometerTick(chronometer: Chronometer) {
            when (chronometer.text.length) {
                7 -> chronometer.text = ("0" + chronometer.text)
                5 -> chronometer.text = ("00:" + chronometer.text)
                4 -> chronometer.text = ("00:0" + chronometer.text)
                else -> {
                }
            }
        }
    }

    fun clearData() {
        // Clears the list in place. This also empties the list object the caller passed in or set
        // through setData. Nothing here triggers a redraw.
        mDataset.clear()
    }

    /**
     * Decides whether a start may go ahead. The setup is found by user id. When none is found, the
     * only effect is an analytics event: no dialog is shown and completion is not called.
     */
    private fun tryToStartShift(id: Long) {

        val schedule = Schedule(mContext)
        val setup = Setup()
        val intentosMarca = PunchAttempt()

        // A null result is reported to App Center as "Error setup null", with the user id as the
        // IdUsuario property.
        val setupDTO = setup.find(id)

        if (setupDTO == null) {
            val params = HashMap<String, String>()
            params["IdUsuario"] = id.toString()
            Analytics.trackEvent("Error setup null", params)
        }

        if (mContext == null) {
            val params = HashMap<String, String>()
            params["IdUsuario"] = id.toString()
            Analytics.trackEvent("Error context null", params)
        }

        if (setupDTO != null) {

            // This result code drives the branches below. Any code that no branch matches reaches
            // the final else, which starts the shift without asking.
            val readyToStart = schedule.isAbleToPunch(setupDTO)

            // Only the first element of the pair is used. It is the time checked against the lock
            // and the timestamp written into any failed attempt.
            val horaConfiableDiff = GeneralHelper.horaConfiableDiff(mContext)
            val hasLock = Shift.getInstance(mContext).hasThresholdLock(
                horaConfiableDiff.first,
                setupDTO,
                mContext
            )

            // The lock is checked before any schedule result and overrides all of them. The error
            // text embeds the setup's DoublePunchingThreshold, a "Bloqueo doble marca" attempt is
            // saved, and completion is not called.
            if (hasLock) {
                MaterialDialog.Builder(mContext).title(R.string.Error)
                    .content(
                        (mContext.getString(R.string.Threshold_between_punches_1_error)
                                + setupDTO.DoublePunchingThreshold
                                + mContext.getString(R.string.Threshold_between_punches_2_error))
                    )
                    .positiveText(R.string.Ok).show()

                // Every failed attempt has the same shape: 0, null, the user id, the time, the
                // "#Fallido#" marker and a reason text. Only the reason text tells the branches
                // apart.
                intentosMarca.save(
                    PunchAttemptDTO(
                        0,
                        null,
                        id,
                        TimeHelper.toString(horaConfiableDiff.first),
                        "#Fallido#",
                        "Bloqueo doble marca"
                    )
                )

                // The sync is started after the save call, under the status key
                // "intentosMarcaSyncingStatus". Every failure branch in both start and end uses
                // this same key.
                RetryHelper().execute(
                    {
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },
                    "intentosMarcaSyncingStatus", mContext
                )

            } else if (readyToStart == ResultCode.TURNOS_NOT_UPDATED) {

                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.Turnos_not_updated_crew_user))
                    .setPositiveButton(mContext.getString(R.string.Ok), null).show()

            } else if (readyToStart == ResultCode.TURNO_NOT_ABLE_FOR_PUNCH) {

                // PunchOutsideShiftEnabled is nullable, and only an explicit true allows the
                // punch, after a Yes/No confirmation. false or null records a "Fuera de Turno"
                // failure instead.
                if (setupDTO.PunchOutsideShiftEnabled == true) {
                    AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.Warning))
                        .setMessage(mContext.getString(R.string.Turno_not_able_to_punch_but_crew_user_enabled))
                        .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                            completion.invoke("StartShift", id)

                        }.setNegativeButton(mContext.getString(R.string.No), null).show()
                } else {

                    intentosMarca.save(
                        PunchAttemptDTO(
                            0,
                            null,
                            id,
                            TimeHelper.toString(horaConfiableDiff.first),
                            "#Fallido#",
                            "Fuera de Turno"
                        )
                    )

                    RetryHelper().execute(
                        {
                            SyncClient_v2.syncPunchAttempts(mContext)
                        },
                        "intentosMarcaSyncingStatus", mContext
                    )

                    AlertDialog
                        .Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.Turno_not_able_to_punch_crew_user))
                        .setPositiveButton(mContext.getString(R.string.Ok), null).show()
                }


                // Turno no disponible se puede marcar entrada
            } else if (readyToStart == ResultCode.TURNO_UNAVAILABLE) {

                // This result does not block the start. Answering Yes still calls completion, and
                // no attempt is saved on either answer.
                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.Not_enabled_to_start_shift))
                    .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                        completion.invoke("StartShift", id)

                    }.setNegativeButton(mContext.getString(R.string.No), null).show()


            } else if (readyToStart == ResultCode.PERMISO_NO_PERMITE_MARCAR) {

                // A time-off result always blocks the start, and no setup flag overrides it. A
                // "Permiso" attempt is saved before the error is shown.
                intentosMarca.save(
                    PunchAttemptDTO(
                        0,
                        null,
                        id,
                        TimeHelper.toString(horaConfiableDiff.first),
                        "#Fallido#",
                        "Permiso"
                    )
                )

                RetryHelper().execute(
                    {
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },
                    "intentosMarcaSyncingStatus", mContext
                )

                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.Time_off_prevent_to_punch_crew_user))
                    .setPositiveButton(mContext.getString(R.string.Ok), null).show()

            } else if (readyToStart == ResultCode.TURNO_NO_TRABAJA) {

                // Unlike TURNO_NOT_ABLE_FOR_PUNCH, an allowed punch here completes at once with no
                // confirmation dialog.
                if (setupDTO.PunchOutsideShiftEnabled == true) {
                    completion.invoke("StartShift", id)
                } else {

                    intentosMarca.save(
                        PunchAttemptDTO(
                            0,
                            null,
                            id,
                            TimeHelper.toString(horaConfiableDiff.first),
                            "#Fallido#",
                            "No Trabaja"
                        )
                    )

                    RetryHelper().execute(
                        {
                            SyncClient_v2.syncPunchAttempts(mContext)
                        },
                        "intentosMarcaSyncingStatus", mContext
                    )

                    AlertDialog
                        .Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.Not_worked_shift_prevent_to_punch_crew_user))
                        .setPositiveButton(mContext.getString(R.string.Ok), null).show()
                }


            } else if (readyToStart == ResultCode.YES) {

                // The only case with no dialog and no saved attempt in which the start proceeds
                // directly.
                completion.invoke("StartShift", id)
            } else if (readyToStart == ResultCode.NO) {

                // A plain refusal: an error dialog is shown, but no failed attempt is saved and no
                // sync is started.
                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.Cannot_start_shift))
                    .setPositiveButton(mContext.getString(R.string.Ok), null).show()

            } else {

                // Covers result codes not matched above by treating them as permission to start.
                completion.invoke("StartShift", id)

            }
        }
    }

    /**
     * Follows the same rules as tryToStartShift but passes "EndShift" to completion, and the
     * branches are checked in a different order. The one difference in outcome is that NO shows
     * Turno_not_able_to_punch_crew_user rather than Cannot_start_shift.
     */
    private fun tryToEndShift(id: Long, includeActivity: Boolean) {

        val schedule = Schedule(mContext)
        val setup = Setup()
        val intentosMarca = PunchAttempt()

        val setupDTO = setup.find(id)

        // As in the start flow, a missing setup leads only to this analytics event, and the end is
        // neither attempted nor confirmed.
        if (setupDTO == null) {
            val params = HashMap<String, String>()
            params["IdUsuario"] = id.toString()
            Analytics.trackEvent("Error setup null", params)
        }

        if (mContext == null) {
            val params = HashMap<String, String>()
            params["IdUsuario"] = id.toString()
            Analytics.trackEvent("Error context null", params)
        }

        if (setupDTO != null) {

            val readyToStart = schedule.isAbleToPunch(setupDTO)

            val horaConfiableDiff = GeneralHelper.horaConfiableDiff(mContext)
            val hasLock = Shift.getInstance(mContext).hasThresholdLock(
                horaConfiableDiff.first,
                setupDTO,
                mContext
            )

            // Here too the double-punch lock is checked before the schedule result and blocks the
            // end whatever that result is.
            if (hasLock) {
                MaterialDialog.Builder(mContext).title(R.string.Error)

                    .content(
                        (mContext.getString(R.string.Threshold_between_punches_1_error)
                                + setupDTO.DoublePunchingThreshold
                                + mContext.getString(R.string.Threshold_between_punches_2_error))
                    )
                    .positiveText(R.string.Ok).show()

                intentosMarca.save(
                    PunchAttemptDTO(
                        0,
                        null,
                        id,
                        TimeHelper.toString(horaConfiableDiff.first),
                        "#Fallido#",
                        "Bloqueo doble marca"
                    )
                )

                RetryHelper().execute(
                    {
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },
                    "intentosMarcaSyncingStatus", mContext
                )


            } else if (readyToStart == ResultCode.TURNO_UNAVAILABLE) {

                // An unavailable shift does not block ending it. Yes calls completion with
                // "EndShift", and neither answer records an attempt.
                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.Not_enabled_to_end_shift))
                    .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                        completion.invoke("EndShift", id)

                    }.setNegativeButton(mContext.getString(R.string.No), null).show()

            } else if (readyToStart == ResultCode.TURNOS_NOT_UPDATED) {

                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.Turnos_not_updated_crew_user))
                    .setPositiveButton(mContext.getString(R.string.Ok), null).show()

                // No puede marcar por lo que es confiable o no
            } else if (readyToStart == ResultCode.PERMISO_NO_PERMITE_MARCAR) {

                // A time-off result blocks the end without any override. It is recorded as
                // "Permiso" before the error is shown.
                intentosMarca.save(
                    PunchAttemptDTO(
                        0,
                        null,
                        id,
                        TimeHelper.toString(horaConfiableDiff.first),
                        "#Fallido#",
                        "Permiso"
                    )
                )

                RetryHelper().execute(
                    {
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },
                    "intentosMarcaSyncingStatus", mContext
                )

                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.Time_off_prevent_to_punch_crew_user))
                    .setPositiveButton(mContext.getString(R.string.Ok), null).show()

            } else if (readyToStart == ResultCode.TURNO_NO_TRABAJA) {
                /*Marcar en turno no trabaja*/

                if (setupDTO.PunchOutsideShiftEnabled == true) {
                    // With the flag explicitly true, the end completes immediately, without
                    // confirmation.
                    completion.invoke("EndShift", id)
                } else {

                    intentosMarca.save(
                        PunchAttemptDTO(
                            0,
                            null,
                            id,
                            TimeHelper.toString(horaConfiableDiff.first),
                            "#Fallido#",
                            "No Trabaja"
                        )
                    )

                    RetryHelper().execute(
                        {
                            SyncClient_v2.syncPunchAttempts(mContext)
                        },
                        "intentosMarcaSyncingStatus", mContext
                    )

                    AlertDialog
                        .Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.Not_worked_shift_prevent_to_punch_crew_user))
                        .setPositiveButton(mContext.getString(R.string.Ok), null).show()
                }


            } else if (readyToStart == ResultCode.YES) {
                // The normal case, in which the end proceeds without any dialog.
                completion.invoke("EndShift", id)
            } else if (readyToStart == ResultCode.TURNO_NOT_ABLE_FOR_PUNCH) {
                /*Marcar según configuración en turno*/

                if (setupDTO.PunchOutsideShiftEnabled == true) {
                    // An explicit true allows the end only after Yes. false or null falls to the
                    // "Fuera de Turno" record below.
                    AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.Warning))
                        .setMessage(mContext.getString(R.string.Turno_not_able_to_punch_but_crew_user_enabled))
                        .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                            completion.invoke("EndShift", id)

                        }.setNegativeButton(mContext.getString(R.string.No), null).show()
                } else {

                    intentosMarca.save(
                        PunchAttemptDTO(
                            0,
                            null,
                            id,
                            TimeHelper.toString(horaConfiableDiff.first),
                            "#Fallido#",
                            "Fuera de Turno"
                        )
                    )

                    RetryHelper().execute(
                        {
                            SyncClient_v2.syncPunchAttempts(mContext)
                        },
                        "intentosMarcaSyncingStatus", mContext
                    )

                    AlertDialog
                        .Builder(mContext)
                        .setTitle(mContext.getString(R.string.Error))
                        .setMessage(mContext.getString(R.string.Turno_not_able_to_punch_crew_user))
                        .setPositiveButton(mContext.getString(R.string.Ok), null).show()
                }


            } else if (readyToStart == ResultCode.NO) {

                // Shows the same message as a blocked out-of-shift punch but, unlike that case,
                // saves no attempt and starts no sync.
                AlertDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.Error))
                    .setMessage(mContext.getString(R.string.Turno_not_able_to_punch_crew_user))
                    .setPositiveButton(mContext.getString(R.string.Ok), null).show()

            } else {

                // Any result code not matched above ends the shift without asking.
                completion.invoke("EndShift", id)

            }
        }
    }

    fun setData(dataset: MutableList<UserVM>) {
        // Replaces the reference, so later clearData, arrangeBy and binding all act on the new
        // list. No redraw is triggered here.
        mDataset = dataset
    }

    /**
     * Sorts mDataset in place by "Name", "LastName" or "Dni". Any other key leaves the order
     * unchanged, and this method triggers no redraw.
     */
    fun arrangeBy(which: String) {

        when (which) {
            "Name" -> {
                val prefs = UserPreferences(mContext)

                // When the stored locale has a language, a Collator for that locale orders names
                // by its collation rules instead of raw character codes. Otherwise plain natural
                // ordering is used. The size > 1 guard only skips lists of zero or one element,
                // whose order could not change anyway.
                if (prefs.locale?.language != null) {
                    val collator = Collator.getInstance(prefs.locale)
                    mDataset.sortWith(compareBy(collator) { it.name })
                } else {
                    if (mDataset.size > 1) {
                        mDataset.sortBy { it.name }
                    }
                }
            }
            "LastName" -> {
                val prefs = UserPreferences(mContext)

                // Uses the same locale rule as "Name", but the key is apellido.
                if (prefs.locale?.language != null) {
                    val collator = Collator.getInstance(prefs.locale)
                    mDataset.sortWith(compareBy(collator) { it.apellido })
                } else {
                    if (mDataset.size > 1) {
                        mDataset.sortBy { it.apellido }
                    }
                }
            }

            "Dni" -> {
                // The dni is sorted by its natural order, with no collator, whatever the locale.
                if (mDataset.size > 1) {
                    mDataset.sortBy { it.dni }
                }
            }
        }
    }
}
