/*
 * Presents a numeric form field as a stepper step backed by a TextInputEditText, and keeps its
 * answer in a response object shared with the form responses. When the layout is built, setupData
 * restores any draft answer and registers the response. After that, a TextWatcher re-checks
 * completion on every edit and keeps at most four decimal digits. The typed text is the step data,
 * and it is copied into the response when the step closes.
 */
package cl.evrilia.evrilia.Utils.Form.Steps

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.CampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.R
import com.google.android.material.textfield.TextInputEditText
import ernestoyaquello.com.verticalstepperform.Step

class NumberStep(field: CampoFormulario_DTO, draft: RespuestaFormulario_DTO?, responses: RespuestaFormulario_DTO) :
    Step<String>(field.titulo, "") {

    var answer: String? = null

    private var editText: TextInputEditText? = null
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
        mandatory = field.mandatorio == "1"
        optional = !mandatory
    }

    private fun setupData() {
        response.nombre = name
        response.tipo = type

        // check if a field answer is already stored
        if (draftResponse != null) {
            // Only the first draft item with a matching nombre is used.
            answer = draftResponse!!.Items?.firstOrNull { r -> r.nombre == name }?.respuesta

            if (!answer.isNullOrEmpty()) {
                response.respuesta = answer
                editText?.setText(answer)
                editText?.isEnabled = true
                // The numeric decimal input type is applied here only when a draft answer exists.
                editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                markClosedStepAsCompleted()
            }
        }
        formResponses?.Items?.add(response)
    }


    override fun createStepContentLayout(): View? {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.number_step_layout, null, false)

        val descriptionText = view.findViewById<TextView>(R.id.description)
        editText = view.findViewById(R.id.answer)
        descriptionText.text = description

        // Pressing the keyboard action moves the form to the next step. Returning false leaves the
        // event unconsumed.
        editText?.setOnEditorActionListener { _, _, _ ->
            formView.goToNextStep(true)
            false
        }

        // Runs before the watcher is attached, so restoring the draft text does not go through the
        // watcher.
        setupData()

        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // Re-validates on every keystroke, so a mandatory step switches between completed
                // and uncompleted as the text empties or fills.
                markAsCompletedOrUncompleted(true)
            }

            override fun afterTextChanged(editable: Editable) {
                // Calling setText here fires the watcher again, but on that second pass the text
                // already equals the limited value, so it stops.
                val inputStr = editText?.text.toString()
                if (inputStr.isNotEmpty()) {
                    val decimalValue = limitDecimal(inputStr, 4)
                    if (decimalValue != inputStr) {
                        editText?.setText(decimalValue)
                        // Moves the cursor to the end, since setText would otherwise reset it.
                        editText?.setSelection(decimalValue.length)
                    }
                }
            }
        })

        return view
    }

    override fun onStepClosed(animated: Boolean) {
        // Writes the current text into the response object that formResponses also holds.
        response.respuesta = stepData
    }

    override fun onStepMarkedAsCompleted(animated: Boolean)  = Unit
    override fun onStepMarkedAsUncompleted(animated: Boolean) = Unit
    override fun onStepOpened(animated: Boolean) = Unit

    override fun getStepData(): String {
        // Return the current step data that can be restored later
        return editText?.text?.toString() ?: ""
    }

    override fun getStepDataAsHumanReadableString(): String {
        // Return the data in a human-friendly format that can be shown to indicate the data associated with the step
        val data = stepData
        return if (data.isEmpty()) "" else data

    }

    override fun restoreStepData(data: String) {
        // Use the information previously stored by getStepData() to restore the state
        editText?.setText(data)
    }

    /**
     * Checks the live EditText rather than the stepData argument. A mandatory field with empty or
     * whitespace-only text is invalid, and an optional field is always valid.
     */
    override fun isStepDataValid(stepData: String): IsDataValid {
        // Return if the data inserted by the user is valid or not, so the form is considered as completed only
        // when the user inserts valid data
        if (mandatory) {
            if (editText?.text?.isEmpty() == true) {
                return IsDataValid(false)
            } else if (editText?.text?.trim()?.isEmpty() == true) {
                return IsDataValid(false)
            }
        }
        return IsDataValid(true)
    }

    // Keeps at most maxDecimal digits after the first decimal point
    fun limitDecimal(str: String, maxDecimal: Int): String {
        // Once a '.' has been seen, each digit after it is counted. A later '.' is appended
        // without being counted and does not reset the count.
        var itContainsDot = false
        var cont = 0
        var decimalValue = ""
        for (c in str.toCharArray()) {
            if (c == '.' || itContainsDot) {
                if (c == '.') {
                    itContainsDot = true
                } else {
                    cont++
                    if (cont > maxDecimal) {
                        break
                    }
                }
            }
            decimalValue += c
        }
        return decimalValue
    }
}
