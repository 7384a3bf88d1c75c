/*
 * A dialog that reports the outcome of an NFC punch. onCreate maps the "RESULT" argument to a
 * success or error state and picks the texts, and onCreateDialog renders the icon and texts and
 * closes the dialog on its own after three seconds.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cl.evrilia.evrilia.R
import java.util.Timer
import java.util.TimerTask

/**
 * This fragment is a dialog to show a notification with the NFC reading result.
 */

class PunchNotificationFragment : DialogFragment() {
    private lateinit var mContext: Context
    private var result: String? = null
    private var principalText: String? = null
    private var secondaryText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // "SUCCESS" shows the user name; "ERROR", "USER_NOT_FOUND" and any other or missing
            // value each pick an error text, with missing falling to the read error.
            if (args.getString("RESULT") == "SUCCESS") {
                result = "SUCCESS"
                // Falls back to an empty name if "USER_NAME" is not supplied.
                principalText = args.getString("USER_NAME", "")
                secondaryText = getString(R.string.NFC_punch_succes_message)
            } else {
                result = "error"
                principalText = ""
                secondaryText =
                        if (args.getString("RESULT") == "ERROR"){
                            getString(R.string.NFC_punch_error_message)
                        } else if(args.getString("RESULT") == "USER_NOT_FOUND"){
                            getString(R.string.User_not_found_error)
                        } else{
                            getString(R.string.Read_NFC_error)
                        }
            }
        }
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    /**
     * Only forwards to super; the context is stored by the Context overload.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(mContext)
        val inflater = (mContext as AppCompatActivity).layoutInflater
        val view = inflater.inflate(R.layout.dialog_punch_notification, null)

        val imgIcon = view.findViewById<View>(R.id.imgIconNotification) as ImageView
        val principalTextView = view.findViewById<View>(R.id.tvPrincipalTextNotification) as TextView
        val secondaryTextView = view.findViewById<View>(R.id.tvSecondaryTextNotification) as TextView

        // A null result, when there were no arguments, also gets the cross icon.
        if(result == "SUCCESS"){
            imgIcon.setImageResource(R.drawable.check_circle)
        }else{
            imgIcon.setImageResource(R.drawable.cross_circle)
        }

        principalTextView.text = principalText
        secondaryTextView.text = secondaryText

        builder.setView(view)
        builder.setPositiveButton(mContext.getString(R.string.Ok)) { _, _ ->
            dialog?.dismiss()
        }

        // TimerTask runs on the Timer's own thread, and `dialog` here is the fragment's property,
        // since the local val is declared later.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                dialog?.dismiss()
                // Cancelling stops the timer thread once its single task has run.
                timer.cancel()
            }
        }, 3000)

        val dialog = builder.create()
        return dialog
    }

}
