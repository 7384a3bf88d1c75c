/*
 * Binds the surveys_layout screen: a TabLayout with two TabItem entries, a FrameLayout for tab
 * content, a RecyclerView, a LinearLayout panel with an ImageView, and a ProgressBar, all under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind resolves all eight ids
 * in a fixed order and returns an instance only when every lookup succeeds; otherwise it throws,
 * naming the first id it could not find.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class SurveysLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like every other field, so bind needs a TabItem view with actividades_tab beneath
   * the root.
   */
  @NonNull
  public final TabItem actividadesTab;

  @NonNull
  public final TabItem asistenciaTab;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout noDataToShow;

  /**
   * Must be an androidx RecyclerView or a subclass, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final TabLayout tabs;

  /**
   * Unlike ShiftReportLayoutBinding, no container for this bar and no floating action button are
   * bound here.
   */
  @NonNull
  public final ProgressBar waitingForDataProgressBar;

  /**
   * Private and only called by bind after all eight lookups succeed, so every field holds a view.
   */
  private SurveysLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabItem actividadesTab,
      @NonNull TabItem asistenciaTab, @NonNull ImageView iconView,
      @NonNull LinearLayout noDataToShow, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout tabContent, @NonNull TabLayout tabs,
      @NonNull ProgressBar waitingForDataProgressBar) {
    this.rootView = rootView;
    this.actividadesTab = actividadesTab;
    this.asistenciaTab = asistenciaTab;
    this.iconView = iconView;
    this.noDataToShow = noDataToShow;
    this.recyclerView = recyclerView;
    this.tabContent = tabContent;
    this.tabs = tabs;
    this.waitingForDataProgressBar = waitingForDataProgressBar;
  }

  /**
   * Narrowed to LinearLayout, so callers get the root's own type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveysLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveysLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only lends layout params; the addView below attaches when asked
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.surveys_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView for each id; the first null leaves the block with id set, and later
   * ids are not looked up.
   */
  @NonNull
  public static SurveysLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // For example, if iconView and tabs are both missing, the third lookup breaks out and the
      // message names iconView.
      id = R.id.actividades_tab;
      TabItem actividadesTab = ViewBindings.findChildViewById(rootView, id);
      if (actividadesTab == null) {
        break missingId;
      }

      id = R.id.asistencia_tab;
      TabItem asistenciaTab = ViewBindings.findChildViewById(rootView, id);
      if (asistenciaTab == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.noDataToShow;
      LinearLayout noDataToShow = ViewBindings.findChildViewById(rootView, id);
      if (noDataToShow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabContent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.waitingForDataProgressBar;
      ProgressBar waitingForDataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingForDataProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new SurveysLayoutBinding((LinearLayout) rootView, actividadesTab, asistenciaTab,
          iconView, noDataToShow, recyclerView, tabContent, tabs, waitingForDataProgressBar);
    }
    // getResourceName converts the id from the failed lookup into a readable name, such as one
    // ending in id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
