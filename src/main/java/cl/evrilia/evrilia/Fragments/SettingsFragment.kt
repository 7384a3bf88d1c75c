/*
 * Shows the user's settings screen, backed by a per-user record in the local db. onCreate first
 * copies that record into the default SharedPreferences and only then inflates the preference XML.
 * It fills the validation-method and language lists from the db and removes enrollment entries
 * that neither the manager nor the crew can use. While the fragment is resumed, any change to
 * SharedPreferences is written back to the db by onSharedPreferenceChanged. The two crew
 * enrollment entries open a searchable list dialog: LoadData fills crewUsers or filteredCrewUsers
 * in the background and broadcasts "LoadDataFromDb", and receivers registered by the dialog then
 * hide the spinner and refresh the list.
 */
package cl.evrilia.evrilia.Fragments

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cl.evrilia.evrilia.Activities.FacesEnrollmentActivity
import cl.evrilia.evrilia.Activities.SetValidationPatternActivity
import cl.evrilia.evrilia.Adapters.CrewUsersListAdapter
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.UserPreferences
import cl.evrilia.evrilia.Business.ValidationType
import cl.evrilia.evrilia.Business.ViewModel.UserVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R

import com.afollestad.materialdialogs.MaterialDialog
import com.mancj.materialsearchbar.MaterialSearchBar

import java.util.LinkedList
import java.util.Locale

import kotlin.system.exitProcess

/**
 * Registered as a SharedPreferences listener only between onResume and onPause.
 */
