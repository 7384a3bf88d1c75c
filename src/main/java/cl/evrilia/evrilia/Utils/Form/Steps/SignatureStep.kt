/*
 * Provides a form step that captures a single signature for one form field, using the hosting
 * FormActivity's shared media and adapter maps. The constructor copies the field's name, type,
 * title and mandatory flag. createStepContentLayout resets the media list under the step name,
 * binds it to a FaceAdapter in a horizontal RecyclerView, and appends the step's response entry to
 * the form responses. The button opens SignatureActivity for a result and is refused once one item
 * is present. Validity is judged only by how many items the shared list holds.
 */
package cl.evrilia.evrilia.Utils.Form.Steps

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Activities.FormActivity
import cl.evrilia.evrilia.Activities.SignatureActivity
import cl.evrilia.evrilia.Adapters.FaceAdapter
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ViewModel.MedioVM
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.CampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaCampoFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.R

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText

import ernestoyaquello.com.verticalstepperform.Step

import java.util.Locale

/**
 * Unlike PhotoAttachStep there is no multi-attach option: this step always uses the single-item
 * layout and a limit of 1.
 */
class SignatureStep(field: CampoFormulario_DTO,
                    responses: RespuestaFormulario_DTO) : Step<String>(field.titulo, "") {

    var answer: String? = null
    private var editText: TextInputEditText? = null
    var response = RespuestaCampoFormulario_DTO()
    var type: String? = null
    var description: String? = null
    private var mandatory = false
    var formResponses: RespuestaFormulario_DTO? = null

    init {
        name        = field.nombre
        type        = field.tipo
        description = field.titulo
        // Only the exact string "1" marks the signature as required; null or any other value
        // leaves it optional.
        mandatory   = (field.mandatorio == "1")
        formResponses = responses
    }

    /**
     * Sets name and type on the response entry and appends it to the form's Items when that list
     * exists; onStepClosed later stores the answer in this same object.
     */
    private fun setupData() {
        response.nombre = name
        response.tipo = type
        formResponses?.Items?.add(response)
    }

    override fun createStepContentLayout(): View {
        val layoutInflater = LayoutInflater.from(this@SignatureStep.context)
        val view = layoutInflater.inflate(R.layout.photo_step_layout, null, false)
        // Description
        (view.findViewById(R.id.description) as TextView).text = description
        // Take signature Button
        val takePhoto = view.findViewById<Button>(R.id.capture_new_photo_button)
        if (takePhoto != null) {
            takePhoto.isEnabled = true
        }
        if (takePhoto != null) {
            takePhoto.setBackgroundColor(ContextCompat.getColor(this@SignatureStep.context, R.color.lightAmber))
        }
        (context as FormActivity).mMedias[name!!] = ArrayList<MedioVM>()
        val uspr  = UserPreferences(context)
        val manager: UserDTO? = User(context).manager
        // The locale is resolved for the manager's Id, or for null when no manager is set, and is
        // handed to FaceAdapter.
        val locale: Locale = uspr.getLocale(manager?.Id)
        val recyclerview = view.findViewById(R.id.media_recycler_view) as RecyclerView
        (context as FormActivity).mAdapters[name!!] = FaceAdapter(context, (context as FormActivity).mMedias[name!!], locale, true)

        val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recyclerview.setAdapter(((context as FormActivity).mAdapters[name!!]))
        recyclerview.setLayoutManager(linearLayoutManager)
        // Attaching or detaching any item view re-runs the completion check, so adding or removing
        // the signature updates whether the step counts as completed.
        recyclerview.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                markAsCompletedOrUncompleted(true)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                markAsCompletedOrUncompleted(true)
            }
        })

        // Capture a signature unless one is already attached
        takePhoto.setOnClickListener {
            // A missing list counts as 0. With one signature already present, 1 >= 1 shows the
            // error; with none, SignatureActivity opens.
            if((context as FormActivity).mMedias[name]?.size ?: 0 >= 1){
                MaterialDialog.Builder(context)
                        .title(R.string.Error)
                        .content(this@SignatureStep.context.getString(R.string.Load_photo_message_forms_1) + 1 + this@SignatureStep.context.getString(R.string.Load_photo_message_forms_2))
                        .positiveText(R.string.Ok)
                        .show()
            } else {
                takeSignature(name!!)
            }
        }
        setupData()
        return view
    }

    override fun onStepOpened(animated: Boolean) {
        // This method is invoked when the step is opened
    }

    /**
     * Writes the current step data into the response entry appended by setupData.
     */
    override fun onStepClosed(animated: Boolean) {
        // This method is invoked when the step is closed
        response.respuesta = getStepData()
    }

    override fun onStepMarkedAsCompleted(animated: Boolean) {
        // This method is invoked when the step is marked as completed
    }

    override fun onStepMarkedAsUncompleted(animated: Boolean) {
        // This method is invoked when the step is marked as uncompleted
    }

    /**
     * Yields the text field's contents, or "" when the field or its text is absent.
     */
    override fun getStepData(): String? {
        return if (editText != null && editText!!.text != null) {
            editText!!.text!!.toString()
        } else {
            ""
        }
    }

    /**
     * Maps null or empty data to "" for the step summary.
     */
    override fun getStepDataAsHumanReadableString(): String? {
        val stepData = stepData
        return if (stepData == null || stepData.isEmpty()) "" else stepData
    }

    override fun restoreStepData(data: String) {
        // We re-set the value of the text-field to the saved data
        editText?.setText(data)
    }

    override fun isStepDataValid(stepData: String): IsDataValid {
        // The signature is kept under this step's name, as FormActivity stores the result.
        val currentStepData = (context as FormActivity?)?.mMedias?.get(name)
        // A mandatory step with an empty or missing list is invalid; an optional one, or any step
        // holding at least one item, is valid.
        return if (mandatory && (currentStepData?.size ?: 0) == 0) {
            // The step data is not valid if the field is mandatory and there is no MedioVM in the list
            IsDataValid(false)
        } else {
            // Otherwise, the step data will be valid
            IsDataValid(true)
        }
    }

    /**
     * Uses the same request code, 1023, as PhotoAttachStep; the "fieldName" extra is the key of
     * this step's list in mMedias.
     */
    private fun takeSignature(fieldName: String) {
        val intent = Intent(context, SignatureActivity::class.java)
        intent.putExtra("fieldName", fieldName)
        // CURRENT_USER carries FormActivity's userId to SignatureActivity.
        intent.putExtra("CURRENT_USER", (context as FormActivity?)?.userId)
        (context as Activity?)?.startActivityForResult(intent, 1023)
    }

}
