/*
 * Turns one form field into a time step that shows an HH:mm value and lets the user change it with
 * a 24-hour TimePickerDialog. When the layout is created, setupData takes the starting hour and
 * minute from the first element returned by GeneralHelper.horaConfiableDiff. It then builds the
 * picker and registers the response object in the shared formResponses list. The hour and min
 * fields are the state shared by the picker callback, restoreStepData, getStepData and the text
 * formatting. The formatted time is written into the response when the step closes.
 */
package cl.evrilia.evrilia.Utils.Form.Steps

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.CampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.R

import ernestoyaquello.com.verticalstepperform.Step

import org.joda.time.DateTime

class TimeStep    (
    field: CampoFormulario_DTO,
    responses : RespuestaFormulario_DTO ) : Step<TimeStep.TimeHolder>( field.titulo ) {
    var type        = field.tipo
    var description = field.titulo
    var answer      : String? = null

    var response    = RespuestaCampoFormulario_DTO()
    var formResponses : RespuestaFormulario_DTO? = responses

    private var timeTextView: TextView? = null
    private var timePicker : TimePickerDialog? = null
    /**
     * The current selection; every display string and TimeHolder is built from these two fields.
     */
    private var min : Int = 0
    private var hour : Int = 0

    init {
        name = field.nombre
    }

    private fun setupData() {
        val dateTime = GeneralHelper.horaConfiableDiff(context)

        // The first element must be a DateTime, because the as cast throws otherwise.
        hour = (dateTime.first as DateTime).hourOfDay
        min = (dateTime.first as DateTime).minuteOfHour

        // Zero-pads single digits, e.g. 7 → "07" and 14 → "14".
        val hourText = if (hour > 9) "$hour" else "0$hour"
        val minText = if (min > 9) "$min" else "0$min"

        timeTextView?.setText("$hourText:$minText", TextView.BufferType.EDITABLE)
        // Fields whose name contains "ENCABEZADO" are disabled, which also blocks the click that
        // opens the picker; a null name counts as empty, so the field stays enabled.
        timeTextView?.isEnabled = !(this.name ?: "").contains("ENCABEZADO")

        // Called after hour and min are set, so the picker opens on the time just shown.
        setupTime()

        response.nombre = this.name
        response.tipo = this.type

        formResponses?.Items?.add( this.response )
    }

    override fun createStepContentLayout(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.date_step_layout, null, false)
        val descriptionTextView = view.findViewById<TextView>(R.id.description)
        timeTextView = view.findViewById<TextView>(R.id.answer)

        descriptionTextView.text = description

        setupData()

        return view
    }

    private fun setupTime(): Unit {
        // The picker is built only once, in 24-hour mode; later calls only move it to the current
        // hour and min.
        if ( timePicker === null ) {
            timePicker = TimePickerDialog(context, { _, mHour, mMinute ->
                hour = mHour
                min = mMinute
                updatedTimeText()
            }, hour, min, true)
        } else {
            timePicker?.updateTime(hour, min)
        }

        timeTextView?.setOnClickListener { timePicker?.show() }
    }

    override fun onStepOpened(animated: Boolean) {}

    override fun onStepClosed(animated: Boolean) {
        // Stores the HH:mm string, not the TimeHolder, in the response that was already added to
        // formResponses.Items.
        response.respuesta = getStepDataAsHumanReadableString()
    }

    override fun onStepMarkedAsCompleted(animated: Boolean) {}

    override fun onStepMarkedAsUncompleted(animated: Boolean) {}

    override fun restoreStepData(data: TimeHolder?) {
        // A null holder or null fields fall back to 0, which displays as "00:00".
        hour = data?.hour ?: 0
        min = data?.min ?: 0

        timePicker?.updateTime(hour, min)
        updatedTimeText()
    }

    override fun isStepDataValid(stepData: TimeHolder?): IsDataValid {
        // Always valid, so this step can always be completed.
        return IsDataValid(true)
    }

    override fun getStepData(): TimeHolder {
        return TimeHolder(
            hour,
            min
        )
    }
    override fun getStepDataAsHumanReadableString(): String {
        // For example, hour 9 and min 5 give "09:05".
        val hourText = if (hour > 9) "$hour" else "0$hour"
        val minText = if (min > 9) "$min" else "0$min"
        return  "$hourText:$minText"
    }

    // Function that updates the text indicating the selected time
    private fun updatedTimeText() {
        val timeString = getStepDataAsHumanReadableString()
        // Needs timeTextView to have been set by createStepContentLayout, or the !! throws.
        timeTextView!!.text = timeString
    }

    // A class used to hold the selected hour and minute of the step
    class TimeHolder(var hour : Int?, var min: Int?)
}
