/*
 * Holds typed references to the views of form_layout, whose root is a CoordinatorLayout, and
 * offers two ways to obtain them: inflate the layout, or bind a view that is already inflated.
 * Either way, bind checks five required children in a fixed order (content, form_recycler_view,
 * iconView, noFormToShow, waitingForFormProgressBar) and stops at the first one it cannot find.
 * The instance does not change after construction, so callers read the public fields directly.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FormLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose override returns the CoordinatorLayout type
   * instead of a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView formRecyclerView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout noFormToShow;

  @NonNull
  public final ProgressBar waitingForFormProgressBar;

  private FormLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout content,
      @NonNull RecyclerView formRecyclerView, @NonNull ImageView iconView,
      @NonNull LinearLayout noFormToShow, @NonNull ProgressBar waitingForFormProgressBar) {
    this.rootView = rootView;
    this.content = content;
    this.formRecyclerView = formRecyclerView;
    this.iconView = iconView;
    this.noFormToShow = noFormToShow;
    this.waitingForFormProgressBar = waitingForFormProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params, with attach set to false. Attaching is done
   * separately by addView, so attachToParent true with a null parent fails there.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.form_recycler_view;
      RecyclerView formRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formRecyclerView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.noFormToShow;
      LinearLayout noFormToShow = ViewBindings.findChildViewById(rootView, id);
      if (noFormToShow == null) {
        break missingId;
      }

      id = R.id.waitingForFormProgressBar;
      ProgressBar waitingForFormProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingForFormProgressBar == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null views. The cast fails with a
      // ClassCastException if the bound root is not a CoordinatorLayout.
      return new FormLayoutBinding((CoordinatorLayout) rootView, content, formRecyclerView,
          iconView, noFormToShow, waitingForFormProgressBar);
    }
    // Example: with content and form_recycler_view present but iconView absent, the break leaves
    // id at R.id.iconView. The message names iconView, and noFormToShow and
    // waitingForFormProgressBar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
