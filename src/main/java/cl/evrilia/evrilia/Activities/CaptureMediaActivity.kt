/*
 * Captures one photo with the device camera and returns it to the calling activity as a File_DTO,
 * optionally stamped with the last known location. onCreate picks a path from the manager setup:
 * when location is to be attached, location permissions are checked first, and if they are missing
 * LocationPermissionActivity is asked, with its answer arriving through a local broadcast. Camera
 * permission follows; once it is granted, the camera writes into a temp file shared through
 * FileProvider. onActivityResult turns that temp file into the DTO and finishes with RESULT_OK;
 * refusal, a file error or a cancelled capture finishes with RESULT_CANCELED. tempFile is the
 * state that takePicture sets and createFile reads.
 */
package cl.evrilia.evrilia.Activities

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Fragments.IRequestDispatcher
import cl.evrilia.evrilia.Helpers.FileHelper
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.Helpers.ServiceHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.UpdateLocationIntentService
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ActionCode
import cl.evrilia.evrilia.Utils.ResultCode

import java.io.File
import java.io.IOException
import java.io.Serializable

class CaptureMediaActivity : AppCompatActivity() {
    /**
     * Non-null only while the receiver is registered; unregisterUserPermissionReceiver uses !!, so
     * callers must check for null first, as onDestroy does.
     */
    private var userPermissionResponseReceiver: UserPermissionResponseReceiver? = null
    /**
     * Set by takePicture just before the camera starts; createFile copies its path, which is null
     * if takePicture never succeeded.
     */
    private var tempFile: File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_media)

        val setup = Setup().managerSetup
        // managerSetup may be null, and then the comparison with true is false, so the flow skips
        // location entirely.
        if (setup?.AttachLocationToMedia == true) {
            tryToTakePictureWithLoc()
        } else {
            tryToTakePicture()
        }
    }

    override fun onDestroy() {
        if (userPermissionResponseReceiver != null) {
            unregisterUserPermissionReceiver()
        }
        super.onDestroy()
    }

    /**
     * Applies the user's stored language before any resources load; with no stored language,
     * LocaleHelper picks its default.
     */
    override fun attachBaseContext(base: Context) {
        val up = UserPreferences(base)
        val currentLocale = up.locale
        if (currentLocale?.language != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, currentLocale.language))
        } else
            super.attachBaseContext(LocaleHelper.onAttach(base))
    }


    /**
     * The home button cancels with an empty intent, but the item is still passed on to super and
     * its return value used.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val intentMNA = Intent()
            setResult(RESULT_CANCELED, intentMNA)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleUpdateLocationRequest() {
        val serviceHelper = ServiceHelper(this)
        // The service is started only when this lookup by name reports it is not running, so a
        // running one gets no second start command.
        val isServiceStarted = serviceHelper.isServiceRunning(".IntentServices.UpdateLocationIntentService")

        if (!isServiceStarted) {
            val updateLocationIntent = Intent(this, UpdateLocationIntentService::class.java)
            startService(updateLocationIntent)
        }
    }

    private fun tryToTakePictureWithLoc() {
        val fineLocationPermission = android.Manifest.permission.ACCESS_FINE_LOCATION
        val coarseLocationPermission = android.Manifest.permission.ACCESS_COARSE_LOCATION

        // Both fine and coarse permission must be granted; if either is missing, the whole request
        // goes to LocationPermissionActivity.
        if (ContextCompat.checkSelfPermission(this, fineLocationPermission) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, coarseLocationPermission) == PackageManager.PERMISSION_GRANTED) {
            handleUpdateLocationRequest()
            tryToTakePicture()
        } else {
            // The permission activity reports back through a local broadcast
            registerUserPermissionReceiver()
            // The receiver is registered before the activity starts, so a quick reply is not lost;
            // the activity is started plainly, not for a result.
            val intent = Intent(this, LocationPermissionActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

        }

    }

    private fun tryToTakePicture() {
        val cameraPermissionFlag = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (cameraPermissionFlag) {
            takePicture()
        } else {
            // Kept in the intent so onRequestPermissionsResult can continue the flow
            val delegate = IRequestDispatcher { result ->
                    if (result as ResultCode.Result == ResultCode.OK) {
                        // The Handler binds to the current thread's looper, and takePicture runs
                        // 200 ms later instead of inside the permission callback.
                        val handler = Handler()
                        handler.postDelayed({ takePicture() }, 200)
                    } else {
                        onPermissionRefused()
                    }
                }
            // Stored under this key in this activity's own intent; onRequestPermissionsResult
            // reads it back for request code 3.
            intent.putExtra("delegateForCameraPermission", delegate as Serializable)
            requestCameraPermission()
        }
    }

    private fun takePicture() {
        try {
            // On IOException the activity cancels and returns at once, so the tempFile!! below is
            // reached only after a file was created.
            tempFile = FileHelper.createImageFile(this)
        } catch (e: IOException) {
            val intentMNA = Intent()
            setResult(RESULT_CANCELED, intentMNA)
            finish()
            return
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // This authority must match a FileProvider set up for the app; otherwise getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(this, "cl.evrilia.evrilia.provider", tempFile!!)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // onActivityResult does not check this request code, so it handles any result that comes
        // back.
        startActivityForResult(intent, 1009)
    }

    fun registerUserPermissionReceiver() {
        userPermissionResponseReceiver = UserPermissionResponseReceiver()

        // Only broadcasts with this action, sent through the local manager, reach the receiver.
        val intentFilter = IntentFilter("userPermissionStatus")
        val locManager = LocalBroadcastManager.getInstance(this)
        locManager.registerReceiver(userPermissionResponseReceiver!!, intentFilter)
    }

    fun unregisterUserPermissionReceiver() {
        val locManager = LocalBroadcastManager.getInstance(this)
        locManager.unregisterReceiver(userPermissionResponseReceiver!!)
        userPermissionResponseReceiver = null
    }

    private inner class UserPermissionResponseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Unregisters first, so the receiver handles exactly one reply; later broadcasts are
            // ignored.
            unregisterUserPermissionReceiver()

            val result = intent.getSerializableExtra("userPermissionResponse") as ResultCode.Result

            if (result == ResultCode.OK) {
                handleUpdateLocationRequest()
                tryToTakePicture()
            } else {
                // If the activity is already finishing, no dialog is shown and no result is set
                // here.
                if (!isFinishing) {
                    AlertDialog.Builder(this@CaptureMediaActivity)
                            .setTitle(getString(R.string.Error))
                            .setMessage(getString(R.string.Location_disabled_by_user))
                            .setPositiveButton(getString(R.string.Ok)) { _, _ ->
                                onPermissionRefused()
                            }
                            .show()
                }
            }
        }
    }

    private fun requestCameraPermission() {
        // When the system asks for a rationale, the request is made only after the user taps Ok;
        // if the activity is finishing, no request is made at all.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
            if (!isFinishing) {
                AlertDialog.Builder(this)
                        .setTitle(getString(R.string.Warning))
                        .setMessage(getString(R.string.permission_file_storing_and_camera_rationale))
                        .setPositiveButton(getString(R.string.Ok)) { _, _ -> ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), 3) }
                        .show()
            }
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), 3)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            var location: android.location.Location? = null
            // The location is read only when the setup flag is on; otherwise null is passed and
            // createFile writes no GPS fields.
            if (Setup().managerSetup?.AttachLocationToMedia == true) {
                location = Location.getInstance().actualLastKnownLocation.location
            }

            val file = createFile(location)
            // Echoes the caller's field name back so the caller can tell which field the photo
            // belongs to.
            val fieldName = intent.getSerializableExtra("fieldName") as String?

            val returnIntent = Intent()
            returnIntent.putExtra("result", file)
            returnIntent.putExtra("fieldName", fieldName)
            setResult(RESULT_OK, returnIntent)
            finish()

        } else {
            val intentMNA = Intent()
            setResult(RESULT_CANCELED, intentMNA)
            finish()
        }
    }

    /**
     * Always returns a DTO with the temp path and the category "image"; GPS fields are filled only
     * when there is a location and the setup flag is on. For example, longitude -70.65 is stored
     * as the string "-70.65" and accuracy 12.0f as "12.0".
     */
    fun createFile(location: android.location.Location?): File_DTO {
        val generatedFile = File_DTO()
        generatedFile.setFilePath(tempFile?.path)
        generatedFile.setFileCategory("image")

        val setup = Setup().managerSetup

        if (location != null && setup?.AttachLocationToMedia == true) {
            val pair = GeneralHelper.horaConfiableDiff(this)

            generatedFile.setGPS_LONGITUD(java.lang.Double.toString(location.longitude))
            generatedFile.setGPS_LATITUD(java.lang.Double.toString(location.latitude))
            generatedFile.setGPS_ERROR(location.accuracy.toString())
            // LOCATION_DATE comes from the first element of the pair, formatted by TimeHelper.
            generatedFile.setLOCATION_DATE(TimeHelper.toString(pair.first))
        }
        return generatedFile
    }

    /**
     * Tapping Ok cancels the result and finishes; when already finishing, nothing is shown and the
     * result is left as it was.
     */
    fun onPermissionRefused() {
        if (!isFinishing) {
            AlertDialog.Builder(this)
                    .setTitle(getString(R.string.Error))
                    .setMessage(getString(R.string.File_storing_and_camera_permission_needed))
                    .setPositiveButton(getString(R.string.Ok)) { _, _ ->
                        val intentMNA = Intent()
                        setResult(RESULT_CANCELED, intentMNA)
                        finish()
                    }
                    .show()
        }
    }

    fun onRequest(delegate: ActionCode.Action, data: Any) {
        // Only CANCEL leads to cancellation; any other result value builds a file, and no
        // fieldName is returned.
        if (data as ResultCode.Result == ResultCode.CANCEL) {
            val intentMNA = Intent()
            setResult(RESULT_CANCELED, intentMNA)
        } else {

            // The location is read whatever the setup flag says, but createFile still drops it
            // when the flag is off.
            val location = Location.getInstance().actualLastKnownLocation.location
            val file = createFile(location)

            val intentMNA = Intent()
            intentMNA.putExtra("result", file)
            setResult(RESULT_OK, intentMNA)
        }
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 3) {
            val delegate = intent.getSerializableExtra("delegateForCameraPermission") as IRequestDispatcher
            // An empty grantResults, as when the request is interrupted, counts as refusal; the
            // delegate then calls onPermissionRefused, because only OK leads to takePicture.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                delegate.dispatchRequest(ResultCode.OK)
            else
                delegate.dispatchRequest(ResultCode.AUTHORIZATION_ERROR)

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
