/*
 * Runs the login screen by validating the form, checking a node and then a user login through
 * SyncClient_v2, and branching on the company list parsed from the reply. With several companies,
 * a dialog lists them and data and schedule requests go out for each one. With one company, the
 * screen either signs in by MSAL single sign-on or requests that company's data and schedule
 * directly. Every reply arrives through a SyncDataResponseReceiver that is registered under an
 * action name before its request is sent, and the handlers act only once both the data and the
 * schedule status are stored in the shared response fields. On success the host is told through
 * OnRequestListener, and on any failure the form is shown again with a Snackbar and the stored
 * state is cleared.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Adapters.ItemListAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.ViewModel.CompanyVM
import cl.evrilia.evrilia.Business.ViewModel.ItemVM
import cl.evrilia.evrilia.Business.ViewModel.ListCompanyVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Connectivity.AzureAPI.MSGraphRequestWrapper
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewDataJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewScheduleJob
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Serializables.AuthConfig
import cl.evrilia.evrilia.Utils.ResultCode
import cl.evrilia.evrilia.databinding.FragmentLoginBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import java.io.File

/**
 * The host must be a MainActivity that implements OnRequestListener, because onCreateOptionsMenu
 * casts mContext to MainActivity and both success branches cast it to OnRequestListener.
 */
class LoginFragment : Fragment() {

    /**
     * Both success paths call onRequest with LoginFragment's class and a MessageVM holding
     * ResultCode.OK and "Login", so the host can react to the completed login.
     */
    interface OnRequestListener {
        fun onRequest(frg: Class<*>, data: MessageVM?)
    }

    /**
     * Set in onCreateView and nulled in onDestroyView, so the receiver callbacks in attemptLogin
     * check it before they touch any view through binding.
     */
    private var _binding: FragmentLoginBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Listens once for "nodeSyncingAction", which is the first stage of a login; a new instance is
     * created for each attempt.
     */
    private lateinit var nodeResponseReceiver: SyncDataResponseReceiver
    /**
     * Listens once for "userLoginSyncingAction", which is the second stage; it is registered only
     * after the node check returns "Ok".
     */
    lateinit var userLoginResponseReceiver: SyncDataResponseReceiver
    /**
     * Holds the status string of the latest node or user-login reply; handleLoginResponse reads it
     * when the reply carries no String body, and every error branch sets it back to null.
     */
    var loginResponse: String?= null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Together with worstDataResponse, collects the status for the multi-company path; both start
     * at "Ok" and are overwritten by any reply other than Ok or UpdateNotRequired.
     */
    internal var worstScheduleResponse: String?= null
    internal var worstDataResponse: String?= null
    /**
     * This receiver and userDataResponseReceiver serve the single-company and SSO paths; each
     * unregisters on its first delivery and then hands off to handleSingleCompanyLoginResponse.
     */
    internal lateinit var userScheduleResponseReceiver: SyncDataResponseReceiver
    internal lateinit var userDataResponseReceiver: SyncDataResponseReceiver
    /**
     * This field and dataResponse start null and are filled by their receivers, so whichever reply
     * arrives second is the one that triggers the decision in handleSingleCompanyLoginResponse.
     */
    internal var scheduleResponse: String?= null
    internal var dataResponse: String?= null
    /**
     * Used only on the single-company SSO path, to wait for the company auth config reply.
     */
    private lateinit var companyAuthConfigResponseReceiver: SyncDataResponseReceiver
    /**
     * This field holds the JSON body of that reply and companyAuthConfigResponse holds its status;
     * handleSSOLoginResponse clears both once it has used them.
     */
    private  var companyAuthConfigDataResponse: String?= null
    private var companyAuthConfigResponse: String?= null
    /**
     * Parsed from the auth config body; supplies ClientIdAndroid and AdTenant for the MSAL config,
     * and CampoIdentificador and IdEmpresa for the Graph step, and is cleared when SSO fails or is
     * cancelled.
     */
    private var companyInfo: CompanyVM?= null
    /**
     * Created asynchronously from the generated config file; it is non-null only after onCreated
     * has run.
     */
    private  var mSingleAccountApp: ISingleAccountPublicClientApplication? = null
    /**
     * Credentials for the single-company and SSO paths; the Graph step fills in usuario and
     * idEmpresa, and every failure branch sets it back to null.
     */
    private var userCredentials: Credential? = null
    /**
     * The OpenID Connect scopes plus User.Read, which the Graph call to /me needs in order to read
     * the signed-in user's profile.
     */
    private val scopes = arrayOf("openid", "profile", "User.Read")

