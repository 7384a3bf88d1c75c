/*
 * Gives typed, non-null access to the views of the fragment_select_project layout: a floating
 * action button and a RecyclerView under a CoordinatorLayout root. A caller either inflates the
 * layout, which hands the new tree to bind, or passes an already inflated tree straight to bind.
 * bind resolves each child by id and returns one holder whose fields never change. If any child is
 * absent, it throws a NullPointerException that names the first missing id.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentSelectProjectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addProjectButton;

  @NonNull
  public final RecyclerView projectsRecyclerView;

  /**
   * Private, so instances come only from bind, and only after every view has been found. That is
   * what lets each field be declared non-null.
   */
  private FragmentSelectProjectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addProjectButton,
      @NonNull RecyclerView projectsRecyclerView) {
    this.rootView = rootView;
    this.addProjectButton = addProjectButton;
    this.projectsRecyclerView = projectsRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. This way it returns the layout root itself, not
    // the parent, and parent only supplies layout parameters. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_select_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProjectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.addProjectButton;
      FloatingActionButton addProjectButton = ViewBindings.findChildViewById(rootView, id);
      if (addProjectButton == null) {
        break missingId;
      }

      id = R.id.projects_recycler_view;
      RecyclerView projectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (projectsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree passed to bind does not have a
      // CoordinatorLayout root, for example a view from another layout.
      return new FragmentSelectProjectBinding((CoordinatorLayout) rootView, addProjectButton,
          projectsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
