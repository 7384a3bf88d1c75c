/*
 * MainActivity hosts the app's screens in the R.id.fragmentContent container and builds a
 * navigation drawer whose header shows the manager's name, identifier and email. The drawer's
 * RecyclerView is redrawn from one of two resource-backed lists: the primary menu, or a secondary
 * menu shown while the header arrow is rotated. Both lists and the navigation view hand a
 * selection to selectItem after closing the drawer. setupNavigationDrawer assigns the drawer
 * fields, so the toolbar home button and back handling check for a null drawer and then pick their
 * behaviour from whichever fragment is currently in the container.
 */
package cl.evrilia.evrilia

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Adapters.DrawerItemAdapter
import cl.evrilia.evrilia.Adapters.Views.DrawerItem
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Company
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Fragments.ChronometerFragment
import cl.evrilia.evrilia.Fragments.CrewActivityFragment
import cl.evrilia.evrilia.Fragments.CrewFragment
import cl.evrilia.evrilia.Fragments.ForceUpdateAppFragment
import cl.evrilia.evrilia.Fragments.LoginFragment
import cl.evrilia.evrilia.Fragments.ProjectFragment
import cl.evrilia.evrilia.Fragments.ReportFragment
import cl.evrilia.evrilia.Fragments.SelectProjectFragment
import cl.evrilia.evrilia.Fragments.SelectTaskFragment
import cl.evrilia.evrilia.Fragments.SignatureFragment
import cl.evrilia.evrilia.Fragments.StartLocationRequestFragment
import cl.evrilia.evrilia.Fragments.TimeClockFragment
import cl.evrilia.evrilia.Fragments.ValidateUserFragment
import cl.evrilia.evrilia.Fragments.WaitingForLocationFragment
import cl.evrilia.evrilia.Fragments.WaitingForValidationFragment
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Implements each fragment's OnRequestListener interface, so those fragments can call back into
 * this activity through the interface they declare.
 */
