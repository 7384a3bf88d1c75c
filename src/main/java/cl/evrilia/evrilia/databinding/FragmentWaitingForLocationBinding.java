/*
 * Gives typed access to the fragment_waiting_for_location layout: a LinearLayout and a ProgressBar
 * under a RelativeLayout root. inflate builds the tree and passes it to bind, which resolves both
 * children by id. bind returns an unchanging holder when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentWaitingForLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout userValidationLinearLayout;

  @NonNull
  public final ProgressBar waitingLocationProgressBar;

  /**
   * Called only from bind with views it has found, so the fields are non-null.
   */
  private FragmentWaitingForLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout userValidationLinearLayout,
      @NonNull ProgressBar waitingLocationProgressBar) {
    this.rootView = rootView;
    this.userValidationLinearLayout = userValidationLinearLayout;
    this.waitingLocationProgressBar = waitingLocationProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitingForLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitingForLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation instead of by the inflater, so bind always receives this
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_waiting_for_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitingForLocationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // userValidationLinearLayout is checked first. If both views are absent, only its id appears
    // in the message.
    missingId: {
      id = R.id.userValidationLinearLayout;
      // The same id appears in the waiting-for-validation layout. The search is limited to the
      // views under this root, so each binding gets its own view.
      LinearLayout userValidationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userValidationLinearLayout == null) {
        break missingId;
      }

      id = R.id.waitingLocationProgressBar;
      ProgressBar waitingLocationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingLocationProgressBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have passed.
      return new FragmentWaitingForLocationBinding((RelativeLayout) rootView,
          userValidationLinearLayout, waitingLocationProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
