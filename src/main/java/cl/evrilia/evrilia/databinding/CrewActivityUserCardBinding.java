/*
 * Inflates the user card layout and looks up its child views once, keeping them as fields. Both
 * inflate overloads hand the new root to bind, which checks each child id in turn and throws on
 * the first one missing, so a binding that is returned has no null field.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * Binding for crew_activity_user_card, whose root is a CardView. projectContainer and getRoot()
 * refer to the same view.
 */
public final class CrewActivityUserCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dni;

  @NonNull
  public final TextView group;

  @NonNull
  public final TextView isWorking;

  @NonNull
  public final CardView projectContainer;

  @NonNull
  public final TextView projectDescription;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView workingSince;

  /**
   * Private, so the only instances are the ones bind builds after every lookup has succeeded.
   */
  private CrewActivityUserCardBinding(@NonNull CardView rootView, @NonNull TextView dni,
      @NonNull TextView group, @NonNull TextView isWorking, @NonNull CardView projectContainer,
      @NonNull TextView projectDescription, @NonNull TextView taskDescription,
      @NonNull TextView username, @NonNull TextView workingSince) {
    this.rootView = rootView;
    this.dni = dni;
    this.group = group;
    this.isWorking = isWorking;
    this.projectContainer = projectContainer;
    this.projectDescription = projectDescription;
    this.taskDescription = taskDescription;
    this.username = username;
    this.workingSince = workingSince;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CrewActivityUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrewActivityUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the card itself rather than the parent, which
    // bind needs because it casts the root to CardView; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.crew_activity_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrewActivityUserCardBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A labeled block: any missing child breaks out past the constructor call and reaches the
    // exception below.
    missingId: {
      id = R.id.dni;
      TextView dni = ViewBindings.findChildViewById(rootView, id);
      if (dni == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.is_working;
      TextView isWorking = ViewBindings.findChildViewById(rootView, id);
      if (isWorking == null) {
        break missingId;
      }

      // projectContainer is the root itself, so it is cast instead of looked up.
      CardView projectContainer = (CardView) rootView;

      id = R.id.project_description;
      TextView projectDescription = ViewBindings.findChildViewById(rootView, id);
      if (projectDescription == null) {
        break missingId;
      }

      id = R.id.task_description;
      TextView taskDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.working_since;
      TextView workingSince = ViewBindings.findChildViewById(rootView, id);
      if (workingSince == null) {
        break missingId;
      }

      // If the layout's root is not a CardView, this cast throws ClassCastException instead of the
      // missing-view message.
      return new CrewActivityUserCardBinding((CardView) rootView, dni, group, isWorking,
          projectContainer, projectDescription, taskDescription, username, workingSince);
    }
    // Example: a layout without is_working stops at the third lookup, and the message names that
    // resource; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
