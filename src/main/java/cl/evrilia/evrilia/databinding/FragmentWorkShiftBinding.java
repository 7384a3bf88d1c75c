/*
 * Exposes the views of the fragment_work_shift layout under a LinearLayout root. These are a
 * floating action button, a LinearLayout and a ProgressBar for progress, a RecyclerView and a
 * FrameLayout for tab content. inflate creates the tree and passes it to bind, which looks up the
 * five children by id in a fixed order. bind builds the holder only when all five exist; otherwise
 * it throws a NullPointerException that names the first missing id. Each field is assigned once in
 * the private constructor and never changes afterwards.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentWorkShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton flbUserShift;

  @NonNull
  public final LinearLayout progressContainerShift;

  @NonNull
  public final ProgressBar progressShift;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout tabContent;

  /**
   * Receives only views that bind has already checked, so all five fields are non-null.
   */
  private FragmentWorkShiftBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton flbUserShift,
      @NonNull LinearLayout progressContainerShift, @NonNull ProgressBar progressShift,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout tabContent) {
    this.rootView = rootView;
    this.flbUserShift = flbUserShift;
    this.progressContainerShift = progressContainerShift;
    this.progressShift = progressShift;
    this.recyclerView = recyclerView;
    this.tabContent = tabContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand afterwards keeps root pointing at the layout's LinearLayout. The inflater
    // would return the parent if it attached itself.
    View root = inflater.inflate(R.layout.fragment_work_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkShiftBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported by name.
    int id;
    // Lookups go in field order. If both progress views are absent, the message names
    // progress_container_shift, because the block is left at the first null.
    missingId: {
      id = R.id.flbUserShift;
      FloatingActionButton flbUserShift = ViewBindings.findChildViewById(rootView, id);
      if (flbUserShift == null) {
        break missingId;
      }

      id = R.id.progress_container_shift;
      LinearLayout progressContainerShift = ViewBindings.findChildViewById(rootView, id);
      if (progressContainerShift == null) {
        break missingId;
      }

      id = R.id.progress_shift;
      ProgressBar progressShift = ViewBindings.findChildViewById(rootView, id);
      if (progressShift == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The same id names a LinearLayout in the sync layouts but a FrameLayout here.
      // findChildViewById casts to the assigned type, so each layout must supply the class its
      // binding expects, or a ClassCastException is thrown.
      id = R.id.tabContent;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentWorkShiftBinding((LinearLayout) rootView, flbUserShift,
          progressContainerShift, progressShift, recyclerView, tabContent);
    }
    // id still holds the value set just before the failed lookup. A missing RecyclerView, for
    // example, is reported as ":id/recycler_view" at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
