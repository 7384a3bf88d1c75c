/*
 * Shows a dialog with a checkable tree of the user's company groups, limited to the ids given to
 * newInstance. When the user accepts, it sends the checked group ids as a local FilterAction
 * broadcast. newInstance must run first, because it stores the ids and clears the saved tree in
 * the companion object. onCreateDialog inflates the layout, loads and sorts the groups, then
 * either builds a new tree or reuses the saved one, so checked boxes survive reopening until
 * newInstance is called again. Every instance of this fragment shares the companion fields.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Business.Group
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Model.DTO.Grupo_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.popups.GroupNodeViewFactory

import com.afollestad.materialdialogs.MaterialDialog

import me.texy.treeview.TreeNode
import me.texy.treeview.TreeView

class GroupsFilterFragment : DialogFragment()  {

    private lateinit var filterView: View
    /**
     * Set in onAttach(Context), which must run before onCreateDialog reads it.
     */
    lateinit var mContext: Context
    lateinit var groups: List<Grupo_DTO>
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog.Builder(this.mContext)
        val inflater: LayoutInflater = this.activity.layoutInflater

        filterView = inflater.inflate(R.layout.filter_crew_shift, null, false)
        this.getFilterGroup()
        dialog.title(getString(R.string.Grupos))!!.customView(filterView, false)!!.positiveText(getString(R.string.Aceptar))
                .negativeText(getString(R.string.Cancel))
                .onPositive { _, _ ->
                    val myRoot : TreeNode = root!!.children[0]

                    val list: ArrayList<Long> = arrayListOf()
                    myRoot.children.forEach {
                        if(it.isSelected){
                            val item : GroupDTO = it.value  as GroupDTO
                            list.add(item.Id)
                        }
                    }
                    val intent = Intent()
                    intent.action = "FilterAction"
                    // The ids go out as an ArrayList<Long> serializable extra, and an empty list
                    // is sent when nothing is checked.
                    intent.putExtra("SyncData", list)
                    intent.putExtra("SyncDataResponse","Ok")
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

                }
                .onNegative { _, _ ->  }
        return dialog.build()
    }

    private fun getFilterGroup() {
        val user = User(this.mContext)
        val groupLogic = Group()
        val manager = user.getManager()
        // Without a manager no tree is built and the container stays empty.
        if (manager != null) {
            var empresa = manager.CompanyId ?: 0
            // A missing company id falls back to 0. Groups keep only the ids passed to newInstance
            // and are sorted case-insensitively by Description, with a null Description sorting as
            // empty.
            val groups = groupLogic.find(empresa).filter { groupIds.contains(it.Id) }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, { it.Description?:"" }))
            this.populateFilter(groups)
        }
    }

    private fun populateFilter(groups: List<GroupDTO>) {

        var container: ViewGroup = this.filterView.findViewById(R.id.container)
        root = TreeNode.root()

        // The first dialog after newInstance builds the tree, and later dialogs reuse the same
        // nodes, keeping their selection.
        if(selectedTree == null){
            buildTree(groups)
            selectedTree = root
        }else{
            root = selectedTree
        }

        val view2 = TreeView(root!!,mContext, GroupNodeViewFactory(mContext))
        view2.expandLevel(0)
        val treeView = view2.view

        treeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(treeView)

    }

    companion object {

        var root: TreeNode? = null
        var selectedTree: TreeNode? = null
        var groupIds: List<Long> = listOf()

        fun newInstance(ids: List<Long>): GroupsFilterFragment {
            // Clearing the saved tree makes the next dialog rebuild it for the new ids.
            this.selectedTree = null
            this.groupIds = ids

            return GroupsFilterFragment()
        }
    }

    fun buildTree(groups: List<GroupDTO>){
        // Keeps only the first group for each id
        val groupIds = HashSet<Long>()
        // HashSet.add returns false for an id already seen, so ids 4, 7, 4 give two nodes.
        val uniqueGroups = groups.filter { groupIds.add(it.Id) }

        val grupoNode = TreeNode(getString(R.string.Grupos))
        grupoNode.level = 0
        grupoNode.value = getString(R.string.Grupos)
        uniqueGroups .forEach {
            val childNode = TreeNode(it)
            childNode.level = 1
            grupoNode.addChild(childNode)
        }
        // root must already be set by populateFilter, or the label node is dropped.
        root?.addChild(grupoNode)
    }
}
