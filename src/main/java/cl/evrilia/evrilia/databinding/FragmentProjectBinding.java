/*
 * Holds typed references to the fragment_project layout: a chronometer with its label and
 * container, project and task name text, a scroll view, a table and a start button. inflate builds
 * the view tree and passes its root to bind, which checks each required child by id in turn and
 * throws, naming the first one that is absent. The CardView root is kept both as rootView and as
 * projectContainer, so those two fields name one view.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentProjectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CardView, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Chronometer activityChronometer;

  @NonNull
  public final TextView activityLabel;

  @NonNull
  public final LinearLayout chronometerView;

  @NonNull
  public final TextView currentProjectName;

  @NonNull
  public final TextView currentTaskName;

  /**
   * Same object as rootView, set from the root cast rather than from a child lookup.
   */
  @NonNull
  public final CardView projectContainer;

  @NonNull
  public final ScrollView projectData;

  @NonNull
  public final TableLayout punchesTable;

  @NonNull
  public final Button startProjectButton;

  private FragmentProjectBinding(@NonNull CardView rootView,
      @NonNull Chronometer activityChronometer, @NonNull TextView activityLabel,
      @NonNull LinearLayout chronometerView, @NonNull TextView currentProjectName,
      @NonNull TextView currentTaskName, @NonNull CardView projectContainer,
      @NonNull ScrollView projectData, @NonNull TableLayout punchesTable,
      @NonNull Button startProjectButton) {
    this.rootView = rootView;
    this.activityChronometer = activityChronometer;
    this.activityLabel = activityLabel;
    this.chronometerView = chronometerView;
    this.currentProjectName = currentProjectName;
    this.currentTaskName = currentTaskName;
    this.projectContainer = projectContainer;
    this.projectData = projectData;
    this.punchesTable = punchesTable;
    this.startProjectButton = startProjectButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the card root rather than parent; here
    // parent only supplies layout parameters. attachToParent true requires a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    // id changes before each lookup, so after a break it holds the id of the first view not found.
    // For example, if activityChronometer is present but activity_label is not, the message names
    // activity_label and the later views are never checked.
    missingId: {
      id = R.id.activityChronometer;
      Chronometer activityChronometer = (Chronometer) ViewBindings.findChildViewById(rootView, id);
      if (activityChronometer == null) {
        break missingId;
      }

      id = R.id.activity_label;
      TextView activityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activityLabel == null) {
        break missingId;
      }

      id = R.id.chronometer_view;
      LinearLayout chronometerView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chronometerView == null) {
        break missingId;
      }

      id = R.id.currentProjectName;
      TextView currentProjectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentProjectName == null) {
        break missingId;
      }

      id = R.id.currentTaskName;
      TextView currentTaskName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTaskName == null) {
        break missingId;
      }

      // Taken from the root directly, because findChildViewById searches only inside the root's
      // children and would not match the root's own id.
      CardView projectContainer = (CardView) rootView;

      id = R.id.project_data;
      ScrollView projectData = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (projectData == null) {
        break missingId;
      }

      id = R.id.punchesTable;
      TableLayout punchesTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (punchesTable == null) {
        break missingId;
      }

      id = R.id.startProjectButton;
      Button startProjectButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (startProjectButton == null) {
        break missingId;
      }

      return new FragmentProjectBinding((CardView) rootView, activityChronometer, activityLabel,
          chronometerView, currentProjectName, currentTaskName, projectContainer, projectData,
          punchesTable, startProjectButton);
    }
    // Converts the id to its resource name, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
