/*
 * Runs the identity check before an action goes ahead, offering a selfie, a signature or a drawn
 * pattern and reporting the outcome to the host activity. onCreate reads the incoming MessageVM
 * and loads the user from its userId. onCreateView then either runs a manager's saved default
 * check at once and shows no layout, or inflates a chooser that shows only the enabled types.
 * Every outcome goes back as a new MessageVM through OnRequestListener. tempFile is shared by
 * takePicture, the save and restore of state, and onActivityResult, which sends the captured image
 * path onward.
 */
package cl.evrilia.evrilia.Fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Activities.CheckPatternActivity
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ValidationType
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Helpers.FileHelper
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File

/**
 * The host activity must be an AppCompatActivity, a MainActivity and an OnRequestListener, because
 * mContext is cast to all three. A failed cast throws at the point of use.
 */
class ValidateUserFragment : Fragment() {

    /**
     * Set by takePicture just before the camera starts, then read in onActivityResult as the image
     * path. It survives recreation through onSaveInstanceState and onCreate, and stays null if no
     * picture was started.
     */
    var tempFile: File? = null
    var patternButton: Button? = null
    var signatureButton: Button? = null
    var selfieButton: Button? = null

    /**
     * Assigned in onAttach(Context), which runs before onCreate and onCreateView, so both of those
     * can already use it.
     */
    lateinit var mContext: Context

    /**
     * Looked up from message.userId in onCreate. It stays null when there are no arguments or no
     * userId, and every later use goes through ?.
     */
    var currentUser: UserDTO? = null
    /**
     * Loaded from the same id as currentUser.
     */
    var currentUserSetup: SetupDTO? = null

