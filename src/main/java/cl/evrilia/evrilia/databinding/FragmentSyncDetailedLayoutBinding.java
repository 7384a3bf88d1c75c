/*
 * Binds the fragment_sync_detailed_layout tree under a CoordinatorLayout root. The tree holds a
 * TabLayout with two TabItems, a LinearLayout for tab content, a RecyclerView of reports and a
 * no-data TextView. inflate creates the tree and passes it to bind; bind looks up the six children
 * in a fixed order. It returns the holder only when all six were found, and otherwise throws a
 * NullPointerException naming the first id that was absent. Each field is assigned once in the
 * private constructor.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSyncDetailedLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabItem NotSyncedTab;

  @NonNull
  public final TabItem SyncedTab;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView reportsRecyclerView;

  @NonNull
  public final LinearLayout tabContent;

  @NonNull
  public final TabLayout tabs;

  /**
   * Takes the views already found by bind, so each field is non-null from construction on.
   */
  private FragmentSyncDetailedLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabItem NotSyncedTab, @NonNull TabItem SyncedTab, @NonNull TextView noData,
      @NonNull RecyclerView reportsRecyclerView, @NonNull LinearLayout tabContent,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.NotSyncedTab = NotSyncedTab;
    this.SyncedTab = SyncedTab;
    this.noData = noData;
    this.reportsRecyclerView = reportsRecyclerView;
    this.tabContent = tabContent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncDetailedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncDetailedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, or the addView call below throws.
    View root = inflater.inflate(R.layout.fragment_sync_detailed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncDetailedLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // The order of the lookups decides which id is reported. If no_data and tabs are both absent,
    // the message names no_data, since the block exits at the first miss.
    missingId: {
      id = R.id.Not_synced_tab;
      TabItem NotSyncedTab = ViewBindings.findChildViewById(rootView, id);
      if (NotSyncedTab == null) {
        break missingId;
      }

      id = R.id.Synced_tab;
      TabItem SyncedTab = ViewBindings.findChildViewById(rootView, id);
      if (SyncedTab == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // The same id is used in the sync summary layout. Each binding searches only under the root
      // it was given, so this resolves to this layout's own RecyclerView.
      id = R.id.reports_recycler_view;
      RecyclerView reportsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabContent;
      LinearLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new FragmentSyncDetailedLayoutBinding((CoordinatorLayout) rootView, NotSyncedTab,
          SyncedTab, noData, reportsRecyclerView, tabContent, tabs);
    }
    // getResourceName turns the int id into its full resource name. A missing tab strip would
    // yield a message ending in ":id/tabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
