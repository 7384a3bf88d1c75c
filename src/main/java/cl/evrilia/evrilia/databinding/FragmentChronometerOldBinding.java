/*
 * Binds fragment_chronometer_old, a CardView layout with a Chronometer, several TextViews and a
 * TableLayout, into seven public fields. The inflate overloads build the view tree, and bind
 * checks the six children it looks up in order, failing on the first one that is missing. As in
 * FragmentChronometerBinding, projectContainer is the root CardView itself rather than a child
 * found by id, so it and getRoot return the same view.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentChronometerOldBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final TextView onShift;

  /**
   * Same object as rootView, so updates made through it affect the whole card.
   */
  @NonNull
  public final CardView projectContainer;

  @NonNull
  public final TextView punchTime;

  @NonNull
  public final TextView reportesLabel;

  /**
   * Typed as TableLayout, so the view carrying statisticsTable must be a TableLayout or bind
   * throws a ClassCastException.
   */
  @NonNull
  public final TableLayout statisticsTable;

  @NonNull
  public final TextView turnoDescription;

  private FragmentChronometerOldBinding(@NonNull CardView rootView,
      @NonNull Chronometer chronometer, @NonNull TextView onShift,
      @NonNull CardView projectContainer, @NonNull TextView punchTime,
      @NonNull TextView reportesLabel, @NonNull TableLayout statisticsTable,
      @NonNull TextView turnoDescription) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.onShift = onShift;
    this.projectContainer = projectContainer;
    this.punchTime = punchTime;
    this.reportesLabel = reportesLabel;
    this.statisticsTable = statisticsTable;
    this.turnoDescription = turnoDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is detached and carries no container layout params.
   */
  @NonNull
  public static FragmentChronometerOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. attachToParent true then calls addView
   * on it, which requires parent to be non-null.
   */
  @NonNull
  public static FragmentChronometerOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chronometer_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChronometerOldBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.chronometer;
      // The generic lookup casts to the local's declared type. A wrong view class for this id
      // throws a ClassCastException rather than taking the missing-id path.
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.on_shift;
      TextView onShift = ViewBindings.findChildViewById(rootView, id);
      if (onShift == null) {
        break missingId;
      }

      // The root doubles as projectContainer without any lookup. Its cast, not a null check, can
      // fail here, and id still holds R.id.on_shift, which is harmless because the next break
      // follows a reassignment.
      CardView projectContainer = (CardView) rootView;

      id = R.id.punch_time;
      TextView punchTime = ViewBindings.findChildViewById(rootView, id);
      if (punchTime == null) {
        break missingId;
      }

      id = R.id.reportes_label;
      TextView reportesLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportesLabel == null) {
        break missingId;
      }

      id = R.id.statisticsTable;
      TableLayout statisticsTable = ViewBindings.findChildViewById(rootView, id);
      if (statisticsTable == null) {
        break missingId;
      }

      id = R.id.turno_description;
      TextView turnoDescription = ViewBindings.findChildViewById(rootView, id);
      if (turnoDescription == null) {
        break missingId;
      }

      // All six lookups returned non-null views by this point, and the root is passed both as
      // rootView and as projectContainer.
      return new FragmentChronometerOldBinding((CardView) rootView, chronometer, onShift,
          projectContainer, punchTime, reportesLabel, statisticsTable, turnoDescription);
    }
    // Example: with punch_time and reportes_label present but statisticsTable missing, id is left
    // at R.id.statisticsTable and turno_description is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
