/*
 * Binds the text question layout. bind finds the answer EditText and then the description TextView
 * by id, and builds the binding from them and the root LinearLayout. The radioGroup field is not
 * looked up: it is the root view itself, so it and getRoot return the same object.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class TextQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answer;

  @NonNull
  public final TextView description;

  /**
   * Same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout radioGroup;

  private TextQuestionBinding(@NonNull LinearLayout rootView, @NonNull EditText answer,
      @NonNull TextView description, @NonNull LinearLayout radioGroup) {
    this.rootView = rootView;
    this.answer = answer;
    this.description = description;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the inflated root; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.text_question, parent, false);
    // True with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextQuestionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A missing answer breaks out before description is tried, so the error names only the first
    // absent view.
    missingId: {
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // No lookup and no null check, since the root is always present, so this field can never
      // cause the error below; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout radioGroup = (LinearLayout) rootView;

      return new TextQuestionBinding((LinearLayout) rootView, answer, description, radioGroup);
    }
    // id still holds the failed lookup's id, either R.id.answer or R.id.description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
