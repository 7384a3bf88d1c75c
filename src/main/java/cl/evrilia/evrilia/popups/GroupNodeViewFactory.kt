package cl.evrilia.evrilia.popups

import android.content.Context
import android.view.View
import me.texy.treeview.base.BaseNodeViewBinder
import me.texy.treeview.base.BaseNodeViewFactory

/**
 * Class use to get the FirstLevelView in the Tree view
 * @param context: Activity that is going to use this class
 * Note: See Treenode for more info
 */
class GroupNodeViewFactory(context : Context) : BaseNodeViewFactory() {

    val ctx = context

    /**
     * The level is ignored, so every level gets the same binder; it tells leaves from parents by
     * checking for children.
     */
    public override fun getNodeViewBinder(view : View, level : Int): BaseNodeViewBinder {
        return GroupFirstLevelNodeViewBinder(view, ctx)
    }
}
