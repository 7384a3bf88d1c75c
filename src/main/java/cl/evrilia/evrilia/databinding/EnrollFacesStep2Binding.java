/*
 * Gives typed access to the views of the enroll_faces_step_2 layout, so callers skip repeated
 * findViewById calls and casts. Both inflate overloads build the layout and pass its root to bind.
 * bind resolves each required child by id, stops at the first one that is absent, and throws with
 * that child's resource name. The root must be a FrameLayout, because it is returned by getRoot
 * and is also exposed as userValidationFrameLayout. The constructor is private and only bind calls
 * it, so every instance holds a non-null value in each field.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class EnrollFacesStep2Binding implements ViewBinding {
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
  public final FrameLayout userValidationFrameLayout;

  private EnrollFacesStep2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView EnrolledPhotosLabel, @NonNull ImageView candidatePhoto,
      @NonNull TextView message, @NonNull RelativeLayout relativeContainer,
      @NonNull FrameLayout userValidationFrameLayout) {
    this.rootView = rootView;
    this.EnrolledPhotosLabel = EnrolledPhotosLabel;
    this.candidatePhoto = candidatePhoto;
    this.message = message;
    this.relativeContainer = relativeContainer;
    this.userValidationFrameLayout = userValidationFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrollFacesStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollFacesStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Passing false makes
    // inflate return the layout's own root rather than parent, which is the view bind expects.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.enroll_faces_step_2, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollFacesStep2Binding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.Enrolled_photos_label;
      TextView EnrolledPhotosLabel = ViewBindings.findChildViewById(rootView, id);
      if (EnrolledPhotosLabel == null) {
        break missingId;
      }

      id = R.id.candidate_photo;
      // This lookup only runs once the label has been found, so when both views are absent the
      // error names the label.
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

      // This field is the root itself, cast with no id lookup, so it can never take the
      // missing-view path. A root that is not a FrameLayout throws ClassCastException here
      // instead.
      FrameLayout userValidationFrameLayout = (FrameLayout) rootView;

      return new EnrollFacesStep2Binding((FrameLayout) rootView, EnrolledPhotosLabel, candidatePhoto,
          message, relativeContainer, userValidationFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
