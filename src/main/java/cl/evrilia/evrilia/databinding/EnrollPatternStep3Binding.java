/*
 * Gives typed access to the enroll_pattern_step_3 layout, which has the same five required
 * children as step 0 under a LinearLayout root. The inflate overloads create the view tree and
 * delegate to bind. bind finds the children one by one, and the shared id variable records which
 * lookup is in progress. When a child is null, control leaves the labeled block and the exception
 * text names that id's resource. Fields are final and are set only by the private constructor.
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

public final class EnrollPatternStep3Binding implements ViewBinding {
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

  private EnrollPatternStep3Binding(@NonNull LinearLayout rootView,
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
  public static EnrollPatternStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollPatternStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout params; false makes inflate return the layout root,
    // not parent.
    View root = inflater.inflate(R.layout.enroll_pattern_step_3, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollPatternStep3Binding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump to the shared throw, with id still holding
    // the failed view's id. For example, if only pl_right_button is missing, four lookups pass
    // before the break and the message names the package:id/pl_right_button resource.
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

      // The cast assumes a LinearLayout root and throws ClassCastException for any other type.
      return new EnrollPatternStep3Binding((LinearLayout) rootView, EnrolledPhotosLabel, message,
          plButtonContainer, plLeftButton, plRightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
