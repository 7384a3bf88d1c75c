/*
 * Supplies the user tree view with row binders: getNodeViewBinder ignores the level, so every row
 * gets a UserFirstLevelNodeViewBinder sharing this context.
 */
package cl.evrilia.evrilia.popups

import android.content.Context
import android.view.View
import me.texy.treeview.base.BaseNodeViewBinder
import me.texy.treeview.base.BaseNodeViewFactory

class UserNodeViewFactory(context : Context) : BaseNodeViewFactory() {

    val ctx = context

    public override fun getNodeViewBinder(view : View, level : Int): BaseNodeViewBinder {
        return UserFirstLevelNodeViewBinder(view,ctx)
    }
}
