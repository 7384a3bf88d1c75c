/*
 * Binds the question_container layout, a LinearLayout root that doubles as checkboxGroup, plus a
 * nested LinearLayout and a description TextView. inflate builds the tree and delegates to bind.
 * bind takes checkboxGroup straight from the root and looks up the other two views by id. Because
 * checkboxGroup and getRoot() are the same object, views added to one appear in the other.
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

public final class QuestionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkboxGroup;

  @NonNull
  public final LinearLayout containterGroup;

  @NonNull
  public final TextView description;

  private QuestionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxGroup, @NonNull LinearLayout containterGroup,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.checkboxGroup = checkboxGroup;
    this.containterGroup = containterGroup;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and carries only the layout params
    // from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_container, parent, false);
    // The parent only supplies layout params during inflation; it receives the root here only when
    // attachToParent is true, which requires it to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionContainerBinding bind(@NonNull View rootView) {
    // The root view itself is the checkbox group.
    LinearLayout checkboxGroup = (LinearLayout) rootView;

    int id;
    // The cast to LinearLayout happens before this block, so a root of another type fails with
    // ClassCastException before any id is checked. Inside the block, containter_group is checked
    // before description.
    missingId: {
      id = R.id.containter_group;
      LinearLayout containterGroup = ViewBindings.findChildViewById(rootView, id);
      if (containterGroup == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // checkboxGroup cannot be missing, since it is the root rather than a lookup result; only
      // the two looked-up views can trigger the exception.
      return new QuestionContainerBinding((LinearLayout) rootView, checkboxGroup, containterGroup,
          description);
    }
    // Resolves the absent id to its resource name, for example ":id/description", for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
