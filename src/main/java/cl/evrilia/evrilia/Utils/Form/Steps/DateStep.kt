/*
 * Presents a single date field of a form as a step in a vertical stepper form, and keeps its
 * answer in a response object that it adds to the shared form responses. When the content layout
 * is built, it reads the field's saved answer from the draft, or else falls back to today's date
 * from GeneralHelper, and fills the year, month and day fields. A DatePickerDialog then edits
 * those fields and refreshes the shown text. When the step closes, the fields are written back
 * into the response as a zero-padded day-month-year string.
 */
package cl.evrilia.evrilia.Utils.Form.Steps

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.CampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R
import ernestoyaquello.com.verticalstepperform.Step
import java.util.Locale

class DateStep(field: CampoFormulario_DTO, draft: RespuestaFormulario_DTO?, responses: RespuestaFormulario_DTO) :
    Step<DateStep.DateHolder>(field.titulo) {

    /**
     * Raw saved answer for this field taken from the draft, expected as day-month-year separated
     * by '-'.
     */
    var answer: String? = null

    private var datePicker: DatePickerDialog? = null
    private var dateTextView: TextView? = null
    /**
     * The picked date; month is zero-based, as DatePickerDialog expects, and is shifted by one
     * only when saving or when reading external values.
     */
    private var year: Int = 1
    private var month: Int = 1
    private var day: Int = 1

    /**
     * This same object is added to formResponses in setupData, so later writes to respuesta are
     * seen through that list.
     */
    var response = RespuestaCampoFormulario_DTO()
    var type: String? = null
    var description: String? = null
    var mandatory: Boolean = false
    var formResponses: RespuestaFormulario_DTO? = responses
    var draftResponse: RespuestaFormulario_DTO? = draft

    init {
        name = field.nombre
        type = field.tipo
        description = field.titulo
        // Only the exact string "1" makes the field mandatory; a non-mandatory field becomes an
        // optional step.
        mandatory = field.mandatorio == "1"
        optional = !mandatory
    }

    /**
     * Must run after dateTextView is found; otherwise the safe calls silently skip every text
     * update.
     */
    private fun setupData() {
        val userPreferences = UserPreferences(context)
        val usuario = User(context).manager
        val userLocale = userPreferences.getLocale(usuario?.Id)
        response.nombre = name
        response.tipo = type

        // check if a field answer is already stored
        if (draftResponse != null) {
            // Takes the first draft item whose nombre matches this step's name, so with duplicate
            // names only the first counts.
            answer = draftResponse!!.Items?.firstOrNull { r -> r.nombre == name }?.respuesta

            if (!answer.isNullOrEmpty()) {
                response.respuesta = answer
                dateTextView?.isEnabled = true

                // Any exception while parsing is ignored, and the step is still marked completed
                // below with whatever fields were already set.
                try {

                    val fValue = TimeHelper.getDateFromString(answer)
                    val dateString = TimeHelper.dateString(fValue, userLocale)

                    val dateArray = answer?.split('-')
                    day = dateArray?.get(0)?.toInt() ?: 1
                    // A saved "05-03-7" gives day 5, month 2 (zero-based) and year 7.
                    month = (dateArray?.get(1)?.toInt() ?: 1) - 1
                    year = dateArray?.get(2)?.toInt() ?: 1
                    dateTextView?.setText(dateString, TextView.BufferType.EDITABLE)
                } catch (_: Exception) {
                }

                markClosedStepAsCompleted()
            } else {
                setDefaultDate(userLocale!!)
            }
        } else {
            setDefaultDate(userLocale!!)
        }

        // Runs after the fields are final, so the picker opens on the restored or default date.
        setupDate()
        formResponses?.Items?.add(response)
    }


    override fun createStepContentLayout(): View? {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.date_step_layout, null, false)

        val descriptionText = view.findViewById<TextView>(R.id.description)
        dateTextView = view.findViewById(R.id.answer)
        descriptionText.text = description

        setupData()
        return view
    }

    private fun setupDate() {
        // The picker is built once, from the current fields; later calls only move its date.
        if (datePicker == null) {
            datePicker = DatePickerDialog(context, { _, year, month, day ->
                this.year = year
                this.month = month
                this.day = day
                updatedDateText()
            }, this.year, this.month, this.day)
        } else {
            datePicker?.updateDate(year, month, day)
        }

        dateTextView?.setOnClickListener {
            datePicker?.show()
        }
    }

    override fun onStepClosed(animated: Boolean) {
        // Stores the picked date on the shared response each time the step closes.
        response.respuesta = getStepDataToSave()
    }

    override fun onStepMarkedAsCompleted(animated: Boolean) = Unit
    override fun onStepMarkedAsUncompleted(animated: Boolean) = Unit
    override fun onStepOpened(animated: Boolean) = Unit

    override fun getStepData(): DateHolder {
        return DateHolder(year, month, day)
    }

    private fun getStepDataToSave(): String {
        val monthOfYear = month + 1
        val yearString = year.toString()
        val monthOfYearString = if (monthOfYear > 9) monthOfYear.toString() else "0$monthOfYear"
        // Pads day and month to two digits but leaves the year as is: year 7, month 2, day 5 gives
        // "05-03-7".
        val dayOfMonth = if (day > 9) day.toString() else "0" + day
        return "$dayOfMonth-$monthOfYearString-$yearString"
    }

    override fun getStepDataAsHumanReadableString(): String {
        val userPreferences = UserPreferences(context)
        val usuario = User(context).manager
        val userLocale = userPreferences.getLocale(usuario?.Id)
        // Formats through the saved string, so the shown text and the stored value always come
        // from the same fields.
        val fValue = TimeHelper.getDateFromString(getStepDataToSave())
        return TimeHelper.dateString(fValue, userLocale)
    }

    override fun isStepDataValid(stepData: DateHolder?): IsDataValid {
        // No validations are needed for this one
        return IsDataValid(true)
    }

    private fun updatedDateText() {
        dateTextView!!.text = stepDataAsHumanReadableString
    }

    override fun restoreStepData(data: DateHolder?) {
        // A missing holder or missing parts fall back to year 1, month 0 and day 1.
        this.year = data?.year ?: 1
        this.month = data?.month ?: 0
        this.day = data?.day ?: 1

        datePicker?.updateDate(this.year, this.month, this.day)
        updatedDateText()
    }

    private fun setDefaultDate(userLocale: Locale) {
        val today = GeneralHelper.horaConfiableDiff(context)
        val fValue = today.first
        val dateString = TimeHelper.dateString(fValue, userLocale)

        this.year = fValue.year
        // The reliable time from GeneralHelper has 1-based months, so one is subtracted for the
        // picker.
        this.month = fValue.monthOfYear - 1
        this.day = fValue.dayOfMonth
        dateTextView?.setText(dateString, TextView.BufferType.EDITABLE)
        // Fields whose name contains "ENCABEZADO" show the default date but are disabled, so the
        // picker cannot be opened.
        dateTextView?.isEnabled = name?.contains("ENCABEZADO") != true
    }

    class DateHolder(var year: Int?, var month: Int?, var day: Int?)
}
