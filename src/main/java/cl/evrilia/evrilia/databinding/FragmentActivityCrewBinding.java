/*
 * Gives typed access to the views in fragment_activity_crew under a CoordinatorLayout root: a
 * RecyclerView, a LinearLayout container, start and end Buttons, a FrameLayout and a ProgressBar.
 * Both inflate overloads funnel into bind, so the layout is checked in one place. bind resolves
 * the six children in order and either returns a fully populated instance or throws, naming the
 * first id it could not find. Because the constructor is private and called only after every
 * lookup succeeds, a partly filled object is never produced.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

public final class FragmentActivityCrewBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView crewRecyclerView;

  @NonNull
  public final LinearLayout customInfoContainer;

  @NonNull
  public final Button endButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final ProgressBar waitingForDataProgressBar;

  private FragmentActivityCrewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView crewRecyclerView, @NonNull LinearLayout customInfoContainer,
      @NonNull Button endButton, @NonNull Button startButton, @NonNull FrameLayout tabContent,
      @NonNull ProgressBar waitingForDataProgressBar) {
    this.rootView = rootView;
    this.crewRecyclerView = crewRecyclerView;
    this.customInfoContainer = customInfoContainer;
    this.endButton = endButton;
    this.startButton = startButton;
    this.tabContent = tabContent;
    this.waitingForDataProgressBar = waitingForDataProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers with no container yet. The resulting root is unattached and
   * has no layout params derived from a parent.
   */
  @NonNull
  public static FragmentActivityCrewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only; the root is attached separately by addView. A null
   * parent is therefore acceptable only when attachToParent is false.
   */
  @NonNull
  public static FragmentActivityCrewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activity_crew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityCrewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Any missing child breaks out of this block to the exception below, so none of the later
    // lookups or the constructor run.
    missingId: {
      id = R.id.crew_recycler_view;
      // findChildViewById is generic, and the declared type of the receiving variable decides the
      // cast. A view that has this id but a different class throws a ClassCastException here
      // rather than returning null.
      RecyclerView crewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (crewRecyclerView == null) {
        break missingId;
      }

      id = R.id.customInfoContainer;
      LinearLayout customInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (customInfoContainer == null) {
        break missingId;
      }

      id = R.id.endButton;
      Button endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tabContent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.waitingForDataProgressBar;
      ProgressBar waitingForDataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitingForDataProgressBar == null) {
        break missingId;
      }

      // All six children were found at this point. The cast assumes the layout root is a
      // CoordinatorLayout.
      return new FragmentActivityCrewBinding((CoordinatorLayout) rootView, crewRecyclerView,
          customInfoContainer, endButton, startButton, tabContent, waitingForDataProgressBar);
    }
    // Example: if the lookups for crew_recycler_view and customInfoContainer succeed but endButton
    // returns null, id stays R.id.endButton. The exception message then ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
