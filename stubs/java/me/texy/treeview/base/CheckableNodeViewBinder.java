// Stand-in for TreeView, me.texy.treeview (not served by any registry here): a row binder with a check box that selects its node.
package me.texy.treeview.base;

import android.view.View;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    /** Id of the CompoundButton in the row that shows and sets the node's selection. */
    public abstract int getCheckableViewId();
}
