package cl.evrilia.evrilia.popups

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cl.evrilia.evrilia.Model.DTO.Grupo_DTO
import cl.evrilia.evrilia.R
import me.texy.treeview.TreeNode
import me.texy.treeview.base.CheckableNodeViewBinder

/**
 * Class use to crate the first level of the Group Tree View
 * @param view: Treenode in which this class is going to interact
 * @param context: Activity that is going to use this class
 * Note: See Treenode for more info
 */
class GroupFirstLevelNodeViewBinder(view: View, context : Context) : CheckableNodeViewBinder(view) {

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

        // Angles match the targets animated in onNodeToggled: 90 when expanded, 0 when collapsed.
        imageView.rotation = if (treeNode.isExpanded) 90f else 0f

        // If this is the last child hide arrow and make margin
        if (!treeNode.hasChild() && treeNode.value is Grupo_DTO) {
            // INVISIBLE rather than GONE keeps the arrow's space, so leaf text stays in line with
            // parent rows.
            imageView.visibility = View.INVISIBLE
            val group = treeNode.value as Grupo_DTO
            // Requires the text view's parent to be a LinearLayout, or the cast throws. The same
            // params object is then given to the checkbox, so both get the 30 px left margin.
            val params = textView.layoutParams as LinearLayout.LayoutParams
            params.setMargins(30,0,0,0)
            textView.layoutParams = params
            check.layoutParams = params
            textView.text = group.DESCRIPCION_GRUPO

        //If is not use text categories
        } else {
            imageView.visibility = View.VISIBLE
            // Also reached by a leaf whose value is not a Grupo_DTO; it shows the "Grupos" label.
            textView.text = ctx.getString(R.string.Grupos)
        }
    }

    // Aminates the arrow when is expanding or collapsing
    public override fun onNodeToggled(treeNode: TreeNode, expand: Boolean) {
        if (expand) {
            imageView.animate().rotation(90f).setDuration(100).start()
        } else {
            imageView.animate().rotation(0f).setDuration(100).start()
        }

        // Arrow visibility is set again after each toggle, because a node with no children has
        // nothing to expand.
        if (!treeNode.hasChild()) {
            imageView.visibility = View.INVISIBLE
        }
        else imageView.visibility = View.VISIBLE
    }
}
