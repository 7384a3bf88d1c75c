/*
 * Binds the views of fragment_chronometer, whose root is a CardView, into twelve public fields
 * covering the chronometer, its text labels, the sync indicators and the turno widgets. inflate
 * creates the view tree and passes it to bind. bind looks up eleven children by id in order and
 * throws on the first one that is missing. The twelfth field, projectContainer, is not looked up
 * at all: it is the root CardView itself, so it and getRoot refer to the same object.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentChronometerBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the same object that bind also stores in projectContainer.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final LinearLayout chronometerView;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final TextView exitPunch;

  @NonNull
  public final TextView onShift;

  /**
   * Points at the root CardView rather than a child, so changes made through this field apply to
   * the whole card returned by getRoot.
   */
  @NonNull
  public final CardView projectContainer;

  @NonNull
  public final TextView syncMessage;

  /**
   * Typed as a plain View, so only View methods are available without a cast, and bind accepts any
   * view class for sync_status.
   */
  @NonNull
  public final View syncStatus;

  @NonNull
  public final LinearLayout turnoContainer;

  @NonNull
  public final TextView turnoDescription;

  private FragmentChronometerBinding(@NonNull CardView rootView, @NonNull Chronometer chronometer,
      @NonNull LinearLayout chronometerView, @NonNull TextView company, @NonNull TextView date,
      @NonNull LinearLayout divider, @NonNull TextView exitPunch, @NonNull TextView onShift,
      @NonNull CardView projectContainer, @NonNull TextView syncMessage, @NonNull View syncStatus,
      @NonNull LinearLayout turnoContainer, @NonNull TextView turnoDescription) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.chronometerView = chronometerView;
    this.company = company;
    this.date = date;
    this.divider = divider;
    this.exitPunch = exitPunch;
    this.onShift = onShift;
    this.projectContainer = projectContainer;
    this.syncMessage = syncMessage;
    this.syncStatus = syncStatus;
    this.turnoContainer = turnoContainer;
    this.turnoDescription = turnoDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root gets no container layout params and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static FragmentChronometerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching happens through addView.
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static FragmentChronometerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chronometer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChronometerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.chronometer;
      // The declared type of the local decides the generic cast, so a view with this id that is
      // not a Chronometer throws a ClassCastException instead of breaking out.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.chronometer_view;
      LinearLayout chronometerView = ViewBindings.findChildViewById(rootView, id);
      if (chronometerView == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exit_punch;
      TextView exitPunch = ViewBindings.findChildViewById(rootView, id);
      if (exitPunch == null) {
        break missingId;
      }

      id = R.id.on_shift;
      TextView onShift = ViewBindings.findChildViewById(rootView, id);
      if (onShift == null) {
        break missingId;
      }

      // No lookup is done for projectContainer, because the root itself fills that role. This
      // cast, not a null check, is what can fail here, with a ClassCastException when the root is
      // not a CardView. id keeps R.id.on_shift, which does no harm because every later break
      // follows a fresh assignment to id.
      CardView projectContainer = (CardView) rootView;

      id = R.id.sync_message;
      TextView syncMessage = ViewBindings.findChildViewById(rootView, id);
      if (syncMessage == null) {
        break missingId;
      }

      id = R.id.sync_status;
      View syncStatus = ViewBindings.findChildViewById(rootView, id);
      if (syncStatus == null) {
        break missingId;
      }

      id = R.id.turno_container;
      LinearLayout turnoContainer = ViewBindings.findChildViewById(rootView, id);
      if (turnoContainer == null) {
        break missingId;
      }

      id = R.id.turno_description;
      TextView turnoDescription = ViewBindings.findChildViewById(rootView, id);
      if (turnoDescription == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is passed twice: once as rootView
      // and once as projectContainer.
      return new FragmentChronometerBinding((CardView) rootView, chronometer, chronometerView,
          company, date, divider, exitPunch, onShift, projectContainer, syncMessage, syncStatus,
          turnoContainer, turnoDescription);
    }
    // Example: if divider is the first view not found, id is R.id.divider when the break runs.
    // exit_punch and every later lookup are skipped, and the message names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
