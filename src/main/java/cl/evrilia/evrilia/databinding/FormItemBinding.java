/*
 * Wraps an inflated form_item layout, a LinearLayout holding two TextViews, and gives typed access
 * to those views. A caller either inflates the layout through one of the inflate methods or hands
 * an existing view to bind. Both paths end in bind, which looks up each child by id and builds the
 * instance. Once built, the final fields point at the same views for the life of the object.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FormItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView tvDescripcionFormulario;

  private FormItemBinding(@NonNull LinearLayout rootView, @NonNull TextView notificationSubtitle,
      @NonNull TextView tvDescripcionFormulario) {
    this.rootView = rootView;
    this.notificationSubtitle = notificationSubtitle;
    this.tvDescripcionFormulario = tvDescripcionFormulario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FormItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to derive the root's layout params, because attach is false in
   * that call. Attaching is done afterwards by addView, so attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static FormItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.notification_subtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDescripcionFormulario;
      TextView tvDescripcionFormulario = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcionFormulario == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the layout's root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new FormItemBinding((LinearLayout) rootView, notificationSubtitle,
          tvDescripcionFormulario);
    }
    // Example: if notification_subtitle is found but tvDescripcionFormulario is not, id still
    // holds R.id.tvDescripcionFormulario. getResourceName turns that id into the package:type/name
    // string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
