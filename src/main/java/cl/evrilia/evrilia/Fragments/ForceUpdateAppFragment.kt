/*
 * Shows a screen whose only button opens this app's store listing. onCreateView wires the button
 * to forceUpdate, which builds the listing address from the package name of the context captured
 * in onAttach. onCreateOptionsMenu swaps in the login menu, blanks the title and hides the
 * navigation drawer on the host activity. The host must be a MainActivity, because both menu steps
 * cast mContext to it.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R

class ForceUpdateAppFragment : Fragment() {
    private var dataResponse: String? = null
    private var scheduleResponse: String? = null
    /**
     * Set in onAttach(Context) before any view or menu callback runs; both forceUpdate and
     * onCreateOptionsMenu read it, so they must not run before attachment.
     */
    lateinit var mContext: Context
    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    /**
     * Only forwards to super; the Context overload is the one that stores mContext.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_force_update_app, container, false)
        val btnForceUpdate = rootView.findViewById<Button>(R.id.btn_forceUpdateApp)
        btnForceUpdate.setOnClickListener(View.OnClickListener { forceUpdate() })
        return rootView
    }

    /**
     * Tries the store app's market: scheme first; if no activity can handle it, the catch retries
     * with the https listing for the same package, so devices without a store app open it in a
     * browser instead.
     */
    fun forceUpdate() {
        val appPackageName = mContext.getPackageName()
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        dataResponse = null
        scheduleResponse = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items contributed by the activity or earlier fragments, so only the
        // login menu remains.
        menu.clear()
        inflater.inflate(R.menu.menu_login, menu)
        (mContext as MainActivity).title = ""
        (mContext as MainActivity).hideNavigationDrawer()
    }
}
