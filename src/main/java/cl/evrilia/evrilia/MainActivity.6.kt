/*
 * Hosts the app's navigation drawer and turns drawer menu choices into screens. selectItem maps a
 * menu id to one of three outcomes: a fragment stacked onto R.id.fragmentContent with a back-stack
 * entry and a new title, another activity started (some for a result), or a dialog.
 * setupActionBarCustomView and hideNavigationDrawer share drawerLayout and mDrawerToggle. If
 * either field is still null, setupActionBarCustomView builds the drawer through
 * setupNavigationDrawer before it touches lock mode or the indicator. Every title change passes
 * through the overridden setTitle, which keeps mTitle in step with the action bar.
 */
package cl.evrilia.evrilia

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Activities.CaptureMediaActivity
import cl.evrilia.evrilia.Activities.SettingsActivity
import cl.evrilia.evrilia.Activities.SyncActivity
import cl.evrilia.evrilia.Adapters.ItemListAdapter
import cl.evrilia.evrilia.Business.Activity
import cl.evrilia.evrilia.Business.Company
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Shift
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.ItemVM
import cl.evrilia.evrilia.Business.Workflow
import cl.evrilia.evrilia.Fragments.AttendanceFragment
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import cl.evrilia.evrilia.Fragments.ChronometerFragment
import cl.evrilia.evrilia.Fragments.FormFragment
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.NewsFragment
import cl.evrilia.evrilia.Fragments.ProjectFragment
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SelectProjectFragment
import cl.evrilia.evrilia.Fragments.SelectTaskFragment
import cl.evrilia.evrilia.Fragments.ShiftFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.StartLocationRequestFragment
import cl.evrilia.evrilia.Fragments.SyncStatusSummaryFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Fragments.ValidateUserFragment
import cl.evrilia.evrilia.Fragments.WaitingForLocationFragment
import cl.evrilia.evrilia.Fragments.WaitingForValidationFragment
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Implements the request-listener interface of each hosted fragment so those fragments can call
 * back into this activity, and receives permission results through ActivityCompat.
 */
