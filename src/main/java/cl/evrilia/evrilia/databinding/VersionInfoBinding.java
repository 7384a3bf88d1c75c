/*
 * Wraps the version info layout: a LinearLayout root with two required TextViews, currentTaskName
 * and version, which bind finds by id in that order. Both inflate methods inflate unattached, add
 * the root to the parent if asked, then call bind, so a missing child fails right away with its
 * resource name in the exception.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class VersionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTaskName;

  @NonNull
  public final TextView version;

  private VersionInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView currentTaskName,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.currentTaskName = currentTaskName;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.version_info, parent, false);
    // A null parent with true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If currentTaskName is absent, version is never looked up, and the error names
    // currentTaskName.
    missingId: {
      id = R.id.currentTaskName;
      TextView currentTaskName = ViewBindings.findChildViewById(rootView, id);
      if (currentTaskName == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new VersionInfoBinding((LinearLayout) rootView, currentTaskName, version);
    }
    // id holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