class SettingsFragment : PreferenceFragment(), SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Created by the initial-load receiver of a crew dialog. The search receivers cast it to
     * CrewUsersListAdapter, so that first load has to have set it before any search result
     * arrives.
     */
    internal var mAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Full crew list, cached for the fragment's lifetime and shared by the pattern and face
     * dialogs. LoadData builds it from the db only while it is empty; otherwise it re-sorts it for
     * the dialog that asked.
     */
    var crewUsers: List<UserVM> = ArrayList()
    /**
     * Result of the most recent search, taken from crewUsers. It is read only by the search
     * receivers.
     */
    var filteredCrewUsers: List<UserVM> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before addPreferencesFromResource. The inflated preferences then read this
        // user's db values instead of whatever a previous session left in the default
        // SharedPreferences.
        recoverPreferencesFromDb()

        addPreferencesFromResource(R.xml.preferences)

        // Initial data setup for preferences
        val validation : ListPreference = findPreference<Preference>("pref_key_preferred_validation_method") as ListPreference
        // The entries are filled once up front and again on each click (see below), so the list
        // matches the db at the moment it opens. Returning false from the click listeners lets the
        // default handling, such as opening the list dialog, go ahead.
        setValidationMethodPreferenceData(validation)
        val lang : ListPreference = findPreference<Preference>("pref_key_preferred_language") as ListPreference

        // Runs after inflation because it removes entries from the inflated hierarchy.
        showOrHideEnrollmentPreferences()

        validation.setOnPreferenceClickListener {
            setValidationMethodPreferenceData(validation)
            false
        }
        lang.setOnPreferenceClickListener {
            setLanguagePreferenceData(lang)
            false
        }

        val enrollPatternCrew = findPreference<Preference>("pref_key_enroll_pattern_crew")
        val enrollFacesCrew = findPreference<Preference>("pref_key_enroll_faces_crew")
        val enrollFaces = findPreference<Preference>("pref_key_enroll_faces")
        val enrollPattern = findPreference<Preference>("pref_key_enroll_pattern")

        // Opens face enrollment for the manager's Id. When User(activity).manager is null, the
        // click does nothing.
        enrollFaces?.setOnPreferenceClickListener {
            val user = User(activity).manager
            if(user != null){
                val facesEnrollmentActivity = Intent(activity, FacesEnrollmentActivity::class.java)
                val bundle = Bundle()
                bundle.putLong("idUsuarioForEnrollment", user.Id)
                facesEnrollmentActivity.putExtras(bundle)
                // Needed because the activity is started with a flag that gives it its own task,
                // set on the intent here.
                facesEnrollmentActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(facesEnrollmentActivity)
            }
            false
        }

        enrollPattern?.setOnPreferenceClickListener {
            val user = User(activity).manager
            if(user != null) {
                val ep = Intent(activity, SetValidationPatternActivity::class.java)
                val bundle = Bundle()
                bundle.putLong("idUsuarioForEnrollment", user.Id)
                ep.putExtras(bundle)
                ep.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(ep)
            }
            false
        }

        // Opens a dialog listing crew users for pattern enrollment. The list is loaded
        // asynchronously, with a spinner shown until the "LoadDataFromDb" broadcast arrives.
        enrollPatternCrew?.setOnPreferenceClickListener {
            val li  = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
            val view = li.inflate(R.layout.crew_list, null, false)
            val dialog = MaterialDialog.Builder(activity)
                    .title(R.string.Select_user)
                    .customView(view, true)
                    .negativeText(android.R.string.cancel)
                    .build()
            val searchBar = view.findViewById<View>(R.id.searchBar) as MaterialSearchBar
            // Style 0 is Typeface.NORMAL, so the search placeholder is drawn in the regular style.
            searchBar.findViewById<TextView>(com.mancj.materialsearchbar.R.id.mt_placeholder).setTypeface(null, 0)
            searchBar.findViewById<EditText>(com.mancj.materialsearchbar.R.id.mt_editText).addTextChangedListener(object: TextWatcher {
                // These two fields debounce the search. Each edit cancels the pending runnable and
                // posts a new one 500 ms later, so typing "ana" quickly triggers a single search
                // for "ana".
                val handler = Handler(Looper.getMainLooper())
                var workRunnable: Runnable? = null

                override fun afterTextChanged(s: Editable) {
                    workRunnable?.let { handler.removeCallbacks(it) }
                    // The spinner appears on every keystroke, even before the delayed search runs.
                    setupSpinnerView(view,  true)
                    workRunnable = Runnable {
                        // Non-empty text filters crewUsers into filteredCrewUsers. Empty text
                        // restores the full crewUsers list.
                        if(s.length > 0){
                            val syncDataReceiver = SyncDataResponseReceiver()
                            // Each search registers another receiver for the same action. It
                            // pushes the result into the existing adapter without creating a new
                            // one.
                            syncDataReceiver.register(activity, "LoadDataFromDb") { _, _ ->
                                if(view != null){
                                    setupSpinnerView(view, false)
                                    (mAdapter as CrewUsersListAdapter).setData(filteredCrewUsers)
                                    (mAdapter as CrewUsersListAdapter).notifyDataSetChanged()
                                }
                            }
                            // SERIAL_EXECUTOR runs LoadData tasks one at a time in submission
                            // order, so an earlier search cannot overwrite the fields after a
                            // later one.
                            LoadData(s.toString(), "pattern").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                        }else{
                            val syncDataReceiver = SyncDataResponseReceiver()
                            syncDataReceiver.register(activity, "LoadDataFromDb") { _, _ ->
                                if(view != null){
                                    setupSpinnerView(view, false)
                                    (mAdapter as CrewUsersListAdapter).setData(crewUsers)
                                    (mAdapter as CrewUsersListAdapter).notifyDataSetChanged()
                                }
                            }
                            setupSpinnerView(view,  true)
                            LoadData(null, "pattern").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                        }
                    }
                    handler.postDelayed(workRunnable!!, 500 /*delay*/)
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
            // Handles the first load of this dialog. It creates the adapter in pattern-enrollment
            // mode and attaches it with a vertical layout manager.
            val syncDataReceiver = SyncDataResponseReceiver()
            syncDataReceiver.register(activity, "LoadDataFromDb") { _, _ ->
                if(view != null){
                    setupSpinnerView(view, false)

                    val recyclerView = view.findViewById<RecyclerView>(R.id.crew_users_list)
                    mAdapter = CrewUsersListAdapter(crewUsers, CrewUsersListAdapter.FOR_PATTERN_ENROLLMENT, activity)
                    val mLayoutManager = LinearLayoutManager(activity )
                    recyclerView.adapter = mAdapter
                    recyclerView.layoutManager = mLayoutManager
                    // A layout request is posted after attaching so the list is measured again
                    // inside the already-built dialog view.
                    recyclerView.post{ recyclerView.requestLayout() }

                }
            }
            // The spinner is shown before starting the load, and the dialog opens without waiting
            // for it to finish.
            setupSpinnerView(view,  true)
            LoadData(null, "pattern").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
            dialog.show()
            false
        }

        // Mirrors the pattern dialog, but passes "face" to LoadData (sorting by usaFaceServices)
        // and builds the adapter in FOR_FACE_ENROLLMENT mode.
        enrollFacesCrew?.setOnPreferenceClickListener {
            val li  = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
            val view = li.inflate(R.layout.crew_list, null, false)
            val dialog = MaterialDialog.Builder(activity)
                    .title(R.string.Select_user)
                    .customView(view, true)
                    .negativeText(android.R.string.cancel)
                    .build()
            val searchBar = view.findViewById<View>(R.id.searchBar) as MaterialSearchBar
            searchBar.findViewById<TextView>(com.mancj.materialsearchbar.R.id.mt_placeholder).setTypeface(null, 0)
            searchBar.findViewById<EditText>(com.mancj.materialsearchbar.R.id.mt_editText).addTextChangedListener(object: TextWatcher {
                val handler = Handler(Looper.getMainLooper())
                var workRunnable: Runnable? = null

                override fun afterTextChanged(s: Editable) {
                    workRunnable?.let { handler.removeCallbacks(it) }
                    // Same debounce as the pattern dialog: the spinner is shown now and the search
                    // runs 500 ms after the last edit.
                    setupSpinnerView(view,  true)
                    workRunnable = Runnable {
                        if(s.length > 0){

                            val syncDataReceiver = SyncDataResponseReceiver()
                            syncDataReceiver.register(activity, "LoadDataFromDb") { _, _ ->
                                if(view != null){
                                    setupSpinnerView(view, false)
                                    (mAdapter as CrewUsersListAdapter).setData(filteredCrewUsers)
                                    (mAdapter as CrewUsersListAdapter).notifyDataSetChanged()
                                }
                            }
                            // Searches within the cached crewUsers and sorts the matches for face
                            // enrollment.
                            LoadData(s.toString(), "face").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                        }else{
                            val syncDataReceiver = SyncDataResponseReceiver()
                            syncDataReceiver.register(activity, "LoadDataFromDb") { _, _ ->
                                if(view != null){
                                    setupSpinnerView(view, false)
                                    (mAdapter as CrewUsersListAdapter).setData(crewUsers)
                                    (mAdapter as CrewUsersListAdapter).notifyDataSetChanged()
                                }
                            }
                            setupSpinnerView(view,  true)
                            // With empty text, no filter is applied: crewUsers is re-sorted or
                            // loaded and then shown in full.
                            LoadData(null, "face").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                        }
                    }
                    handler.postDelayed(workRunnable!!, 500 /*delay*/)
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
            val syncDataReceiver = SyncDataResponseReceiver()
            syncDataReceiver.register(activity, "LoadDataFromDb") { _, _ ->
                if(view != null){
                    setupSpinnerView(view, false)

                    val recyclerView = view.findViewById<RecyclerView>(R.id.crew_users_list)
                    mAdapter = CrewUsersListAdapter(crewUsers, CrewUsersListAdapter.FOR_FACE_ENROLLMENT, activity)
                    val mLayoutManager = LinearLayoutManager(activity )
                    recyclerView.adapter = mAdapter
                    recyclerView.layoutManager = mLayoutManager
                    recyclerView.post{ recyclerView.requestLayout() }

                }
            }
            setupSpinnerView(view,  true)
            // Initial load of the face dialog. Its receiver (above) replaces mAdapter with a
            // face-mode adapter.
            LoadData(null, "face").executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
            dialog.show()
            false
        }

        // Sets a click listener on enrollFaces again, with the same manager-Id intent to
        // FacesEnrollmentActivity.
        enrollFaces?.setOnPreferenceClickListener {
            val user = User(activity).manager
            if(user != null) {
                val ep = Intent(activity, FacesEnrollmentActivity::class.java)
                val bundle = Bundle()
                bundle.putLong("idUsuarioForEnrollment", user.Id)
                ep.putExtras(bundle)
                ep.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(ep)
            }
            false
        }

        // Ask for password if changing ask_for_password_on_logout preference
        val askForPassword : SwitchPreference = findPreference<Preference>("pref_key_ask_for_password_on_logout") as SwitchPreference

        // Returning false (below) keeps the switch from toggling by itself. The new value is
        // stored only inside the input callback, after the typed password matches.
        askForPassword.setOnPreferenceChangeListener { _, newValue ->

            MaterialDialog.Builder(activity)
                    .title(activity.getString(R.string.Enter_password))
                    .content(activity.getString(R.string.Enter_password_message))
                    .inputType(
                            InputType.TYPE_CLASS_TEXT or
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    .negativeText(activity.getString(R.string.Cancel))
                    .input(
                            getString(R.string.password), ""
                    ) { _, input ->
                        val userHandler = User(activity)
                        val manager = userHandler.manager
                        val helper = GeneralHelper()
                        val currentPasswordHash: String
                        // AuthMode 1 compares a SHA-256 hash; any other mode, or a null manager,
                        // uses MD5. With a null manager, Password is null and never equals the
                        // hash, so the error dialog is shown.
                        if (manager?.AuthMode == 1) {
                            currentPasswordHash = helper.passwordToSha256(input.toString())
                        } else {
                            currentPasswordHash = helper.passwordToMd5(input.toString())
                        }
                        if(manager?.Password == currentPasswordHash){
                            val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                            val editor = preferences.edit()
                            // commit writes synchronously, so the stored value is current before
                            // the db update and the switch change.
                            editor.putBoolean("pref_key_ask_for_password_on_logout", newValue as Boolean)
                            editor.commit()
                            val handler = User(activity)
                            val user = handler.manager
                            val preferencesHandler = UserPreferences(activity)
                            // This key is not handled by onSharedPreferenceChanged, so the db copy
                            // is updated here directly.
                            preferencesHandler.updateAskForPasswordOnLogout(user?.Id, newValue)
                            // Sets the switch by hand, since the change listener returned false.
                            askForPassword.isChecked = newValue
                        }else{
                            MaterialDialog.Builder(activity)
                                    .title(getString(R.string.Error))
                                    .content(getString(R.string.error_invalid_password))
                                    .positiveText(getString(R.string.Ok))
                                    .show()
                        }
                    }
                    .show()

            false
        }
    }

    /**
     * When the db has no record for this user, all three keys are reset to false and NONE_VALUE.
     * Values left by another user therefore never show through.
     */
    private fun recoverPreferencesFromDb() {
        // On setting activity create, we recover the saved preferences from the local db

        val userHandler = User(activity)
        val user = userHandler.manager
        val preferencesHandler = UserPreferences(activity)
        val preferencesFromDb = preferencesHandler.find(user?.Id)
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = preferences.edit()
        if(preferencesFromDb != null){
            editor.putBoolean("pref_key_ask_for_password_on_logout", preferencesFromDb.getASK_PASSWORD_ON_LOGOUT())
            editor.putString("pref_key_preferred_validation_method", preferencesFromDb.getDEFAULT_VALIDATION_TYPE())
            editor.putString("pref_key_preferred_language", preferencesFromDb.getLANGUAGE())
        }else{
            editor.putBoolean("pref_key_ask_for_password_on_logout", false)
            editor.putString("pref_key_preferred_validation_method", NONE_VALUE)
            editor.putString("pref_key_preferred_language", NONE_VALUE)
        }
        // commit is synchronous and runs in onCreate, before onResume registers the listener. This
        // copy is therefore not written back to the db.
        editor.commit()
    }

    /**
     * Left empty because the preferences are added in onCreate through addPreferencesFromResource.
     */
    override fun onCreatePreferences(bundle: Bundle?, s: String?) {

    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause. Changes made while the fragment is paused are
        // not saved to the db by this fragment.
        preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    companion object {
        /**
         * NONE is the label shown for the extra choice, and NONE_VALUE is what gets stored.
         */
        const val NONE = "Ninguno"
        const val NONE_VALUE = "NONE"
    }

    /**
     * Labels are the translated type names and values are the raw types, with the none choice
     * always last. For example, types PATTERN and SELFIE give the values [PATTERN, SELFIE,
     * NONE_VALUE].
     */
    protected fun setValidationMethodPreferenceData(lp: ListPreference) {
        val validationTypeHandler = ValidationType(activity)
        val user = User(activity).manager
        val entries: MutableList<CharSequence> = ArrayList()
        val entryValues: MutableList<CharSequence> = ArrayList()
        // Only the validation types found for the manager's Id are offered.
        val validationTypes = validationTypeHandler.findTiposValidacion(user?.Id)
        val userPreferencesHandler = UserPreferences(activity)
        val userPreferences = userPreferencesHandler.find(user?.Id)
        for (tipo in validationTypes) {
            entries.add(GeneralHelper.traslate(tipo.getTIPO(), activity))
            entryValues.add(tipo.getTIPO())
        }
        entries.add(NONE)
        entryValues.add(NONE_VALUE)
        lp.setDefaultValue(NONE_VALUE)

        lp.setEntries(entries.toTypedArray())

        // Selects the db's stored type, or NONE_VALUE when this user has no preferences record.
        if(userPreferences == null){
            lp.value = NONE_VALUE
        }else{
            lp.value = userPreferences.getDEFAULT_VALIDATION_TYPE()
        }

        lp.setEntryValues(entryValues.toTypedArray())
    }

    /**
     * Values are the strings from languages_en and labels are their translations, so the stored
     * value stays the same whatever the display language is.
     */
    protected fun setLanguagePreferenceData(lp: ListPreference) {
        val userPreferencesHandler = UserPreferences(activity)
        val userHandler = User(activity)
        val manager = userHandler.manager
        val user = userPreferencesHandler.find(manager?.Id)
        val langStrings = resources.getStringArray(R.array.languages_en)

        val entries: MutableList<CharSequence> = ArrayList()
        val entryValues: MutableList<CharSequence> = ArrayList()
        for (lang in langStrings) {
            entries.add(GeneralHelper.traslate(lang))
            entryValues.add(lang)
        }
        lp.setEntries(entries.toTypedArray())

        // With no stored language, the device locale picks one. For example, "es" selects
        // "Spanish", "pt" selects "Portuguese", and any locale other than en, es or pt falls back
        // to "English".
        if(user?.getLANGUAGE() == null){
            when(Locale.getDefault().language){
                "en"    -> lp.value = "English"
                "es"    -> lp.value = "Spanish"
                "pt"    -> lp.value = "Portuguese"
                else    -> lp.value = "English"
            }
        }else{
            lp.value = user.getLANGUAGE()
        }

        lp.setEntryValues(entryValues.toTypedArray())
    }

    /**
     * Saves the validation-method and language keys to the db as they change. Other keys are
     * ignored here.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        // On shared preferences change, we save the new ones to the local db
        val user = User(activity).manager

        if(key == "pref_key_preferred_validation_method"){
            // NONE_VALUE is used when the key has no value.
            val preference = sharedPreferences?.getString(key, NONE_VALUE)
            val userPreferencesHandler = UserPreferences(activity)
            userPreferencesHandler.updateDefaultValidationType(user?.Id, preference)
        }
        if(key == "pref_key_preferred_language"){
            val preference = sharedPreferences?.getString(key, NONE_VALUE)
            val userPreferencesHandler = UserPreferences(activity)
            userPreferencesHandler.updateLanguage(user?.Id, preference)

            // A new language only takes effect after a restart, so pressing OK calls relaunch,
            // which ends the process.
            AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.Warning))
                    .setMessage(activity.getString(R.string.Restart_To_Apply_Language))
                    .setPositiveButton(activity.getString(R.string.Ok)) { _, _ -> relaunch() }
                    .show()
        }
    }

    /**
     * Computes four flags and removes each enrollment entry that is not available. The whole
     * category is dropped when none of them is left.
     */
    private fun showOrHideEnrollmentPreferences(){
        val vali = ValidationType(activity)

        val userListCursor = User(activity)

        val setup = Setup()
        val managerSetup = setup.managerSetup

        val activeCrewUsers = ArrayList<Long>()
        var canEnrollCrewFaces = false
        var canEnrollCrewPattern = false
        var canEnrollPattern = false
        var canEnrollFaces = false

        val prefScreen = preferenceScreen
        val zcPref = findPreference<Preference>("pref_key_enrollment_wizards") as PreferenceCategory
        val facesPreference = preferenceManager.findPreference<Preference>("pref_key_enroll_faces")
        val patternPreference = preferenceManager.findPreference<Preference>("pref_key_enroll_pattern")
        val patternCrewPreference = preferenceManager.findPreference<Preference>("pref_key_enroll_pattern_crew")
        val facesCrewPreference = preferenceManager.findPreference<Preference>("pref_key_enroll_faces_crew")

        // The crew entries are considered only when managerSetup has CrewEnabled true. Otherwise
        // both are removed.
        if(managerSetup?.CrewEnabled == true){
            val activeCrewUsersList = userListCursor.findActiveCrewUsers()
            activeCrewUsersList.forEach { r ->
                activeCrewUsers.add(r.Id)
            }
            val crewValidations = vali.findTiposValidacion(activeCrewUsers.toList())
            val crewUsersSetup = setup.find(activeCrewUsers.toList())
            // Crew pattern enrollment stays when any active crew user has a PATTERN validation
            // type.
            val crewPattern = crewValidations.filter{ it.getTIPO() == "PATTERN" }
            if(crewPattern.firstOrNull() != null){
                canEnrollCrewPattern = true
            } else{
                zcPref.removePreference(patternCrewPreference)
            }

            // Crew face enrollment stays when any crew setup record has FaceRecognitionEnabled
            // true.
            val crewFaces = crewUsersSetup.filter{ it.FaceRecognitionEnabled == true }
            if(crewFaces.firstOrNull() != null){
                canEnrollCrewFaces = true
            }else{
                zcPref.removePreference(facesCrewPreference)
            }
        }else{
            zcPref.removePreference(patternCrewPreference)
            zcPref.removePreference(facesCrewPreference)
            canEnrollCrewPattern = false
            canEnrollCrewFaces = false
        }

        // The types are looked up by managerSetup's Id, and the own-pattern entry needs a PATTERN
        // type among them.
        val managerValidation = vali.findTiposValidacion(managerSetup?.Id)
        val pattern = managerValidation.filter{ it.getTIPO() == "PATTERN" }
        if(pattern.firstOrNull() != null){
            canEnrollPattern = true
        }else{
            zcPref.removePreference(patternPreference)
        }

        val selfie = managerValidation.filter{ it.getTIPO() == "SELFIE" }
        // Own face enrollment needs both a SELFIE type and FaceRecognitionEnabled on managerSetup.
        if(selfie.firstOrNull() != null && managerSetup?.FaceRecognitionEnabled == true){
            canEnrollFaces = true
        }else{
            zcPref.removePreference(facesPreference)
        }

        // No usable entry is left, so the category is removed from the screen as well.
        if(canEnrollCrewFaces == false && canEnrollCrewPattern == false && canEnrollFaces == false && canEnrollPattern == false){
            prefScreen.removePreference(zcPref)
        }
    }

    /**
     * Schedules MainActivity to start 100 ms from now with a wall-clock alarm, then ends the
     * process. The app restarts fresh and picks up the new language.
     */
    fun relaunch() {

        val intent = Intent(activity,MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(activity , 123456, intent, PendingIntent.FLAG_IMMUTABLE)
        val mgr = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
        exitProcess(0)
    }

    /**
     * Shows either the spinner or the list, never both: true shows the spinner and false shows the
     * list.
     */
    fun setupSpinnerView(view: View, show: Boolean) {
        val recyclerView = view.findViewById<View>(R.id.crew_users_list)
        val spinner = view.findViewById<View>(R.id.waitingForDataProgressBar)

        when {
            show       -> {
                spinner.visibility = VISIBLE
                recyclerView.visibility = GONE
            }
            !show      -> {
                spinner.visibility = GONE
                recyclerView.visibility = VISIBLE
            }
        }

    }

    /**
     * An inner class, so it can assign the fragment's crewUsers and filteredCrewUsers from a
     * background thread. Results reach the UI only through the broadcast at the end.
     */
    inner class LoadData (private val searchText: String?, private val tipoEnrolamiento: String) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void): Void? {


            val userListCursor = User(activity)
            if (searchText != null){
                // Search filters the cached crewUsers, so it works on whatever the earlier loads
                // put there.
                val searchTextResult = userListCursor.filter(searchText, crewUsers)
                if(tipoEnrolamiento == "pattern"){
                    // Sorts descending by usaPattern(), then ascending by apellido for ties. For
                    // example, if usaPattern() returns Booleans, [Diaz:false, Perez:true,
                    // Alvarez:true] becomes [Alvarez, Perez, Diaz].
                    filteredCrewUsers = LinkedList(searchTextResult.sortedWith(compareByDescending<UserVM>{ it.usaPattern() }.thenBy{  it.apellido }))
                }else{
                    filteredCrewUsers = LinkedList(searchTextResult.sortedWith(compareByDescending<UserVM>{ it.usaFaceServices() }.thenBy{  it.apellido }))
                }
            }else{
                // Goes to the db only while the cache is empty. Otherwise it re-sorts the cache,
                // because the pattern and face dialogs share it but order it by different keys.
                if(crewUsers.isEmpty()){
                    val userList = userListCursor.buildCrewData()

                    if(tipoEnrolamiento == "pattern"){
                        crewUsers = LinkedList(userList.sortedWith(compareByDescending<UserVM>{ it.usaPattern() }.thenBy{  it.apellido }))
                    }else{
                        crewUsers = LinkedList(userList.sortedWith(compareByDescending<UserVM>{ it.usaFaceServices() }.thenBy{  it.apellido }))
                    }
                }else{
                    if(tipoEnrolamiento == "pattern"){
                        crewUsers = LinkedList(crewUsers.sortedWith(compareByDescending<UserVM>{ it.usaPattern() }.thenBy{  it.apellido }))
                    }else{
                        crewUsers = LinkedList(crewUsers.sortedWith(compareByDescending<UserVM>{ it.usaFaceServices() }.thenBy{  it.apellido }))
                    }
                }
            }
            val loadDataFromDbIntent = Intent()
            loadDataFromDbIntent.action = "LoadDataFromDb"
            loadDataFromDbIntent.putExtra("SyncDataResponse", "Ok")
            // Every receiver registered for "LoadDataFromDb" is notified, and
            // LocalBroadcastManager delivers to them on the main thread.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(loadDataFromDbIntent)

            return null
        }
    }
}
