/*
 * Binds the exit_punch_on_activity_dialog layout, a LinearLayout root with three required buttons.
 * inflate creates the layout, attaches it to parent if requested, and passes the root to bind.
 * bind finds alsoEndActivity, cancel and keepActivity in that order, throwing on the first missing
 * one with its resource name.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class ExitPunchOnActivityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button alsoEndActivity;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button keepActivity;

  private ExitPunchOnActivityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button alsoEndActivity, @NonNull Button cancel, @NonNull Button keepActivity) {
    this.rootView = rootView;
    this.alsoEndActivity = alsoEndActivity;
    this.cancel = cancel;
    this.keepActivity = keepActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitPunchOnActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitPunchOnActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the dialog's root view, while parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.exit_punch_on_activity_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitPunchOnActivityDialogBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // For example, if cancel is missing, alsoEndActivity is found first, id becomes R.id.cancel,
    // and the break skips the keepActivity lookup. The thrown message then ends with the
    // package:id/cancel name.
    missingId: {
      id = R.id.alsoEndActivity;
      Button alsoEndActivity = ViewBindings.findChildViewById(rootView, id);
      if (alsoEndActivity == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.keepActivity;
      Button keepActivity = ViewBindings.findChildViewById(rootView, id);
      if (keepActivity == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; any other root type throws ClassCastException.
      return new ExitPunchOnActivityDialogBinding((LinearLayout) rootView, alsoEndActivity, cancel,
          keepActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
