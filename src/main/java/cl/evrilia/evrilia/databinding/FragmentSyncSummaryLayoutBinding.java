/*
 * Exposes the fragment_sync_summary_layout views: a floating action button, a RecyclerView of
 * reports and a LinearLayout for tab content, all under a CoordinatorLayout root. inflate builds
 * the tree and hands it to bind, which resolves the three children by id. bind returns a holder
 * only when every child exists; otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentSyncSummaryLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView reportsRecyclerView;

  @NonNull
  public final LinearLayout tabContent;

  /**
   * Private; bind is the only caller, and it passes views it has checked for null.
   */
  private FragmentSyncSummaryLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView reportsRecyclerView,
      @NonNull LinearLayout tabContent) {
    this.rootView = rootView;
    this.fab = fab;
    this.reportsRecyclerView = reportsRecyclerView;
    this.tabContent = tabContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make the inflater return the parent. Attaching is done by hand instead
    // so that bind receives this layout's root.
    View root = inflater.inflate(R.layout.fragment_sync_summary_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncSummaryLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // Lookups go fab, reports_recycler_view, tabContent. A failure reports only the first of these
    // that is absent.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.reports_recycler_view;
      RecyclerView reportsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportsRecyclerView == null) {
        break missingId;
      }

      // tabContent is a LinearLayout in this layout. findChildViewById casts to whatever type it
      // is assigned to, so a view of another class under this id would throw ClassCastException
      // here.
      id = R.id.tabContent;
      LinearLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      return new FragmentSyncSummaryLayoutBinding((CoordinatorLayout) rootView, fab,
          reportsRecyclerView, tabContent);
    }
    // Turns the id left by the last assignment into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