class MainActivity : AppCompatActivity()
    , LoginFragment.OnRequestListener
    , SelectProjectFragment.OnRequestListener
    , SelectTaskFragment.OnRequestListener
    , SignatureFragment.OnRequestListener
    , ValidateUserFragment.OnRequestListener
    , WaitingForLocationFragment.OnRequestListener
    , WaitingForValidationFragment.OnRequestListener
    , StartLocationRequestFragment.OnRequestListener
    , ChronometerFragment.OnRequestListener
    , CrewFragment.OnRequestListener
    , CrewActivityFragment.OnRequestListener
    , ProjectFragment.OnRequestListener
    , ReportFragment.OnRequestListener
    , TimeClockFragment.OnRequestListener
    , ActivityCompat.OnRequestPermissionsResultCallback{

    // Stays null until setupNavigationDrawer assigns it, which is why the back and home handlers
    // test it before use.
    private var drawerLayout: DrawerLayout? = null
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var navigationView: NavigationView? = null
    // Counts taps on the username view; it is set to 0 whenever the drawer is set up and again
    // after the fifth tap fires.
    private var syncDbCounter : Int = 0


    fun setupNavigationDrawer() {

        syncDbCounter = 0

        navigationView = findViewById<View>(R.id.navigation_view) as NavigationView

        val usernameView = findViewById<View>(R.id.username)
        val profileDataView = findViewById<View>(R.id.user_profile_data)

        // The lambda reads drawerLayout at tap time, so it sees the value assigned a few lines
        // below even though it is registered first.
        if (navigationView != null) {
            navigationView!!.setNavigationItemSelectedListener { menuItem ->
                menuItem.actionView
                menuItem.isChecked = true
                drawerLayout?.closeDrawers()
                selectItem(menuItem.itemId)
            }
        }

        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar

        // Links the drawer to the toolbar's hamburger icon; the overridden callbacks only delegate
        // to the base class.
        mDrawerToggle = object : ActionBarDrawerToggle(this, drawerLayout!!, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely closed state.  */
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
            }

            /** Called when a drawer has settled in a completely open state.  */
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }
        }
        // Without this listener the toggle icon would not follow the drawer as it slides open or
        // closed.
        drawerLayout?.addDrawerListener(mDrawerToggle!!)

        // Each cast requires navigationView to contain the matching header view, otherwise setup
        // stops with an exception here.
        val userNameText = navigationView?.findViewById<View>(R.id.username) as TextView
        val dniText = navigationView?.findViewById<View>(R.id.dni) as TextView
        val emailText = navigationView?.findViewById<View>(R.id.email) as TextView
        val switcherArrow = navigationView?.findViewById<View>(R.id.account_header_text_switcher) as ImageView
        val user = User(this)

        val setup = Setup()

        val manager = user.getManager()
        val managerSetup = setup.managerSetup
        userNameText.text = (manager?.getName()?.uppercase(Locale.getDefault()) + " " + manager?.getLastName()?.uppercase(Locale.getDefault()))

        // hideSensitiveData falls back to false when no manager setup exists; the identifier is
        // first formatted for the setup's country, then passed through ocultarPrimerosDigitos only
        // when hiding is on.
        val shouldHideDni = managerSetup?.hideSensitiveData ?: false
        val formattedDni = GeneralHelper.formatearIdentificador(manager?.getDni(), managerSetup?.country)
        dniText.text = if (shouldHideDni) GeneralHelper.ocultarPrimerosDigitos(formattedDni) else formattedDni
        switcherArrow.setImageResource(R.drawable.ic_arrow_down_white)

        // The arrow's current rotation decides which menu to draw: at 0 it turns to 180 and the
        // secondary list is shown, at any other angle it turns back to 0 and the primary list
        // returns. A tap during an unfinished animation, say at 90, reads as not 0 and goes to the
        // primary menu.
        profileDataView.setOnClickListener {

            // Cancels any view animation before the rotation is read, so the new animation starts
            // from the current angle.
            switcherArrow.clearAnimation()

            if (switcherArrow.rotation == 0f) {
                ViewCompat.animate(switcherArrow).rotation(180f).start()
                drawSecondaryMenu()
            } else {
                ViewCompat.animate(switcherArrow).rotation(0f).start()
                drawPrimaryMenu()
            }
        }

        // Trimming drops spaces and control characters, so an email of only whitespace shows the
        // placeholder; otherwise the untrimmed email is displayed.
        val trimmedEmail = manager?.getEmail()?.trim { it <= ' ' }
        emailText.text = if (trimmedEmail == "") getString(R.string.Email_undefined) else manager?.getEmail()
        // The drawer starts on the primary menu, matching the arrow's initial rotation of 0.
        drawPrimaryMenu()


        // Tapping the user name five times uploads the local database
        usernameView.setOnClickListener {

            // Only the fifth tap triggers the upload; taps one to four just increment the counter.
            ++syncDbCounter

            if (syncDbCounter == 5) {

                if (manager != null) {

                    // The receiver listens for "dbDataSyncingStatus" and unregisters itself on its
                    // first callback, so each upload registers a new receiver that handles a
                    // single response.
                    val synDataResponseReceiver = SyncDataResponseReceiver()
                    synDataResponseReceiver.register(this,
                        "dbDataSyncingStatus"
                    ) { _, _ ->
                        synDataResponseReceiver.unregister(this)
                    }

                    // Sends the local database file tagged with the manager's id; this only runs
                    // when a manager was loaded at setup.
                    SyncClient_v2.sendDBFile(
                        this,
                        manager.getId()
                    )
                }

                // The drawer closes and the snackbar appears on the fifth tap even when no manager
                // exists and nothing was sent.
                drawerLayout?.closeDrawers()

                val snack =Snackbar.make(getView(), getString(R.string.Db_upload_in_progress), Snackbar.LENGTH_SHORT)
                snack.setAction(getString(R.string.Ok)) { snack.dismiss() }
                snack.show()

                // Resetting means another full run of five taps is needed to upload again.
                syncDbCounter = 0
            }
        }

        // Aligns the hamburger icon with the drawer's current open or closed state.
        mDrawerToggle?.syncState()
    }

    // The home button toggles the drawer only on TimeClockFragment, is left to the base class on
    // ReportFragment, and pops the back stack on any other fragment; once handled here the method
    // returns false.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Activate on hamburger menu click
        if (item.itemId == android.R.id.home) {

            val fragmentDom = supportFragmentManager.findFragmentById(R.id.fragmentContent)

            if (fragmentDom is TimeClockFragment) {

                if (drawerLayout != null && drawerLayout!!.isDrawerOpen(Gravity.START)) {
                    drawerLayout?.closeDrawer(Gravity.START)
                } else {
                    drawerLayout?.openDrawer(Gravity.START)
                }
            } else {
                if (fragmentDom is ReportFragment) {
                    return super.onOptionsItemSelected(item)
                }
                supportFragmentManager.popBackStack()
            }

            return false
        }

        return super.onOptionsItemSelected(item)
    }

    // A ReportFragment is given its own onBackPressed first, and the checks below still run
    // afterwards.
    override fun onBackPressed() {
        User(this)
        val fragmentDom = supportFragmentManager.findFragmentById(R.id.fragmentContent)

        if (fragmentDom is ReportFragment) {
            fragmentDom.onBackPressed()
        }

        if (fragmentDom is ForceUpdateAppFragment) {
            super.onBackPressed()
        }

        // CrewFragment is left by popping the back stack instead of the default back behaviour.
        if (fragmentDom is CrewFragment) {
            Setup().managerSetup
            supportFragmentManager.popBackStack()
        } else if (drawerLayout == null) {
            super.onBackPressed()
        } else if (drawerLayout!!.isDrawerOpen(Gravity.START)) {
            drawerLayout!!.closeDrawer(Gravity.START)
        } else {
            super.onBackPressed()
        }

    }

    // Builds the primary drawer list from three parallel resource arrays read at the same index i,
    // leaving out entries that the manager setup or user flags turn off.
    private fun drawPrimaryMenu() {
        val rStrings = resources
        val mRecyclerView = findViewById<RecyclerView>(R.id.drawer_slidermenu)
        // Setting a fixed size lets the RecyclerView skip relayout when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = mLayoutManager
        val idMenuItem = rStrings.obtainTypedArray(R.array.drawer_item_ids)
        val menuItems = rStrings.getStringArray(R.array.drawer_items)
        val drawerIcons = rStrings.obtainTypedArray(R.array.drawers_icons)
        val drawerItems = ArrayList<DrawerItem>()

        val managerSetup = Setup().managerSetup
        val user = User(this)

        // The id and icon arrays must be at least as long as the label array; a missing slot
        // yields the default -1 from getResourceId.
        for (i in menuItems.indices) {

            // pointOfSaleOptions picks the two point-of-sale entries: 1 shows index 2 only, 2
            // shows index 3 only, 3 shows both, and any other value or a null setup shows neither.
            if (i == 2) {
                if (managerSetup?.pointOfSaleOptions == 1 || managerSetup?.pointOfSaleOptions == 3) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 3) {
                if (managerSetup?.pointOfSaleOptions == 2 || managerSetup?.pointOfSaleOptions == 3) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 4) {
                if (user.getCrewEnabled()) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 5) {
                if (user.getActivityCrewEnabled()) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else if (i == 7) {
                // A null setup or null hideWorkHistory counts as not true, so the work-history
                // entry is kept.
                if (managerSetup?.hideWorkHistory != true) {
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
                }
            } else {
                drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
            }
        }

        // The adapter's callback closes the drawer and forwards the value it reports to
        // selectItem, the same route used by the navigation view.
        val mAdapter = DrawerItemAdapter(drawerItems, this) { position ->
            drawerLayout?.closeDrawers()
            selectItem(position)
        }

        mRecyclerView.adapter = mAdapter
        // The TypedArrays are released once read; the DrawerItems already hold the plain int
        // resource ids.
        idMenuItem.recycle()
        drawerIcons.recycle()
    }

    // Builds the secondary drawer list from its own three parallel arrays; the entry at index 0
    // appears only when more than one company is stored, so with a single company it is left out.
    private fun drawSecondaryMenu() {
        val rStrings = resources
        val mRecyclerView = findViewById<RecyclerView>(R.id.drawer_slidermenu)
        mRecyclerView.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = mLayoutManager
        val idMenuItem = rStrings.obtainTypedArray(R.array.secondary_drawer_item_ids)
        val menuItems = rStrings.getStringArray(R.array.secondary_drawer_items)
        val drawerIcons = rStrings.obtainTypedArray(R.array.secondary_drawers_icons)
        val drawerItems = ArrayList<DrawerItem>()

        val companyDTOs = Company(this).findAll()

        for (i in menuItems.indices) {

            if (i == 0) {
                if (companyDTOs.size > 1)
                    drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
            } else {
                drawerItems.add(DrawerItem(idMenuItem.getResourceId(i, -1), drawerIcons.getResourceId(i, -1), menuItems[i]))
            }
        }

        val mAdapter = DrawerItemAdapter(drawerItems, this) { position ->
            drawerLayout?.closeDrawers()
            selectItem(position)
        }

        mRecyclerView.adapter = mAdapter
        idMenuItem.recycle()
        drawerIcons.recycle()
    }
}
