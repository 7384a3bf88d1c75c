/*
 * Turns one form field into a text step of a vertical stepper form, and keeps the entered text in
 * a response object shared with the rest of the form. createStepContentLayout inflates the view,
 * wires its listeners and then calls setupData. setupData pre-fills the text from the current
 * project or from a draft, then adds the response object to formResponses.Items. That same object
 * is filled in place later, when the step closes, so anything holding the shared list sees the
 * updated answer.
 */
package cl.evrilia.evrilia.Utils.Form.Steps

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cl.evrilia.evrilia.Business.Activity
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.CampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.R

import com.google.android.material.textfield.TextInputEditText

import ernestoyaquello.com.verticalstepperform.Step

class TextStep    ( field: CampoFormulario_DTO,
                    draft : RespuestaFormulario_DTO?,
                    responses : RespuestaFormulario_DTO ) : Step<String>( field.titulo, "" ) {

    var type        = field.tipo
    var description = field.titulo
    var answer      : String? = null
    /**
     * Only the exact string "1" makes the field mandatory; any other value, null included, leaves
     * the step optional.
     */
    var mandatory   = field.mandatorio == "1"

    var response    = RespuestaCampoFormulario_DTO()
    var formResponses : RespuestaFormulario_DTO? = responses
    var draftResponse : RespuestaFormulario_DTO? = draft

    private var editText: TextInputEditText? = null

    init {
        // name and optional are Step properties, set here after the superclass constructor has
        // run; optional is simply the inverse of mandatory.
        name = field.nombre
        optional = !mandatory
    }

    /**
     * Only called from createStepContentLayout after editText is assigned, so the editText calls
     * below reach the inflated view.
     */
    private fun setupData() {

        // For this one field name, the current project's Description is shown and locked while
        // userOnActivity is true; otherwise the field stays editable.
        if ( name == "NOMBRE_ESTACION_BASE_ENCABEZADO" ) {
            if ( Workflow( context ).userOnActivity() ) {
                val activity = Activity.getInstance( context )
                val actualProject = activity.currentProject
                if (actualProject != null) {
                    this.answer = actualProject.Description
                    editText?.setText(answer)
                    editText?.isEnabled = false
                }
            } else {
                editText?.isEnabled = true
            }
        }

        response.nombre = this.name
        response.tipo = this.type

        if (draftResponse != null){
            // The lookup result replaces answer even when no draft item matches, so answer becomes
            // null in that case.
            this.answer = draftResponse?.Items?.find { it.nombre == this.name }?.respuesta
            // A non-empty draft answer wins over the project prefill: it replaces the text and
            // re-enables the field, even for the header field.
            if ( !this.answer.isNullOrEmpty() ) {
                this.response.respuesta = this.answer
                editText?.setText(this.answer)
                editText?.isEnabled = true
                markClosedStepAsCompleted()
            }
        }

        // Runs once per layout creation; onStepClosed fills respuesta in this same object later.
        formResponses?.Items?.add( this.response )
    }

    override fun createStepContentLayout(): View {

        val view = LayoutInflater.from(context).inflate(R.layout.text_step_layout, null, false)

        val descriptionTextView = view.findViewById<TextView>(R.id.description)
        editText = view.findViewById<TextInputEditText>(R.id.answer)

        descriptionTextView.text = description
        editText?.setOnEditorActionListener { _, _, _ ->
            formView.goToNextStep( true )
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after moving to the next step.
            false
        }

        // Runs before the watcher is attached, so the prefilled text does not trigger
        // markAsCompletedOrUncompleted.
        setupData()

        // Add a text change listener to the EditText to mark as completed/uncompleted each time the text changes
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Re-runs isStepDataValid on every keystroke, so a mandatory step toggles between
                // completed and uncompleted as the text becomes blank or not.
                markAsCompletedOrUncompleted(true)
            }
        })

        return view
    }

    override fun onStepOpened(animated: Boolean) {}

    override fun onStepClosed(animated: Boolean) {
        // Store the entered text as the answer of this field
        response.respuesta = getStepData()
    }

    override fun onStepMarkedAsCompleted(animated: Boolean) {}

    override fun onStepMarkedAsUncompleted(animated: Boolean) {}

    override fun restoreStepData(data: String) {
        editText?.setText(data)
    }

    override fun isStepDataValid(stepData: String): IsDataValid {

        // Reads editText directly and ignores stepData. An optional step is always valid, while a
        // mandatory one fails on blank text such as "   ". A null editText also counts as valid,
        // because the null check result is not true.
        return if ( !this.mandatory || (this.mandatory && editText?.text?.isBlank() != true) ) {
            IsDataValid(true)
        } else IsDataValid(false)

    }

    override fun getStepData(): String {

        // Gives an empty string until the layout has been inflated.
        return editText?.text?.toString() ?: ""
    }

    override fun getStepDataAsHumanReadableString(): String {

        val text = getStepData()
        return if (text.isEmpty()) "" else text
    }
}
