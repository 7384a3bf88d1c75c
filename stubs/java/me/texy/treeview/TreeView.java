// Stand-in for TreeView, me.texy.treeview (not served by any registry here): a RecyclerView listing the nodes under the root whose
// parents are expanded; tapping a row with children expands or collapses it, and a checkable row's check box selects the node
// with all its children (a parent is selected while all its children are).
package me.texy.treeview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class TreeView {
    /** The empty row a binder gets; the binder puts its layout in it. */
    public static class Row extends FrameLayout {
        Row(Context context) {
            super(context);
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    private final TreeNode root;
    private final RecyclerView view;
    private final Adapter adapter;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter(context, factory);
        view.setAdapter(adapter);
    }

    public RecyclerView getView() {
        return view;
    }

    /** Expands every node of the given level, showing their children. */
    public void expandLevel(int level) {
        expandLevel(root, level);
        adapter.refresh();
        adapter.notifyDataSetChanged();
    }

    private static void expandLevel(TreeNode node, int level) {
        for (TreeNode child : node.getChildren()) {
            if (child.getLevel() == level) child.setExpanded(true);
            expandLevel(child, level);
        }
    }

    private static void visible(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            if (child.isExpanded()) visible(child, out);
        }
    }

    private static void selectWithChildren(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.getChildren()) selectWithChildren(child, selected);
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {
        private final Context context;
        private final BaseNodeViewFactory factory;
        private List<TreeNode> rows = new ArrayList<>();

        Adapter(Context context, BaseNodeViewFactory factory) {
            this.context = context;
            this.factory = factory;
            refresh();
        }

        void refresh() {
            rows = new ArrayList<>();
            visible(root, rows);
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).getLevel();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            return factory.getNodeViewBinder(new Row(context), level);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public void onBindViewHolder(final BaseNodeViewBinder holder, int position) {
            final TreeNode node = rows.get(position);
            // The whole row toggles expansion in this stub; the library lets a node binder name a
            // trigger view by id, and then only that view toggles.
            holder.itemView.setOnClickListener(v -> toggle(holder, node));
            if (holder instanceof CheckableNodeViewBinder) {
                final CompoundButton check = holder.itemView.findViewById(((CheckableNodeViewBinder) holder).getCheckableViewId());
                check.setChecked(node.isSelected());
                check.setOnClickListener(v -> select(node, check.isChecked()));
            }
            holder.bindView(node);
        }

        private void toggle(BaseNodeViewBinder holder, TreeNode node) {
            boolean expand = !node.isExpanded();
            int position = rows.indexOf(node);
            List<TreeNode> below = new ArrayList<>();
            node.setExpanded(true);
            visible(node, below);
            node.setExpanded(expand);
            refresh();
            if (!below.isEmpty() && expand) notifyItemRangeInserted(position + 1, below.size());
            if (!below.isEmpty() && !expand) notifyItemRangeRemoved(position + 1, below.size());
            holder.onNodeToggled(node, expand);
        }

        private void select(TreeNode node, boolean selected) {
            selectWithChildren(node, selected);
            for (TreeNode p = node.getParent(); p != null && p != root; p = p.getParent()) {
                boolean all = true;
                for (TreeNode child : p.getChildren()) all &= child.isSelected();
                p.setSelected(all);
            }
            notifyItemRangeChanged(0, rows.size());
        }
    }
}
