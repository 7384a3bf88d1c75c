/*
 * Wraps the filter_crew_shift layout, which has a RelativeLayout root and three required children:
 * a container, a progress bar and its LinearLayout holder. The inflate overloads create the view
 * tree and call bind. bind looks up the children in order and throws NullPointerException naming
 * the first missing id. The private constructor stores the found views in final fields.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FilterCrewShiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar filterProgress;

  @NonNull
  public final LinearLayout filterProgressContainer;

  private FilterCrewShiftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ProgressBar filterProgress,
      @NonNull LinearLayout filterProgressContainer) {
    this.rootView = rootView;
    this.container = container;
    this.filterProgress = filterProgress;
    this.filterProgressContainer = filterProgressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCrewShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCrewShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, and parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.filter_crew_shift, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this addView call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCrewShiftBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // For example, if container is present but filter_progress is absent, the break happens with
    // id equal to R.id.filter_progress. The filter_progress_container lookup is never reached.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.filter_progress;
      ProgressBar filterProgress = ViewBindings.findChildViewById(rootView, id);
      if (filterProgress == null) {
        break missingId;
      }

      id = R.id.filter_progress_container;
      LinearLayout filterProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterProgressContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException once all three
      // lookups have passed.
      return new FilterCrewShiftBinding((RelativeLayout) rootView, container, filterProgress,
          filterProgressContainer);
    }
    // The message carries the full resource name, e.g.
    // "cl.evrilia.evrilia:id/filter_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
