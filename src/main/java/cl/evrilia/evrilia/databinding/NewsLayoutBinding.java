/*
 * Inflates the news layout and binds its list, its empty-state view and its progress bar, each
 * found by id under the FrameLayout root. bind checks the three ids in a fixed order and throws,
 * naming the first one that is missing, so a binding that is returned never has a null field.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * Binding for news_layout: the news list, its empty message and its progress bar under a
 * FrameLayout root.
 */
public final class NewsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noDataToShow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar waitingForDataProgressBar;

  private NewsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noDataToShow, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar waitingForDataProgressBar) {
    this.rootView = rootView;
    this.noDataToShow = noDataToShow;
    this.recyclerView = recyclerView;
    this.waitingForDataProgressBar = waitingForDataProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached, so the FrameLayout cast in bind sees the layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.news_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLayoutBinding bind(@NonNull View rootView) {
    // After a break, id is the one whose lookup failed.
    int id;
    missingId: {
      id = R.id.noDataToShow;
      LinearLayout noDataToShow = ViewBindings.findChildViewById(rootView, id);
      if (noDataToShow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.waitingForDataProgressBar;
      ProgressBar waitingForDataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingForDataProgressBar == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException rather than with the
      // missing-view message.
      return new NewsLayoutBinding((FrameLayout) rootView, noDataToShow, recyclerView,
          waitingForDataProgressBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
