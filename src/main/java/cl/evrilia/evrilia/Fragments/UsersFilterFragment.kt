/*
 * Lets the user pick crew members from a tree and, on Aceptar, broadcasts the picked ids locally.
 * onCreateDialog inflates the view, getFilterUser loads the manager's active crew and passes it to
 * populateFilter, which builds the tree through buildTree or reuses an earlier one. root and
 * selectedTree sit in the companion object, so they outlive each fragment and are shared by all
 * instances. The positive handler reads selections from that shared root.
 */
package cl.evrilia.evrilia.Fragments

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Model.DTO.Usuario_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.popups.UserNodeViewFactory
import com.afollestad.materialdialogs.MaterialDialog
import java.io.Serializable
import java.util.ArrayList
import java.util.HashSet
import me.texy.treeview.TreeNode
import me.texy.treeview.TreeView

class UsersFilterFragment : DialogFragment() {
    lateinit var vista: View
    lateinit var users: List<Usuario_DTO>
    lateinit var mContext : Context

    companion object {

        /**
         * Read by onPositive; if it is still null there, nothing is broadcast.
         */
        var root: TreeNode? = null
        var selectedTree: TreeNode? = null
        fun newInstance(): UsersFilterFragment {
            return UsersFilterFragment()
        }

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialDialog.Builder(mContext)
        val inflater = activity.layoutInflater
        vista = inflater.inflate(R.layout.filter_crew_shift, null, false)

        getFilterUser()
        builder
            .title("Usuarios")
            .customView(vista, false)
            .positiveText("Aceptar")
            .negativeText("Cancelar")
            .onPositive { _, _ ->
                val nodoRepresentanteTree = root?.children?.get(0) ?: return@onPositive
                // Only the direct children of the tree's first child, the Usuarios node, are
                // checked, one node per user.
                val usuariosSeleccionados : ArrayList<Long> = ArrayList()
                for(i in 0 until nodoRepresentanteTree.children.size ){
                val nodoGrupo = nodoRepresentanteTree.children[i]
                if(nodoGrupo.isSelected){
                    val value = nodoGrupo.value as UserDTO
                    usuariosSeleccionados.add(value.Id)
                    }
                }

                // Even with nothing selected, an empty ArrayList<Long> is sent under SyncData to
                // FilterAction receivers on the same LocalBroadcastManager.
                val intent = Intent()
                intent.action = "FilterAction"
                intent.putExtra("SyncData", usuariosSeleccionados as Serializable)
                intent.putExtra("SyncDataResponse","Ok")
                LocalBroadcastManager.getInstance(mContext)
                        .sendBroadcast(intent)


            }.onNegative { _, _ -> }
        return builder.build()

    }

    fun getFilterUser(){
        val usuarios : MutableList<UserDTO> = mutableListOf()
        val hsq = User(mContext)
        val usuarioSupervisor = hsq.getManager()
        // Without a manager nothing is added to the container, and root keeps whatever an earlier
        // opening left.
        if (usuarioSupervisor != null){
            val usuariosServi = hsq.findActiveCrewUsers()

            usuarios.addAll(usuariosServi)
            usuarios.add(usuarioSupervisor)
            populateFilter(usuariosServi)
        }
    }

    fun populateFilter(users : List<UserDTO>) {
        val containerTree = vista.findViewById<ViewGroup>(R.id.container)
        // A fresh root is made on each opening but replaced by selectedTree once one exists, so
        // buildTree runs only while selectedTree is null.
        root = TreeNode.root()

       // A tree built on an earlier opening is reused, keeping its selection
       if(selectedTree == null){
           buildTree(users)
           selectedTree = root
       }else{
           root = selectedTree
       }

        val nodeViewFactory = UserNodeViewFactory(mContext)
        val tView = TreeView(root!!, mContext,  nodeViewFactory)
        // Expands nodes at level 0, the Usuarios node set in buildTree, so its user nodes are
        // visible.
        tView.expandLevel(0)
        val view = tView.view
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        containerTree.addView(view)

    }

    fun buildTree(users: List<UserDTO>) {
        val uniqueArboles: MutableSet<Long> = HashSet<Long>()
        // HashSet.add returns false for an id already seen, so the first occurrence wins: ids 5,
        // 7, 5 keep 5 and 7.
        val listaArbolSinRepetidos = users
                .filter { u ->
                    uniqueArboles.add(u.Id)
                }


        // One Usuarios node at level 0 with one level-1 node per user; this is the shape
        // onPositive walks.
        val representante = TreeNode("Usuarios")
        representante.level = 0
        representante.value = "Usuarios"

        for (usuario in listaArbolSinRepetidos) {

            val headerRep = TreeNode(usuario)
            headerRep.level = 1
            representante.addChild(headerRep)
        }

        root?.addChild(representante)
    }
}
