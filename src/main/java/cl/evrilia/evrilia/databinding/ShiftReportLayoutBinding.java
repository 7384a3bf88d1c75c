/*
 * Binds the shift_report_layout screen: a TabLayout with two TabItem entries, a FrameLayout for
 * tab content, a RecyclerView, a LinearLayout panel with an ImageView, a ProgressBar inside its
 * own LinearLayout container, and a floating action button, all under a LinearLayout root. inflate
 * creates the tree and hands it to bind. bind resolves all ten ids in order and returns an
 * instance only when every one is found; otherwise it throws, naming the first missing id.
 * SurveysLayoutBinding uses eight of the same id names, but each class checks only its own layout.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public final class ShiftReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like every other field, so bind needs a TabItem view with this id somewhere
   * beneath the root.
   */
  @NonNull
  public final TabItem actividadesTab;

  @NonNull
  public final TabItem asistenciaTab;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout noDataToShow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final TabLayout tabs;

  /**
   * Typed as the Material FloatingActionButton, so the view under userFilterShiftReport must be
   * that class or a subclass.
   */
  @NonNull
  public final FloatingActionButton userFilterShiftReport;

  @NonNull
  public final ProgressBar waitingForDataProgressBar;

  /**
   * The container has its own id and field, so the progress bar and the layout around it can be
   * referenced separately.
   */
  @NonNull
  public final LinearLayout waitingForDataProgressBarContainer;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ShiftReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabItem actividadesTab, @NonNull TabItem asistenciaTab, @NonNull ImageView iconView,
      @NonNull LinearLayout noDataToShow, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout tabContent, @NonNull TabLayout tabs,
      @NonNull FloatingActionButton userFilterShiftReport,
      @NonNull ProgressBar waitingForDataProgressBar,
      @NonNull LinearLayout waitingForDataProgressBarContainer) {
    this.rootView = rootView;
    this.actividadesTab = actividadesTab;
    this.asistenciaTab = asistenciaTab;
    this.iconView = iconView;
    this.noDataToShow = noDataToShow;
    this.recyclerView = recyclerView;
    this.tabContent = tabContent;
    this.tabs = tabs;
    this.userFilterShiftReport = userFilterShiftReport;
    this.waitingForDataProgressBar = waitingForDataProgressBar;
    this.waitingForDataProgressBarContainer = waitingForDataProgressBarContainer;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers need no cast to use the root as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params; the addView below attaches when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.shift_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches beneath rootView; a null result leaves the block with id set, and a view
   * of the wrong class throws ClassCastException at its assignment.
   */
  @NonNull
  public static ShiftReportLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error: if both tabs and recycler_view are missing, the message names
      // recycler_view, because it is checked first.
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

      // This lookup and waitingForDataProgressBarContainer are the two that this layout needs
      // beyond those of SurveysLayoutBinding.
      id = R.id.userFilterShiftReport;
      FloatingActionButton userFilterShiftReport = ViewBindings.findChildViewById(rootView, id);
      if (userFilterShiftReport == null) {
        break missingId;
      }

      id = R.id.waitingForDataProgressBar;
      ProgressBar waitingForDataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingForDataProgressBar == null) {
        break missingId;
      }

      id = R.id.waitingForDataProgressBarContainer;
      LinearLayout waitingForDataProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingForDataProgressBarContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ShiftReportLayoutBinding((LinearLayout) rootView, actividadesTab, asistenciaTab,
          iconView, noDataToShow, recyclerView, tabContent, tabs, userFilterShiftReport,
          waitingForDataProgressBar, waitingForDataProgressBarContainer);
    }
    // The id left by the failing lookup becomes a resource name, such as one ending in id/tabs,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
