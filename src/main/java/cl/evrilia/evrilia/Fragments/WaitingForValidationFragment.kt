/*
 * Shows a just-taken photo while the face in it is checked remotely, then either hands the photo
 * on to the host activity or records a failed attempt and leaves the screen. The fragment
 * arguments carry a MessageVM whose DatosMarcaVM payload points at the photo file. onCreate reads
 * those arguments, registers a SyncDataResponseReceiver on "verifyFaceSyncingStatus" and asks
 * SyncClient_v2 to detect and verify the face. The reply reaches one of three handlers, which
 * switch on a response string. On success, or on "NetworkError", the handlers wrap the photo in a
 * new DatosMarcaVM and pass it to the activity through OnRequestListener; on a face or
 * authorization failure they show a dialog, pop the back stack, save a PunchAttemptDTO and start a
 * retried sync; on a plain error they delete the photo. The handlers share mContext (set in
 * onAttach, so it must run first) and the file, message and currentUser fields that onCreate fills
 * in.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Media
import cl.evrilia.evrilia.Business.PunchAttempt
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.FaceRecognitionVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.FaceContract
import cl.evrilia.evrilia.Helpers.FileHelper
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.Model.DTO.Face_DTO
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.Utils.ResultCode

import com.afollestad.materialdialogs.MaterialDialog
import com.squareup.picasso.Picasso

import java.io.File

/**
 * The host must be an AppCompatActivity that is also a MainActivity and implements
 * OnRequestListener, because the code casts mContext to each of these without a check; any other
 * host throws ClassCastException on the first such cast.
 */
class WaitingForValidationFragment : Fragment() {
    /**
     * Set in onAttach(Context) before super runs; reading it earlier throws
     * UninitializedPropertyAccessException, so onCreate, the menu code and every handler rely on
     * the fragment already being attached.
     */
    lateinit var mContext : Context

    /**
     * Implemented by the host activity. The success and network-error branches call it with this
     * fragment's class and a MessageVM whose result code is ResultCode.OK, so the activity can
     * tell which screen finished.
     */
    interface OnRequestListener {
        fun onRequest(frg : Class<*>, data: MessageVM?)
    }

    /**
     * Looked up by the message's userId in onCreate; it stays null when there is no userId, and
     * the punch attempts then fall back to user id 0L.
     */
    private var currentUser: UserDTO?= null
    /**
     * Gates the remote request: when no setup is found for the user, onCreate registers the
     * receiver but sends no verification request.
     */
    private var currentUserSetup: SetupDTO? = null

    /**
     * The MessageVM read from the "message" argument; its action and its DatosMarcaVM project and
     * task are copied into the MessageVM sent back to the activity.
     */
    private var message : MessageVM? = null
    /**
     * Photo taken from the DatosMarcaVM payload. It is shown as the thumbnail, uploaded, stored in
     * failed attempts, and deleted on plain errors; it stays null when the fragment has no
     * arguments.
     */
    private var file: File? = null
    /**
     * Kept so onDestroy can unregister a receiver whose reply never came; the receiver's own
     * callback clears it after unregistering, so no receiver is unregistered twice.
     */
    private var verifyResponseReceiver: SyncDataResponseReceiver? = null

