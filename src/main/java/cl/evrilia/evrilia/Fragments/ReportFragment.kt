/*
 * Runs a report editor screen where the user writes a message and attaches photos or signatures,
 * which are listed in a RecyclerView. Attaching opens a choice dialog. Photos first check camera
 * permission and, when the manager setup asks for it, location permission, then start a capture
 * activity for result on the host. Signatures are handed to the host through OnRequestListener.
 * The host must also be an AppCompatActivity and a MainActivity, and it feeds results back through
 * addImage and addSignature. Message text, attachments and the temp file survive recreation:
 * onSaveInstanceState writes them, onCreate parks them in fields, and onCreateView moves them into
 * the views.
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
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Activities.CaptureMediaActivity
import cl.evrilia.evrilia.Activities.LocationPermissionActivity
import cl.evrilia.evrilia.Adapters.AttachmentAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Report
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Helpers.ServiceHelper
import cl.evrilia.evrilia.IntentServices.UpdateLocationIntentService
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Serializables.Medias
import cl.evrilia.evrilia.Utils.ResultCode

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.io.Serializable

class ReportFragment : Fragment() {

    /**
     * Holds the restored message until onCreateView has an EditText to put it in.
     */
    private var reportMessageText: String? = null
    private var reportMessage: EditText? = null
    private var unsentReportExists: Boolean = false
    /**
     * Attachments read from saved state. onCreateView copies them into medias once and then
     * empties this list, so a later onCreateView can't add them twice.
     */
    private var recoveredMedias: List<File_DTO> = mutableListOf()
    private var tempFile: File? = null

    /**
     * The list given to AttachmentAdapter. Each change to it is followed by a notify call on
     * mAdapter.
     */
    private val medias: MutableList<File_DTO> = mutableListOf()

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Set in onAttach. Later code casts it to AppCompatActivity, MainActivity, Activity and
     * OnRequestListener, so a host that isn't all of these makes those casts throw
     * ClassCastException.
     */
    lateinit var mContext: Context

    /**
     * Host callback: frg is the calling fragment class, and data carries an action string such as
     * "AttachSignature" or "SendReport" plus an id.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        this.setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)

        // Reads the keys written by onSaveInstanceState. The views don't exist yet, so the values
        // are only stored in fields here.
        if (savedInstanceState != null) {
            val mediaSavedInstance = savedInstanceState.getSerializable("medias") as Medias?
            val reportMesage = savedInstanceState.getSerializable("reportMessage") as String?

            if (mediaSavedInstance != null)
                recoveredMedias = mediaSavedInstance.mediasToStore

            if (reportMesage != null) {
                this.reportMessageText = reportMesage
            }

            // Can be null, because onSaveInstanceState stores tempFile even when it is null.
            this.tempFile = savedInstanceState.getSerializable("tempFile") as File?
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any method that uses mContext must run after this point.
        mContext = context
    }

    @Suppress("DEPRECATION")
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    /**
     * Shown when the camera permission delegate reports a result other than OK, and after the
     * location error dialog is dismissed.
     */
    fun onPermissionRefused() {

        AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.Error))
                .setMessage(mContext.getString(R.string.File_storing_and_camera_permission_needed))
                .setPositiveButton(mContext.getString(R.string.Ok), null)
                .show()

    }

    override fun onSaveInstanceState(state: Bundle) {
        // An empty list writes no "medias" key, so on restore recoveredMedias stays empty.
        if (medias.size > 0) {
            val mediaToStore = Medias()

            mediaToStore.mediasToStore = medias
            state.putSerializable("medias", mediaToStore)
        }

        state.putSerializable("tempFile", tempFile)

        // Before onCreateView has run, reportMessage is null and no text is saved.
        if (reportMessage != null) {
            state.putSerializable("reportMessage", reportMessage!!.text.toString())
        }

        super.onSaveInstanceState(state)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_report, container, false)

        reportMessage = view.findViewById<View>(R.id.reportMessage) as EditText

        reportMessage?.setText(this.reportMessageText)

        // Restored attachments go into medias before the adapter is built, so the adapter starts
        // with the full list and no notify is needed.
        if (recoveredMedias.isNotEmpty()) {
            recoverMedias()
            recoveredMedias = emptyList()
        }

        mRecyclerView = view.findViewById<View>(R.id.attachments_recycler_view) as RecyclerView
        mAdapter = AttachmentAdapter(medias, mContext)
        mLayoutManager = LinearLayoutManager(mContext)

        mRecyclerView?.setAdapter(mAdapter)
        mRecyclerView?.setLayoutManager(mLayoutManager)

        val attachMediaButton = view.findViewById<View>(R.id.attachMediaButton) as FloatingActionButton
        attachMediaButton.setOnClickListener { acquireMedia() }

        reportMessage?.requestFocus()

        // Queues a layout pass on the UI thread to run after the current work, once the view is
        // attached.
        mRecyclerView?.post {
            mRecyclerView?.requestLayout()
        }

        return view
    }

    fun acquireMedia() {

        // Hides the keyboard first so the choice dialog isn't covered. In the dialog, index 0 is
        // Photo and index 1 is Signature.
        this.hideKeyBoard()

        val setup = Setup().getManagerSetup()

        AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.Attach_Media))
                .setCancelable(true)
                .setItems(arrayOf(mContext.getString(R.string.Photo), mContext.getString(R.string.Signature_label)
                )) { dialog, which ->
                    if (which == 0) {

                        // When camera permission is missing, a handler for the permission result
                        // is put on the host activity's intent under "delegateForCameraPermission"
                        // before the request is made.
                        if (!(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {

                            val permissionHandler = IRequestDispatcher { resultCode ->
                                if (resultCode as ResultCode.Result == ResultCode.OK) {
                                    // Waits 200 ms after a granted result before capturing.
                                    val waitSeconds = 200
                                    val handleTakePicture = Handler()
                                    // The setup flag chooses the location-aware capture or the
                                    // plain one, the same choice the already-granted branch makes.
                                    handleTakePicture.postDelayed({ if (setup?.AttachLocationToMedia == true) tryToTakePictureWithLoc() else takePicture() }, waitSeconds.toLong())
                                } else {
                                    onPermissionRefused()
                                }
                            }

                            (mContext as AppCompatActivity).intent?.putExtra("delegateForCameraPermission", permissionHandler as Serializable)

                            requestCameraPermission()

                        } else {

                            if (setup?.AttachLocationToMedia == true) {
                                tryToTakePictureWithLoc()
                            } else {
                                takePicture()
                            }

                        }

                    } else if (which == 1) {
                        // A signature is not captured here. The host gets "AttachSignature" with
                        // the setup Id.
                        this.unsentReportExists = false
                        (mContext as ReportFragment.OnRequestListener).onRequest(ReportFragment::class.java,
                                MessageVM(
                                        ResultCode.OK,
                                        "AttachSignature",
                                        setup?.Id,
                                        emptyList(),
                                        null
                                )
                        )
                    }
                }.show()
    }

    /**
     * Started from the host activity with request code 1011, so the result arrives in the
     * activity's onActivityResult, not in this fragment.
     */
    fun takePicture() {
        val intent = Intent(mContext, CaptureMediaActivity::class.java)
        (mContext as AppCompatActivity).startActivityForResult(intent, 1011)
    }

    private fun tryToTakePictureWithLoc() {

        // Both fine and coarse location must be granted. Then the location service is ensured and
        // the picture is taken straight away.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            handleUpdateLocationRequest()
            takePicture()
        } else {

            // Otherwise a receiver for "userPermissionStatus" is registered and removed on its
            // first callback. "Ok" takes the picture. Any other result shows a location error, and
            // dismissing it opens the permission-refused dialog, so two dialogs appear in turn.
            val sdRcvr = SyncDataResponseReceiver()

            sdRcvr.register(mContext, "userPermissionStatus") { result: String, serializable: Any? ->
                sdRcvr.unregister(mContext)

                if (result == "Ok") {
                    takePicture()
                } else {
                    val errorMsg = getString(R.string.Location_disabled_by_user)

                    AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.Error))
                            .setMessage(errorMsg)
                            .setPositiveButton(getString(R.string.Ok)) { dialog, which ->
                                this.onPermissionRefused()
                            }.show()
                }
            }

            // The receiver is registered before this activity starts, so its reply can't arrive
            // before anything is listening.
            val intent = Intent(mContext, LocationPermissionActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun handleUpdateLocationRequest() {
        val sh = ServiceHelper(this.mContext)
        // Starts UpdateLocationIntentService only when ServiceHelper reports no service running
        // under this name.
        val isServiceRunning = sh.isServiceRunning(".IntentServices.UpdateLocationIntentService")

        if (!isServiceRunning) {
            val svc = Intent(this.mContext, UpdateLocationIntentService::class.java)
            this.mContext.startService(svc)
        }
    }

    fun addImage(file: File_DTO) {
        medias.add(file)
        // The new item's position is the last index. For example, a list of 2 becomes 3 and the
        // insert is reported at position 2.
        mAdapter?.notifyItemInserted(medias.size - 1)
    }

    /**
     * Only filePath is copied from the argument. The new DTO's category is set to "signature", and
     * no other field of the argument is carried over.
     */
    fun addSignature(tempFile: File_DTO) {
        val newFile = File_DTO()
        newFile.filePath = tempFile.filePath
        newFile.fileCategory = "signature"
        medias.add(newFile)
        mAdapter?.notifyItemInserted(medias.size - 1)
    }

    private fun recoverMedias() {

        // Appends to medias and keeps any entries already there.
        for (file in recoveredMedias) {
            medias.add(file)
        }

    }

    fun unsentReportExists(): Boolean {
        val currentMessie = reportMessage?.text?.toString()
        // True when the text is anything but "" or when any attachment exists. Before the view
        // exists the text is null, and null != "" makes this return true.
        return currentMessie != "" || medias.size > 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clears the menu first so only menu_report's items remain.
        menu.clear()

        inflater.inflate(R.menu.menu_report, menu)

        (mContext as AppCompatActivity).setTitle(R.string.Report_label)

        (mContext as MainActivity).setupActionBarCustomView(false, false, View.OnClickListener {

            // The custom action bar button warns only when the fragment shown in fragmentContent
            // is a ReportFragment with unsent content. Otherwise it pops the back stack at once.
            val f = (mContext as MainActivity).supportFragmentManager?.findFragmentById(R.id.fragmentContent)

            if (f is ReportFragment && unsentReportExists()) {

                hideKeyBoard()

                AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.go_back_report_warn))
                        .setMessage(mContext.getString(R.string.go_back_report_warn_message))
                        .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                            (mContext as MainActivity).supportFragmentManager?.popBackStack()
                        }
                        .setNegativeButton(mContext.getString(R.string.No), null).show()

            } else {
                (mContext as AppCompatActivity).supportFragmentManager?.popBackStack()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return when (id) {
            // The home item is consumed without any action.
            android.R.id.home -> true

            R.id.clear -> {

                hideKeyBoard()

                AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.clear_report))
                        .setMessage(mContext.getString(R.string.clear_report_message))
                        .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ -> clearReport() }
                        .setNegativeButton(mContext.getString(R.string.No), null).show()
                true
            }

            R.id.action_send -> {

                hideKeyBoard()

                // Refuses to send only when there are no attachments and the text is exactly "". A
                // null text doesn't equal "", so that case goes to sendReport.
                if (medias.size == 0 && reportMessage?.text?.toString() == "") {

                    AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.Error))
                            .setMessage(mContext.getString(R.string.Cannot_send_empty_report))
                            .setPositiveButton(mContext.getString(R.string.Ok), null)
                            .show()

                    true
                } else {
                    sendReport()
                    true
                }
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * Same confirm-or-pop logic as the action bar button, but it skips the check for which
     * fragment is shown.
     */
    fun onBackPressed() {

        if (unsentReportExists()) {

            hideKeyBoard()

            AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.go_back_report_warn))
                    .setMessage(mContext.getString(R.string.go_back_report_warn_message))
                    .setPositiveButton(mContext.getString(R.string.Yes)) { _, _ ->
                        (mContext as AppCompatActivity).supportFragmentManager?.popBackStack()
                    }
                    .setNegativeButton(mContext.getString(R.string.No), null).show()

        } else {
            (mContext as AppCompatActivity).supportFragmentManager?.popBackStack()
        }
    }

    private fun sendReport() {
        val report = Report(mContext)

        // The manager may be null, in which case a null Id is passed both to Report and to the
        // host.
        val manager = User(mContext).manager

        // The report is handed to Report before the host is told "SendReport".
        report.sendReport(manager?.Id, reportMessage?.text?.toString(), medias)

        (mContext as ReportFragment.OnRequestListener).onRequest(ReportFragment::class.java,
                MessageVM(
                        ResultCode.OK,
                        "SendReport",
                        manager?.Id,
                        emptyList(),
                        null
                )
        )
    }

    private fun clearReport() {
        medias.clear()
        // A full reset is signalled because every row was removed at once.
        mAdapter?.notifyDataSetChanged()
        reportMessage?.setText("")
    }

    fun hideKeyBoard() {
        // Uses the message field's window token, which is null before the view exists.
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(reportMessage?.windowToken, 0)
    }

    /* Requesting CAMERA permission START */

    private fun requestCameraPermission() {

        // When the system says a rationale should be shown, a warning dialog comes first and OK
        // sends the request. Both paths request CAMERA alone with request code 3.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mContext as AppCompatActivity, Manifest.permission.CAMERA)) {

            AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.Warning))
                    .setMessage(mContext.getString(R.string.permission_file_storing_and_camera_rationale))
                    .setPositiveButton(mContext.getString(R.string.Ok)) { _, _ ->
                        ActivityCompat.requestPermissions(
                                mContext as Activity,
                                arrayOf(Manifest.permission.CAMERA),
                                3
                        )
                    }.show()

        } else {
            ActivityCompat.requestPermissions(
                    (mContext as Activity),
                    arrayOf(Manifest.permission.CAMERA),
                    3
            )
        }

    }

    /* Requesting CAMERA permission END */
}