    /**
     * Kept as fields, together with passwordTextWatcher, so that attemptLogin can detach the same
     * instances it attached in onViewCreated.
     */
    private lateinit var emailTextWatcher: TextWatcher
    private lateinit var passwordTextWatcher: TextWatcher


    /**
     * Assigned in onAttach and used for receivers, dialogs, services and host casts; as a
     * lateinit, reading it before onAttach throws.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true)
        // Starts every status slot at null, because the handlers only act on non-null values and
        // so must wait for fresh broadcasts.
        dataResponse = null
        scheduleResponse = null
        loginResponse = null
        companyAuthConfigResponse = null
        companyAuthConfigDataResponse = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items already in the menu before the login menu is inflated, so only
        // menu_login's items are shown.
        menu.clear()
        inflater.inflate(R.menu.menu_login, menu)
        (mContext as MainActivity).setTitle("")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Hides the action bar's Up arrow on this screen; the cast assumes the host is an
        // AppCompatActivity.
        val mainActivity = mContext as AppCompatActivity
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws, which is why the asynchronous callbacks check
        // _binding or the view before using it.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both watchers clear the error that attemptLogin placed on the matching layout as soon as
        // that field holds text again.
        emailTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (binding.email.text.length > 0) {
                    binding.emailLayout.setError(null)
                }
            }
        }
        passwordTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (binding.password.text.length > 0) {
                    binding.passwordLayout.setError(null)
                }
            }
        }

        binding.email.addTextChangedListener(emailTextWatcher)
        binding.password.addTextChangedListener(passwordTextWatcher)

        binding.emailSignInButton.setOnClickListener { attemptLogin() }
        // Enter or D-pad center on key down starts a login and consumes the key; every other key
        // or action returns false, so the field handles it as usual.
        binding.password.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            attemptLogin()
                            return true
                        }
                        else -> {
                        }
                    }
                    else -> {
                    }
                }
                return false
            }
        })

    }

    override fun onResume() {
        super.onResume()

    }

    /* Start - handle responses callback*/

