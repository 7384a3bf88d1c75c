/*
 * Gives typed access to the fragment_clock views under a CoordinatorLayout root: start and end
 * shift buttons, a sync-now button, and a sync message card with its text, progress bar and clear
 * icon. A caller inflates through one of the inflate overloads or binds an existing tree. Both
 * paths end in bind, which resolves seven children in declaration order and throws a
 * NullPointerException naming the first missing id. The resulting object only holds references; it
 * attaches no listeners and changes no view state.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentClockBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as an ImageView, so it offers only ImageView and View methods, not the Button API.
   */
  @NonNull
  public final ImageView clearMessageButton;

  @NonNull
  public final Button endShiftButton;

  @NonNull
  public final Button startShiftButton;

  @NonNull
  public final TextView syncCrewMessage;

  /**
   * A child CardView found by id, separate from the CoordinatorLayout root.
   */
  @NonNull
  public final CardView syncCrewMessageCard;

  @NonNull
  public final ProgressBar syncCrewProgress;

  @NonNull
  public final Button syncNow;

  private FragmentClockBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView clearMessageButton, @NonNull Button endShiftButton,
      @NonNull Button startShiftButton, @NonNull TextView syncCrewMessage,
      @NonNull CardView syncCrewMessageCard, @NonNull ProgressBar syncCrewProgress,
      @NonNull Button syncNow) {
    this.rootView = rootView;
    this.clearMessageButton = clearMessageButton;
    this.endShiftButton = endShiftButton;
    this.startShiftButton = startShiftButton;
    this.syncCrewMessage = syncCrewMessage;
    this.syncCrewMessageCard = syncCrewMessageCard;
    this.syncCrewProgress = syncCrewProgress;
    this.syncNow = syncNow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the root is detached and has no container layout params.
   */
  @NonNull
  public static FragmentClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout params. Attaching is done by addView when
   * attachToParent is true, and that call needs parent to be non-null.
   */
  @NonNull
  public static FragmentClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClockBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks here to the exception path, skipping the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.clear_message_button;
      // The local's declared type drives the generic cast. A view with this id of another class
      // throws a ClassCastException rather than breaking out.
      ImageView clearMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (clearMessageButton == null) {
        break missingId;
      }

      id = R.id.endShiftButton;
      Button endShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (endShiftButton == null) {
        break missingId;
      }

      id = R.id.startShiftButton;
      Button startShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (startShiftButton == null) {
        break missingId;
      }

      id = R.id.sync_crew_message;
      TextView syncCrewMessage = ViewBindings.findChildViewById(rootView, id);
      if (syncCrewMessage == null) {
        break missingId;
      }

      // Unlike in the chronometer bindings, this CardView is a child found by id, not the root.
      id = R.id.sync_crew_message_card;
      CardView syncCrewMessageCard = ViewBindings.findChildViewById(rootView, id);
      if (syncCrewMessageCard == null) {
        break missingId;
      }

      id = R.id.sync_crew_progress;
      ProgressBar syncCrewProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncCrewProgress == null) {
        break missingId;
      }

      id = R.id.sync_now;
      Button syncNow = ViewBindings.findChildViewById(rootView, id);
      if (syncNow == null) {
        break missingId;
      }

      // Reached only when all seven children exist. The cast requires the root to be a
      // CoordinatorLayout.
      return new FragmentClockBinding((CoordinatorLayout) rootView, clearMessageButton,
          endShiftButton, startShiftButton, syncCrewMessage, syncCrewMessageCard, syncCrewProgress,
          syncNow);
    }
    // Example: if sync_crew_message_card is missing while the four lookups before it succeeded, id
    // holds R.id.sync_crew_message_card. sync_crew_progress and sync_now are then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
