/*
 * Holds typed references to the views of the enroll_faces_step_3 layout, which has the same
 * required children as step 2. A call to inflate creates the layout and passes the fresh root to
 * bind, which finds the label, the photo, the message and the relative container by id. Each
 * lookup runs only if the one before it succeeded. The first miss ends the search and throws with
 * that id's resource name. The FrameLayout root serves both as getRoot's result and as
 * userValidationFrameLayout, so these two references are always the same view.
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

public final class EnrollFacesStep3Binding implements ViewBinding {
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

  private EnrollFacesStep3Binding(@NonNull FrameLayout rootView,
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
  public static EnrollFacesStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollFacesStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, not parent, while parent still supplies
    // layout params. The optional attach step follows.
    View root = inflater.inflate(R.layout.enroll_faces_step_3, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point fails on the addView
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollFacesStep3Binding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. For
    // example, if message is absent, the first two checks pass, id holds R.id.message, and the
    // exception text is "Missing required view with ID: " followed by the package:id/message name.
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

      // This reuses the root instead of searching for it, and the cast requires the root to be a
      // FrameLayout.
      FrameLayout userValidationFrameLayout = (FrameLayout) rootView;

      return new EnrollFacesStep3Binding((FrameLayout) rootView, EnrolledPhotosLabel, candidatePhoto,
          message, relativeContainer, userValidationFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