    /**
     * The request this fragment answers. Its action and data are copied into every MessageVM sent
     * back.
     */
    private var message: MessageVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)

        // If here directly after a Selfie was taken, a serializable will be inside this bundle
        if (savedInstanceState != null) {
            // Restores the camera target file after the fragment is recreated, for example while
            // the camera app was in front. This lets onActivityResult still report where the image
            // was written.
            tempFile = savedInstanceState.getSerializable("tempFile") as File?
        }
        arguments?.let {
            // Building User needs mContext, which onAttach has already set by the time onCreate
            // runs.
            val userBLL = User(mContext)
            val setupBLL = Setup()

            message = it.getSerializable("message") as MessageVM?

            message?.userId?.let { id ->
                currentUser = userBLL.find(id.toLong())
                currentUserSetup = setupBLL.find(id.toLong())
            }
        }
    }

    // FRAGMENT LIFECYCLE
    // onAttach(Context) -> onAttach(Activity) -> onCreate(Bundle) -> onCreateView(LayoutInflater, ViewGroup, Bundle)
    // onActivityCreated(Bundle) -> onViewStateRestored(Bundle) -> onStart() -> onResume()

    // SAVING THE STATE OF THE FRAGMENT
    override fun onSaveInstanceState(state: Bundle) {
        // Saved before the super call so the file reference goes into the same bundle that
        // onCreate reads back.
        state.putSerializable("tempFile", tempFile)
        super.onSaveInstanceState(state)
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val preferences = UserPreferences(mContext)

        val tipoValidacion = ValidationType(mContext)

        // The per-user remembered choice. The code compares it with "NONE", "SELFIE", "PATTERN"
        // and "SIGNATURE", and null means nothing is stored.
        var defaultValidationType = preferences.getDefaultValidationType(currentUser?.Id)

        val tipoValidacionDTO  = tipoValidacion.findTiposValidacion(currentUser?.Id)

        // Si en el setup viene una configuración, pero no la pudimos encontrar
        // en las validaciones que le vienen habilitadas, limpiamos la configuración
        if (defaultValidationType != null && defaultValidationType != "NONE") {
            // Example: a saved "PATTERN" while only SELFIE and SIGNATURE are enabled finds no
            // match. The preference is rewritten to "NONE" and the chooser is shown. The !! means
            // findTiposValidacion must return a list whenever a default is stored.
            if (tipoValidacionDTO!!.firstOrNull {
                        it.getTIPO() == defaultValidationType
                    } == null) {
                preferences.updateDefaultValidationType(currentUser?.Id, "NONE")
                defaultValidationType = "NONE"
            }

        }
        // The automatic path is taken only when the user's Manager flag is true. Everyone else
        // always gets the chooser, even if a default is stored.
        if (defaultValidationType != null && defaultValidationType != "NONE" && currentUser?.Manager == true) {
            if (defaultValidationType == "SELFIE") {
                // Without camera permission, the selfie flow is parked in a callback and resumed
                // only after permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    val self = this
                    (mContext as AppCompatActivity?)?.intent
                            ?.putExtra("delegateForCameraPermission", IRequestDispatcher { result ->
                                if (result as ResultCode.Result == ResultCode.OK) {
                                    // On ResultCode.OK the callback waits 200 ms, then shows the
                                    // guidelines or goes straight to the camera. Any other result
                                    // shows the refusal dialog.
                                    Handler().postDelayed({
                                        if (!preferences.getDoNotShowSelfieGuidelines(currentUser?.Id)) {
                                            // Both dialog buttons take the picture. "Do not ask
                                            // again" also stores a per-user flag, so later runs
                                            // skip the dialog and call takePicture directly.
                                            MaterialDialog.Builder(mContext)
                                                    .title(R.string.SelfieGuidelinesTitle)
                                                    .content(R.string.SelfieGuidelinesBody)
                                                    .positiveText(R.string.Understood)
                                                    .negativeText(R.string.DoNotAskAgain)
                                                    .onPositive { dialog, which ->
                                                        self.takePicture()
                                                    }
                                                    .onNegative { dialog, which ->
                                                        UserPreferences(context).updateDoNotShowSelfieGuidelines(currentUser?.Id)
                                                        self.takePicture()
                                                    }
                                                    .show()
                                        } else {
                                            self.takePicture()
                                        }
                                    }, 200)
                                } else {
                                    self.onPermissionRefused()
                                }
                            })
                    // Called after the callback is placed on the intent, so the callback is
                    // already there when the permission flow starts.
                    requestCameraPermission()
                } else {
                    //camera permission granted
                    if (!preferences.getDoNotShowSelfieGuidelines(currentUser?.Id)) {
                        MaterialDialog.Builder(mContext)
                                .title(R.string.SelfieGuidelinesTitle)
                                .content(R.string.SelfieGuidelinesBody)
                                .positiveText(R.string.Understood)
                                .negativeText(R.string.DoNotAskAgain)
                                .onPositive { dialog, which ->
                                    this.takePicture()
                                }
                                .onNegative { dialog, which ->
                                    UserPreferences(context).updateDoNotShowSelfieGuidelines(currentUser?.Id)
                                    this.takePicture()
                                }
                                .show()
                    } else {
                        takePicture()
                    }
                }
            } else if (defaultValidationType == "PATTERN") {
                // Launched from the host activity with request code 1020. Its result therefore
                // reaches the activity's onActivityResult, not the one in this fragment. Nothing
                // is launched when currentUser is null.
                val intent = Intent(mContext, CheckPatternActivity::class.java)
                currentUser?.let {
                    intent.putExtra("idUsuario", it.Id)
                    intent.putExtra("message",message)
                    (mContext as AppCompatActivity?)?.startActivityForResult(intent, 1020)
                }
            } else {
                // Si el patron es signature, simplemente ahora pasamos al siguiente fragment
                (mContext as AppCompatActivity?)?.supportFragmentManager?.popBackStack()
                (mContext as OnRequestListener).onRequest(ValidateUserFragment::class.java,
                        MessageVM(
                                resultCode = ResultCode.OK,
                                action = message?.action,
                                userId = currentUser?.Id,
                                emptyList(),
                                data = message?.data
                        )
                )
            }
            // A plain Fragment() has no layout id, so the base onCreateView returns null. The
            // automatic path therefore leaves no UI behind.
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        // infla la vista
        val view = inflater.inflate(R.layout.fragment_validate_user, container, false)

        selfieButton = view.findViewById(R.id.selfie_button) as Button
        signatureButton = view.findViewById(R.id.signature_button) as Button
        patternButton = view.findViewById(R.id.pattern_button) as Button

        val selfieYCheckbox = view.findViewById<View>(R.id.selfie_button_container)
        val signatureYCheckbox = view.findViewById<View>(R.id.signature_button_container)
        val patternYCheckbox = view.findViewById<View>(R.id.pattern_button_container)

        val checkbox = view.findViewById(R.id.checkbox) as CheckBox

        // Ocultamos todas las celdas en el layout, y luego mostramos las que sí
        // se usarán según
        signatureYCheckbox.visibility = View.GONE
        // All rows start hidden, and only the types returned for this user are shown again below.
        selfieYCheckbox.visibility = View.GONE
        patternYCheckbox.visibility = View.GONE
        // The remember-as-default checkbox is shown only to managers. This matches the rule that
        // only managers get the automatic path.
        if (currentUser?.Manager != true) {
            checkbox.visibility = View.GONE
        } else {
            checkbox.visibility = View.VISIBLE
        }
        // Example: a list of SELFIE and PATTERN shows those two rows and leaves the signature row
        // hidden. Unknown type strings show nothing.
        tipoValidacionDTO.forEach {
            if (it.getTIPO() == "SIGNATURE") {
                signatureYCheckbox.visibility = View.VISIBLE
            }

            if (it.getTIPO() == "SELFIE") {
                selfieYCheckbox.visibility = View.VISIBLE
            }

            if (it.getTIPO() == "PATTERN") {
                patternYCheckbox.visibility = View.VISIBLE
            }
        }

        // Definimos el comportamiento de cada los onclick en cada elemento.
        if (selfieButton != null) {
            // This follows the automatic selfie path but also stores "SELFIE" as the default when
            // the visible checkbox is ticked.
            selfieButton!!.setOnClickListener {
                if (ContextCompat.checkSelfPermission(
                                mContext,
                                Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val self = this
                    (mContext as AppCompatActivity?)?.intent
                            ?.putExtra("delegateForCameraPermission", IRequestDispatcher { result ->
                                if (result as ResultCode.Result == ResultCode.OK) {
                                    Handler().postDelayed({
                                        // The checkbox is read when the callback runs, after
                                        // permission is granted. A refused permission therefore
                                        // never saves the default.
                                        if (checkbox.visibility == View.VISIBLE && checkbox.isChecked) {
                                            preferences.updateDefaultValidationType(currentUser?.Id, "SELFIE")
                                        }
                                        if (!preferences.getDoNotShowSelfieGuidelines(currentUser?.Id)) {
                                            MaterialDialog.Builder(mContext)
                                                    .title(R.string.SelfieGuidelinesTitle)
                                                    .content(R.string.SelfieGuidelinesBody)
                                                    .positiveText(R.string.Understood)
                                                    .negativeText(R.string.DoNotAskAgain)
                                                    .onPositive { dialog, which ->
                                                        self.takePicture()
                                                    }
                                                    .onNegative { dialog, which ->
                                                        preferences.updateDoNotShowSelfieGuidelines(currentUser?.Id)
                                                        self.takePicture()
                                                    }
                                                    .show()
                                        } else {
                                            self.takePicture()
                                        }
                                    }, 200)
                                } else {
                                    self.onPermissionRefused()
                                }
                            })
                    requestCameraPermission()
                } else {
                    //camera permission granted
                    if (checkbox.visibility == View.VISIBLE && checkbox.isChecked) {
                        preferences.updateDefaultValidationType(currentUser?.Id, "SELFIE")
                    }

                    if (!preferences.getDoNotShowSelfieGuidelines(currentUser?.Id)) {
                        MaterialDialog.Builder(mContext)
                                .title(R.string.SelfieGuidelinesTitle)
                                .content(R.string.SelfieGuidelinesBody)
                                .positiveText(R.string.Understood)
                                .negativeText(R.string.DoNotAskAgain)
                                .onPositive { dialog, which ->
                                    this.takePicture()
                                }
                                .onNegative { dialog, which ->
                                    preferences.updateDoNotShowSelfieGuidelines(currentUser?.Id)
                                    this.takePicture()
                                }
                                .show()
                    } else {
                        takePicture()
                    }
                }
            }
        }

        if (signatureButton != null) {
            // The default is saved before reporting. Unlike the automatic signature path, this
            // does not pop the back stack first.
            signatureButton!!.setOnClickListener {

                if (checkbox.visibility == View.VISIBLE && checkbox.isChecked) {
                    preferences.updateDefaultValidationType(currentUser?.Id, "SIGNATURE")
                }

                (mContext as OnRequestListener).onRequest(ValidateUserFragment::class.java,
                        MessageVM(
                                resultCode = ResultCode.OK,
                                action = message?.action,
                                userId = currentUser?.Id,
                                emptyList(),
                                data = message?.data
                        )
                )
            }
        }

        if (patternButton != null) {
            patternButton!!.setOnClickListener {

                if (checkbox.visibility == View.VISIBLE && checkbox.isChecked) {
                    // The default is stored even if currentUser is null and the pattern screen is
                    // then never started.
                    preferences.updateDefaultValidationType(currentUser?.Id, "PATTERN")
                }

                val intent = Intent(mContext, CheckPatternActivity::class.java)
                currentUser?.let {
                    intent.putExtra("idUsuario", it.Id)
                    intent.putExtra("message",message)
                    (mContext as AppCompatActivity?)?.startActivityForResult(intent, 1020)
                }
            }
        }

        return view
    }

    /**
     * Existing menu items are cleared before this fragment's menu is inflated, so items from
     * earlier screens do not remain. The title is blanked, and the custom action bar view gets a
     * callback that pops the back stack.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_validate_user, menu);
        (mContext as MainActivity?)?.let {
            it.setTitle("")
        }
        (mContext as MainActivity).setupActionBarCustomView(false, false) {
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
        }
    }

    /**
     * Also called from the permission callback when the result is not ResultCode.OK.
     */
    fun onPermissionRefused() {
        AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.Error))
                .setMessage(mContext.getString(R.string.File_storing_and_camera_permission_needed))
                .setPositiveButton(mContext.getString(R.string.Ok), null)
                .show()
    }

    fun takePicture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // The file is created before the intent is launched. It is also put on the host
            // activity's intent under "tempFile", next to the fragment's own saved state.
            tempFile = FileHelper.createImageFile(mContext)
            (mContext as AppCompatActivity?)?.intent?.putExtra("tempFile", tempFile)
            // Indicamos en el intent el nombre que queremos que tenga el archivo, junto con la ubicacion
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            // The camera app writes the full image to this content Uri. The authority string must
            // match a FileProvider declared by the app, or getUriForFile throws and the catch
            // below shows the message.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(mContext, "cl.evrilia.evrilia.provider",
                            tempFile!!)
            )
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult below.
            startActivityForResult(intent, 1012)
        } catch (e: Exception) {
            // Any exception from file creation, the Uri lookup or the launch shows its message
            // here, and no camera starts. tempFile may already point at the new file.
            AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.Error))
                    .setMessage(e.message)
                    .setPositiveButton(getString(R.string.Ok)) {
                        dialog, which -> dialog.dismiss()
                    }
                    .show()
        }
    }

    private fun requestCameraPermission() {
        // Returns true when the user refused before without blocking future prompts. In that case
        // an explanation is shown first, and the request, with code 3, is made only when Ok is
        // pressed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mContext as AppCompatActivity,
                        Manifest.permission.CAMERA)) {
            AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.permission_file_storing_and_camera_rationale))
                    .setPositiveButton(mContext.getString(R.string.Ok)) { dialog, which ->
                        ActivityCompat.requestPermissions(mContext as AppCompatActivity,
                                arrayOf(Manifest.permission.CAMERA),
                                3)
                    }
                    .show()
        } else {
            // The request goes through the activity, so the permission result is delivered to the
            // activity.
            ActivityCompat.requestPermissions(mContext as AppCompatActivity,
                    arrayOf(Manifest.permission.CAMERA),
                    3)
        }
    }

    /**
     * Every result that reaches this fragment is handled the same way, without checking
     * requestCode. In practice that is the camera launched with 1012.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Built before the result code is checked, so even a cancelled capture carries the temp
        // path. The path is null if tempFile was never set.
        val fileDTO = File_DTO(tempFile?.absolutePath, "image")

        // Project and task are carried over only when the incoming data is a DatosMarcaVM. The group
        // id is always dropped.
        val oldData: DatosMarcaVM? = if (message?.data is DatosMarcaVM) {
            (message?.data) as DatosMarcaVM
        } else {
            null
        }

        val datosMarcaVM = DatosMarcaVM(
                project = oldData?.project,
                task = oldData?.task,
                idGrupo = null,
                file = fileDTO
        )

        // RESULT_OK is reported as ResultCode.OK. Any other code, such as the user backing out of
        // the camera, is reported as ResultCode.CANCEL with the same data.
        if (resultCode == Activity.RESULT_OK) {
            (mContext as OnRequestListener).onRequest(ValidateUserFragment::class.java,
                    MessageVM(
                            resultCode = ResultCode.OK,
                            action = message?.action,
                            userId = currentUser?.Id,
                            emptyList(),
                            data = datosMarcaVM
                    )
            )
        }
        else {
            (mContext as OnRequestListener).onRequest(ValidateUserFragment::class.java,
                    MessageVM(
                            resultCode = ResultCode.CANCEL,
                            action = message?.action,
                            userId = currentUser?.Id,
                            emptyList(),
                            data = datosMarcaVM
                    )
            )
        }
    }

    /**
     * Every outcome is sent through this interface with ValidateUserFragment's class as the
     * sender, so the host can tell which screen answered.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }
}
