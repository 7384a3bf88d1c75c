/*
 * Binds the number_step_layout layout: a LinearLayout root with a Material TextInputEditText for
 * the answer and a TextView for the description. inflate builds the tree and delegates to bind,
 * which resolves both ids once and throws naming the first absent one. The fields are final, so a
 * binding stays tied to the view tree it was created from.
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

public final class NumberStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText answer;

  @NonNull
  public final TextView description;

  private NumberStepLayoutBinding(@NonNull LinearLayout rootView,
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
  public static NumberStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and sized only by its own XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately below
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.number_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberStepLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // answer is checked before description, so if both are missing the exception names answer.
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

      // Casting the root to LinearLayout throws ClassCastException if the view passed to bind has
      // a different root type.
      return new NumberStepLayoutBinding((LinearLayout) rootView, answer, description);
    }
    // Resolves the int id to a "package:id/name" string for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
