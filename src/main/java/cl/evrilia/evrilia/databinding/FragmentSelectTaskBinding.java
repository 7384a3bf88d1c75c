/*
 * Holds the two views of the fragment_select_task layout, a TextView and a RecyclerView inside a
 * CoordinatorLayout root. The inflate overloads build the tree and pass it to bind; bind can also
 * be called alone on an existing tree. bind either returns a fully populated holder or throws a
 * NullPointerException naming the first child id it could not find. The public fields are final
 * and are set once from the views bind found.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentSelectTaskBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView currentProjectName;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  /**
   * Reached only from bind, after both lookups have succeeded, so neither field is ever null.
   */
  private FragmentSelectTaskBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView currentProjectName, @NonNull RecyclerView tasksRecyclerView) {
    this.rootView = rootView;
    this.currentProjectName = currentProjectName;
    this.tasksRecyclerView = tasksRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so the caller decides
    // where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the returned root is always
    // this layout's own root view.
    View root = inflater.inflate(R.layout.fragment_select_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTaskBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // The lookups run in field order. If both children are absent, only currentProjectName is
    // reported, because the block is left at the first miss.
    missingId: {
      id = R.id.currentProjectName;
      TextView currentProjectName = ViewBindings.findChildViewById(rootView, id);
      if (currentProjectName == null) {
        break missingId;
      }

      id = R.id.tasks_recycler_view;
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      // A root of any other type than CoordinatorLayout fails here with ClassCastException, even
      // when both children were found.
      return new FragmentSelectTaskBinding((CoordinatorLayout) rootView, currentProjectName,
          tasksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
