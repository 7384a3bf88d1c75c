/*
 * Wraps the no_location_found_dialog layout so callers get its LinearLayout root and four child
 * views (a message TextView and three Buttons) as final fields, each looked up once. Both inflate
 * overloads build the view tree and pass it to bind, and bind is the only caller of the private
 * constructor. So every instance holds all four views non-null, and a layout without one of them
 * fails before any instance exists.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class NoLocationFoundDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView noLocationMessage;

  @NonNull
  public final Button punchWithoutLocation;

  @NonNull
  public final Button tryAgain;

  private NoLocationFoundDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView noLocationMessage, @NonNull Button punchWithoutLocation,
      @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.noLocationMessage = noLocationMessage;
    this.punchWithoutLocation = punchWithoutLocation;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLocationFoundDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and gets no layout params
    // from a container; the caller must add it somewhere, such as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoLocationFoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means the inflated layout
    // root is what bind receives, not the parent. When attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.no_location_found_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoLocationFoundDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in a fixed order, so when several views are absent the error names the first
    // one. For example, with both cancel and tryAgain missing, id still holds R.id.cancel at the
    // break.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.no_location_message;
      TextView noLocationMessage = ViewBindings.findChildViewById(rootView, id);
      if (noLocationMessage == null) {
        break missingId;
      }

      id = R.id.punchWithoutLocation;
      Button punchWithoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (punchWithoutLocation == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      Button tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all four children were found.
      return new NoLocationFoundDialogBinding((LinearLayout) rootView, cancel, noLocationMessage,
          punchWithoutLocation, tryAgain);
    }
    // getResourceName turns the int id into a "package:id/name" string, so a missing cancel button
    // gives a message ending in ":id/cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
