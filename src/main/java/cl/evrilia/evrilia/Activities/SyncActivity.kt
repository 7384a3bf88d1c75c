/*
 * Runs a two-stage data sync behind a progress dialog, then reports the outcome either in a dialog
 * or as an activity result. The launch extras decide whether the user first picks a sync option.
 * The download is started through SyncClient_v2 and the upload through SyncClient. Each stage's
 * answer arrives as a local broadcast caught by a SyncDataResponseReceiver that is registered
 * before the triggering call and unregistered on its first answer. SyncTask owns the progress
 * dialog and a polling thread that sends "Ok" or "Error" on the same "syncAction" action the
 * upload receiver listens to.
 */
package cl.evrilia.evrilia.Activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Notification
import cl.evrilia.evrilia.Business.Session
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R

import com.afollestad.materialdialogs.MaterialDialog

class SyncActivity : Activity() {

    /**
     * Shared by SyncTask and every result path in tryToSync, each of which dismisses it; it stays
     * null until launchSyncDialog runs.
     */
    var ringProgressDialog: MaterialDialog? = null

    /**
     * Both receivers are assigned inside tryToSync, the upload one only after a successful
     * download answer.
     */
    lateinit var uploadResponseReceiver: SyncDataResponseReceiver
    lateinit var userScheduleResponseReceiver: SyncDataResponseReceiver

    /**
     * These defaults stand when the launch intent has no extras or lacks a key.
     */
    var cancelable = true

    lateinit var message: String
    var fromNotification = false
    var idNotification = 0
    var showSyncDialog = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        message = ""
        if (extras != null){
            message = extras.getString("message", message)
            cancelable = extras.getBoolean("cancelable", cancelable)
            fromNotification = extras.getBoolean("fromnotify", fromNotification)
            idNotification = extras.getInt("idNotification", idNotification)
            showSyncDialog = extras.getBoolean("showSyncDialog",showSyncDialog)
        }

