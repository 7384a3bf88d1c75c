/*
 * Binds the text step layout, which pairs a Material TextInputEditText answer with a description
 * TextView under a LinearLayout root. Either inflate call builds the tree and passes its root to
 * bind, which finds both children by id in that order and throws, naming the first absent one, if
 * either is missing.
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

import com.google.android.material.textfield.TextInputEditText;

public final class TextStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextInputEditText, so the view with id answer must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText answer;

  @NonNull
  public final TextView description;

  private TextStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText answer, @NonNull TextView description) {
    this.rootView = rootView;
    this.answer = answer;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when the caller wants attaching, so the value returned is the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.text_step_layout, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextStepLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.answer;
      TextInputEditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TextStepLayoutBinding((LinearLayout) rootView, answer, description);
    }
    // For example, a layout with answer but no description arrives here with id equal to
    // R.id.description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
