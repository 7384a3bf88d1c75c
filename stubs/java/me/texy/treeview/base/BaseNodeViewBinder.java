// Stand-in for TreeView, me.texy.treeview (not served by any registry here): holds the views of one tree row and fills them from a node.
package me.texy.treeview.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
        // TreeView hands in an empty row: the row's layout goes in first, so the subclass finds its views
        if (itemView instanceof TreeView.Row && ((ViewGroup) itemView).getChildCount() == 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getLayoutId(), (ViewGroup) itemView, true);
        }
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
