/*
 * Binds the notification_card layout, a LinearLayout root holding a title, a subtitle and an
 * ImageView, to final fields filled once in bind. Each inflate overload creates the view tree and
 * passes it to bind. bind can also be called directly on a view inflated from this layout
 * elsewhere, and it throws if any of the three ids is absent.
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

public final class NotificationCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView surveyIcon;

  private NotificationCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationSubtitle, @NonNull TextView notificationTitle,
      @NonNull ImageView surveyIcon) {
    this.rootView = rootView;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTitle = notificationTitle;
    this.surveyIcon = surveyIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root keeps only the
    // layout params declared in its own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_card, parent, false);
    if (attachToParent) {
      // Adding after inflation, rather than letting the inflater attach, keeps the return value of
      // inflate the card root itself; a true flag with a null parent cannot proceed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run subtitle, title, then icon; id is reassigned before each so that, after a break,
    // it names exactly the view that was not found.
    missingId: {
      id = R.id.notification_subtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.survey_icon;
      ImageView surveyIcon = ViewBindings.findChildViewById(rootView, id);
      if (surveyIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new NotificationCardBinding((LinearLayout) rootView, notificationSubtitle,
          notificationTitle, surveyIcon);
    }
    // The numeric id is converted to its resource name so the message shows, say,
    // ":id/survey_icon" instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
