/*
 * Binds fragment_crew, a CoordinatorLayout layout with a RecyclerView, a LinearLayout container, a
 * FrameLayout and a progress area made of a ProgressBar, its TextView message and a LinearLayout,
 * into six public fields. The inflate overloads create the view tree and hand it to bind. bind
 * resolves the children in order and throws on the first missing one, so an instance exists only
 * when every view was found.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentCrewBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView crewRecyclerView;

  @NonNull
  public final LinearLayout customInfoContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressBarMessage;

  @NonNull
  public final FrameLayout tabContent;

  /**
   * Despite the name, this field is a LinearLayout, while the ProgressBar itself is in
   * progressBar. It cannot be used interchangeably with the ProgressBar-typed field of the same
   * name in FragmentActivityCrewBinding.
   */
  @NonNull
  public final LinearLayout waitingForDataProgressBar;

  private FragmentCrewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView crewRecyclerView, @NonNull LinearLayout customInfoContainer,
      @NonNull ProgressBar progressBar, @NonNull TextView progressBarMessage,
      @NonNull FrameLayout tabContent, @NonNull LinearLayout waitingForDataProgressBar) {
    this.rootView = rootView;
    this.crewRecyclerView = crewRecyclerView;
    this.customInfoContainer = customInfoContainer;
    this.progressBar = progressBar;
    this.progressBarMessage = progressBarMessage;
    this.tabContent = tabContent;
    this.waitingForDataProgressBar = waitingForDataProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is detached and has no container layout params.
   */
  @NonNull
  public static FragmentCrewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only informs layout params during inflation. Attaching is done by addView, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentCrewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Any missing child breaks to the exception below, so the constructor runs only with every
    // view present.
    missingId: {
      id = R.id.crew_recycler_view;
      // The generic lookup casts to the local's declared type. A view with this id of another
      // class throws a ClassCastException instead of taking the missing-id path.
      RecyclerView crewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (crewRecyclerView == null) {
        break missingId;
      }

      id = R.id.customInfoContainer;
      LinearLayout customInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (customInfoContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarMessage;
      TextView progressBarMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMessage == null) {
        break missingId;
      }

      id = R.id.tabContent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.waitingForDataProgressBar;
      // The LinearLayout type of this local drives the cast, so in this layout the view with this
      // id must be a LinearLayout.
      LinearLayout waitingForDataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingForDataProgressBar == null) {
        break missingId;
      }

      // All six children were found at this point. The cast requires the layout root to be a
      // CoordinatorLayout.
      return new FragmentCrewBinding((CoordinatorLayout) rootView, crewRecyclerView,
          customInfoContainer, progressBar, progressBarMessage, tabContent,
          waitingForDataProgressBar);
    }
    // Example: if progressBarMessage is the first missing view, id is R.id.progressBarMessage. The
    // message names it, and tabContent and waitingForDataProgressBar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
