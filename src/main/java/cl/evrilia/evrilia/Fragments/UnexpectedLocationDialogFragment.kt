/*
 * Shows an error dialog explaining why a punch location was rejected, picking the message from the
 * arguments read in onCreate. onAttach stores the host context, which onCreateDialog uses for
 * strings, inflation and back-stack pops, so the host must be an AppCompatActivity. A
 * project-location reason is checked first, any zero distance ends in one of two configuration
 * errors, and only a nonzero distance reaches the detailed view.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cl.evrilia.evrilia.R

class UnexpectedLocationDialogFragment : DialogFragment() {

    /**
     * Filled in onAttach, which runs before onCreate and onCreateDialog, so it is set whenever it
     * is read.
     */
    private lateinit var mContext: Context
    /**
     * Defaults to 0.0 when the argument or the bundle is missing, which sends the dialog into the
     * zero-distance error branches.
     */
    private var distancia: Double = 0.0
    private var longitudeToIntent = 0.0
    private var latitudeToIntent = 0.0
    private var accuracyToIntent = 0f
    private var scheduledPunchLocation: String? = null
    private var scheduledPunchAddress: String? = null
    private var unexpectedLocationReason: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)

        val bundle = arguments

        if (bundle != null) {
            distancia = bundle.getDouble("distanceToGroup", 0.0)
            longitudeToIntent = bundle.getDouble("longitudeToIntent")
            latitudeToIntent = bundle.getDouble("latitudeToIntent")
            accuracyToIntent = bundle.getFloat("accuracyToIntent")
            scheduledPunchLocation = bundle.getString("scheduledPunchLocation")
            scheduledPunchAddress = bundle.getString("scheduledPunchAddress")
            unexpectedLocationReason = bundle.getString("unexpectedLocationReason")
        }
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)

    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(mContext)
        val inflater = (mContext as AppCompatActivity).layoutInflater
        val vista = inflater.inflate(R.layout.dialog_show_unexpected_location, null)

        val groupDescription = vista.findViewById<View>(R.id.group_description) as TextView
        val groupAddress = vista.findViewById<View>(R.id.group_address) as TextView
        val mensaje = vista.findViewById<View>(R.id.unexpected_location_explanation) as TextView

        // Labels are cleared first so a null argument leaves them empty; the trim predicate strips
        // spaces and control characters at both ends.
        groupDescription.text = ""
        if (scheduledPunchLocation != null) {
            groupDescription.text = scheduledPunchLocation!!.trim { it <= ' ' }
        }
        groupAddress.text = ""
        if (scheduledPunchAddress != null) {
            groupAddress.text = scheduledPunchAddress!!.trim { it <= ' ' }
        }

        // Must equal the reason text saved by UnexpectedProjectLocationDialogFragment; like the
        // zero-distance branches, it returns before the custom view is attached, so the labels
        // filled above are not shown.
        if (unexpectedLocationReason == "Fuera de proyecto") {
            builder.setTitle(mContext.getString(R.string.Error))
            builder.setMessage(R.string.Unexpected_project_location)
            builder.setPositiveButton(mContext.getString(R.string.Ok)) { _, _ -> }

            return builder.create()

        }

        // Empty and null locations count alike: distancia 0.0 with location "" gives the
        // no-planning message.
        if (distancia == 0.0 && (scheduledPunchLocation == "" || scheduledPunchLocation == null)) {
            builder.setTitle(mContext.getString(R.string.Error))
            builder.setMessage(R.string.No_existe_planificacion_para_el_dia_en_curso)
            builder.setPositiveButton(mContext.getString(R.string.Ok)) { _, _ -> }

            return builder.create()

        } else if (distancia == 0.0 && scheduledPunchLocation != "" && scheduledPunchLocation != null) {
            // Reached when distance is 0.0 but a location name exists.
            builder.setTitle(mContext.getString(R.string.Error))
            builder.setMessage(R.string.Direccion_grupo_no_configurada)
            builder.setPositiveButton(mContext.getString(R.string.Ok)) { _, _ -> }

            return builder.create()
        }

        // The distance is truncated, not rounded: 152.7 shows as 152 between the two message
        // parts.
        mensaje.text = mContext.getString(R.string.Unexpected_Location_Message_1) + distancia.toInt() +
                mContext.getString(R.string.Unexpected_Location_Message_3)

        builder.setTitle(context?.getString(R.string.Error))
        // On confirmation, three entries are popped off the host's fragment back stack.
        builder.setPositiveButton(context?.getString(R.string.Ok)) { _, _ ->
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
        }
        builder.setView(vista)
        return builder.create()
    }
}
