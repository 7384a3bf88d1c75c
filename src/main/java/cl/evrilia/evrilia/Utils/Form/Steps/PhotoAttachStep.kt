/*
 * Provides a form step that lets the user attach photos to one form field and tracks them through
 * the hosting FormActivity. The constructor copies the field's name, type, title and mandatory
 * flag. createStepContentLayout must run before the step is used: it registers an empty media list
 * and a FaceAdapter under the step name in the activity's mMedias and mAdapters maps, and shows
 * them in a horizontal RecyclerView. The capture button starts CaptureMediaActivity for a result.
 * The step's validity is then judged only by how many entries that shared list holds for the step
 * name.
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

import cl.evrilia.evrilia.Activities.CaptureMediaActivity
import cl.evrilia.evrilia.Activities.FormActivity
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
 * multiAttach chooses between a list layout that allows up to 5 photos and a single-photo layout
 * that allows 1, and the click handler enforces the matching limit.
 */
class PhotoAttachStep(field: CampoFormulario_DTO,
                      responses: RespuestaFormulario_DTO,
                      multiAttach: Boolean) : Step<String>(field.titulo, "") {

    var answer: String? = null
    private var editText: TextInputEditText? = null
    var response = RespuestaCampoFormulario_DTO()
    var type: String? = null
    var description: String? = null
    private var mandatory = false
    private var multiAttachStep = false
    var formResponses: RespuestaFormulario_DTO? = null

    init {
        name        = field.nombre
        type        = field.tipo
        description = field.titulo
        // Only the exact string "1" makes the field required; any other value, including null,
        // leaves it optional.
        mandatory   = (field.mandatorio == "1")
        multiAttachStep = multiAttach
        formResponses = responses
    }

    /**
     * Fills the shared response entry with this step's name and type and appends it to the form's
     * Items list, or skips the append when Items is null; onStepClosed later writes the answer
     * into the same object.
     */
    private fun setupData() {
        response.nombre = name
        response.tipo = type
        formResponses?.Items?.add(response)
    }

    override fun createStepContentLayout(): View {
        val layoutInflater = LayoutInflater.from(this@PhotoAttachStep.context)
        val view: View
        // The message built here shows the same limit of 5 that the click handler checks.
        if (multiAttachStep) {
            view = layoutInflater.inflate(R.layout.photo_list_step_layout, null, false)
            (view.findViewById(R.id.message) as TextView).text = this@PhotoAttachStep.context.getString(R.string.Load_photo_message_forms_1) + 5 + this@PhotoAttachStep.context.getString(R.string.Load_photo_message_forms_2)
        } else {
            view = layoutInflater.inflate(R.layout.photo_step_layout, null, false)
            // Description
            (view.findViewById(R.id.description) as TextView).text = description
        }
        // Take picture Button
        val takePhoto = view.findViewById<Button>(R.id.capture_new_photo_button)
        if (takePhoto != null) {
            takePhoto.isEnabled = true
        }
        if (takePhoto != null) {
            takePhoto.setBackgroundColor(ContextCompat.getColor(this@PhotoAttachStep.context, R.color.lightAmber))
        }
        (context as FormActivity).mMedias[name!!] = ArrayList<MedioVM>()
        val uspr  = UserPreferences(context)
        val manager: UserDTO? = User(context).manager
        // The locale comes from the preferences for the manager's Id, or for null when there is no
        // manager, and is passed to FaceAdapter.
        val locale: Locale = uspr.getLocale(manager?.Id)
        val recyclerview = view.findViewById(R.id.media_recycler_view) as RecyclerView
        (context as FormActivity).mAdapters[name!!] = FaceAdapter(context, (context as FormActivity).mMedias[name!!], locale, true)

        val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recyclerview.setAdapter(((context as FormActivity).mAdapters[name!!]))
        recyclerview.setLayoutManager(linearLayoutManager)
        // Each child view attached or detached (a photo shown or removed) re-runs the completion
        // check, so the step's completed state follows the media count that isStepDataValid reads.
        recyclerview.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                markAsCompletedOrUncompleted(true)
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                markAsCompletedOrUncompleted(true)
            }
        })

        // Capture a new photo unless the step already holds its maximum
        takePhoto.setOnClickListener {
            // In single-attach mode one photo is the limit; with 1 item, 1 >= 1 shows the error
            // and returns before the general check.
            if(!multiAttachStep){
                if((context as FormActivity).mMedias[name]?.size ?: 0 >= 1){
                    MaterialDialog.Builder(context)
                            .title(R.string.Error)
                            .content(this@PhotoAttachStep.context.getString(R.string.Load_photo_message_forms_1) + 1 + this@PhotoAttachStep.context.getString(R.string.Load_photo_message_forms_2))
                            .positiveText(R.string.Ok)
                            .show()
                    return@setOnClickListener
                }
            }
            // A missing list counts as 0. With 5 items, 5 >= 5 shows the error; with 4 items, the
            // capture screen opens.
            if((context as FormActivity).mMedias[name]?.size ?: 0 >= 5){
                MaterialDialog.Builder(context)
                        .title(R.string.Error)
                        .content(this@PhotoAttachStep.context.getString(R.string.Load_photo_message_forms_1) + 5 + this@PhotoAttachStep.context.getString(R.string.Load_photo_message_forms_2))
                        .positiveText(R.string.Ok)
                        .show()
            } else {
                takePicture(name!!)
            }
        }
        setupData()
        return view
    }

    override fun onStepOpened(animated: Boolean) {
        // This method is invoked when the step is opened
    }

    /**
     * Copies the current step data into the response object that setupData added to the form's
     * Items, so the saved answer is whatever getStepData returns at closing time.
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
     * Returns the text field's contents, or "" when there is no text field or it has no text.
     */
    override fun getStepData(): String? {
        return if (editText != null && editText!!.text != null) {
            editText!!.text!!.toString()
        } else {
            ""
        }
    }

    /**
     * Collapses null or empty data to "", so the summary shown for the step is never null.
     */
    override fun getStepDataAsHumanReadableString(): String? {
        val stepData = stepData
        return if (stepData == null || stepData.isEmpty()) "" else stepData
    }

    override fun restoreStepData(data: String) {
        // We re-set the value of the text-field to the saved data
        editText?.setText(data)
    }

    /**
     * The stepData argument is not used; validity depends only on the size of this step's list in
     * FormActivity. For example, a mandatory field with 0 photos is invalid, while an optional one
     * is valid even when empty.
     */
    override fun isStepDataValid(stepData: String): IsDataValid {
        val currentStepData = (context as FormActivity?)?.mMedias?.get(name)
        return if (mandatory && (currentStepData?.size ?: 0) == 0) {
            // The step data is not valid if the field is mandatory and there is no MedioVM in the list
            IsDataValid(false)
        } else {
            // Otherwise, the step data will be valid
            IsDataValid(true)
        }
    }

    /**
     * The "fieldName" extra carries the step name, which is the key for this step's list in
     * mMedias. Request code 1023 is the same one that SignatureStep uses.
     */
    private fun takePicture(fieldName: String) {
        val intent = Intent(context, CaptureMediaActivity::class.java)
        intent.putExtra("fieldName", fieldName)
        (context as Activity?)?.startActivityForResult(intent, 1023)
    }

}
