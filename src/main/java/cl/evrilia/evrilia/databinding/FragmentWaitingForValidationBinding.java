/*
 * Binds the fragment_waiting_for_validation layout under a FrameLayout root. The layout has two
 * TextViews, an ImageView, a RelativeLayout, a LinearLayout and a ProgressBar. inflate builds the
 * tree and hands it to bind, which looks up the six children in a fixed order. bind returns the
 * holder only when all six were found; otherwise it throws a NullPointerException whose message
 * names the first id it could not find. The fields are public and final, set once from those
 * lookups.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentWaitingForValidationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView EnrolledPhotosLabel;

  @NonNull
  public final ImageView candidatePhoto;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final LinearLayout userValidationLinearLayout;

  @NonNull
  public final ProgressBar waitingValidationProgressBar;

  /**
   * Private, so a holder only exists once bind has found all six views.
   */
  private FragmentWaitingForValidationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView EnrolledPhotosLabel, @NonNull ImageView candidatePhoto,
      @NonNull TextView message, @NonNull RelativeLayout relativeContainer,
      @NonNull LinearLayout userValidationLinearLayout,
      @NonNull ProgressBar waitingValidationProgressBar) {
    this.rootView = rootView;
    this.EnrolledPhotosLabel = EnrolledPhotosLabel;
    this.candidatePhoto = candidatePhoto;
    this.message = message;
    this.relativeContainer = relativeContainer;
    this.userValidationLinearLayout = userValidationLinearLayout;
    this.waitingValidationProgressBar = waitingValidationProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitingForValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitingForValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the result is this layout's FrameLayout root and not
    // the parent. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_waiting_for_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitingForValidationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // The check order decides the reported id. With message and candidate_photo both absent, the
    // failure names candidate_photo, since it is checked first.
    missingId: {
      id = R.id.Enrolled_photos_label;
      TextView EnrolledPhotosLabel = ViewBindings.findChildViewById(rootView, id);
      if (EnrolledPhotosLabel == null) {
        break missingId;
      }

      id = R.id.candidate_photo;
      ImageView candidatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (candidatePhoto == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      // The same id also appears in the waiting-for-location layout. The search covers only the
      // tree passed to bind, so there is no clash.
      id = R.id.userValidationLinearLayout;
      LinearLayout userValidationLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userValidationLinearLayout == null) {
        break missingId;
      }

      // The last lookup. A miss here means the previous five all succeeded.
      id = R.id.waitingValidationProgressBar;
      ProgressBar waitingValidationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingValidationProgressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even if every child was
      // found.
      return new FragmentWaitingForValidationBinding((FrameLayout) rootView, EnrolledPhotosLabel,
          candidatePhoto, message, relativeContainer, userValidationLinearLayout,
          waitingValidationProgressBar);
    }
    // The int id becomes its resource name, so a missing progress bar gives a message ending in
    // ":id/waitingValidationProgressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