    /**
     * mContext is assigned before super.onAttach so it is already set by the time onCreate can
     * run.
     */
    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    /**
     * Runs before onCreateView, so the file chosen here is the one the thumbnail later loads. An
     * early return skips both the receiver registration and the network request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu is never called and the custom
        // action bar is not set up.
        setHasOptionsMenu(true)
        // With no arguments, message, file and both user fields stay null, and file is passed as
        // it stands to the bitmap loader below.
        val args = arguments
        if(args != null) {
            val userB = User(mContext)
            val setupB = Setup()
            // An "as MessageVM?" cast lets a missing argument through as null but throws
            // ClassCastException if the stored value has another type.
            message = args.getSerializable("message") as MessageVM?

            message?.userId?.let {
                currentUser = userB.find(it)
                currentUserSetup = setupB.find(it)
            }

            // Only a DatosMarcaVM payload gives a photo path. data.file is cast to the non-null
            // File_DTO type, so a null or differently typed file throws instead of reaching the
            // else branch.
            if(message?.data is DatosMarcaVM) {
                val data  = message?.data as DatosMarcaVM
                file = File((data.file as File_DTO).filePath)
            } else {
                // Reuses the "Error" branch of handleVerificationResponse: dialog, pop back stack,
                // then file?.delete(), which does nothing here because file was never set.
                handleVerificationResponse("Error", null)
                return
            }
        }

        // The size-limited bitmap is the image uploaded for detection; the full file on disk is
        // kept and later passed on or deleted as a whole.
        val scaledBitmap = FileHelper.loadSizeLimitedBitmapFromUri(file, mContext.contentResolver)

        // An unreadable or missing photo ends the screen through the same "Error" path, before any
        // receiver is registered.
        if(scaledBitmap == null) {
            handleVerificationResponse("Error", null)
            return
        }

        // The receiver is registered before the request is sent, so a reply that comes back
        // quickly is not missed.
        val syncResponseReceiver = SyncDataResponseReceiver()
        verifyResponseReceiver = syncResponseReceiver
        // The callback unregisters its own receiver and clears the field first, so it handles only
        // one reply and onDestroy has nothing left to unregister.
        syncResponseReceiver.register(mContext, "verifyFaceSyncingStatus") { response, result ->
            syncResponseReceiver.unregister(mContext)
            this@WaitingForValidationFragment.verifyResponseReceiver = null
            // The broadcast result is cast to FaceRecognitionVM?; a null result reaches the
            // handler as null, and its "Ok" branch then does nothing.
            handleVerificationResponse(response, result as FaceRecognitionVM?)
        }

        // When no setup was found, no request is made, and the registered receiver stays until
        // onDestroy unregisters it.
        if(currentUserSetup!=null) {
            message?.userId?.let {
                // The request carries the user id, converted with toInt(), and the scaled bitmap;
                // the outcome is expected on the "verifyFaceSyncingStatus" receiver registered
                // above.
                SyncClient_v2.detectAndVerifyFaceFromImage(FaceContract(it.toInt(), scaledBitmap), mContext)
            }
        }
    }

    /**
     * If the fragment goes away while a reply is still pending, unregistering here stops the
     * callback from touching this fragment, mContext or the back stack afterwards.
     */
    override fun onDestroy() {
        verifyResponseReceiver?.unregister(mContext)
        verifyResponseReceiver = null
        super.onDestroy()
    }

