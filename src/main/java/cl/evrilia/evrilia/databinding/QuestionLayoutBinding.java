/*
 * Binds the question_layout layout, a LinearLayout root with one nested RelativeLayout. inflate
 * builds the tree and calls bind, which finds that single view and throws if it is absent.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class QuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout nestedlayout;

  private QuestionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout nestedlayout) {
    this.rootView = rootView;
    this.nestedlayout = nestedlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose layout params come only from its XML, since no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_layout, parent, false);
    // Attaching is done after inflation so bind always receives the inflated root; attachToParent
    // true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionLayoutBinding bind(@NonNull View rootView) {
    // With only one view to find, a direct null check replaces the labeled block used for several
    // lookups, and the error can only name nestedlayout.
    int id = R.id.nestedlayout;
    RelativeLayout nestedlayout = ViewBindings.findChildViewById(rootView, id);
    if (nestedlayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new QuestionLayoutBinding((LinearLayout) rootView, nestedlayout);
  }
}
