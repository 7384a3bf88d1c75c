/*
 * Binds the fragment_manage_account layout, a CoordinatorLayout root with one required
 * RecyclerView, for typed access. inflate builds the hierarchy and calls bind, which looks up the
 * list by id and throws if it is absent.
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

public final class FragmentManageAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView manageAccountRecyclerView;

  private FragmentManageAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView manageAccountRecyclerView) {
    this.rootView = rootView;
    this.manageAccountRecyclerView = manageAccountRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; when attachToParent is true
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageAccountBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block, so the check throws directly, naming
    // manage_account_recycler_view. A root of any type other than CoordinatorLayout fails at the
    // cast with ClassCastException.
    int id = R.id.manage_account_recycler_view;
    RecyclerView manageAccountRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (manageAccountRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentManageAccountBinding((CoordinatorLayout) rootView, manageAccountRecyclerView);
  }
}