class MainActivity : AppCompatActivity(), LoginFragment.OnRequestListener,
    SelectProjectFragment.OnRequestListener, SelectTaskFragment.OnRequestListener, SignatureFragment.OnRequestListener,
    ValidateUserFragment.OnRequestListener, WaitingForLocationFragment.OnRequestListener,
    WaitingForValidationFragment.OnRequestListener, StartLocationRequestFragment.OnRequestListener,
    ChronometerFragment.OnRequestListener, CrewFragment.OnRequestListener, CrewActivityFragment.OnRequestListener,
    ProjectFragment.OnRequestListener, ReportFragment.OnRequestListener, TimeClockFragment.OnRequestListener,
    ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Stays null until hideNavigationDrawer or setupNavigationDrawer assigns it, so every use goes
     * through a safe call.
     */
    private var drawerLayout: DrawerLayout? = null
    /**
     * A null toggle is read as "drawer not built yet" by setupActionBarCustomView;
     * hideNavigationDrawer never sets it.
     */
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * Holds the last title passed to setTitle.
     */
    private var mTitle: String? = null

    /**
     * Always returns true, even for an id no branch matches, so the caller treats every selection
     * as handled. Fragments are added rather than replaced, so the previous screen stays
     * underneath and Back pops the new one off.
     */
    private fun selectItem(itemId: Int): Boolean {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment?
        val context: Context = this
        // Built fresh on each call; the report check, the logout check and the company-change
        // closure below all use this same instance.
        val workflow = Workflow(context)
        when {
            itemId == R.id.nvTurnoId -> {
                fragment = ShiftFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("shift_frag").commit()
                // Assigning title routes through the overridden setTitle, so the action bar is
                // cleared too.
                title = ""
            }
            itemId == R.id.nvReportId -> {
                // Reports may only start while the user is working; otherwise just an error dialog
                // is shown and nothing is opened.
                if (workflow.userIsWorking()) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.pick_report)
                        .setItems(R.array.reports_array) { _, which ->
                            when (which) {
                                // The which index follows the order of entries in
                                // R.array.reports_array: 0 opens the report screen, 1 launches
                                // media capture.
                                0 -> {
                                    val reportFragment = ReportFragment()
                                    fragmentManager.beginTransaction()
                                        .add(R.id.fragmentContent, reportFragment, "rep_frag")
                                        .addToBackStack("rep_frag").commit()

                                    val title = getString(R.string.Reporte_NDrawer_label)
                                    setTitle(title)
                                }
                                1 -> {
                                    val i = Intent(this, CaptureMediaActivity::class.java)
                                    // Request code 1010 identifies this result when it comes back
                                    // to the activity.
                                    startActivityForResult(i, 1010)
                                }
                            }

                        }
                    builder.create().show()
                } else {
                    AlertDialog.Builder(context)
                        .setTitle(getString(R.string.Error))
                        .setMessage(getString(R.string.Cannot_start_report_task))
                        .setPositiveButton(getString(R.string.Ok), null).show()
                }
            }
            itemId == R.id.nvNewsId -> {
                fragment = NewsFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("news_frag").commit()

                val title = getString(R.string.News_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvFormId -> {
                fragment = FormFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("form_frag").commit()

                val title = getString(R.string.Form_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvSyncReportId -> {
                fragment = SyncStatusSummaryFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("sync_frag").commit()

                val title = getString(R.string.Media_Sync_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvSyncId -> {
                val setup = Setup()
                val managerSetup = setup.getManagerSetup()
                // With no manager setup, choosing sync does nothing at all.
                if (managerSetup != null)
                {
                    intent = Intent(context, SyncActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("message", getString(R.string.Syncing_data_message))
                    // The == true comparison means only an explicit true adds showSyncDialog;
                    // false or null leaves the extra absent.
                    if (managerSetup.getCrewEnabled() == true) {
                        bundle.putBoolean("showSyncDialog", true)
                    }
                    intent.putExtras(bundle)
                    // 1021 marks a normal sync, separate from the logout sync (1022) below.
                    startActivityForResult(intent, 1021)
                }
            }
            itemId == R.id.nvCrewId -> {
                fragment = CrewFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("crw_frag").commit()

                val title = getString(R.string.Crew_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvActivityCrewId -> {
                fragment = CrewActivityFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("crw_act_frag").commit()

                val title = getString(R.string.Crew_activity_label)
                setTitle(title)
            }
            itemId == R.id.nvShiftReportId -> {
                fragment = AttendanceFragment()
                fragmentManager.beginTransaction().add(R.id.fragmentContent, fragment)
                    .addToBackStack("att_frag").commit()

                val title = getString(R.string.Historial_Trabajo_NDrawer_label)
                setTitle(title)
            }
            itemId == R.id.nvLogoutId -> {
                // Unsynced data sends the user through SyncActivity with a logout-specific message
                // first; only with nothing pending does sign-out run straight away.
                if (workflow.pendingSync()) {

                    intent = Intent(context, SyncActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("message", getString(R.string.Syncing_data_message_while_logout))
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1022)
                } else {
                    tryToSignOut()
                }
            }

            itemId == R.id.nvSettingsId -> {
                intent = Intent(context, SettingsActivity::class.java)
                startActivity(intent)
            }
            itemId == R.id.nvChangeCompanyId -> {
                val companyDal = Company(context)
                // Each company becomes an ItemVM of its name and id as Int; for example a company
                // with id 7 is listed by name and hands 7 back to clickFunction when tapped.
                var spinnerElements: MutableList<ItemVM> = companyDal.findAll().map {empresaDTO ->
                    ItemVM(empresaDTO.getNOMBRE_EMPRESA(), empresaDTO.getID_EMPRESA().toInt())
                }.toMutableList()

                val layoutInflater = this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val customView = layoutInflater.inflate(R.layout.fragment_select_item, null, false)

                // The dialog is built before the adapter because the adapter receives it.
                val build = MaterialDialog.Builder(context)
                    .title(R.string.Seleccionar_empresa)
                    .customView(customView, true)
                    .negativeText(android.R.string.cancel)
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }.build()

                // Only the id argument is used. The order matters: the chosen manager is made
                // active first, then the Shift and Activity singletons are reset, and only then
                // does workflow reload its state and the time-clock screen replace the current
                // one, so the reload happens after the switch.
                val clickFunction: (List<ItemVM>, Int, Credential) -> Unit = { _, id, _ ->
                    val userDal = User(this)

                    val selectedCompany = userDal.findManager(id)

                    @Suppress("SENSELESS_COMPARISON")
                    if (selectedCompany != null) {
                        userDal.setActive(selectedCompany.getId())

                        val shift = Shift.getInstance(context)
                        shift.reset()

                        val activity = Activity.getInstance(context)
                        activity.reset()

                        workflow.retrieveStateFromDatabase()
                        swapFgr(TimeClockFragment::class.java, null, "clk_frag")
                    }

                }

                val recyclerView = customView.findViewById<RecyclerView>(R.id.item_recycler_view)

                // Create an adapter and supply the data to be displayed.
                val adapter = ItemListAdapter(spinnerElements, Credential(), build, clickFunction)

                val layoutManager = LinearLayoutManager(context)

                // Connect the adapter and the LayoutManager with the RecyclerView.
                recyclerView.adapter = adapter
                recyclerView.layoutManager = layoutManager
                // Queues another layout pass after the current frame so the list is measured again
                // once it sits inside the dialog.
                recyclerView.post { recyclerView.requestLayout() }

                build.show()
            }
        }
        return true
    }

    /**
     * Always shows the up affordance, then picks between two modes. With isHome the drawer icon
     * shows and the drawer can be opened. Otherwise a back arrow shows, the drawer is locked shut,
     * and completion handles the arrow tap. completion is ignored in home mode. showCustom only
     * toggles the centred custom_action_bar view.
     */
    fun setupActionBarCustomView(showCustom: Boolean, isHome: Boolean, completion: View.OnClickListener) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Either field missing triggers a full drawer setup, so a call after hideNavigationDrawer,
        // which sets only drawerLayout, still builds the toggle.
        if (drawerLayout == null || this.mDrawerToggle == null) {
            setupNavigationDrawer()
        }

        if (showCustom) {
            //inflating the custom layout
            val params = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // A new custom view is inflated on every call with showCustom true.
            val v = LayoutInflater.from(this).inflate(R.layout.custom_action_bar,null)
            supportActionBar?.setCustomView(v, params)
            supportActionBar?.setDisplayShowCustomEnabled(true)
        } else {
            supportActionBar?.setDisplayShowCustomEnabled(false)
        }

        if (isHome) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_drawer)
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            mDrawerToggle?.setDrawerIndicatorEnabled(true)
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_arrow_backwards_white)
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mDrawerToggle?.setDrawerIndicatorEnabled(false)
            // Only needed while the drawer indicator is disabled; in home mode the toggle handles
            // the navigation tap itself.
            mDrawerToggle?.setToolbarNavigationClickListener(completion)
        }
        // Refreshes the indicator so it matches the lock mode and icon chosen above.
        mDrawerToggle?.syncState()
    }

    /**
     * Overridden so every title change, including plain assignments to title, updates both mTitle
     * and the action bar.
     */
    override fun setTitle(title: CharSequence) {
        mTitle = title.toString()
        supportActionBar?.title = mTitle
    }

    fun hideNavigationDrawer() {
        // The non-null cast throws if the layout has no drawer_layout view, so call this only
        // after the content view is set.
        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // Locks the drawer shut without building the toggle.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

}
