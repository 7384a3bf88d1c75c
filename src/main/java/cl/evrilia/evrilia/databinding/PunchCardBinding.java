/*
 * Binds the punch_card layout, whose root is a FrameLayout, exposing four TextViews and two
 * TableLayouts as final fields. inflate creates the tree and passes it to bind, which looks up six
 * ids in order and throws naming the first absent one. Unlike most layouts here, the root cast and
 * the getRoot return type are FrameLayout, so code that expects a LinearLayout root does not
 * apply.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class PunchCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView projectDescription;

  @NonNull
  public final TableLayout projectRow;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TableLayout taskRow;

  @NonNull
  public final TextView tipo;

  private PunchCardBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
      @NonNull TextView projectDescription, @NonNull TableLayout projectRow,
      @NonNull TextView taskDescription, @NonNull TableLayout taskRow, @NonNull TextView tipo) {
    this.rootView = rootView;
    this.date = date;
    this.projectDescription = projectDescription;
    this.projectRow = projectRow;
    this.taskDescription = taskDescription;
    this.taskRow = taskRow;
    this.tipo = tipo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PunchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card without a parent, so the FrameLayout root has only its own XML layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.punch_card, parent, false);
    // The inflater never attaches, so the root passed to bind is the FrameLayout itself; the
    // caller's flag decides whether it is added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunchCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run date, project description, project row, task description, task row, tipo. Each
    // lookup reassigns id first so a break leaves the correct one for the error.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.project_description;
      TextView projectDescription = ViewBindings.findChildViewById(rootView, id);
      if (projectDescription == null) {
        break missingId;
      }

      id = R.id.project_row;
      // The TableLayout fields are found the same way as the text views; their contents come from
      // the layout XML and are not touched here.
      TableLayout projectRow = ViewBindings.findChildViewById(rootView, id);
      if (projectRow == null) {
        break missingId;
      }

      id = R.id.task_description;
      TextView taskDescription = ViewBindings.findChildViewById(rootView, id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.task_row;
      TableLayout taskRow = ViewBindings.findChildViewById(rootView, id);
      if (taskRow == null) {
        break missingId;
      }

      id = R.id.tipo;
      TextView tipo = ViewBindings.findChildViewById(rootView, id);
      if (tipo == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if bind is given a view whose root is
      // some other type.
      return new PunchCardBinding((FrameLayout) rootView, date, projectDescription, projectRow,
          taskDescription, taskRow, tipo);
    }
    // Puts the resource name, such as ":id/tipo", into the exception so the absent view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
