/*
 * Binds the pattern_validation_step_0 layout, giving typed access to two TextViews, a LinearLayout
 * container and two Buttons beneath a LinearLayout root. inflate creates the tree and hands it to
 * bind. bind looks up the five ids in a fixed order and builds the instance only if all are
 * present. Callers read the public final fields instead of calling findViewById themselves, and
 * each lookup happens once per binding.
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

public final class PatternValidationStep0Binding implements ViewBinding {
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

  private PatternValidationStep0Binding(@NonNull LinearLayout rootView,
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
  public static PatternValidationStep0Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent, so its layout params are those from the XML alone until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternValidationStep0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pattern_validation_step_0, parent, false);
    // Only when attachToParent is true is the root added, and this requires a non-null parent;
    // with false the parent only shapes the layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternValidationStep0Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every view, including the two buttons, is searched from the root rather than from
    // plButtonContainer, so a lookup succeeds wherever the view sits in the tree. The first absent
    // id in the order below is the one reported.
    missingId: {
      // The id and field name keep their leading capital as generated from the layout; renaming
      // the id in XML changes both this constant and the field.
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

      // All five views were found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new PatternValidationStep0Binding((LinearLayout) rootView, EnrolledPhotosLabel,
          message, plButtonContainer, plLeftButton, plRightButton);
    }
    // Turns the saved id into its resource name, so a missing right button is reported as
    // ":id/pl_right_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
