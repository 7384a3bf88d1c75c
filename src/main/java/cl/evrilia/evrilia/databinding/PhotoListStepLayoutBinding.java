/*
 * Binds the photo_list_step_layout layout: a LinearLayout root with a capture Button, a
 * RecyclerView for media, a message TextView and a LinearLayout container. inflate inflates the
 * tree and passes it to bind, which finds each view once and stores it in a final field. bind only
 * locates views. Any adapter or layout manager for mediaRecyclerView has to be set by the caller
 * on the returned field.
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

public final class PhotoListStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button captureNewPhotoButton;

  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout selfieButtonContainer;

  private PhotoListStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button captureNewPhotoButton, @NonNull RecyclerView mediaRecyclerView,
      @NonNull TextView message, @NonNull LinearLayout selfieButtonContainer) {
    this.rootView = rootView;
    this.captureNewPhotoButton = captureNewPhotoButton;
    this.mediaRecyclerView = mediaRecyclerView;
    this.message = message;
    this.selfieButtonContainer = selfieButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoListStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, yielding a detached root with only its XML
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoListStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_list_step_layout, parent, false);
    // Attaching is a separate step so the value passed to bind is the inflated root, not the
    // parent; a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoListStepLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are checked in the order capture button, recycler, message, container. The first null
    // lookup breaks out with id still set to that view's constant.
    missingId: {
      id = R.id.capture_new_photo_button;
      Button captureNewPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (captureNewPhotoButton == null) {
        break missingId;
      }

      id = R.id.media_recycler_view;
      RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecyclerView == null) {
        break missingId;
      }

      // R.id.message is a shared constant that other layouts also use; the lookup is limited to
      // this root's subtree, so only a message view inside this layout matches.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.selfie_button_container;
      LinearLayout selfieButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfieButtonContainer == null) {
        break missingId;
      }

      // Succeeds only with all four views present; the root must be a LinearLayout for the cast to
      // pass.
      return new PhotoListStepLayoutBinding((LinearLayout) rootView, captureNewPhotoButton,
          mediaRecyclerView, message, selfieButtonContainer);
    }
    // The resource name, such as ":id/media_recycler_view", is put into the exception text so the
    // absent view can be identified without decoding the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
