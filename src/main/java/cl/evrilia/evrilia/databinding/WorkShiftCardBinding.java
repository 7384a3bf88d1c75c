/*
 * Holds typed references to the work shift card layout, whose root is a CardView. bind looks up
 * thirteen required children by id in a fixed order and stops at the first one missing, throwing
 * with its resource name. projectContainer is not looked up; it is the root itself, so it and
 * getRoot return the same object. Both inflate methods inflate unattached, optionally add the root
 * to the parent, and then call bind, so every instance has all fourteen public fields set.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class WorkShiftCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout fijoHoras;

  @NonNull
  public final LinearLayout finTurno;

  @NonNull
  public final LinearLayout grupoPlan;

  @NonNull
  public final TextView grupoPlanDescripcion;

  @NonNull
  public final TextView grupoPlanDireccion;

  @NonNull
  public final LinearLayout inicioTurno;

  /**
   * Same object as rootView; bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final CardView projectContainer;

  /**
   * Uses the same id, R.id.punchesTable, as the sync status card's table; each binding searches
   * only under its own root, so the two do not clash.
   */
  @NonNull
  public final TableLayout punchesTable;

  @NonNull
  public final TextView turnoEndTime;

  @NonNull
  public final TextView turnoFixedHours;

  @NonNull
  public final TextView turnoStartTime;

  @NonNull
  public final TextView turnosInfo;

  @NonNull
  public final TextView userNameShift;

  /**
   * Argument order must match the call in bind. Differing types catch some swaps at compile time,
   * but the many TextView parameters, such as turnoStartTime and turnoEndTime, could be swapped
   * without an error.
   */
  private WorkShiftCardBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull LinearLayout fijoHoras, @NonNull LinearLayout finTurno,
      @NonNull LinearLayout grupoPlan, @NonNull TextView grupoPlanDescripcion,
      @NonNull TextView grupoPlanDireccion, @NonNull LinearLayout inicioTurno,
      @NonNull CardView projectContainer, @NonNull TableLayout punchesTable,
      @NonNull TextView turnoEndTime, @NonNull TextView turnoFixedHours,
      @NonNull TextView turnoStartTime, @NonNull TextView turnosInfo,
      @NonNull TextView userNameShift) {
    this.rootView = rootView;
    this.date = date;
    this.fijoHoras = fijoHoras;
    this.finTurno = finTurno;
    this.grupoPlan = grupoPlan;
    this.grupoPlanDescripcion = grupoPlanDescripcion;
    this.grupoPlanDireccion = grupoPlanDireccion;
    this.inicioTurno = inicioTurno;
    this.projectContainer = projectContainer;
    this.punchesTable = punchesTable;
    this.turnoEndTime = turnoEndTime;
    this.turnoFixedHours = turnoFixedHours;
    this.turnoStartTime = turnoStartTime;
    this.turnosInfo = turnosInfo;
    this.userNameShift = userNameShift;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkShiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and skips attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkShiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated CardView, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.work_shift_card, parent, false);
    // True with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkShiftCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The thirteen lookups run in the order below, and the first null breaks out; with both date
    // and userNameShift missing, the error names only date.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fijoHoras;
      LinearLayout fijoHoras = ViewBindings.findChildViewById(rootView, id);
      if (fijoHoras == null) {
        break missingId;
      }

      id = R.id.finTurno;
      LinearLayout finTurno = ViewBindings.findChildViewById(rootView, id);
      if (finTurno == null) {
        break missingId;
      }

      // The id entry names here use underscores while the field names are camelCase; the R.id
      // names must match the layout exactly.
      id = R.id.grupo_plan;
      LinearLayout grupoPlan = ViewBindings.findChildViewById(rootView, id);
      if (grupoPlan == null) {
        break missingId;
      }

      id = R.id.grupo_plan_descripcion;
      TextView grupoPlanDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (grupoPlanDescripcion == null) {
        break missingId;
      }

      id = R.id.grupo_plan_direccion;
      TextView grupoPlanDireccion = ViewBindings.findChildViewById(rootView, id);
      if (grupoPlanDireccion == null) {
        break missingId;
      }

      id = R.id.inicioTurno;
      LinearLayout inicioTurno = ViewBindings.findChildViewById(rootView, id);
      if (inicioTurno == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the error, and its place
      // between lookups does not change which id is reported; the cast throws ClassCastException
      // before any later lookup runs if the root is not a CardView.
      CardView projectContainer = (CardView) rootView;

      id = R.id.punchesTable;
      TableLayout punchesTable = ViewBindings.findChildViewById(rootView, id);
      if (punchesTable == null) {
        break missingId;
      }

      id = R.id.turnoEndTime;
      TextView turnoEndTime = ViewBindings.findChildViewById(rootView, id);
      if (turnoEndTime == null) {
        break missingId;
      }

      id = R.id.turnoFixedHours;
      TextView turnoFixedHours = ViewBindings.findChildViewById(rootView, id);
      if (turnoFixedHours == null) {
        break missingId;
      }

      id = R.id.turnoStartTime;
      TextView turnoStartTime = ViewBindings.findChildViewById(rootView, id);
      if (turnoStartTime == null) {
        break missingId;
      }

      id = R.id.turnosInfo;
      TextView turnosInfo = ViewBindings.findChildViewById(rootView, id);
      if (turnosInfo == null) {
        break missingId;
      }

      id = R.id.userNameShift;
      TextView userNameShift = ViewBindings.findChildViewById(rootView, id);
      if (userNameShift == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as projectContainer, and the cast fails the
      // same way as the one above.
      return new WorkShiftCardBinding((CardView) rootView, date, fijoHoras, finTurno, grupoPlan,
          grupoPlanDescripcion, grupoPlanDireccion, inicioTurno, projectContainer, punchesTable,
          turnoEndTime, turnoFixedHours, turnoStartTime, turnosInfo, userNameShift);
    }
    // For example, if turnosInfo is absent, the eleven lookups before it succeeded and id holds
    // R.id.turnosInfo; getResourceName throws Resources.NotFoundException if the id is unknown to
    // the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
