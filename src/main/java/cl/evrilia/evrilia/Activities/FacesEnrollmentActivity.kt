/*
 * Hosts a stepper-based face enrollment flow for one user and passes the results of face
 * detection, upload and verification broadcasts back to a delegate. Each of the three receivers is
 * created and registered only when its register method is called. Each listens on its own local
 * broadcast action and unregisters itself on its first delivery. It then copies the result into
 * the activity's own intent and calls dispatchRequest on the IRequestDispatcher stored there under
 * "delegateForNextStep", so that extra must be set before the broadcast arrives. onDestroy
 * unregisters any receiver that is still registered.
 */
package cl.evrilia.evrilia.Activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Adapters.FacesEnrollmentStepAdapter
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Fragments.IRequestDispatcher
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.Model.DTO.Face_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError

class FacesEnrollmentActivity : AppCompatActivity(), StepperLayout.StepperListener {

    private var mStepperLayout: StepperLayout? = null
    private var currentUser: UserDTO? = null
    private var currentUserSetup: SetupDTO? = null
    /**
     * Each receiver field is non-null only between its register and unregister calls, and the
     * unregister methods rely on that through !!.
     */
    private var detectFacesResponseReceiver : DetectFacesResponseReceiver? = null
    private var uploadFaceResponseReceiver : UploadFaceResponseReceiver? = null
    private var verifyFaceResponseReceiver: VerifyFaceResponseReceiver? = null

    /**
     * Each call creates a new receiver instance and stores it in the field. The matching
     * unregister method only removes the instance currently held there.
     */
    fun registerDetectFacesResponseReceiver() {
        this.detectFacesResponseReceiver = DetectFacesResponseReceiver()
        val filter = IntentFilter("detectFacesSyncingStatus")
        LocalBroadcastManager.getInstance(this).registerReceiver(this.detectFacesResponseReceiver!!, filter)
    }

    fun registerUploadFaceResponseReceiver() {
        this.uploadFaceResponseReceiver = UploadFaceResponseReceiver()
        val filter = IntentFilter("uploadFaceSyncingStatus")
        LocalBroadcastManager.getInstance(this).registerReceiver(this.uploadFaceResponseReceiver!!, filter)
    }

    fun registerVerifyFaceResponseReceiver() {
        this.verifyFaceResponseReceiver = VerifyFaceResponseReceiver()
        val filter = IntentFilter("verifyFaceSyncingStatus")
        LocalBroadcastManager.getInstance(this).registerReceiver(this.verifyFaceResponseReceiver!!, filter)
    }

    /**
     * Call this only while the receiver is registered, because the !! throws a
     * NullPointerException when the field is already null.
     */
    fun unregisterDetectFacesResponseReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.detectFacesResponseReceiver!!)
        this.detectFacesResponseReceiver = null
    }

    fun unregisterUploadFaceResponseReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.uploadFaceResponseReceiver!!)
        this.uploadFaceResponseReceiver = null
    }

    fun unregisterVerifyFaceResponseReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.verifyFaceResponseReceiver!!)
        this.verifyFaceResponseReceiver = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getLong returns 0 when the extra is absent. The value is null only when the intent
        // carries no extras bundle at all.
        var idUsuarioForEnrollment:Long? = this.intent.extras?.getLong("idUsuarioForEnrollment", 0)

        val user = User(this)
        val setup = Setup()

        // Only a positive id loads the user and setup records. For 0 or null, both fields stay
        // null.
        if (null != idUsuarioForEnrollment && idUsuarioForEnrollment > 0) {
            this.currentUser = user.find(idUsuarioForEnrollment)
            this.currentUserSetup = setup.find(idUsuarioForEnrollment)
        }

        setContentView(R.layout.activity_faces_enrollment)
        this.mStepperLayout = findViewById<StepperLayout>(R.id.stepperLayout)
        // The adapter receives the raw id even when it is null or 0.
        this.mStepperLayout?.adapter = FacesEnrollmentStepAdapter(idUsuarioForEnrollment, supportFragmentManager, this)
        this.mStepperLayout?.setListener(this)
        this.mStepperLayout?.setFeedbackType(4)
    }

    override fun onCompleted(completeButton: View) {

    }

    override fun onError(verificationError: VerificationError) {

    }

    override fun onStepSelected(newStepPosition: Int) {

    }

    override fun onReturn() {

    }

    /**
     * The locale is applied here, before the activity resolves its resources. When no stored
     * locale or language exists, LocaleHelper is called without a language.
     */
    override fun attachBaseContext(base: Context) {
        val locale = UserPreferences(base).locale
        if (null != locale?.language) {
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.language))
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(base))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The null checks skip receivers that were never registered or have already fired, since those
     * fields are null and the unregister methods would throw.
     */
    override fun onDestroy() {
        if (null != this.detectFacesResponseReceiver) unregisterDetectFacesResponseReceiver()
        if (null != this.uploadFaceResponseReceiver) unregisterUploadFaceResponseReceiver()
        if (null != this.verifyFaceResponseReceiver) unregisterVerifyFaceResponseReceiver()
        super.onDestroy()
    }

    inner class DetectFacesResponseReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Unregistering first means each registration handles exactly one broadcast. The next
            // request needs another register call.
            unregisterDetectFacesResponseReceiver()
            var response:ResultCode.Result? = null
            var detectFacesData:Face_DTO? = null

            // The cast to a non-null Result throws if "detectFacesResponse" is missing. The face
            // data, however, may be null.
            response = intent.getSerializableExtra("detectFacesResponse") as ResultCode.Result
            detectFacesData = intent.getSerializableExtra("detectFacesData") as Face_DTO?

            this@FacesEnrollmentActivity.intent.putExtra("dataResponse", response)
            // These extras overwrite whatever an earlier response stored in the activity's intent
            // under the same keys.
            this@FacesEnrollmentActivity.intent.putExtra("faceData", detectFacesData)

            // The cast throws if "delegateForNextStep" was never put into the activity's intent,
            // because it is not a nullable type.
            val requester =  this@FacesEnrollmentActivity.intent.getSerializableExtra("delegateForNextStep") as IRequestDispatcher
            requester.dispatchRequest(response)
        }
    }

    inner class UploadFaceResponseReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // This follows the same one-shot pattern as detection, but it stores only the result
            // and no face data.
            unregisterUploadFaceResponseReceiver()
            var response:ResultCode.Result? = null

            response = intent.getSerializableExtra("uploadFaceResponse") as ResultCode.Result
            this@FacesEnrollmentActivity.intent.putExtra("dataResponse", response)

            val requester =  this@FacesEnrollmentActivity.intent.getSerializableExtra("delegateForNextStep") as IRequestDispatcher
            requester.dispatchRequest(response)
        }
    }

    inner class VerifyFaceResponseReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // This follows the same one-shot pattern. Note that "dataResponse" is shared with the
            // other receivers, so each one replaces the result stored by the last.
            unregisterVerifyFaceResponseReceiver()
            var response:ResultCode.Result? = null

            response = intent.getSerializableExtra("verifyFaceResponse") as ResultCode.Result
            this@FacesEnrollmentActivity.intent.putExtra("dataResponse", response)

            val requester =  this@FacesEnrollmentActivity.intent.getSerializableExtra("delegateForNextStep") as IRequestDispatcher
            requester.dispatchRequest(response)
        }
    }

}
