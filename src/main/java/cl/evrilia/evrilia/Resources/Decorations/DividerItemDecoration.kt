/*
 * Adds space under each list item except the last and paints a drawable into that space.
 * getItemOffsets reserves the height, and onDraw fills it, using the same rule to skip rows. The
 * drawable is loaded once at construction. If it resolves to null, no space is reserved and
 * nothing is drawn.
 */
package cl.evrilia.evrilia.Resources.Decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable as a divider under each item of a vertical list but the last.
 */
class DividerItemDecoration(context: Context, resId: Int) : RecyclerView.ItemDecoration() {
    /**
     * This can be null when the resource does not resolve to a drawable, and both overrides handle
     * that case.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, resId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items without an adapter position are skipped, and so is the last item. For example,
        // with 5 items, positions 0 to 3 get a bottom offset and position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1)
            outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        // The divider spans the list's width minus its left and right padding.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            // The divider starts below the child's bottom margin, inside the space that
            // getItemOffsets reserved.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
