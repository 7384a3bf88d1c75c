// Stand-in for TreeView, me.texy.treeview (not served by any registry here): gives the binder for a row of a given level.
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {
    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
