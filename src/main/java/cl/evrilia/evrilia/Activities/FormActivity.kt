/*
 * Shows a form passed in by Intent as a vertical stepper, saves partial answers as drafts, and
 * queues the finished response for sending. onCreate may offer to resume a stored draft, then
 * builds one step per top-level item; each step writes into the shared responses object. When the
 * stepper reports completion, sendData turns responses and the captured media in mMedias into one
 * response DTO through buildData. Pressing back offers to save the same DTO as a draft instead.
 * Photo results come back through onActivityResult, which appends them to mMedias and tells the
 * matching adapter.
 */
package cl.evrilia.evrilia.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Adapters.FaceAdapter
import cl.evrilia.evrilia.Box.DTO.FormResponseDTO
import cl.evrilia.evrilia.Business.Activity
import cl.evrilia.evrilia.Business.FormResponse
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ViewModel.MedioVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.ItemFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.Utils.Form.Steps.CheckboxStep
import cl.evrilia.evrilia.Utils.Form.Steps.ComboBoxStep
import cl.evrilia.evrilia.Utils.Form.Steps.DateStep
import cl.evrilia.evrilia.Utils.Form.Steps.NumberStep
import cl.evrilia.evrilia.Utils.Form.Steps.PhotoAttachStep
import cl.evrilia.evrilia.Utils.Form.Steps.SignatureStep
import cl.evrilia.evrilia.Utils.Form.Steps.TextStep
import cl.evrilia.evrilia.Utils.Form.Steps.TimeStep

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import ernestoyaquello.com.verticalstepperform.Step
import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener

class FormActivity : AppCompatActivity(), StepperFormListener {
    private var verticalStepperForm: VerticalStepperFormView? = null
    private var form: Formulario_DTO? = null
    private var formSending: EnvioFormulario_DTO? = null
    /**
     * Shared answer store: every step receives this same instance, and buildData copies its Items
     * into the outgoing response.
     */
    var responses: RespuestaFormulario_DTO = RespuestaFormulario_DTO()
    /**
     * Items that have a dependencia; they are kept here but get no step of their own in onCreate.
     */
    var dependencies: List<ItemFormulario_DTO> = listOf()
    /**
     * Keyed by field name, like mMedias; onActivityResult uses it to refresh the list that
     * received a new photo.
     */
    val mAdapters: HashMap<String, FaceAdapter> = HashMap()
    /**
     * Captured media per field name. onActivityResult only appends to a list already stored under
     * that name, and buildData sends every entry as a file.
     */
    var mMedias: HashMap<String, ArrayList<MedioVM>> = HashMap()
    var ringProgressDialog: MaterialDialog? = null
    var message: MessageVM? = null
    var draftResponse: FormResponseDTO? = null

    /**
     * Defaults to 0 when the Intent has no CURRENT_USER extra; buildData uses it unless the
     * message names a user.
     */
    var userId = 0L

    var fromActivityPunch: Boolean = false

