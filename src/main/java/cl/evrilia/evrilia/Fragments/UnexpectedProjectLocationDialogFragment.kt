/*
 * Records a failed punch attempt for being outside the project, requests a sync of punch attempts,
 * then shows a plain error dialog. Saving and the sync request both happen inside onCreateDialog,
 * so each creation of the dialog stores one more attempt. Coordinates come from the arguments read
 * in onCreate and the context from onAttach.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cl.evrilia.evrilia.Box.DTO.PunchAttemptDTO
import cl.evrilia.evrilia.Business.PunchAttempt
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R
import org.joda.time.DateTime

class UnexpectedProjectLocationDialogFragment : DialogFragment() {

    private lateinit var mContext: Context
    private var longitudeToIntent = 0.0
    private var latitudeToIntent = 0.0
    private var accuracyToIntent = 0f


    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)

        val bundle = arguments

        if (bundle != null) {
            longitudeToIntent = bundle.getDouble("longitudeToIntent")
            latitudeToIntent = bundle.getDouble("latitudeToIntent")
            accuracyToIntent = bundle.getFloat("accuracyToIntent")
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
        val vista = inflater.inflate(R.layout.dialog_show_unexpected_project_location, null)

        val intentoMarca = PunchAttempt()
        val hsq = User(mContext)
        val usuarioSupervisor = hsq.getManager()
        // The timestamp is the first element of the pair returned by horaConfiableDiff, cast to
        // Pair<DateTime, Long>.
        val separated = (GeneralHelper.horaConfiableDiff(mContext) as Pair<DateTime, Long>).first
        // With no manager stored, the attempt is saved with external id 0.
        val externalId: Long = if (usuarioSupervisor != null) usuarioSupervisor.Id else 0
        val stringTimeStamp = TimeHelper.toString(separated)
        // These locals shadow the fields and hold their string forms, which is what the DTO takes.
        val latitudeToIntent = latitudeToIntent.toString()
        val longitudeToIntent = longitudeToIntent.toString()
        val accuracyToIntent = accuracyToIntent.toString()

        val appreciationText = "#Fallido#"
        // The same text UnexpectedLocationDialogFragment compares against to choose its
        // project-location message.
        val badPunchReason = "Fuera de proyecto"
        intentoMarca.save(PunchAttemptDTO(0, null, externalId,
                stringTimeStamp, appreciationText, badPunchReason, 0, null, false,
                longitudeToIntent, latitudeToIntent, accuracyToIntent, null, null,
                null, null, null, null))

        val intentSyncPunchAttempts = RetryHelper()
        // The sync is not called here but handed to RetryHelper as a lambda, together with a
        // status key and the context.
        intentSyncPunchAttempts.execute({ SyncClient_v2.syncPunchAttempts(mContext) }, "intentosMarcaSyncingStatus", mContext)


        builder.setTitle(context?.getString(R.string.Error))
        // A null listener means Ok only closes the dialog.
        builder.setPositiveButton(context?.getString(R.string.Ok), null)
        builder.setView(vista)
        return builder.create()
        }


}