        // With the chooser shown, nothing syncs until an option is picked; picking the first entry
        // of R.array.sync_options (index 0) passes syncCrewData as true, and any other index
        // passes false.
        if(showSyncDialog){
            MaterialDialog.Builder(this).title(R.string.Information)
                    .items(R.array.sync_options)
                    .itemsCallbackSingleChoice(-1) { _, _, which, _ ->
                        tryToSync(message, cancelable, fromNotification,idNotification,which==0)
                        true
                    }
                    .positiveText(getString(R.string.Ok))
                    .content(R.string.Sync_message)
                    .show()
        }else{
            tryToSync(message, cancelable, fromNotification,idNotification,false)
        }
    }

    /**
     * Applies the stored language to the base context before the activity uses it, or
     * LocaleHelper's default when none is stored.
     */
    override fun attachBaseContext(base: Context) {
        val userPreferences = UserPreferences(base)
        val locale = userPreferences.getLocale()
        if (locale?.language != null)
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.language))
        else
            super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    /**
     * Steps run in a fixed order: the progress dialog first, then the download receiver, and only
     * then the download call, so an immediate answer still finds a listener.
     */
    fun tryToSync(message: String, dialogCancelable: Boolean, fromNotification: Boolean, idNotification:Int,syncCrewData:Boolean){

        val context = this
        //cancela la notificación
        val noty = Notification(context)
        noty.cancelNotification(idNotification)

        // Its init marks both stages pending, and waitForSync is only assigned by
        // launchSyncDialog, so start() must come after that call.
        var task = SyncTask()
        val origView: View = window.decorView.rootView
        task.launchSyncDialog(message, dialogCancelable)

        SyncClient.syncWithNetworkTime(context)

        userScheduleResponseReceiver = SyncDataResponseReceiver()

        // Unregistering on the first answer keeps a later broadcast on this action from starting
        // the upload twice.
        userScheduleResponseReceiver.register(context, "managerScheduleSyncingAction") { response, Id ->
            userScheduleResponseReceiver.unregister(this)
            // "Ok" and "UpdateNotRequired" both count as success; any other string, for example
            // "Error", takes the failure branch and is returned under SYNC_RESPONSE.
            if(response == "Ok" || response == "UpdateNotRequired"){
                task.downloadDone()
                uploadResponseReceiver = SyncDataResponseReceiver()

                // Registered before both tryToSync upload and the polling thread start, so neither
                // broadcast can arrive unheard.
                uploadResponseReceiver.register(this,"syncAction") { response, Id ->
                    uploadResponseReceiver.unregister(this)
                    val intent = Intent()
                    if (response == "Ok" || response == "UpdateNotRequired") {

                        // The sync date is recorded only when a manager identity is stored.
                        val s = Session()
                        val user = User(this)
                        val loginIdentity = user.getManager()
                        if (loginIdentity != null)
                        {
                            loginIdentity.Id
                            s.updateSyncDate(loginIdentity.Id, this)
                        }

                        ringProgressDialog?.dismiss()

                        // From a notification no result is set, and the activity closes only when
                        // the user taps Ok.
                        if(fromNotification){
                            MaterialDialog.Builder(this).title(R.string.Information)
                                    .positiveText(getString(R.string.Ok))
                                    .onPositive { _, _ ->
                                        finish()
                                    }
                                    .content(R.string.Success_syncing)
                                    .show()
                        }else{
                            setResult(Activity.RESULT_OK, intent)
                            task.uploadDone()
                            finish()
                        }

                    } else {
                        //error
                        setResult(Activity.RESULT_CANCELED, intent)
                        // Unlike a failed download, this result carries no SYNC_RESPONSE extra,
                        // and no dialog is shown even when launched from a notification.
                        finish()
                    }
                }

                SyncClient.tryToUploadData(this)
                task.start()
            }
            else{
                // The download failed, so the upload receiver was never registered and the thread
                // never started.
                ringProgressDialog?.dismiss()

                if(fromNotification){
                    MaterialDialog.Builder(this).title(R.string.Warning)
                            .positiveText(getString(R.string.Ok))
                            .onPositive { _, _ ->
                                finish()
                            }
                            .content(R.string.Error_syncing)
                            .show()
                }else{
                    val intent = Intent()
                    intent.putExtra("SYNC_RESPONSE", response)
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                }

            }
        }

        // A false return is treated as a sync already in progress: the receiver registered above
        // is dropped and "SyncInProgress" is reported.
        val success = SyncClient_v2.tryToDownloadData(context,syncCrewData)

        if (!success) {
            userScheduleResponseReceiver.unregister(context)
            ringProgressDialog?.dismiss()

            if(fromNotification){
                MaterialDialog.Builder(context).title(R.string.Warning)
                        .positiveText(getString(R.string.Ok))
                        .onPositive { _, _ ->
                            finish()
                        }
                        .content(R.string.Already_a_sync_process_in_progress)
                        .show()
            }else{
                val intent = Intent()
                intent.putExtra("SYNC_RESPONSE","SyncInProgress")
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        }
    }


    /**
     * Holds the progress dialog setup and the thread that waits on Workflow.pendingSync; count is
     * the number of three-second waits done so far.
     */
    internal inner class SyncTask {
        private var isPendingUpload: Boolean = false
        private var isPendingDownload: Boolean = false
        private var count: Int = 0
        fun uploadDone(){
            isPendingUpload = false
        }

        fun downloadDone(){
            isPendingDownload = false
        }

        fun start(){
            waitForSync.start()
        }

        lateinit var waitForSync: Thread

        init {
            isPendingUpload = true
            isPendingDownload = true
        }
        /**
         * The dialog is indeterminate (progress(true, 0)); this builds the polling thread but does
         * not start it.
         */
        fun launchSyncDialog(message: String, cancelable: Boolean) {
            val activity = this@SyncActivity
            ringProgressDialog = MaterialDialog.Builder(activity)
            .title(R.string.Syncing_data)
                    .content(message)
                    .progress(true, 0).build()
            ringProgressDialog?.show()
            val w = Workflow(activity)
            ringProgressDialog?.setCancelable(cancelable)

            // Polls the pending sync every 3 seconds, giving up after 20 tries
            waitForSync = Thread {
                try {
                    // If nothing is pending at the first check, the dialog is dismissed and "Ok"
                    // is broadcast at once, without sleeping.
                    if (w.pendingSync()) {
                        while (w.pendingSync()) {
                            // Worked case: count rises by one per three-second sleep, so after 20
                            // sleeps (about 60 seconds) with the sync still pending, the next pass
                            // broadcasts "Error".
                            if (count == 20) {
                                count = 0
                                try {
                                    ringProgressDialog?.dismiss()
                                    val intent = Intent()
                                    intent.action = "syncAction"
                                    intent.putExtra("SyncDataResponse", "Error")
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                                }catch (e: Exception){

                                }
                                break
                            } else {
                                count++
                                Thread.sleep(3000)
                                if (!w.pendingSync()) {
                                    count = 0
                                    try {
                                        val intent = Intent()
                                        intent.action = "syncAction"
                                        intent.putExtra("SyncDataResponse", "Ok")
                                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                                    }catch (e: Exception){

                                    }
                                    break
                                }
                            }
                        }
                        // Reached after either break; the "Ok" path did not dismiss the dialog
                        // itself.
                        ringProgressDialog?.dismiss()
                    } else {
                        count = 0
                        try {
                            ringProgressDialog?.dismiss()
                            val intent = Intent()
                            intent.action = "syncAction"
                            intent.putExtra("SyncDataResponse", "Ok")
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                        }catch (e: Exception){

                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

}