    val steps = mutableListOf<Step<*>>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form)
        // This cast and the next one are non-null casts, so both extras must be present or
        // onCreate throws.
        form = intent.getSerializableExtra("SELECTED_FORM") as Formulario_DTO
        formSending =
            intent.getSerializableExtra("SELECTED_FORM_SENDING") as EnvioFormulario_DTO
        userId = intent.getLongExtra("CURRENT_USER", 0L)
        fromActivityPunch = intent.getBooleanExtra("FROM_ACTIVITY_PUNCH", false)
        message = intent.getSerializableExtra("message") as MessageVM?

        var draft: RespuestaFormulario_DTO? = null

        // Without a form sending, no steps are built and the stepper is never set up.
        if (formSending != null) {
            val formResponse = FormResponse(this)
            draftResponse = formResponse.findDraft(formSending!!.idEmpresaEnvio)
            // Deferred so that it runs only after the user has decided whether to resume a draft.
            // It reads the captured draft variable at call time.
            val buildForm = {
                form?.contenido?.let { items ->
                    dependencies = items.filter { it.dependencia != null }
                    for (item in items) {
                        // Dependent items are skipped here and only recorded in dependencies.
                        if (item.dependencia != null) continue

                        // Only the first field of an item becomes a step, and items with no fields
                        // are skipped. The item's title is copied onto that field.
                        var question = item.campos?.firstOrNull() ?: continue
                        question.titulo = item.titulo
                        // A field type not listed below adds no step. Only the date, text, number
                        // and combobox steps receive the draft for pre-filling.
                        when (question.tipo) {
                            "date" -> {
                                steps.add(DateStep(question, draft, responses))
                            }
                            "time" -> {
                                steps.add(TimeStep(question, responses))
                            }
                            "text" -> steps.add(TextStep(question, draft, responses))
                            "number" -> steps.add(NumberStep(question, draft, responses))
                            "image" -> {
                                // The image and urllist types share PhotoAttachStep and differ
                                // only in its boolean argument: false for image, true for urllist.
                                val step = PhotoAttachStep(question, responses, false)
                                steps.add(step)
                            }
                            "urllist" -> {
                                val step = PhotoAttachStep(question, responses, true)
                                steps.add(step)
                            }
                            "combobox" -> steps.add(ComboBoxStep(question, draft, responses))
                            "checkbox" -> steps.add(CheckboxStep(question, responses))
                            "signature" -> steps.add(SignatureStep(question, responses))
                        }
                    }

                    verticalStepperForm =
                        findViewById<View>(R.id.vertical_stepper_form) as VerticalStepperFormView
                    // Setting up and initializing the form
                    val colorPrimary =
                        ContextCompat.getColor(applicationContext, R.color.lightAmber)
                    val colorPrimaryDark =
                        ContextCompat.getColor(applicationContext, R.color.primaryDarkBlue)
                    // Passing this activity as the listener is what makes the stepper call
                    // onCompletedForm and onCancelledForm.
                    verticalStepperForm?.setup(this@FormActivity, steps)?.init()
                }
            }

            // A stored draft with data triggers a question first. Continue parses the draft and
            // builds with it; dismiss deletes the stored draft and builds an empty form.
            if (draftResponse?.Data != null) {
                MaterialDialog.Builder(this)
                    .title(R.string.Information)
                    .positiveText(getString(R.string.pl_continue))
                    .onPositive { dialog, which ->
                        draft = Gson().fromJson(draftResponse?.Data, RespuestaFormulario_DTO::class.java)
                        buildForm()
                    }
                    .negativeText(getString(R.string.dismiss))
                    .onNegative { dialog, which ->
                        formResponse.deleteDraft(formSending!!.idEmpresaEnvio)
                        draft = null
                        buildForm()
                    }
                    .content(R.string.ConfirmResumeDraft)
                    .show()
            }
            else {
                buildForm()
            }

            // In the dialog path this runs before the user answers, and each button sets draft
            // again before buildForm reads it. In the other path buildForm has already run with
            // draft still null.
            draft = if (draftResponse?.Data != null) {
                Gson().fromJson(draftResponse!!.Data, RespuestaFormulario_DTO::class.java)
            } else {
                null
            }
        }



        ringProgressDialog =
            MaterialDialog.Builder(this).title(R.string.Syncing_data).content(
                getString(R.string.Syncing_data_message)
            ).progress(true, 0).build()
    }

    /**
     * Wraps the base context in the locale saved in user preferences. If no language is stored,
     * the helper's default overload is used.
     */
    override fun attachBaseContext(base: Context) {
        val userPreferences = UserPreferences(base)
        val locale = userPreferences.locale
        if (locale?.language != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, locale!!.language))
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(base))
        }
    }

    /**
     * The stepper calls this once every step is completed; the response is queued immediately.
     */
    override fun onCompletedForm() {
        sendData()
    }

    override fun onCancelledForm() {
    }

    /**
     * Only asks about saving a draft when at least one answer exists. The dialog cannot be
     * dismissed, and both choices close the activity.
     */
    override fun onBackPressed() {
        if (isNotEmpty()) {
            MaterialDialog.Builder(this)
                .title(getString(R.string.Information))
                .content(getString(R.string.ConfirmSaveDraft))
                .positiveText(getString(R.string.Yes))
                .negativeText(getString(R.string.No))
                .onPositive { dialog, which ->
                    saveDraft()
                    finish()
                }
                .onNegative { dialog, which ->
                    finish()
                }.cancelable(false).show()
        } else {
            finish()
        }
    }

    /**
     * True when any response item has a non-null respuesta; an empty Items list gives false.
     */
    private fun isNotEmpty(): Boolean {
        var responses = responses.Items.filter { i -> i.respuesta != null }
        if (responses.isNotEmpty()) {
            return true
        }

        return false
    }

    /**
     * Returns null unless the form, the form sending and its idEmpresaEnvio are all present.
     * sendData and saveDraft then do nothing.
     */
    private fun buildData(asDraft: Boolean): RespuestaFormulario_DTO? {
        if (form != null && formSending != null && formSending!!.idEmpresaEnvio != null) {
            var idEmpresaEnvio = formSending!!.idEmpresaEnvio
            val workflow = Workflow(this)
            val activityBusiness = Activity.getInstance(this)
            var res = RespuestaFormulario_DTO()

            var id = userId
            // When the message names users, the first one replaces userId. Project and task then
            // come from that user's first current activity, and stay unset if there is none.
            if (message != null && message!!.userIds != null && message!!.userIds!!.isNotEmpty()) {
                id = message!!.userIds!!.first().toLong()
                val currentActivities = activityBusiness.findCurrentActivities(
                    listOf(
                        id
                    ), this
                )
                if (currentActivities.isNotEmpty()) {
                    res.ProjectId = currentActivities.first().getID_PROYECTO().toInt()
                    res.TaskId = currentActivities.first().getID_TAREA().toInt()
                }
            } else {
                // Otherwise project and task are filled only while the current user is on an
                // activity.
                if (workflow.userOnActivity()) {
                    val project = activityBusiness.currentProject
                    val task = activityBusiness.currentTask

                    res.ProjectId = project?.ProjectId?.toInt()
                    res.TaskId = task?.Id?.toInt()
                }
            }

            // Every captured media path becomes a file of type "image", tagged with the field name
            // it was captured for.
            var files = ArrayList<File_DTO>()
            for ((key, medias) in mMedias) {
                medias.forEach { m ->
                    val item = File_DTO(
                        m.path,
                        "image",
                        key
                    )
                    files.add(item)
                }
            }

            // One timestamp taken from the helper's corrected UTC time serves both as the
            // modification date and as part of the delivery id.
            val timeHelperAws = TimeHelper.toAwsString(
                GeneralHelper.horaConfiableUtcDiff(
                    this
                ).DateTimeUtc
            )


            // For example, idEmpresaEnvio 42 gives "42_" followed by the AWS-formatted timestamp,
            // so each build gets a new id.
            res.FormDeliveryId = "${formSending?.idEmpresaEnvio}_$timeHelperAws"
            res.fechaModificacion = timeHelperAws

            res.UserId = id.toString()
            res.FormId = form!!.idFormulario!!.toInt()
            // Status is "completado" for drafts too; only the Draft flag set below tells a draft
            // from a final response.
            res.Status = "completado"
            res.Items.addAll(responses.Items)
            res.FormDeliveryCompanyId = idEmpresaEnvio!!
            res.FormDesciption =
                form!!.descripcionFormulario
            res.Files = files
            res.Draft = asDraft

            return res
        }

        return null
    }

    /**
     * Queues the response, then shows a dialog that cannot be cancelled. Only when opened from an
     * activity punch does it hand the message back with RESULT_OK.
     */
    private fun sendData() {
        var res = buildData(false)

        if (res != null) {
            val formResponse = FormResponse(this)
            formResponse.sendResponse(res)

            MaterialDialog.Builder(this)
                .title(getString(R.string.Information))
                .content(getString(R.string.Form_response_queued))
                .positiveText(getString(R.string.Ok))
                .onPositive { dialog, which ->
                    if (fromActivityPunch) {
                        val returnIntent = Intent()
                        returnIntent.putExtra("message", message)
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    } else {
                        finish()
                    }
                }
                .cancelable(false)
                .show()
        }
    }

    private fun saveDraft() {
        var res = buildData(true)

        if (res != null) {
            val formResponse = FormResponse(this)
            // Passes the Id of the draft found in onCreate, or null when there was none.
            formResponse.saveDraft(res, draftResponse?.Id)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only results for request code 1023 are handled; other codes and results that are not
        // RESULT_OK are ignored.
        if (resultCode == RESULT_OK && requestCode == 1023) {
            val item =
                intent?.getSerializableExtra("result") as File_DTO?

            val fieldName = intent?.getSerializableExtra("fieldName") as String?

            if (item != null && fieldName != null) {
                // Each photo is stamped with the helper's corrected local time, not the time
                // carried by the result.
                val dateTime = TimeHelper.toString(GeneralHelper.horaConfiableDiff(this).first)

                val media = MedioVM(
                    dateTime, item.filePath
                )

                val mediaList = mMedias[fieldName]

                // If no list is stored for fieldName, the photo is dropped without any message.
                if (mediaList != null) {
                    mediaList.add(media)
                    val lastPos = mediaList.size
                    val adapter = mAdapters[fieldName]
                    // The new item is the last one, so its position is size minus one. For
                    // example, a list of 2 grows to 3 and position 2 is notified.
                    adapter?.notifyItemInserted(lastPos - 1)
                }
            } else {
                // Reached when the result is OK but the file or the field name extra is missing.
                val snackbar = Snackbar.make(
                    window.decorView.rootView,
                    getString(R.string.Failed_to_take_photo),
                    Snackbar.LENGTH_LONG
                )
                snackbar.setAction(getString(R.string.Ok)) { snackbar.dismiss() }
                // Any exception thrown while showing the snackbar is caught and ignored.
                try {
                    snackbar.show()
                } catch (ex: Exception) {
                }
            }
        }
    }
}
