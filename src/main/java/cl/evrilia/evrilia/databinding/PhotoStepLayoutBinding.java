/*
 * Binds the photo_step_layout layout: a LinearLayout root holding a capture Button, a description
 * TextView, a media RecyclerView and a LinearLayout container. inflate builds the tree and calls
 * bind, and bind resolves each id once before building the instance. If any view is absent it
 * throws and no binding is created. Setting up the RecyclerView's adapter and any listeners is
 * left to the caller using the fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class PhotoStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button captureNewPhotoButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final LinearLayout selfieButtonContainer;

  private PhotoStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button captureNewPhotoButton, @NonNull TextView description,
      @NonNull RecyclerView mediaRecyclerView, @NonNull LinearLayout selfieButtonContainer) {
    this.rootView = rootView;
    this.captureNewPhotoButton = captureNewPhotoButton;
    this.description = description;
    this.mediaRecyclerView = mediaRecyclerView;
    this.selfieButtonContainer = selfieButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root comes back detached with layout params from its
    // own XML only.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_step_layout, parent, false);
    // The parent is used for layout params during inflation and only receives the view here when
    // asked; passing true with a null parent cannot proceed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoStepLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is capture button, description, recycler, container. For example, if only the
    // container were absent, the first three lookups succeed and the break leaves id at
    // R.id.selfie_button_container.
    missingId: {
      id = R.id.capture_new_photo_button;
      Button captureNewPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (captureNewPhotoButton == null) {
        break missingId;
      }

      // Lookup searches beneath the given root only, so other layouts using the same description
      // id do not interfere.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.media_recycler_view;
      RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.selfie_button_container;
      LinearLayout selfieButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfieButtonContainer == null) {
        break missingId;
      }

      // Constructs the binding once all four lookups returned non-null; a root that is not a
      // LinearLayout throws ClassCastException at the cast.
      return new PhotoStepLayoutBinding((LinearLayout) rootView, captureNewPhotoButton, description,
          mediaRecyclerView, selfieButtonContainer);
    }
    // Maps the remaining id to its "package:id/name" form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