    /**
     * The activity's menu is cleared before inflating menu_validate_user, so items from the
     * previous screen do not stay visible on this one.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.menu_validate_user, menu)
        (mContext as AppCompatActivity).title = ""

        (mContext as MainActivity).setupActionBarCustomView(true, false) { _ ->
            (mContext as MainActivity).supportFragmentManager.popBackStack()
        }
    }

    /**
     * The thumbnail shows the raw photo at first; handleVerificationResponse and
     * handleDetectingResponse later replace it with a copy that has the face rectangles drawn on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_waiting_for_validation, container, false)
        val thumbnail = view.findViewById<View>(R.id.candidate_photo) as ImageView
        // This local TextView only hides the message field inside this method; the field still
        // holds the MessageVM.
        val message = view.findViewById<View>(R.id.message) as TextView

        try {
            thumbnail.visibility = View.VISIBLE
            // resize(200, 0) sets the width to 200 px and lets Picasso pick the height to keep the
            // aspect ratio; onlyScaleDown leaves images narrower than 200 px at their own size.
            Picasso.with(mContext).load(file).resize(200, 0).onlyScaleDown().into(thumbnail)
        } catch (e: Exception) {
            // Any failure while setting up the image load hides the thumbnail rather than
            // crashing, and the status text below is still set.
            thumbnail.visibility = View.GONE
        }

        message.text = mContext.getString(R.string.Trying_to_detect_face)

        return view
    }

    /**
     * The home item is consumed with no action, so the system up button does not navigate; leaving
     * the screen goes through the action bar callback set in onCreateOptionsMenu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps a validation result string to an outcome. "Ok" and "NetworkError" forward the photo to
     * the activity; "Error" and unknown strings delete it; "NoData", "RangeOverflow",
     * "AuthorizationError", "#AutorizacionFalloPruebaDeVida#" and "#SelfieGuidelinesNotMet#" keep
     * it and log a failed attempt. For example, "RangeOverflow" shows Overflow_detecting_faces,
     * pops the back stack and saves an attempt with reason "Mas de una cara detectada".
     */
    fun handleValidationResponse(response: String) {
        // Only horaConfiable.first is used, formatted by TimeHelper as the timestamp of any failed
        // attempt saved below.
        val horaConfiable = GeneralHelper.horaConfiableDiff(mContext)
        val mPunchAttempt = PunchAttempt()
        val mMedia = Media(mContext)

        when(response){
            "NoData" -> {
                // Showing a dialog on a finishing activity can throw BadTokenException or leak the
                // window, so each branch skips its dialog in that case but still pops the back
                // stack.
                if(!(mContext as AppCompatActivity).isFinishing) {
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.No_faces_detected))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                }
                // popBackStack throws IllegalStateException once the activity has saved its state;
                // that is swallowed, so the dialog and attempt record still happen even if
                // navigation does not.
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                // An attempt is saved only when a photo exists. It gets id 0, the user id or 0L,
                // the trusted-time timestamp, status "#Fallido#", a reason text and the photo's
                // absolute path; the remaining fields are null, false or 0.
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Cara no detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    // The attempt is saved locally before the sync starts, so syncPunchAttempts
                    // finds it even when the first upload try fails.
                    mPunchAttempt.save(attempt)

                    // RetryHelper repeats syncPunchAttempts, with progress reported under the
                    // "intentosMarcaSyncingStatus" status key.
                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "#AutorizacionFalloPruebaDeVida#" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.SelfieGuidelinesNotMetTitle)
                            .content(R.string.NotLivenessFaceOnValidationError)
                            .positiveText(R.string.Understood)
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "#AutorizacionFalloPruebaDeVida#",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "AuthorizationError" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Error_validating_face))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Autorizacion fallo con la cara detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "Ok" -> {
                //Aprobo la autentificación, por lo tanto agregamos la foto y continuamos.
                val media = FileHelper.createFile(file, "image", false)
                // The existing photo file becomes the media for the punch; the third argument to
                // createFile is false here and true in the network-error branches.
                val dataMarcaVM: DatosMarcaVM?

                if(message?.data is DatosMarcaVM){
                    // A new DatosMarcaVM keeps the incoming project and task, sets the third field
                    // to null and uses the new media; with no incoming payload, project and task
                    // are null too.
                    val newDataMarcaVM = message?.data as DatosMarcaVM

                    dataMarcaVM = DatosMarcaVM(newDataMarcaVM.project, newDataMarcaVM.task,
                            null, media
                    )
                } else {
                    dataMarcaVM = DatosMarcaVM(null, null,
                            null, media)
                }

                (mContext as OnRequestListener).onRequest(WaitingForValidationFragment::class.java,
                        MessageVM(ResultCode.OK, message?.action, currentUser?.Id, emptyList(), dataMarcaVM))
            }
            "Error" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.Error_detecting_faces_2)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                file?.delete()
            }
            "NetworkError" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    //Timeout, por lo tanto agregamos la foto y continuamos.
                    val media = FileHelper.createFile(file, "image", true)
                    val dataMarcaVM: DatosMarcaVM?

                    if(message?.data is DatosMarcaVM){
                        val newDataMarcaVM = message?.data as DatosMarcaVM

                        dataMarcaVM = DatosMarcaVM(newDataMarcaVM.project, newDataMarcaVM.task,
                                null, media
                        )
                    } else {
                        dataMarcaVM = DatosMarcaVM(null, null,
                                null, media)
                    }

                    (mContext as OnRequestListener).onRequest(WaitingForValidationFragment::class.java,
                            MessageVM(ResultCode.OK, message?.action, currentUser?.Id, emptyList(), dataMarcaVM))
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
            }
            "#SelfieGuidelinesNotMet#" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.SelfieGuidelinesNotMetTitle)
                            .content(R.string.SelfieGuidelinesNotMetBody)
                            .positiveText(R.string.Understood)
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "#SelfieGuidelinesNotMet#",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "RangeOverflow" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Overflow_detecting_faces))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Mas de una cara detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            else -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.Error_detecting_faces_2)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                file?.delete()
            }
        }
    }

    /**
     * Receives the combined detect-and-verify reply from the receiver registered in onCreate or in
     * handleDetectingResponse, and onCreate also calls it directly with "Error". Unlike
     * handleValidationResponse, it matches the service's own phrases "Person face not found" and
     * "More than one face found". For example, "More than one face found" shows
     * Overflow_detecting_faces, pops the back stack and saves an attempt whose reason is "Mas de
     * una cara detectada".
     */
    fun handleVerificationResponse(response: String, data: FaceRecognitionVM?) {
        val horaConfiable = GeneralHelper.horaConfiableDiff(mContext)
        val mPunchAttempt = PunchAttempt()
        val mMedia = Media(mContext)

        when(response){
            "Error" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.Error_detecting_faces_2)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch(e: IllegalStateException) {
                }
                file?.delete()
            }
            "Ok" -> {
                // Holds the single detected face so it can be drawn over the thumbnail.
                val faces = mutableListOf<Face_DTO>()

                // If data or data.Face is null, this branch does nothing at all: no dialog, no
                // navigation and no forwarding.
                data?.Face?.let { mFace ->
                    faces.add(Face_DTO(mFace.FaceId, mFace.Height, mFace.Left, mFace.Top, mFace.Width))

                    var scaledBitmap: Bitmap? = null

                    try {
                        // view is null when this runs before onCreateView or after the view is
                        // gone; the safe calls then skip the thumbnail update, and the forwarding
                        // below still runs.
                        val thumbnail = view?.findViewById<ImageView>(R.id.candidate_photo)
                        // This TextView named message exists only inside the try block, so the
                        // message used in the delayed lambda below is still the MessageVM field.
                        val message = view?.findViewById<TextView>(R.id.message)
                        scaledBitmap = FileHelper.loadSizeLimitedBitmapFromUri(file, mContext.contentResolver)
                        if(scaledBitmap != null) {
                            val bitmapWithRectangles = FileHelper.drawFaceRectanglesOnBitmap(scaledBitmap, faces, true)
                            thumbnail?.setImageBitmap(bitmapWithRectangles)
                            // The scaled source is recycled after the annotated copy has been set
                            // on the thumbnail; the text then changes to Trying_to_validate_face.
                            scaledBitmap.recycle()
                            message?.text = mContext.getString(R.string.Trying_to_validate_face)
                        }
                    } catch (e: Exception) {
                    }

                    // Handler() binds to the calling thread's Looper; the 400 ms delay keeps the
                    // annotated thumbnail visible before the activity is told to move on.
                    Handler().postDelayed({
                        //Aprobo la autentificación, por lo tanto agregamos la foto y continuamos.
                        val media = FileHelper.createFile(file, "image", false)
                        val dataMarcaVM: DatosMarcaVM?

                        if(message?.data is DatosMarcaVM){
                            val newDataMarcaVM = message?.data as DatosMarcaVM

                            dataMarcaVM = DatosMarcaVM(newDataMarcaVM.project, newDataMarcaVM.task,
                                    null, media
                            )
                        } else {
                            dataMarcaVM = DatosMarcaVM(null, null,
                                    null, media)
                        }

                        (mContext as OnRequestListener).onRequest(WaitingForValidationFragment::class.java,
                                MessageVM(ResultCode.OK, message?.action, currentUser?.Id, emptyList(), dataMarcaVM))
                    }, 400)
                }
            }
            "#AutorizacionFalloPruebaDeVida#" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.SelfieGuidelinesNotMetTitle)
                            .content(R.string.NotLivenessFaceOnValidationError)
                            .positiveText(R.string.Understood)
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "#AutorizacionFalloPruebaDeVida#",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "AuthorizationError" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Error_validating_face))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Autorizacion fallo con la cara detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "Person face not found" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.No_faces_detected)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Cara no detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "More than one face found" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.Overflow_detecting_faces)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }

                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Mas de una cara detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null

                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "NetworkError" -> {
                // Here the back stack is popped before the photo is forwarded, while the other two
                // network-error branches pop after forwarding.
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if(!(mContext as AppCompatActivity).isFinishing) {
                    //Timeout, por lo tanto agregamos la foto y continuamos.
                    val media = FileHelper.createFile(file, "image", true)
                    val dataMarcaVM: DatosMarcaVM?

                    if(message?.data is DatosMarcaVM){
                        val newDataMarcaVM = message?.data as DatosMarcaVM

                        dataMarcaVM = DatosMarcaVM(newDataMarcaVM.project, newDataMarcaVM.task,
                                null, media
                        )
                    } else {
                        dataMarcaVM = DatosMarcaVM(null, null,
                                null, media)
                    }

                    (mContext as OnRequestListener).onRequest(WaitingForValidationFragment::class.java,
                            MessageVM(ResultCode.OK, message?.action, currentUser?.Id, emptyList(), dataMarcaVM))
                }
            }
            "#SelfieGuidelinesNotMet#" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.SelfieGuidelinesNotMetTitle)
                            .content(R.string.SelfieGuidelinesNotMetBody)
                            .positiveText(R.string.Understood)
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "#SelfieGuidelinesNotMet#",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            else -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.Error_detecting_faces_2)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch(e: IllegalStateException) {
                }
                // The path is read once and a new File is built from it; the photo is deleted only
                // if it still exists, so a missing or already deleted file is left alone.
                val currentFile = file?.path
                if(currentFile != null) {
                    val newFile = File(currentFile)
                    if (newFile.exists()) {
                        newFile.delete()
                    }
                }
            }
        }
    }

    /**
     * Handles a detection-only reply and, when it is "Ok", starts a separate verification.
     * "NoData" and "RangeOverflow" log failed attempts, "NetworkError" forwards the photo, and any
     * other string deletes it.
     */
    fun handleDetectingResponse(response: String, face: Face_DTO?) {
        val horaConfiable = GeneralHelper.horaConfiableDiff(mContext)
        val mPunchAttempt = PunchAttempt()
        val mMedia = Media(mContext)

        when(response){
            "Ok" -> {
                val faces = mutableListOf<Face_DTO>()

                // With a null face this branch does nothing, so the screen stays as it is.
                face?.let {
                    faces.add(it)
                    try {
                        val thumbnail = view?.findViewById<ImageView>(R.id.candidate_photo)
                        val message = view?.findViewById<TextView>(R.id.message)
                        // As in handleVerificationResponse, the bitmap is reloaded from disk and
                        // annotated with the single detected face before the text switches to
                        // Trying_to_validate_face.
                        val scaledBitmap = FileHelper.loadSizeLimitedBitmapFromUri(file, mContext.contentResolver)
                        if(scaledBitmap != null) {
                            val bitmapWithRectangles = FileHelper.drawFaceRectanglesOnBitmap(scaledBitmap, faces, true)
                            thumbnail?.setImageBitmap(bitmapWithRectangles)
                            scaledBitmap.recycle()
                            message?.text = mContext.getString(R.string.Trying_to_validate_face)
                        }
                    } catch (e: Exception) {
                    }

                    // Verification starts only when a setup was found and the message has a
                    // userId; otherwise the thumbnail update is the last thing that happens.
                    if(currentUserSetup != null) {
                        // message here is the MessageVM field, because the TextView with the same
                        // name is scoped to the try block above.
                        message?.userId?.let {
                            val syncResponseReceiver = SyncDataResponseReceiver()
                            // The reply to this second request goes to handleVerificationResponse,
                            // which makes the final decision; the receiver unregisters itself on
                            // its first callback.
                            syncResponseReceiver.register(mContext, "verifyFaceSyncingStatus") { response, result ->
                                syncResponseReceiver.unregister(mContext)
                                handleVerificationResponse(response, result as FaceRecognitionVM?)
                            }

                            // FaceContract is built with no bitmap here, unlike in onCreate, and
                            // SyncClient_v2.verifyFaceFromImage is called instead of
                            // detectAndVerifyFaceFromImage.
                            SyncClient_v2.verifyFaceFromImage(FaceContract(it.toInt(), null), mContext)
                        }
                    }
                }
            }

            "NoData" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.No_faces_detected)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Cara no detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }

            "RangeOverflow" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.Overflow_detecting_faces)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }

                if (file != null) {
                    val attempt = PunchAttemptDTO(
                            0, null, currentUser?.Id ?: 0L,
                            TimeHelper.toString(horaConfiable.first),
                            "#Fallido#",
                            "Mas de una cara detectada",
                            0,

                            null,
                            false,
                            null,
                            null,
                            null,
                            file?.absolutePath,
                            null,
                            null,
                            null,
                            null,
                            null
                    )

                    mPunchAttempt.save(attempt)

                    val Retry = RetryHelper()
                    Retry.execute ({
                        SyncClient_v2.syncPunchAttempts(mContext)
                    },  "intentosMarcaSyncingStatus", mContext)
                }
            }
            "NetworkError" -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    //Timeout, por lo tanto agregamos la foto y continuamos.
                    val media = FileHelper.createFile(file, "image", true)
                    val dataMarcaVM: DatosMarcaVM?

                    if(message?.data is DatosMarcaVM){
                        val newDataMarcaVM = message?.data as DatosMarcaVM

                        dataMarcaVM = DatosMarcaVM(newDataMarcaVM.project, newDataMarcaVM.task,
                                null, media
                        )
                    } else {
                        dataMarcaVM = DatosMarcaVM(null, null,
                                null, media)
                    }

                    (mContext as OnRequestListener).onRequest(WaitingForValidationFragment::class.java,
                            MessageVM(ResultCode.OK, message?.action, currentUser?.Id, emptyList(), dataMarcaVM))
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
            }
            else -> {
                if(!(mContext as AppCompatActivity).isFinishing) {
                    MaterialDialog.Builder(mContext)
                            .title(R.string.Error)
                            .content(R.string.Error_detecting_faces_2)
                            .positiveText(R.string.Ok)
                            .onPositive { _, _ -> }
                            .show()
                }
                try {
                    (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
                } catch (e: IllegalStateException) {
                }
                if (file != null) {
                    file?.delete()
                }
            }
        }
    }
}
