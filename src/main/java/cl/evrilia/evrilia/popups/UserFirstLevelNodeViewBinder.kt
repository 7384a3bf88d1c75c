/*
 * Binds each row of the user tree view to the first_level layout: the constructor looks up the
 * label, checkbox and arrow, bindView sets the arrow and label from the node, and onNodeToggled
 * animates the arrow when the node opens or closes.
 */
package cl.evrilia.evrilia.popups

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.R
import me.texy.treeview.TreeNode
import me.texy.treeview.base.CheckableNodeViewBinder

class UserFirstLevelNodeViewBinder(view: View,context : Context) : CheckableNodeViewBinder(view) {

    val textView: TextView = view.findViewById(R.id.node_name_view)
    val check: AppCompatCheckBox = view.findViewById(R.id.checkBox)
    val imageView: ImageView = view.findViewById(R.id.arrow_img)
    val ctx = context

    public override fun getCheckableViewId(): Int {
        return R.id.checkBox
    }

    override fun getLayoutId(): Int {
        return R.layout.first_level
    }

    public override fun bindView(treeNode: TreeNode) {
        // Arrow angle follows the expanded state: 90 degrees when open, 0 when closed.
        imageView.rotation = if (treeNode.isExpanded) 90f else 0f
        // Leaf nodes show the user's full name with a margin and no arrow
        if (!treeNode.hasChild()) {
            imageView.visibility = View.INVISIBLE
            // A leaf's value must be a UserDTO; any other value throws ClassCastException here.
            val usercomplete = treeNode.value as UserDTO
            val params = textView.layoutParams as LinearLayout.LayoutParams
            // The same params object, with a 30-pixel left margin, goes to both the label and the
            // checkbox.
            params.setMargins(30,0,0,0)
            textView.layoutParams = params
            check.layoutParams = params
            textView.text = usercomplete.Name + " " + usercomplete.LastName
        } else {
            imageView.visibility = View.VISIBLE
            textView.text = ctx.getString(R.string.Usuarios)
        }
    }

    public override fun onNodeToggled(treeNode: TreeNode, expand: Boolean) {
        if (expand) {
            imageView.animate().rotation(90f).setDuration(100).start()
        } else {
            imageView.animate().rotation(0f).setDuration(100).start()
        }
        // Arrow stays hidden for nodes without children, even after a toggle.
        if (!treeNode.hasChild()) {
            imageView.visibility = View.INVISIBLE
        }
        else imageView.visibility = View.VISIBLE
    }
}
