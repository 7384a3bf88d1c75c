/*
 * A dialog that lists candidate projects passed in its arguments and lets the user create a new
 * project from the address, description and coordinates it was given. onCreate reads all state
 * from the arguments bundle, onAttach(Context) stores the context, and onCreateDialog builds the
 * AlertDialog, so attachment must happen before the dialog is built. On confirmation, when
 * availability is true the new project goes through SyncClient_v2.syncProjects and the outcome
 * comes back through a broadcast receiver; otherwise a ProjectVM is built locally. Either way the
 * project is wrapped in a MessageVM and handed to the host, which must implement
 * SelectProjectFragment.OnRequestListener.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Adapters.ProjectAdapter
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.ViewModel.ProjectVM
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Resources.Decorations.DividerItemDecoration
import cl.evrilia.evrilia.Utils.ResultCode
import com.afollestad.materialdialogs.MaterialDialog
import java.util.LinkedList

/**
 * This class handles offers of projects.
 */
class ProjectsDialogFragment : DialogFragment() {
    /**
     * Replaced in onCreate by the "projectsAndDistances" argument and handed to ProjectAdapter for
     * display.
     */
    private var projects: LinkedList<ProjectVM> = LinkedList()
    /**
     * Set in onAttach; reading it before attachment throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var address: String? = null
    private var description: String? = null
    private var availability: Boolean = false
    private var latitude: String? = null
    private var longitude: String? = null
    var message: MessageVM? = null
    var userId: Long? = null
    private var companyId: Int? = null
    /**
     * Carries the task, idGrupo and file from the incoming message into the outgoing DatosMarcaVM.
     */
    var dataMessage: DatosMarcaVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // If "projectsAndDistances" is absent, getSerializable returns null and the cast to a
            // non-null LinkedList throws.
            @Suppress("UNCHECKED_CAST")
            projects = args.getSerializable("projectsAndDistances") as LinkedList<ProjectVM>
            address = args.getString("address")
            description = args.getString("description")
            availability = args.getBoolean("availability")
            latitude = args.getString("latitude")
            longitude = args.getString("longitude")
            message = args.getSerializable("message") as MessageVM?
            userId = args.getLong("idUsuario")
            // getLong and getInt return 0 when the key is missing, so userId and companyId become
            // 0 rather than null.
            companyId = args.getInt("idEmpresa")
            // Throws ClassCastException if message.data is non-null but not a DatosMarcaVM.
            dataMessage = message?.data as DatosMarcaVM?
        }
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(context: Activity) {
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(mContext)
        // The host must be an AppCompatActivity or this cast throws.
        val inflater = (mContext as AppCompatActivity).layoutInflater
        val dialogView: View? = inflater?.inflate(R.layout.dialog_offer_existing_projects, null)
        builder.setView(dialogView)
        builder.setTitle(mContext.getString(R.string.Create_project))
        // Inside this lambda `dialog` is the fragment's dialog property, because the local val
        // declared below is not yet in scope.
        builder.setNegativeButton(mContext.getString(R.string.Cancel)) { _, _ -> dialog?.dismiss() }
        builder.setPositiveButton(mContext.getString(R.string.Create_project)) { _, _ ->
            val projectDTO = ProjectDTO(0, -1, companyId, description, address, latitude, longitude, 100, false)
            // Availability chooses between creating the project on the server and passing it on
            // locally only.
            if (availability) {
                dialog?.dismiss()
                // Shadows the fragment's dialog with a non-cancelable progress dialog shown while
                // syncing.
                val dialog = MaterialDialog.Builder(mContext)
                        .title(R.string.Syncing_data)
                        .progress(true, 0).build()
                dialog.show()
                dialog.setCancelable(false)
                // Marks the DTO as pending creation before it is sent.
                projectDTO.ProjectId = -2
                val p = Project(mContext)
                val userLocalCredential = User(mContext).managerCredential
                // Without a manager credential nothing is sent and the progress dialog is simply
                // closed.
                if (userLocalCredential != null) {
                    val receiver = SyncDataResponseReceiver()
                    // Unregistering on the first response makes the callback run once per sync.
                    receiver.register(mContext, "projectsSyncingAction") { serverResponse, _ ->
                        receiver.unregister(mContext)
                        if (serverResponse == "Ok") {
                            // The project returned by findLast is what gets forwarded; if it
                            // returns null the callback ends early.
                            val projectDTO = p.findLast() ?: return@register
                            // The distance field is 0f for a newly created project.
                            val pVM = ProjectVM(projectDTO.Description ?: "", projectDTO.Address ?: "", 0f, projectDTO.ProjectId as Long, projectDTO.Latitude, projectDTO.Longitude, projectDTO.Range ?: 0)
                            val dataVM: DatosMarcaVM = DatosMarcaVM(pVM, dataMessage?.task, dataMessage?.idGrupo, dataMessage?.file)
                            val messageVM = MessageVM(ResultCode.OK, message?.action, userId, emptyList(), dataVM)
                            (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, messageVM)

                            dialog.dismiss()
                        } else {
                            // Any response other than "Ok" shows a network error alert.
                            android.app.AlertDialog.Builder(mContext)
                                    .setTitle(mContext.getString(R.string.Error))
                                    .setMessage(mContext.getString(R.string.Network_error))
                                    .setPositiveButton(mContext.getString(R.string.Ok)) { _, _ -> }
                                    .show()
                            dialog.dismiss()
                        }
                    }
                    // The receiver is registered before the sync starts, so the response broadcast
                    // cannot arrive unheard.
                    SyncClient_v2.syncProjects(mContext, userLocalCredential, projectDTO)
                } else {
                    dialog.dismiss()
                }
            } else {
                // Local path: the DTO's ProjectId is used as built, or -1 if it is null.
                val pVM = ProjectVM(projectDTO.Description ?: "", projectDTO.Address ?: "", 0f, projectDTO.ProjectId
                        ?: -1, projectDTO.Latitude, projectDTO.Longitude, projectDTO.Range ?: 0)
                val dataVM = DatosMarcaVM(pVM, dataMessage?.task, dataMessage?.idGrupo, dataMessage?.file)
                val messageVM = MessageVM(ResultCode.OK, message?.action, userId, emptyList(), dataVM)
                (mContext as SelectProjectFragment.OnRequestListener).onRequest(SelectProjectFragment::class.java, messageVM)

                dialog?.dismiss()
            }
        }

        // Created before the list is wired so the adapter can receive this dialog.
        val dialog = builder.create()

        // A non-null cast; if the layout lacks this view, the cast throws.
        mRecyclerView = dialogView?.findViewById<View>(R.id.projects_recycler_view) as RecyclerView
        mAdapter = ProjectAdapter(projects, null, dialog, mContext, {})
        mLayoutManager = LinearLayoutManager(mContext)

        mRecyclerView?.addItemDecoration(DividerItemDecoration(mContext, R.drawable.divider))
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = mLayoutManager

        return dialog
    }
}
