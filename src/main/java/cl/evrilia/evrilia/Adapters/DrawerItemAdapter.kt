/*
 * Fills the navigation drawer with one row per `DrawerItem`, showing its icon and text. Tapping a
 * row passes that item's `itemId` to `completion`. The theme's `selectableItemBackground` is
 * resolved once in `init` and set as the background of every inflated row, so rows show the
 * theme's press feedback.
 */
package cl.evrilia.evrilia.Adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.R
import androidx.recyclerview.widget.RecyclerView
import cl.evrilia.evrilia.Adapters.Views.DrawerItem

class DrawerItemAdapter(
    private val items: List<DrawerItem>,
    private val context: Context,
    private val completion: (Int) -> Boolean
) : RecyclerView.Adapter<DrawerItemAdapter.DrawerItemHolder>()
{
    private val mTypedValue = TypedValue()
    private val mBackground: Int

    init {
        // Resolved once per adapter rather than per row. `resolveRefs = true` makes `resourceId`
        // point to the drawable that the attribute references.
        context.theme.resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true)
        mBackground = mTypedValue.resourceId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerItemHolder {
        val v = LayoutInflater.from(parent.context).inflate(cl.evrilia.evrilia.R.layout.nav_item_view, parent, false)
        v.setBackgroundResource(mBackground)

        return DrawerItemHolder(v)
    }

    inner class DrawerItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        var itemIcon: ImageView = itemView.findViewById(cl.evrilia.evrilia.R.id.drawer_icon)
        var itemText: TextView = itemView.findViewById(cl.evrilia.evrilia.R.id.drawer_text)
    }

    override fun onBindViewHolder(holder: DrawerItemHolder, position: Int) {
        val icon = items[position].iconId
        val title = items[position].text

        holder.itemIcon.setImageResource(icon)
        holder.itemText.text = title
        // Every bound row is marked selected, so any selected-state styling in the row layout
        // always applies.
        holder.itemView.isSelected = true
        holder.itemView.setOnClickListener {
            // `completion`'s Boolean result is ignored here. The item comes from the position
            // captured when the row was bound.
            completion(items[position].itemId)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
