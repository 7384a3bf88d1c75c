/*
 * Binds the custom info view layout: a LinearLayout root holding an ImageView and a TextView, both
 * required. Inflating goes through bind, which finds the image and then the text by id, so every
 * instance holds both views or construction throws with the first missing id's resource name.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class ViewCustomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customInfoImage;

  @NonNull
  public final TextView customInfoText;

  private ViewCustomInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customInfoImage, @NonNull TextView customInfoText) {
    this.rootView = rootView;
    this.customInfoImage = customInfoImage;
    this.customInfoText = customInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params, and attaching is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root is returned; the parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.view_custom_info, parent, false);
    // True requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The image is checked first, so a layout missing both children reports customInfoImage.
    missingId: {
      id = R.id.customInfoImage;
      ImageView customInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (customInfoImage == null) {
        break missingId;
      }

      id = R.id.customInfoText;
      TextView customInfoText = ViewBindings.findChildViewById(rootView, id);
      if (customInfoText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewCustomInfoBinding((LinearLayout) rootView, customInfoImage, customInfoText);
    }
    // getResourceName throws Resources.NotFoundException if id is not known to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
