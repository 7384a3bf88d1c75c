/*
 * Binds the enroll_faces_step_4 layout, whose FrameLayout root carries only a label and a message
 * as required children. The inflate overloads create the layout, and bind checks the two children
 * in order, throwing on the first one it cannot find. The root is returned by getRoot and is also
 * stored as userValidationFrameLayout.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class EnrollFacesStep4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView EnrolledPhotosLabel;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout userValidationFrameLayout;

  private EnrollFacesStep4Binding(@NonNull FrameLayout rootView,
      @NonNull TextView EnrolledPhotosLabel, @NonNull TextView message,
      @NonNull FrameLayout userValidationFrameLayout) {
    this.rootView = rootView;
    this.EnrolledPhotosLabel = EnrolledPhotosLabel;
    this.message = message;
    this.userValidationFrameLayout = userValidationFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrollFacesStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollFacesStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that inflate returns the layout root for bind, rather than
    // parent.
    View root = inflater.inflate(R.layout.enroll_faces_step_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollFacesStep4Binding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // There are only two checks here. If the label is missing, the message is never looked up and
    // the error names the label's id.
    missingId: {
      id = R.id.Enrolled_photos_label;
      TextView EnrolledPhotosLabel = ViewBindings.findChildViewById(rootView, id);
      if (EnrolledPhotosLabel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // This needs no lookup because the field is the root; a non-FrameLayout root fails with
      // ClassCastException.
      FrameLayout userValidationFrameLayout = (FrameLayout) rootView;

      // The same root object is passed twice, once as rootView and once as
      // userValidationFrameLayout.
      return new EnrollFacesStep4Binding((FrameLayout) rootView, EnrolledPhotosLabel, message,
          userValidationFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
