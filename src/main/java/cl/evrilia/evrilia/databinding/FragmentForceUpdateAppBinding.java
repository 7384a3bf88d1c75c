/*
 * Wraps the fragment_force_update_app layout, whose RelativeLayout root holds one button and one
 * text view, as a typed binding. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up both children by id and throws, naming the first one that is absent.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentForceUpdateAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnForceUpdateApp;

  @NonNull
  public final TextView textView3;

  private FragmentForceUpdateAppBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnForceUpdateApp, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnForceUpdateApp = btnForceUpdateApp;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and not parent; parent
    // only supplies layout parameters. Attaching happens below when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_force_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceUpdateAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id; if both views
    // are absent, only btn_forceUpdateApp is reported.
    missingId: {
      id = R.id.btn_forceUpdateApp;
      Button btnForceUpdateApp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnForceUpdateApp == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new FragmentForceUpdateAppBinding((RelativeLayout) rootView, btnForceUpdateApp,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
