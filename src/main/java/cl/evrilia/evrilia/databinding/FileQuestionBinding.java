/*
 * Provides typed fields for the file_question layout, whose LinearLayout root holds two buttons,
 * an image, a description text and a relative container. The inflate overloads build the layout
 * and pass the root to bind. bind finds each required child by id in order and throws on the first
 * one that is absent. The root does double duty: getRoot returns it and the radioGroup field holds
 * it. Both references therefore point to the same view.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FileQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPhotoButton;

  @NonNull
  public final ImageView candidatePhoto;

  @NonNull
  public final Button deletePhotoButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final RelativeLayout relativeContainer;

  private FileQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button addPhotoButton,
      @NonNull ImageView candidatePhoto, @NonNull Button deletePhotoButton,
      @NonNull TextView description, @NonNull LinearLayout radioGroup,
      @NonNull RelativeLayout relativeContainer) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.candidatePhoto = candidatePhoto;
    this.deletePhotoButton = deletePhotoButton;
    this.description = description;
    this.radioGroup = radioGroup;
    this.relativeContainer = relativeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.file_question, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileQuestionBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // Lookups run in the order add button, photo, delete button, description, relative container.
    // For example, with description absent, three lookups succeed and id is R.id.description at
    // the break.
    missingId: {
      id = R.id.add_photo_button;
      Button addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.candidate_photo;
      ImageView candidatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (candidatePhoto == null) {
        break missingId;
      }

      id = R.id.delete_photo_button;
      Button deletePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePhotoButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // radioGroup is the root itself, cast without a lookup and without updating id. If
      // relative_container is missing next, the error still names relative_container. A
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout radioGroup = (LinearLayout) rootView;

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      // rootView and radioGroup passed here are the same object.
      return new FileQuestionBinding((LinearLayout) rootView, addPhotoButton, candidatePhoto,
          deletePhotoButton, description, radioGroup, relativeContainer);
    }
    // getResourceName gives the "package:type/entry" form, e.g.
    // "cl.evrilia.evrilia:id/description".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
