/*
 * Shows a searchable drop-down of a form field's alternatives as a vertical-stepper step and
 * records the chosen alternative into a shared response list. The constructor copies the field's
 * settings. createStepContentLayout builds the view, installs the selection listener and then
 * calls setupData, which restores any draft answer and adds this step's response object to the
 * form's responses. Picking an alternative may insert or remove the step just after this one,
 * based on the activity's dependency list. When the step closes, the selection is written into
 * that same response object.
 */
package cl.evrilia.evrilia.Utils.Form.Steps

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import cl.evrilia.evrilia.Activities.FormActivity
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Alternativa_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.CampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.R

import com.toptoche.searchablespinnerlibrary.SearchableSpinner

import ernestoyaquello.com.verticalstepperform.Step

class ComboBoxStep(field: CampoFormulario_DTO, draft: RespuestaFormulario_DTO?, responses: RespuestaFormulario_DTO): Step<String>(field.titulo, ""){
    var answer: String? = null
    var description: String? = null
    var choices: List<Alternativa_DTO> = emptyList()
    /**
     * One instance per step, added to formResponses once in setupData and mutated later in
     * onStepClosed, so the list sees new answers without being re-added.
     */
    var response = RespuestaCampoFormulario_DTO()
    private var comboBox: SearchableSpinner? = null
    var type: String? = null
    private var mandatory: Boolean = false
    var formResponses: RespuestaFormulario_DTO? = null
    var draftResponse: RespuestaFormulario_DTO? = null
    /**
     * Last selection the listener handled; starts null, so the first selection always differs from
     * it and runs the dependency logic.
     */
    var actualChoice: Alternativa_DTO? = null

    init {
        this.name = field.nombre
        this.type = field.tipo
        this.description = field.titulo
        // Only the exact string "1" makes the field mandatory; any other value, including null,
        // leaves it optional.
        this.mandatory = field.mandatorio == "1"
        this.choices = field.alternativas ?: emptyList()
        this.formResponses = responses
        this.draftResponse = draft
    }

    private fun setupData() {
        response.nombre = name
        response.tipo = type

        if (draftResponse != null) {
            // The draft answer is looked up by field name; the first matching item wins.
            answer = draftResponse?.Items?.find { it.nombre == this.name }?.respuesta

            val value = answer

            if (value != null && value.isNotEmpty()) {
                // The draft answer is matched against each alternative's titulo to find the
                // spinner position to select.
                val index = choices.indexOfFirst { c -> c.titulo == answer }
                response.respuesta = answer
                comboBox?.setSelection(index)
                markClosedStepAsCompleted()
            } else {
                markClosedStepAsUncompleted()
            }
        } else {
            markClosedStepAsUncompleted()
        }

        //INSERTS DEFAULT VALUE INTO FORM RESPONSES
        formResponses?.Items?.add(response)
    }

