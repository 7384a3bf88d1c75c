/*
 * Wraps the fragment_report layout: a message field inside a TextInputLayout, a RecyclerView, a
 * floating action button and a LinearLayout, all under a CoordinatorLayout root. inflate builds
 * the hierarchy and passes its root to bind, which looks up every required child in a fixed order
 * and throws, naming the first one that is absent.
 */
package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton attachMediaButton;

  @NonNull
  public final RecyclerView attachmentsRecyclerView;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final LinearLayout reportContent;

  @NonNull
  public final EditText reportMessage;

  private FragmentReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton attachMediaButton,
      @NonNull RecyclerView attachmentsRecyclerView,
      @NonNull TextInputLayout descriptionLayout, @NonNull LinearLayout reportContent,
      @NonNull EditText reportMessage) {
    this.rootView = rootView;
    this.attachMediaButton = attachMediaButton;
    this.attachmentsRecyclerView = attachmentsRecyclerView;
    this.descriptionLayout = descriptionLayout;
    this.reportContent = reportContent;
    this.reportMessage = reportMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent, and parent
    // contributes only layout parameters. Attaching is done below when asked for, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it below.
    int id;
    // id is assigned just before each lookup, so a break leaves it on the missing view. For
    // example, with attachMediaButton and attachments_recycler_view present but description_layout
    // absent, the message names description_layout, and report_content and reportMessage are never
    // checked.
    missingId: {
      id = R.id.attachMediaButton;
      FloatingActionButton attachMediaButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (attachMediaButton == null) {
        break missingId;
      }

      id = R.id.attachments_recycler_view;
      RecyclerView attachmentsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (attachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.description_layout;
      TextInputLayout descriptionLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.report_content;
      LinearLayout reportContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.reportMessage;
      EditText reportMessage = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (reportMessage == null) {
        break missingId;
      }

      return new FragmentReportBinding((CoordinatorLayout) rootView, attachMediaButton,
          attachmentsRecyclerView, descriptionLayout, reportContent, reportMessage);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
