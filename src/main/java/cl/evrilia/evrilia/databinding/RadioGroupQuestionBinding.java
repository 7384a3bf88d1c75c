/*
 * Binds the radio_group_question layout. inflate builds the view tree and hands it to bind. bind
 * looks up the description text and the RadioGroup beneath the root and wraps them, with the root,
 * in one holder whose fields never change. Callers reach the widgets through the public final
 * fields and reach the root through getRoot.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class RadioGroupQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Holds the root LinearLayout itself, not a child; the RadioGroup whose id is radioGroup is kept
   * in radioGroup1 instead.
   */
  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final RadioGroup radioGroup1;

  private RadioGroupQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout radioGroup,
      @NonNull RadioGroup radioGroup1) {
    this.rootView = rootView;
    this.description = description;
    this.radioGroup = radioGroup;
    this.radioGroup1 = radioGroup1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so parent only supplies layout params; the addView below
    // does the attaching, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.radio_group_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // No lookup happens here: the root becomes this field, and the cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout radioGroup = (LinearLayout) rootView;

      id = R.id.radioGroup;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded, so no field of the returned holder is null.
      return new RadioGroupQuestionBinding((LinearLayout) rootView, description, radioGroup,
          radioGroup1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