    override fun createStepContentLayout(): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.combobox_step_layout, null, false)

        val descriptionTextView = view.findViewById<TextView>(R.id.description)
        comboBox = view.findViewById(R.id.answer)

        descriptionTextView.text = this.description

        val adapter = ArrayAdapter<Alternativa_DTO>(
            context,
            android.R.layout.simple_dropdown_item_1line,
            choices
        )

        comboBox?.adapter = adapter
        comboBox?.setTitle(context.getString(R.string.Select_option))

        comboBox?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                // START HANDLING DEPENDENCIES
                val dependencies = (context as? FormActivity)?.dependencies?.filter { it.dependencia == name }?.reversed() ?: emptyList()

                // Positions are taken from the form at selection time, so the step after this one
                // is whatever currently follows it, possibly a dependent step inserted earlier.
                val currentStepIndex = formView.getStepPosition(this@ComboBoxStep)
                val nextStepIndex = currentStepIndex + 1
                val nextStep = formView.getStep(nextStepIndex)

                val responses = (context as FormActivity).responses
                val selectedItem = parent?.selectedItem as? Alternativa_DTO

                if (selectedItem != actualChoice) {
                    // Dependencies were reversed because every match is inserted at the same
                    // index: for matches A then B, B goes in first and A is inserted before it,
                    // giving A, B below this step.
                    dependencies.forEach {
                        val value = it.campos?.firstOrNull()

                        // Inserts only when the dependency's expected answer equals the selected
                        // alternative's nombre and the following step is not already this
                        // dependency's field, which prevents duplicate insertion on repeated
                        // selection.
                        if (it.respuestaDependencia == selectedItem?.nombre && nextStep?.name != value?.nombre) {
                            if (value != null) {
                                // The inserted step takes the dependency's title instead of the
                                // field's own.
                                value.titulo = it.titulo

                                when(value.tipo) {
                                    "number" -> formView.addStep(nextStepIndex, NumberStep(value, draftResponse, responses))
                                    "combobox" -> formView.addStep(nextStepIndex, ComboBoxStep(value, draftResponse, responses))
                                    "urllist" -> formView.addStep(nextStepIndex, PhotoAttachStep(value, responses, true))
                                    "date" -> formView.addStep(nextStepIndex, DateStep(value, draftResponse, responses))
                                    "text" -> formView.addStep(nextStepIndex, TextStep(value, draftResponse, responses))
                                    "time" -> formView.addStep(nextStepIndex, TimeStep(value, responses))
                                    "image" -> formView.addStep(nextStepIndex, PhotoAttachStep(value, responses, false))
                                    "signature" -> formView.addStep(nextStepIndex, SignatureStep(value, responses))
                                    "checkbox" -> formView.addStep(nextStepIndex, CheckboxStep(value, responses))
                                }
                            }
                        } else if (it.respuestaDependencia != selectedItem?.nombre && nextStep?.name == value?.nombre) {
                            // A dependency whose answer doesn't match the selection removes the
                            // step right after this one only when it is that dependency's own step.
                            formView.removeStep(formView.getStepPosition(nextStep))
                        }
                    }
                }
                // Completion is re-evaluated through isStepDataValid on every selection, even when
                // the choice did not change.
                markAsCompletedOrUncompleted(true)
                actualChoice = selectedItem
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                markAsCompletedOrUncompleted(true)
            }
        }

        // The cast requires the spinner's parent in the layout to be a LinearLayout; margins are
        // in pixels.
        val layoutParams = comboBox?.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(25, 0, 25, 0)

        comboBox?.layoutParams = layoutParams

        // Must run after comboBox is assigned above, otherwise the draft selection could not be
        // applied to the spinner.
        setupData()

        return view
    }

    override fun onStepClosed(animated: Boolean) {
        // Writes the current selection into the response object already held in formResponses.
        response.respuesta = this.stepData
    }

    override fun getStepData(): String {
        // With nothing selected the cast yields null and the step data falls back to an empty
        // string.
        val element = comboBox?.selectedItem as Alternativa_DTO?

        element?.let {
            return it.toString().trim()
        }

        return ""
    }

    override fun getStepDataAsHumanReadableString(): String = if (stepData.isEmpty()) "" else stepData

    override fun restoreStepData(data: String) {
        // Restoring matches the saved text against titulo, the same comparison setupData uses for
        // drafts.
        val index = choices.indexOfFirst { c -> c.titulo == data }
        comboBox?.setSelection(index)
    }

    override fun isStepDataValid(stepData: String): IsDataValid {
        val valid: Boolean
        // Blank or whitespace-only data fails validation only for mandatory fields; optional
        // fields accept an empty answer.
        if (mandatory && stepData.trim() == "") {
            valid = false
        } else {
            valid = true
        }
        return IsDataValid(valid)
    }

    override fun onStepMarkedAsCompleted(animated: Boolean) {
        //nothing
    }

    override fun onStepOpened(animated: Boolean) {
        //nothing
    }

    override fun onStepMarkedAsUncompleted(animated: Boolean) {
        //nothing
    }
}
