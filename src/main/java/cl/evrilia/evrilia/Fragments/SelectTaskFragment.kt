/*
 * Lets the user pick a task for the project carried in a MessageVM argument, then sends a new
 * MessageVM back to the host activity. onAttach stores the context, onCreate reads the "message"
 * argument and looks up either one user or a list of users with their setups, and onCreateView
 * builds the task list from those users, the manager setup flags and the project id. The list
 * feeds a TaskAdapter in a RecyclerView, and a SearchView in the options menu filters it through
 * Task.filter. The context is cast to OnRequestListener, AppCompatActivity and MainActivity, so
 * the host must be all three.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Adapters.TaskAdapter
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.Task
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Business.ViewModel.TaskVM
import cl.evrilia.evrilia.MainActivity
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Resources.Decorations.DividerItemDecoration
import cl.evrilia.evrilia.Utils.ResultCode
import java.util.LinkedList

class SelectTaskFragment : Fragment() {

    /**
     * The host activity implements this callback; onRequest receives this fragment's class and the
     * message built when a task is tapped.
     */
    interface OnRequestListener {
        fun onRequest(frg : Class<*>, data: MessageVM?)
    }

    private var message : MessageVM? = null
    private var dataMessage : DatosMarcaVM? = null
    private var currentUser: UserDTO? = null
    private var currentUserSetup: SetupDTO? = null
    private var currentUsers: List<UserDTO> = emptyList()
    private var currentUsersSetup: List<SetupDTO> = emptyList()
    /**
     * Assigned in onAttach, which runs before onCreate, so onCreate and onCreateView can use it;
     * reading it before attach throws.
     */
    private lateinit var mContext: Context

    /**
     * The full list is built in onCreateView and never changed by filtering, so each query filters
     * from all tasks, not from the previous result.
     */
    private var tasks: LinkedList<TaskVM> = LinkedList()

    /**
     * Holds the result of the latest query that was handed to the adapter; it stays null until the
     * query text first changes.
     */
    private var filteredTasks: LinkedList<TaskVM>? = null

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var mSearchView: SearchView? = null
    /**
     * Built in onCreateView and attached to the SearchView in onCreateOptionsMenu.
     */
    private var listener: SearchView.OnQueryTextListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this call onCreateOptionsMenu is not invoked and the search field never appears.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null) {
            val user = User(mContext)
            val setup = Setup()

            message = bundle.getSerializable("message") as MessageVM?
            dataMessage = message?.data as DatosMarcaVM?
            message?.userId?.let {
                // userId selects a single user; userIds fill the multi-user lists below. Both can
                // be set, and onCreateView then uses the single user.
                currentUser = user.find(it)
                currentUserSetup = setup.find(it)
            }
            message?.userIds?.let {
                currentUsers = user.find(it.map(Int::toLong))
                currentUsersSetup = setup.find(it.map(Int::toLong))
            }
        }
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_select_task, container, false)
        val projectName = view.findViewById<View>(R.id.currentProjectName) as TextView
        if (message?.data is DatosMarcaVM) {
            projectName.text = (message?.data as DatosMarcaVM).project?.Description
        }
        val task = Task(mContext)

        val setup = Setup().managerSetup
        // Comparing with true turns a missing setup or a null flag into false.
        val hasSetupTaskProjectByUser = setup?.ProjectsAndTasksByUserEnabled == true
        val hasSetupTasks = setup?.TasksByProjectEnabled == true
        val projectId = (message?.data as? DatosMarcaVM)?.project?.ProjectId ?: 0L
        // The single user wins. With several users, the first user's company is used with all
        // their ids, e.g. users 5 and 9 give listOf(5, 9). With neither, tasks stays empty.
        if (currentUser != null) {
            tasks = LinkedList(task.buildTasksList(currentUser?.CompanyId ?: 0 , listOf(currentUser?.Id ?: 0L), hasSetupTaskProjectByUser,  hasSetupTasks, projectId))
        } else if (currentUsers.isNotEmpty()) {
            tasks = LinkedList(task.buildTasksList(currentUsers[0].CompanyId ?: 0, currentUsers.map { it.Id }, hasSetupTaskProjectByUser, hasSetupTasks, projectId))
        }

        listener = object: SearchView.OnQueryTextListener {
            // Each change refilters the full list and replaces the adapter data; returning false
            // leaves the SearchView's default handling in place.
            override fun onQueryTextChange(chars: String): Boolean {
                filteredTasks = task.filter(chars, tasks)
                (mAdapter as TaskAdapter).setData(filteredTasks!!)
                mAdapter?.notifyDataSetChanged()
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        }

        // A tap copies the project, group id and file from the incoming data, puts in the chosen
        // task, and keeps the result code (OK if absent), action, user ids and force-exit ids. The
        // user id is the single current user's, so it is null in multi-user mode.
        val btnPressed: (TaskVM) -> Unit = { tsk ->
            val response = DatosMarcaVM(
                    dataMessage?.project,
                    tsk,
                    dataMessage?.idGrupo,
                    dataMessage?.file
                    )
            val msg = MessageVM(message?.resultCode ?: ResultCode.OK, message?.action, currentUser?.Id,
                    message?.userIds ?: emptyList(), response, message?.userIdsForceExit ?: emptyList())
        (mContext as OnRequestListener).onRequest(SelectTaskFragment::class.java, msg)
        }
        mRecyclerView = view.findViewById<View>(R.id.tasks_recycler_view) as RecyclerView
        // mSearchView is passed with whatever value it has now; onCreateOptionsMenu assigns it.
        mAdapter = TaskAdapter(tasks, mSearchView, mContext, btnPressed)
        mLayoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.addItemDecoration(DividerItemDecoration(mContext, R.drawable.divider))
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = mLayoutManager
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items already in the menu, so only this fragment's menu is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_select_task, menu)
        mSearchView = menu.findItem(R.id.action_search)?.actionView as SearchView
        mSearchView?.queryHint = mContext.getString(R.string.Search_tasks)
        // After the search is wired, the title is set and a custom action bar is installed; its
        // completion pops the back stack to return to the previous fragment.
        mSearchView?.setOnQueryTextListener(listener)
        (mContext as AppCompatActivity).setTitle(R.string.Select_task_label)
        (mContext as MainActivity).setupActionBarCustomView(false, isHome = false, completion = {
            (mContext as AppCompatActivity).supportFragmentManager.popBackStack()
        })
    }
}
