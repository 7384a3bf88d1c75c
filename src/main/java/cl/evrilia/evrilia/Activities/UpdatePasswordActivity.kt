/*
 * Prompts for a new password in a dialog that cannot be dismissed by back press or outside touch,
 * turns the input into a credential and starts a manager-data sync whose outcome is shown in a
 * second dialog. onCreate reads a flag from the launching intent to pick the prompt text. The
 * input callback hashes the password by the manager's auth mode, registers a broadcast receiver
 * for the sync result, resets the stored hash and calls the sync client. The receiver is kept in
 * pendingSyncReceiver so onDestroy can unregister it if no result has arrived, and processResult
 * clears it once a result is handled.
 */
package cl.evrilia.evrilia.Activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputType

import cl.evrilia.evrilia.Box.DAO.SetupDAO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Notification
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.LocaleHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R

import com.afollestad.materialdialogs.MaterialDialog

class UpdatePasswordActivity : Activity() {
    /**
     * Receiver of the sync currently in flight; null before the password is submitted and after
     * its result has been processed.
     */
    private var pendingSyncReceiver: SyncDataResponseReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // Missing extras or a missing key both give false, so the generic set-new-password text is
        // shown.
        val fromUnauthorized = extras?.getBoolean("FROM_MAIN_ACTIVITY", false) ?: false
        showChangePasswordView(fromUnauthorized)
    }

    override fun onDestroy() {
        // Only non-null when the sync result never arrived, so this unregisters a receiver that
        // processResult did not.
        pendingSyncReceiver?.unregister(this)
        pendingSyncReceiver = null
        super.onDestroy()
    }

    override fun attachBaseContext(base: Context) {
        val userPreferences = UserPreferences(base)
        val locale = userPreferences.locale

        // With no saved locale, or one without a language, LocaleHelper.onAttach is called without
        // a language argument.
        if (locale?.language != null) {
            super.attachBaseContext(LocaleHelper.onAttach(base, locale.language))
        } else {
            super.attachBaseContext(LocaleHelper.onAttach(base))
        }
    }

    private fun showChangePasswordView(fromUnauthorized: Boolean) {
        Notification.getInstance(this).cancelNotification(789322)
        val content = if (fromUnauthorized) R.string.Password_or_email_changed else R.string.Set_new_password

        MaterialDialog.Builder(this)
                .title(R.string.Change_password)
                .content(content)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.Ok)
                .negativeText(R.string.Cancel)
                .onNegative { _, _ ->
                    finish()
                }.inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(null, null) { _, input ->

                    val syncDataResponseReceiver = SyncDataResponseReceiver()

                    // Unregisters the receiver and clears pendingSyncReceiver first, so onDestroy
                    // does not unregister it a second time. "Ok" and "UpdateNotRequired" both
                    // count as success, and any result string not listed falls to the
                    // unknown-error message. The data argument is not read.
                    fun processResult(result: String, data: Any?) {
                        syncDataResponseReceiver.unregister(this)
                        pendingSyncReceiver = null
                        val title: String
                        val content: String
                        when (result) {
                            "NetworkError" -> {
                                title = getString(R.string.Error)
                                content = getString(R.string.Network_error)
                            }
                            "Ok", "UpdateNotRequired" -> {
                                title = getString(R.string.Ok)
                                content = getString(R.string.updating_password_successful)
                            }
                            "AuthenticationError" -> {
                                title = getString(R.string.Error)
                                content = getString(R.string.Error_invalid_password)
                            }
                            else -> {
                                title = getString(R.string.Error)
                                content = getString(R.string.Unknown_error)
                            }
                        }

                        try {
                            MaterialDialog.Builder(this)
                                    .title(title)
                                    .content(content)
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .positiveText(R.string.Ok)
                                    .onPositive { _, _ ->
                                        if (result == "AuthenticationError") {
                                            // An authentication error restarts this activity with
                                            // the same intent, with transitions disabled on both
                                            // steps, so the password prompt reappears with the
                                            // same FROM_MAIN_ACTIVITY flag.
                                            finish()
                                            overridePendingTransition(0, 0)
                                            startActivity(intent)
                                            overridePendingTransition(0, 0)
                                        } else {
                                            // Every other result just closes the activity.
                                            finish()
                                        }
                                    }.show()
                        } catch (e: Exception) {  }
                    }

                    val user = User(this)
                    val manager = user.manager
                    val managerCredentials = user.managerCredential
                    val setupDao = SetupDAO()
                    // With no manager no setup is looked up, and a missing manager or setup row
                    // leaves isSSO false.
                    val setup: SetupDTO? = if (manager != null) setupDao.find(manager.Id) else null
                    val isSSO = setup?.IsSSO ?: false
                    val generalHelper = GeneralHelper()
                    //Selecting password algorithm.
                    val companyInfo: Credential = if(manager?.AuthMode == 1){
                        //Salted SHA-256
                        val salt = generalHelper.genSalt()
                        // For AuthMode 1 the input is hashed with SHA-256, then the salt placed
                        // before that hash is hashed again to give the server-side password. The
                        // credential carries the raw input, the first hash and the salt as well.
                        val passwordHash = generalHelper.passwordToSha256(input.toString());
                        val serverSidePassword = generalHelper.passwordToSha256(salt + passwordHash);
                        Credential(
                                managerCredentials?.usuario,
                                serverSidePassword,
                                passwordHash,
                                input.toString(),
                                salt,
                                0,
                                managerCredentials?.idEmpresa ?: (null),
                                true
                        )
                    }else{
                        // Any other AuthMode, or no manager at all, sends only an MD5 of the
                        // input.
                        Credential(
                                managerCredentials?.usuario,
                                generalHelper.passwordToMd5(input.toString()),
                                0,
                                managerCredentials?.idEmpresa ?: (null),
                                true
                        )
                    }
                    companyInfo.isSSO = isSSO
                    // Registered before syncManagerData is called, so a result broadcast on this
                    // action reaches processResult.
                    syncDataResponseReceiver.register(this, "managerDataSyncingAction", ::processResult)
                    pendingSyncReceiver = syncDataResponseReceiver

                    // Reset the stored hash before syncing the manager data.
                    val setupBusiness = Setup()
                    if (manager != null) {
                        // The hash reset is skipped when there is no manager, but the sync still
                        // runs with a credential whose user and company fields may then be null.
                        setupBusiness.resetHash(manager.Id)
                    }
                    SyncClient_v2.syncManagerData(this, companyInfo)
                }.show()
    }
}