    //Handles the user login response
    fun handleLoginResponse(data: Any?, credential: Credential) {

        // A String body from the user-login broadcast is parsed as the company list; any other
        // value, including null, falls through to the else branch, which reports the error from
        // loginResponse.
        if ( data is String) {

            // The code reads three parts of this result: empresas for the company list, isSSO for
            // the sign-in mode and empresasOtraApp for the fallback dialog.
            val result = Gson().fromJson(data, ListCompanyVM::class.java)

            val empresas = result.empresas

            //More than one company for the user
            if (empresas.count() > 1) {
                // Get the layout inflater
                val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated with no parent because the view is handed to the dialog through
                // customView.
                val ll = inflater.inflate(R.layout.fragment_select_item, null, false)

                // Cancel dismisses the dialog and brings the form back; the dialog is built before
                // the adapter so the adapter can receive it.
                val builder = MaterialDialog.Builder(mContext)
                        .title(R.string.Seleccionar_empresa)
                        .customView(ll, true)
                        .negativeText(android.R.string.cancel)
                        .onNegative { dialog, which ->
                            dialog.dismiss()
                            binding.loginMessage.setText(getString(R.string.Login_to_start))
                            showProgress(false)
                        }

                //create the dialog.
                val dialog = builder.build()

                //handle the recycler view display
                val recyclerView = ll.findViewById(R.id.item_recycler_view) as RecyclerView

                // Each company becomes an ItemVM of name and IdEmpresa;
                // handleMultiLoginDataRequest later takes this list, a chosen Id and the
                // credential.
                val itemVMList = result.empresas.map { it -> ItemVM(it.NombreEmpresa, it.IdEmpresa) }

                mAdapter = ItemListAdapter(itemVMList, credential, dialog, handleMultiLoginDataRequest)


                val layoutManager = LinearLayoutManager(mContext)

                recyclerView.adapter = mAdapter
                recyclerView.layoutManager = layoutManager
                // Queues one more layout pass for the list after the adapter and layout manager
                // have been set.
                recyclerView.post {
                    recyclerView.requestLayout()
                }
                dialog.show()
                //Single company
            } else if (empresas.count() == 1) {
                // Copies the typed credential, puts in the one company's IdEmpresa and
                // result.isSSO, and passes true in the slot where the multi-company path passes
                // company.Id == i.
                userCredentials = Credential(credential.usuario,
                        credential.password,
                        credential.dbPassword,
                        credential.plain,
                        credential.dataCheck,
                        credential.salt,
                        result.empresas[0].IdEmpresa,
                        credential.latitud,
                        credential.longitud,
                        true,
                        result.isSSO)

                // On the SSO path the receiver is registered before syncCompanyAuthConfig is
                // called, so the reply cannot arrive while nothing is listening.
                if (result.isSSO) {
                    companyAuthConfigResponseReceiver = SyncDataResponseReceiver()

                    companyAuthConfigResponseReceiver.register(mContext, "companyAuthConfigSyncingAction") { response, data ->
                        companyAuthConfigResponseReceiver.unregister(mContext)
                        // Status and body are stored first, because handleSSOLoginResponse reads
                        // them from the fields rather than from parameters.
                        this.companyAuthConfigResponse = response
                        this.companyAuthConfigDataResponse = data as String
                        handleSSOLoginResponse()
                    }

                    SyncClient_v2.syncCompanyAuthConfig(mContext, result.empresas[0].IdEmpresa)
                //plain user/password login
                } else {
                    // Both receivers are registered before the two requests are sent; each one
                    // stores its own status, and handleSingleCompanyLoginResponse does nothing
                    // until both are present.
                    userDataResponseReceiver = SyncDataResponseReceiver()

                    userDataResponseReceiver.register(mContext, "managerDataSyncingAction") { response, _ ->
                        userDataResponseReceiver.unregister(mContext)
                        this.dataResponse = response
                        handleSingleCompanyLoginResponse()
                    }

                    userScheduleResponseReceiver = SyncDataResponseReceiver()

                    userScheduleResponseReceiver.register(mContext, "managerScheduleSyncingAction") { response, _ ->
                        userScheduleResponseReceiver.unregister(mContext)
                        this.scheduleResponse = response
                        handleSingleCompanyLoginResponse()
                    }
                    // Both requests carry the same userCredentials object.
                    SyncClient_v2.syncManagerData(mContext, userCredentials)
                    SyncClient_v2.syncManagerSchedule(mContext, userCredentials)
                }
            } else if (!result.empresasOtraApp.isEmpty()) {
                // This branch runs when empresas is empty and empresasOtraApp is not; the dialog
                // shows the WrongApp text and cannot be dismissed by tapping outside it.
                binding.loginMessage.setText(getString(R.string.Login_to_start))
                showProgress(false)
                MaterialDialog.Builder(mContext)
                        .title(getString(R.string.Attention))
                        .content(getString(R.string.WrongApp))
                        .positiveText(getString(R.string.Download))
                        .negativeText(getString(R.string.Cancel))
                        .onPositive { dialog: MaterialDialog, _ ->
                            try {
                                val appPackageName = "com.example.companionapp"
                                // Tries the store app's market URI first; if no activity handles
                                // it, ActivityNotFoundException falls back to the store's web page
                                // for the same package.
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                            } catch (anfe: ActivityNotFoundException) {
                                val appPackageName = "com.example.companionapp"
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                            }
                        }
                        .onNegative { _: MaterialDialog, _ ->

                        }
                        .cancelable(false)
                        .show()

                // Clears the multi-company status so that a later attempt does not start from old
                // values.
                this.worstDataResponse = null
                this.worstScheduleResponse = null
            } else {
                // Reached when both company lists are empty, which is reported as an
                // authentication error.
                binding.loginMessage.setText(getString(R.string.Login_to_start))
                showProgress(false)
                // Copied into a local so the null check smart-casts it; isAdded keeps getString
                // and Snackbar from running on a detached fragment.
                val view = view
                if (view != null && isAdded) {
                    val mSnackBar = Snackbar.make(view, getString(R.string.Authentication_error), Snackbar.LENGTH_LONG)
                    mSnackBar.setAction(getString(R.string.Ok)) {
                        mSnackBar.dismiss()
                    }.show()
                }
                this.worstDataResponse = null
                this.worstScheduleResponse = null
            }
        } else {
            //Handle login response
            when (loginResponse) {
                "NetworkError" -> {
                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Network_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }
                    loginResponse = null
                }
                "AuthenticationError" -> {
                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Authentication_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }
                    loginResponse = null
                }
                "AuthorizationError" -> {
                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Authorization_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }
                    loginResponse = null
                }
                else -> {
                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Unknown_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }
                    loginResponse = null
                }
            }
        }
    }

    //Handles the response when downloading data for multiple companies for a user
    fun handleLoginCompanyResponse(company: Int, selected: Int, completedDataRequests: Int, completedScheduleRequests: Int, totalRequests: Int) {

        //If it's the last company
        if (completedDataRequests >= totalRequests && completedScheduleRequests >= totalRequests) {
            // Both fields start at "Ok" for each multi-company run, so null here means an earlier
            // final reply already reset them and nothing more is done.
            if (worstDataResponse != null && worstScheduleResponse != null) {
                // The checks run in a fixed order of precedence: authentication, then network,
                // authorization and crew authorization, then success, and otherwise unknown. For
                // example, data "NetworkError" with schedule "AuthenticationError" shows the
                // authentication message.
                if (worstDataResponse == "AuthenticationError" ||
                        worstScheduleResponse == "AuthenticationError") {

                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Authentication_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }

                    worstDataResponse = null
                    worstScheduleResponse = null
                } else if (worstDataResponse == "NetworkError" ||
                        worstScheduleResponse == "NetworkError") {

                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Network_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }

                    worstDataResponse = null
                    worstScheduleResponse = null
                } else if (worstDataResponse == "AuthorizationError" ||
                        worstScheduleResponse == "AuthorizationError") {

                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Authorization_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }

                    worstDataResponse = null
                    worstScheduleResponse = null
                } else if (worstDataResponse == "AuthorizationErrorCuadrillas" ||
                        worstScheduleResponse == "AuthorizationErrorCuadrillas") {

                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Authorization_error_crew), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }

                    worstDataResponse = null
                    worstScheduleResponse = null
                } else if ((worstDataResponse == "Ok" || worstDataResponse == "UpdateNotRequired") &&
                        (worstScheduleResponse == "Ok" || worstScheduleResponse == "UpdateNotRequired")) {

                    // Success needs both statuses to be Ok or UpdateNotRequired; it clears the
                    // single-company slots, starts tryToDownloadData without the third argument
                    // used on the single-company path, and leaves the progress view showing.
                    dataResponse = null
                    scheduleResponse = null
                    binding.loginMessage.setText(getString(R.string.Login_successful))
                    SyncClient_v2.tryToDownloadData(mContext,true)
                    (mContext as OnRequestListener).onRequest(LoginFragment::class.java, MessageVM(ResultCode.OK, "Login", null, listOf<Int>(), null))
                    // Passes a fetch of the last app version, which reports under
                    // "lastAppVersionSyncingAction", to RetryHelper.
                    RetryHelper().execute({
                        SyncClient_v2.syncLastAppVersion(mContext)
                    }, "lastAppVersionSyncingAction", mContext, true)

                } else {
                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Unknown_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }

                    worstDataResponse = null
                    worstScheduleResponse = null
                }
            }
        }
    }

    //Handles the response when downloading data for a single company for a user
    fun handleSingleCompanyLoginResponse() {
        // Local copies give one snapshot for the smart casts and comparisons, while the branches
        // below set the fields back to null.
        val dataResponse = this.dataResponse
        val scheduleResponse = this.scheduleResponse
        // The first reply only stores its status. For example, data "Ok" with schedule still null
        // does nothing; when schedule "UpdateNotRequired" arrives, the success branch runs.
        if (dataResponse != null && scheduleResponse != null) {
            // Same precedence as the multi-company handler, but each failure also drops
            // userCredentials, so the next attempt builds them again from the form.
            if (dataResponse == "AuthenticationError" || scheduleResponse == "AuthenticationError") {
                binding.loginMessage.setText(getString(R.string.Login_to_start))
                showProgress(false)
                val view = view
                if (view != null && isAdded) {
                    val mSnackBar = Snackbar.make(view, getString(R.string.Authentication_error), Snackbar.LENGTH_LONG)
                    mSnackBar.setAction(getString(R.string.Ok)) {
                        mSnackBar.dismiss()
                    }.show()
                }
                this.dataResponse = null
                this.scheduleResponse = null
                userCredentials = null
            } else if (dataResponse == "NetworkError" || scheduleResponse == "NetworkError") {
                binding.loginMessage.setText(getString(R.string.Login_to_start))
                showProgress(false)
                val view = view
                if (view != null && isAdded) {
                    val mSnackBar = Snackbar.make(view, getString(R.string.Network_error), Snackbar.LENGTH_LONG)
                    mSnackBar.setAction(getString(R.string.Ok)) {
                        mSnackBar.dismiss()
                    }.show()
                }
                this.dataResponse = null
                this.scheduleResponse = null
                userCredentials = null
            } else if (dataResponse == "AuthorizationError" || scheduleResponse == "AuthorizationError") {
                binding.loginMessage.setText(getString(R.string.Login_to_start))
                showProgress(false)
                val view = view
                if (view != null && isAdded) {
                    val mSnackBar = Snackbar.make(view, getString(R.string.Authorization_error), Snackbar.LENGTH_LONG)
                    mSnackBar.setAction(getString(R.string.Ok)) {
                        mSnackBar.dismiss()
                    }.show()
                }
                this.dataResponse = null
                this.scheduleResponse = null
                userCredentials = null
            } else if (dataResponse == "AuthorizationErrorCuadrillas" || scheduleResponse == "AuthorizationErrorCuadrillas") {
                binding.loginMessage.setText(getString(R.string.Login_to_start))
                showProgress(false)
                val view = view
                if (view != null && isAdded) {
                    val mSnackBar = Snackbar.make(view, getString(R.string.Authorization_error_crew), Snackbar.LENGTH_LONG)
                    mSnackBar.setAction(getString(R.string.Ok)) {
                        mSnackBar.dismiss()
                    }.show()
                }
                this.dataResponse = null
                this.scheduleResponse = null
                userCredentials = null
            } else if ((dataResponse == "Ok" || dataResponse == "UpdateNotRequired") && (scheduleResponse == "Ok" || scheduleResponse == "UpdateNotRequired")) {
                this.dataResponse = null
                this.scheduleResponse = null
                binding.loginMessage.setText(getString(R.string.Login_successful))
                // Sets the isSyncing flag on both crew jobs before tryToDownloadData is called
                // with its extra true argument; the multi-company success path does neither.
                SyncCrewDataJob.isSyncing = true
                SyncCrewScheduleJob.isSyncing = true
                SyncClient_v2.tryToDownloadData(mContext, true, true)
                (mContext as OnRequestListener).onRequest(LoginFragment::class.java, MessageVM(ResultCode.OK, "Login", null, listOf<Int>(), null))
                RetryHelper().execute({
                    SyncClient_v2.syncLastAppVersion(mContext)
                }, "lastAppVersionSyncingAction", mContext, true)
            } else {
                binding.loginMessage.setText(getString(R.string.Login_to_start))
                showProgress(false)
                val view = view
                if (view != null && isAdded) {
                    val mSnackBar = Snackbar.make(view, getString(R.string.Unknown_error), Snackbar.LENGTH_LONG)
                    mSnackBar.setAction(getString(R.string.Ok)) {
                        mSnackBar.dismiss()
                    }.show()
                }
                this.dataResponse = null
                this.scheduleResponse = null
                userCredentials = null
            }
        }
    }

    //Handles the company auth config response for a single SSO company and starts the SSO sign-in
    private fun handleSSOLoginResponse() {
        // Read through a local copy so the status comparisons use one value.
        val response = companyAuthConfigResponse

        if (response != null) {
            // Only "Ok" continues to sign-in; any other status takes the else branch, which shows
            // Unknown_error and clears the config slots and the credentials.
            if (response == "Ok") {
                if (companyAuthConfigDataResponse != null) {

                    // Parsed before the slots are cleared, because later steps read companyInfo
                    // rather than the raw JSON.
                    companyInfo = Gson().fromJson(companyAuthConfigDataResponse, CompanyVM::class.java)

                    //Data has been consumed and should be nullified
                    companyAuthConfigResponse = null
                    companyAuthConfigDataResponse = null

                    // Uses the bundled auth_config as a template; if context is null, the whole
                    // SSO setup is skipped.
                    context?.resources?.openRawResource(R.raw.auth_config)?.let { inputStream ->
                        val text = inputStream.bufferedReader().use { it.readText() }

                        // The TypeToken gives Gson the AuthConfig type, and the template must list
                        // at least one authority for authorities[0] to exist.
                        val idType = object : TypeToken<AuthConfig>() {}.type
                        val authConfig = Gson().fromJson<AuthConfig>(text, idType)
                        // The app and tenant values come from the company record, so each company
                        // signs in against its own directory registration.
                        authConfig.client_id = companyInfo?.ClientIdAndroid
                        authConfig.authorities[0].audience.tenant_id = companyInfo?.AdTenant

                        val json = Gson().toJson(authConfig)

                        // The file in filesDir is rewritten on every SSO login because
                        // createSingleAccountPublicClientApplication reads its configuration from
                        // a File.
                        val file = File(context?.filesDir, "auth_config.json")
                        file.writeText(json)

                        // Creates a PublicClientApplication object with the generated auth_config.json
                        PublicClientApplication.createSingleAccountPublicClientApplication(mContext, file,
                                object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                                    // MSAL calls this once the app object exists; sign-in then
                                    // starts with an empty login hint and the fixed scopes, and
                                    // its result goes to authInteractiveCallback.
                                    override fun onCreated(application: ISingleAccountPublicClientApplication) {
                                        mSingleAccountApp = application
                                        showLoading()

                                        mSingleAccountApp?.signIn(requireActivity(), "", scopes, authInteractiveCallback)
                                    }

                                    // A failure to create the MSAL app restores the form and drops
                                    // the credentials, and companyInfo stays set.
                                    override fun onError(exception: MsalException) {
                                        removeLoading()
                                        userCredentials = null
                                        val view = view
                                        if (view != null && isAdded) {
                                            val mSnackBar = Snackbar.make(view, getString(R.string.Unknown_error), Snackbar.LENGTH_LONG)
                                            mSnackBar.setAction(getString(R.string.Ok)) {
                                                mSnackBar.dismiss()
                                            }.show()
                                        }
                                    }
                                })
                    }

                }
            }
            else {
                // A non-"Ok" config status also ends the SSO attempt, and the credentials and
                // config slots are cleared.
                removeLoading()
                val view = view
                if (view != null && isAdded) {
                    val mSnackBar = Snackbar.make(view, getString(R.string.Unknown_error), Snackbar.LENGTH_LONG)
                    mSnackBar.setAction(getString(R.string.Ok)) {
                        mSnackBar.dismiss()
                    }.show()
                }
                userCredentials = null
                companyAuthConfigResponse = null
                companyAuthConfigDataResponse = null

            }
        }
    }

    /**
     * Being a getter, it builds a new callback object on every read, including the read that
     * signInAgain passes below.
     */
    private val authInteractiveCallback: AuthenticationCallback
        get() = object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                /* Successfully got a token. */

                showLoading()
                callGraphAPI(authenticationResult)
            }

            override fun onError(exception: MsalException) {
                /* Failed to acquireToken */
                val exceptionMessage = exception.message
                // Matches the exception message text exactly; in that case the single-account app
                // retries with signInAgain and Prompt.LOGIN, which asks for credentials again.
                if (exceptionMessage == "An account is already signed in.") {
                    showLoading()
                    mSingleAccountApp?.signInAgain(mContext as Activity, scopes, Prompt.LOGIN, authInteractiveCallback)
                } else {
                    removeLoading()
                    val view = view
                    if (view != null) {
                        if (isAdded) {
                            val mSnackBar = Snackbar.make(view, getString(R.string.Unknown_error), Snackbar.LENGTH_LONG)
                            mSnackBar.setAction(getString(R.string.Ok)) {
                                mSnackBar.dismiss()
                            }.show()
                        }
                    }
                    userCredentials = null
                    companyInfo = null
                }
            }

            // Cancelling clears companyInfo and the credentials, so the next attempt has to begin
            // from the form.
            override fun onCancel() {
                /* User canceled the authentication */
                removeLoading()
                companyInfo = null
                userCredentials = null

            }
        }



    /* End - Helpers - handle responses callback*/

    /**
     * Calls Microsoft Graph for the signed-in user, stores the value of the company's
     * identifier field as the user in the credentials business object
     * and requests data and schedule for the company
     */
    private fun callGraphAPI(authenticationResult: IAuthenticationResult) {
        // The access token from MSAL authorizes a call to Graph's /me endpoint, and the reply is
        // read as an object keyed by field name.
        MSGraphRequestWrapper.callGraphAPIWithVolley(
                context as Context,
                "https://graph.microsoft.com/v1.0/me",
                authenticationResult.accessToken,
                { response ->
                    val user = response.get(companyInfo?.CampoIdentificador) as String
                    // companyInfo must still be set when the Graph reply arrives, because the
                    // non-null assertion throws if it has been cleared.
                    val companyId = companyInfo?.IdEmpresa!!
                    // Writes into the same userCredentials object built in handleLoginResponse, so
                    // both sync requests below send the Graph-derived user.
                    userCredentials?.usuario = user
                    userCredentials?.idEmpresa = companyId
                    // Same two-receiver pattern as the plain single-company path: each receiver is
                    // registered before its request, and the decision waits for both statuses.
                    userDataResponseReceiver = SyncDataResponseReceiver()

                    userDataResponseReceiver.register(mContext, "managerDataSyncingAction") { dataResult, _ ->
                        userDataResponseReceiver.unregister(mContext)
                        this.dataResponse = dataResult
                        handleSingleCompanyLoginResponse()
                    }

                    userScheduleResponseReceiver = SyncDataResponseReceiver()

                    userScheduleResponseReceiver.register(mContext, "managerScheduleSyncingAction") { scheduleResult, _ ->
                        userScheduleResponseReceiver.unregister(mContext)
                        this.scheduleResponse = scheduleResult
                        handleSingleCompanyLoginResponse()
                    }

                    //Make Request
                    showLoading()
                    SyncClient_v2.syncManagerData(mContext, userCredentials)
                    SyncClient_v2.syncManagerSchedule(mContext, userCredentials)

                },
                { _ ->
                    removeLoading()
                    // A failed Graph call restores the form and clears the company and the
                    // credentials.
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Unknown_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }
                    companyInfo = null
                    userCredentials = null
                })
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private fun showProgress(show: Boolean) {
        // The progress container and the form are always given opposite visibility.
        binding.loginProgressContainer.setVisibility(if (show) View.VISIBLE else View.GONE)
        binding.loginForm.setVisibility(if (show) View.GONE else View.VISIBLE)
    }

    /**
     * showLoading and removeLoading pair the progress state with its message, Login_in_progress or
     * Login_to_start.
     */
    private fun showLoading() {
        showProgress(true)
        binding.loginMessage.setText(getString(R.string.Login_in_progress))
    }

    private fun removeLoading() {
        showProgress(false)
        binding.loginMessage.setText(getString(R.string.Login_to_start))
    }


    fun hideKeyBoard() {
        // Casts context to Activity; the email field's window token identifies the window, so the
        // keyboard is hidden whichever field has focus.
        val imm = (context as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.email.windowToken, 0)
    }

    private fun attemptLogin() {

        // Becomes true when the user field matches Patterns.EMAIL_ADDRESS, and this flag is passed
        // into the Credential.
        var plain = false
        var cancel = false
        var focusView: View? = null

        // Check for a valid email address.
        if (TextUtils.isEmpty(binding.email.text)) {
            binding.emailLayout.setErrorEnabled(true)
            binding.emailLayout.setError(getString(R.string.error_user_required))
            focusView = binding.email
            cancel = true
        } else if (Patterns.EMAIL_ADDRESS.matcher(binding.email.getText()).matches()) {
            plain = true
        } else {
            // Check for a valid password, if the user entered one.
            if (TextUtils.isEmpty(binding.password.text)) {
                binding.passwordLayout.setErrorEnabled(true)
                binding.passwordLayout.setError(getString(R.string.error_password_required))
                focusView = binding.password
                cancel = true
            }
        }

        // Only the field that failed gets focus; nothing is sent.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView?.requestFocus()
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            binding.email.removeTextChangedListener(emailTextWatcher)
            binding.password.removeTextChangedListener(passwordTextWatcher)
            // The password goes through GeneralHelper.passwordToMd5, and the Credential receives
            // the field text, that result and the raw password as positional arguments.
            var md5 = GeneralHelper().passwordToMd5(binding.password.text!!.toString())

            val credential = Credential(binding.email.text!!.toString(), md5, binding.password.text!!.toString(), 0, null, true, plain)

            // Stage one of two: the node check has to answer "Ok" before the user-login request is
            // even sent.
            nodeResponseReceiver = SyncDataResponseReceiver()

            nodeResponseReceiver.register(mContext, "nodeSyncingAction") {response, _ ->
                nodeResponseReceiver.unregister(mContext)
                // If the view was destroyed while waiting, the reply is dropped after
                // unregistering, because binding would throw.
                if (_binding == null) return@register
                loginResponse = response
                // The user-login receiver is registered before checkForLoginSync is called, and
                // its reply goes to handleLoginResponse with the same credential.
                if (loginResponse == "Ok") {
                    userLoginResponseReceiver = SyncDataResponseReceiver()

                    userLoginResponseReceiver.register(mContext, "userLoginSyncingAction") { userResponse, data ->
                        userLoginResponseReceiver.unregister(mContext)
                        if (_binding == null) return@register
                        loginResponse = userResponse
                        handleLoginResponse(data, credential)
                    }

                    SyncClient_v2.checkForLoginSync(credential, mContext)

                } else if (loginResponse == "AuthenticationError") {
                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Authentication_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }
                    loginResponse = null
                } else {
                    // Any node status other than "Ok" or "AuthenticationError", including null, is
                    // shown as a network error.
                    binding.loginMessage.setText(getString(R.string.Login_to_start))
                    showProgress(false)
                    val view = view
                    if (view != null && isAdded) {
                        val mSnackBar = Snackbar.make(view, getString(R.string.Network_error), Snackbar.LENGTH_LONG)
                        mSnackBar.setAction(getString(R.string.Ok)) {
                            mSnackBar.dismiss()
                        }.show()
                    }
                    loginResponse = null
                }
            }
            // The request is sent only after the receiver is registered; loading is shown right
            // away and the failure paths hide it again later.
            SyncClient_v2.checkForNode(credential, mContext)
            hideKeyBoard()
            showLoading()
        }
    }

    /* Start - Helpers - Handle request for multiple companies*/

    private val handleMultiLoginDataRequest: (List<ItemVM>, Int, Credential) -> Unit = { companies, i, credentials ->
        val totalRequests = companies.size
        var completedDataRequests = 0
        var completedScheduleRequests = 0
        worstDataResponse = "Ok"
        worstScheduleResponse = "Ok"

        val dataResponseReceiver = SyncDataResponseReceiver()

        dataResponseReceiver.register(mContext, "managerDataSyncingAction") { response, _ ->
            completedDataRequests += 1
            // Despite its name, the field keeps the latest failure rather than the most serious
            // one. For example, replies "NetworkError" then "AuthorizationError" leave
            // "AuthorizationError", and Ok or UpdateNotRequired replies never overwrite it.
            if (response != null && response != "Ok" && response != "UpdateNotRequired") worstDataResponse = response
            // The receiver unregisters on each delivery, so it listens again for the replies still due.
            if (completedDataRequests < totalRequests) dataResponseReceiver.register(mContext, "managerDataSyncingAction", dataResponseReceiver.completion)
            // The counters live in this lambda's closure and start at zero on each run. With 3
            // companies, only the reply that brings both counts to 3 gets past the guard in
            // handleLoginCompanyResponse.
            handleLoginCompanyResponse(i, i, completedDataRequests, completedScheduleRequests, totalRequests)
        }

        val scheduleResponseReceiver = SyncDataResponseReceiver()

        scheduleResponseReceiver.register(mContext, "managerScheduleSyncingAction") { response, _ ->
            completedScheduleRequests += 1
            // Same rule as the data side: only failures replace the stored schedule status.
            if (response != null && response != "Ok" && response != "UpdateNotRequired") worstScheduleResponse = response
            // The schedule receiver registers again the same way until every schedule reply has
            // been counted.
            if (completedScheduleRequests < totalRequests) scheduleResponseReceiver.register(mContext, "managerScheduleSyncingAction", scheduleResponseReceiver.completion)
            // Either receiver can deliver the last reply, so both call the handler, which acts
            // only once both counts are complete.
            handleLoginCompanyResponse(i, i, completedDataRequests, completedScheduleRequests, totalRequests)
        }

        // Selected company first
        for (company in companies.sortedBy { it.Id != i }) {
            // Each request gets its own copy of the credentials
            val companyCredentials = Credential(credentials.usuario,
                    credentials.password,
                    credentials.dbPassword,
                    credentials.plain,
                    credentials.dataCheck,
                    credentials.salt,
                    company.Id,
                    credentials.latitud,
                    credentials.longitud,
                    company.Id == i)

            // Every company request on this path is sent with isSSO false.
            companyCredentials.isSSO = false

            // The companies are sorted by Id != i, and false sorts first, so the selected
            // company's two requests go out before the others; each company gets one data and one
            // schedule request.
            SyncClient_v2.syncManagerData(mContext, companyCredentials)
            SyncClient_v2.syncManagerSchedule(mContext, companyCredentials)
        }
    }

    /* End - Helpers - Handle request for multiple companies*/
}
