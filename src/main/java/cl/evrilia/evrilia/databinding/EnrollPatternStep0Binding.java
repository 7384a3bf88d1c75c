/*
 * Wraps the enroll_pattern_step_0 layout, whose root is a LinearLayout holding a label, a message,
 * a button container and a left and a right button. The inflate overloads build the layout without
 * attaching it, optionally add it to parent, and then hand the root to bind. bind looks up the
 * five children in a fixed order and stops at the first one that is null. It then throws
 * NullPointerException naming that id, so a partly bound object is never returned.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class EnrollPatternStep0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView EnrolledPhotosLabel;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout plButtonContainer;

  @NonNull
  public final Button plLeftButton;

  @NonNull
  public final Button plRightButton;

  private EnrollPatternStep0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView EnrolledPhotosLabel, @NonNull TextView message,
      @NonNull LinearLayout plButtonContainer, @NonNull Button plLeftButton,
      @NonNull Button plRightButton) {
    this.rootView = rootView;
    this.EnrolledPhotosLabel = EnrolledPhotosLabel;
    this.message = message;
    this.plButtonContainer = plButtonContainer;
    this.plLeftButton = plLeftButton;
    this.plRightButton = plRightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnrollPatternStep0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollPatternStep0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself; attaching, when asked
    // for, is done below with addView.
    View root = inflater.inflate(R.layout.enroll_pattern_step_0, parent, false);
    if (attachToParent) {
      // This is reached only with attachToParent true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollPatternStep0Binding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // Checks run in a fixed order: label, message, container, left button, right button. For
    // example, a layout without pl_left_button gets through the first three lookups and breaks
    // with id set to R.id.pl_left_button. The right button is then never looked up.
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

      id = R.id.pl_button_container;
      LinearLayout plButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (plButtonContainer == null) {
        break missingId;
      }

      id = R.id.pl_left_button;
      Button plLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (plLeftButton == null) {
        break missingId;
      }

      id = R.id.pl_right_button;
      Button plRightButton = ViewBindings.findChildViewById(rootView, id);
      if (plRightButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new EnrollPatternStep0Binding((LinearLayout) rootView, EnrolledPhotosLabel, message,
          plButtonContainer, plLeftButton, plRightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
