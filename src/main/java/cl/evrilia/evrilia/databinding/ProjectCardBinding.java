/*
 * Binds the project_card layout: a LinearLayout root with title, address and distance TextViews
 * plus an ImageView inside the view tree and a nested LinearLayout. inflate creates the tree and
 * delegates to bind, which resolves the five ids in a fixed order and stores them in final fields.
 * Callers fill the text views and attach listeners through those fields.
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

public final class ProjectCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distanceToProject;

  @NonNull
  public final ImageView navigateView;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final TextView projectAddress;

  @NonNull
  public final TextView projectTitle;

  private ProjectCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanceToProject, @NonNull ImageView navigateView,
      @NonNull LinearLayout navigationLayout, @NonNull TextView projectAddress,
      @NonNull TextView projectTitle) {
    this.rootView = rootView;
    this.distanceToProject = distanceToProject;
    this.navigateView = navigateView;
    this.navigationLayout = navigationLayout;
    this.projectAddress = projectAddress;
    this.projectTitle = projectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives a root that is not attached and keeps only the layout params written
    // in its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.project_card, parent, false);
    // Adding manually after inflation keeps bind working on the card root; attachToParent true
    // with a null parent cannot complete.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The check order is distance, navigate icon, navigation layout, address, title. With several
    // ids absent, the first in this order is reported.
    missingId: {
      id = R.id.distance_to_project;
      TextView distanceToProject = ViewBindings.findChildViewById(rootView, id);
      if (distanceToProject == null) {
        break missingId;
      }

      // The constant names here mix styles (navigateView, navigationLayout beside project_title)
      // because each follows its id in the layout XML; field names are derived from those ids.
      id = R.id.navigateView;
      ImageView navigateView = ViewBindings.findChildViewById(rootView, id);
      if (navigateView == null) {
        break missingId;
      }

      id = R.id.navigationLayout;
      LinearLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.project_address;
      TextView projectAddress = ViewBindings.findChildViewById(rootView, id);
      if (projectAddress == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      // All five views were found; the cast requires the layout's root to be a LinearLayout.
      return new ProjectCardBinding((LinearLayout) rootView, distanceToProject, navigateView,
          navigationLayout, projectAddress, projectTitle);
    }
    // Converts the id of the absent view to its resource name so the message reads, for example,
    // ":id/project_address".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
