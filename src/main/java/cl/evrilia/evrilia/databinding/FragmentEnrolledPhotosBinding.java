/*
 * Holds typed references to the views of the fragment_enrolled_photos layout, so callers reach
 * them without repeated lookups. Instances come only from bind, which the two inflate overloads
 * call after inflating the layout. bind looks up each required child by id in a fixed order and
 * throws on the first one that is absent. The root FrameLayout is stored both as the private root
 * and as userValidationFrameLayout, so those two fields refer to one view, and every reference is
 * final and set once in the private constructor.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentEnrolledPhotosBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to FrameLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView EnrolledPhotosLabel;

  @NonNull
  public final ImageView candidatePhoto;

  @NonNull
  public final Button detectFacesButton;

  @NonNull
  public final Button discardPhotoButton;

  @NonNull
  public final Button enrollNewPhotoButton;

  @NonNull
  public final RecyclerView mediaRecyclerView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView noMedia;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final LinearLayout selfieButtonContainer;

  @NonNull
  public final Button uploadFaceButton;

  /**
   * Same object as rootView: bind assigns it from the root cast rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout userValidationFrameLayout;

  private FragmentEnrolledPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull TextView EnrolledPhotosLabel, @NonNull ImageView candidatePhoto,
      @NonNull Button detectFacesButton, @NonNull Button discardPhotoButton,
      @NonNull Button enrollNewPhotoButton, @NonNull RecyclerView mediaRecyclerView,
      @NonNull TextView message, @NonNull TextView noMedia, @NonNull ProgressBar progress,
      @NonNull RelativeLayout relativeContainer, @NonNull LinearLayout selfieButtonContainer,
      @NonNull Button uploadFaceButton, @NonNull FrameLayout userValidationFrameLayout) {
    this.rootView = rootView;
    this.EnrolledPhotosLabel = EnrolledPhotosLabel;
    this.candidatePhoto = candidatePhoto;
    this.detectFacesButton = detectFacesButton;
    this.discardPhotoButton = discardPhotoButton;
    this.enrollNewPhotoButton = enrollNewPhotoButton;
    this.mediaRecyclerView = mediaRecyclerView;
    this.message = message;
    this.noMedia = noMedia;
    this.progress = progress;
    this.relativeContainer = relativeContainer;
    this.selfieButtonContainer = selfieButtonContainer;
    this.uploadFaceButton = uploadFaceButton;
    this.userValidationFrameLayout = userValidationFrameLayout;
  }

  /**
   * Returns the root of the bound hierarchy, as ViewBinding requires; it is the same object as
   * userValidationFrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrolledPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrolledPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so that its layout parameters apply to the root, but always with attachToRoot
    // false. With true, inflate would return the parent instead of the layout root, and bind needs
    // the root. When attaching is asked for, it is done by hand below.
    View root = inflater.inflate(R.layout.fragment_enrolled_photos, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrolledPhotosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    // Each step stores the id in id before the lookup, so on a break id names the view that was
    // not found. For example, with every view present except upload_face_button, id holds
    // R.id.upload_face_button when control leaves the block. The checks run in this order, so only
    // the first absent view is reported.
    missingId: {
      id = R.id.Enrolled_photos_label;
      TextView EnrolledPhotosLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (EnrolledPhotosLabel == null) {
        break missingId;
      }

      id = R.id.candidate_photo;
      ImageView candidatePhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (candidatePhoto == null) {
        break missingId;
      }

      id = R.id.detect_faces_button;
      Button detectFacesButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (detectFacesButton == null) {
        break missingId;
      }

      id = R.id.discard_photo_button;
      Button discardPhotoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (discardPhotoButton == null) {
        break missingId;
      }

      id = R.id.enroll_new_photo_button;
      Button enrollNewPhotoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (enrollNewPhotoButton == null) {
        break missingId;
      }

      id = R.id.media_recycler_view;
      RecyclerView mediaRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mediaRecyclerView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_media;
      TextView noMedia = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noMedia == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.selfie_button_container;
      LinearLayout selfieButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfieButtonContainer == null) {
        break missingId;
      }

      id = R.id.upload_face_button;
      Button uploadFaceButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (uploadFaceButton == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up, because findChildViewById searches only
      // inside the root's children and would not match the root's own id.
      FrameLayout userValidationFrameLayout = (FrameLayout) rootView;

      return new FragmentEnrolledPhotosBinding((FrameLayout) rootView, EnrolledPhotosLabel,
          candidatePhoto, detectFacesButton, discardPhotoButton, enrollNewPhotoButton,
          mediaRecyclerView, message, noMedia, progress, relativeContainer, selfieButtonContainer,
          uploadFaceButton, userValidationFrameLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. A
    // found view of the wrong class fails earlier, with ClassCastException at its cast, and never
    // reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
