/*
 * Shows an error dialog that lists the app names passed in the host activity's intent under
 * "mockEnabledApps", or only a rationale message when that list is empty. onAttach stores the
 * context, onCreate reads the list through it, and onCreateDialog builds the alert from the list.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import cl.evrilia.evrilia.R

class MockAppsDialogFragment : DialogFragment() {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate, so onCreate and
     * onCreateDialog can use it.
     */
    lateinit var mContext: Context
    var mockApps: List<String> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        // The host must be an AppCompatActivity whose intent carries an ArrayList of strings under
        // this key.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        mockApps = (mContext as AppCompatActivity).intent?.getSerializableExtra("mockEnabledApps") as ArrayList<String>
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(mContext)
        if(mockApps.isNullOrEmpty()){
            builder.setMessage(getString(R.string.Mock_Gps_Rationale_2))
        } else {
            // Get the layout inflater
            val inflater = (mContext as AppCompatActivity).layoutInflater;
            val view = inflater.inflate(R.layout.dialog_show_mock_enabled_apps, null)

            // Provide an adapter to the list view
            val listView = view.findViewById<ListView>(R.id.list)
            // simple_list_item_1 with text1 shows each app name as one line of text.
            listView.adapter = ArrayAdapter(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, mockApps)

            // Expand the list if there are more than 1 element
            if (mockApps.size > 1) {
                // Change the height of the ListView Here
                val params: ViewGroup.LayoutParams = listView.layoutParams
                // LayoutParams height is in raw pixels, so 120 is not scaled by screen density;
                // with a single app the layout's own height is kept.
                params.height = 120
                listView.layoutParams = params
                listView.requestLayout()
            }

            builder.setView(view)
        }
        builder.setTitle(mContext.getString(R.string.Error))
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(mContext.getString(R.string.Ok), null)
        return builder.create()
    }

}
