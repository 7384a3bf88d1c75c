/*
 * Gathers the 25 named views of the shift_card layout into one holder under its FrameLayout root:
 * text views, two TableRow rows, two LinearLayout containers and two TableLayout tables. inflate
 * creates the tree and delegates to bind. bind resolves every id in a fixed order and either
 * returns a fully filled instance or throws, naming the first id it could not find. All fields are
 * final and are set once in the private constructor.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class ShiftCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the inflated root itself to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView exitPunch;

  @NonNull
  public final TextView exitPunchLabel;

  @NonNull
  public final TextView exitToLunchPunch;

  @NonNull
  public final TextView exitToLunchPunchLabel;

  /**
   * footer and lunchContainer are typed TableRow, so their ids must sit on TableRow elements in
   * the layout, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TableRow footer;

  @NonNull
  public final TextView horasTrabajadasLabel;

  @NonNull
  public final TextView lblRut;

  @NonNull
  public final TextView lblUserName;

  @NonNull
  public final TableRow lunchContainer;

  @NonNull
  public final TextView punchesLabel;

  /**
   * punchesTable and statisticsTable are the two TableLayout fields; each id must belong to a
   * TableLayout or a subclass of it.
   */
  @NonNull
  public final TableLayout punchesTable;

  @NonNull
  public final TextView reportesLabel;

  @NonNull
  public final TextView reportsQuantity;

  @NonNull
  public final TextView startFromLunchPunch;

  @NonNull
  public final TextView startFromLunchPunchLabel;

  @NonNull
  public final LinearLayout startLine;

  @NonNull
  public final TextView startPunch;

  @NonNull
  public final TextView startPunchLabel;

  @NonNull
  public final TableLayout statisticsTable;

  @NonNull
  public final TextView turnoDescription;

  @NonNull
  public final TextView turnoType;

  @NonNull
  public final TextView workedHours;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given and
   * relies on bind having rejected every null first.
   */
  private ShiftCardBinding(@NonNull FrameLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateContainer, @NonNull TextView day, @NonNull TextView exitPunch,
      @NonNull TextView exitPunchLabel, @NonNull TextView exitToLunchPunch,
      @NonNull TextView exitToLunchPunchLabel, @NonNull TableRow footer,
      @NonNull TextView horasTrabajadasLabel, @NonNull TextView lblRut,
      @NonNull TextView lblUserName, @NonNull TableRow lunchContainer,
      @NonNull TextView punchesLabel, @NonNull TableLayout punchesTable,
      @NonNull TextView reportesLabel, @NonNull TextView reportsQuantity,
      @NonNull TextView startFromLunchPunch, @NonNull TextView startFromLunchPunchLabel,
      @NonNull LinearLayout startLine, @NonNull TextView startPunch,
      @NonNull TextView startPunchLabel, @NonNull TableLayout statisticsTable,
      @NonNull TextView turnoDescription, @NonNull TextView turnoType,
      @NonNull TextView workedHours) {
    this.rootView = rootView;
    this.date = date;
    this.dateContainer = dateContainer;
    this.day = day;
    this.exitPunch = exitPunch;
    this.exitPunchLabel = exitPunchLabel;
    this.exitToLunchPunch = exitToLunchPunch;
    this.exitToLunchPunchLabel = exitToLunchPunchLabel;
    this.footer = footer;
    this.horasTrabajadasLabel = horasTrabajadasLabel;
    this.lblRut = lblRut;
    this.lblUserName = lblUserName;
    this.lunchContainer = lunchContainer;
    this.punchesLabel = punchesLabel;
    this.punchesTable = punchesTable;
    this.reportesLabel = reportesLabel;
    this.reportsQuantity = reportsQuantity;
    this.startFromLunchPunch = startFromLunchPunch;
    this.startFromLunchPunchLabel = startFromLunchPunchLabel;
    this.startLine = startLine;
    this.startPunch = startPunch;
    this.startPunchLabel = startPunchLabel;
    this.statisticsTable = statisticsTable;
    this.turnoDescription = turnoDescription;
    this.turnoType = turnoType;
    this.workedHours = workedHours;
  }

  /**
   * Returns FrameLayout rather than View, so callers can use the root's FrameLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static ShiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflation only borrows parent for layout params; the addView below does
    // the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree at once, so a layout missing any of the 25 ids fails
    // here rather than at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any view whose own type is FrameLayout and whose subtree carries all 25 ids; each
   * lookup searches beneath rootView, and the generic result takes the type of the variable it is
   * assigned to.
   */
  @NonNull
  public static ShiftCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in field order; for example, with both day and footer absent, the block is
      // left after the third lookup, the message names day, and footer is never looked up.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // If a view found under this id is not a LinearLayout, this assignment throws
      // ClassCastException instead of the missing-view error.
      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.exit_punch;
      TextView exitPunch = ViewBindings.findChildViewById(rootView, id);
      if (exitPunch == null) {
        break missingId;
      }

      id = R.id.exit_punch_label;
      TextView exitPunchLabel = ViewBindings.findChildViewById(rootView, id);
      if (exitPunchLabel == null) {
        break missingId;
      }

      id = R.id.exit_to_lunch_punch;
      TextView exitToLunchPunch = ViewBindings.findChildViewById(rootView, id);
      if (exitToLunchPunch == null) {
        break missingId;
      }

      id = R.id.exit_to_lunch_punch_label;
      TextView exitToLunchPunchLabel = ViewBindings.findChildViewById(rootView, id);
      if (exitToLunchPunchLabel == null) {
        break missingId;
      }

      id = R.id.footer;
      TableRow footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.horas_trabajadas_label;
      TextView horasTrabajadasLabel = ViewBindings.findChildViewById(rootView, id);
      if (horasTrabajadasLabel == null) {
        break missingId;
      }

      id = R.id.lblRut;
      TextView lblRut = ViewBindings.findChildViewById(rootView, id);
      if (lblRut == null) {
        break missingId;
      }

      id = R.id.lblUserName;
      TextView lblUserName = ViewBindings.findChildViewById(rootView, id);
      if (lblUserName == null) {
        break missingId;
      }

      id = R.id.lunch_container;
      // A TableRow must be found here; a view of another class under lunch_container fails with
      // ClassCastException rather than a null.
      TableRow lunchContainer = ViewBindings.findChildViewById(rootView, id);
      if (lunchContainer == null) {
        break missingId;
      }

      id = R.id.punches_label;
      TextView punchesLabel = ViewBindings.findChildViewById(rootView, id);
      if (punchesLabel == null) {
        break missingId;
      }

      id = R.id.punchesTable;
      TableLayout punchesTable = ViewBindings.findChildViewById(rootView, id);
      if (punchesTable == null) {
        break missingId;
      }

      id = R.id.reportes_label;
      TextView reportesLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportesLabel == null) {
        break missingId;
      }

      id = R.id.reports_quantity;
      TextView reportsQuantity = ViewBindings.findChildViewById(rootView, id);
      if (reportsQuantity == null) {
        break missingId;
      }

      id = R.id.start_from_lunch_punch;
      TextView startFromLunchPunch = ViewBindings.findChildViewById(rootView, id);
      if (startFromLunchPunch == null) {
        break missingId;
      }

      id = R.id.start_from_lunch_punch_label;
      TextView startFromLunchPunchLabel = ViewBindings.findChildViewById(rootView, id);
      if (startFromLunchPunchLabel == null) {
        break missingId;
      }

      id = R.id.start_line;
      LinearLayout startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.start_punch;
      TextView startPunch = ViewBindings.findChildViewById(rootView, id);
      if (startPunch == null) {
        break missingId;
      }

      id = R.id.start_punch_label;
      TextView startPunchLabel = ViewBindings.findChildViewById(rootView, id);
      if (startPunchLabel == null) {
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

      id = R.id.turno_type;
      TextView turnoType = ViewBindings.findChildViewById(rootView, id);
      if (turnoType == null) {
        break missingId;
      }

      id = R.id.worked_hours;
      TextView workedHours = ViewBindings.findChildViewById(rootView, id);
      if (workedHours == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; most of the arguments are
      // TextView, so two swapped arguments still compile and bind the wrong widget to a field.
      return new ShiftCardBinding((FrameLayout) rootView, date, dateContainer, day, exitPunch,
          exitPunchLabel, exitToLunchPunch, exitToLunchPunchLabel, footer, horasTrabajadasLabel,
          lblRut, lblUserName, lunchContainer, punchesLabel, punchesTable, reportesLabel,
          reportsQuantity, startFromLunchPunch, startFromLunchPunchLabel, startLine, startPunch,
          startPunchLabel, statisticsTable, turnoDescription, turnoType, workedHours);
    }
    // Reached only through a break, with id still holding the failing lookup; getResourceName
    // turns it into a readable name such as one ending in id/worked_hours.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException on the calling thread instead of a holder
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
