package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A view binding for the enroll_faces_step_0.xml layout.
 */
public final class EnrollFacesStep0Binding implements ViewBinding {
    /**
     * Same object as coordinator; both refer to the root of the layout.
     */
    private final CoordinatorLayout rootView;

    public final TextView EnrolledPhotosLabel;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapser;

    /**
     * Not looked up by ID: it is the root view itself, so it can never appear in the missing-view
     * message.
     */
    public final CoordinatorLayout coordinator;

    public final ImageView imageParalax;

    public final TextView message;

    public final NestedScrollView scroll;

    private EnrollFacesStep0Binding(CoordinatorLayout rootView, TextView EnrolledPhotosLabel,
            AppBarLayout appBar, CollapsingToolbarLayout collapser, CoordinatorLayout coordinator,
            ImageView imageParalax, TextView message, NestedScrollView scroll) {
        this.rootView = rootView;
        this.EnrolledPhotosLabel = EnrolledPhotosLabel;
        this.appBar = appBar;
        this.collapser = collapser;
        this.coordinator = coordinator;
        this.imageParalax = imageParalax;
        this.message = message;
        this.scroll = scroll;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate method for a top-level view.
     * @param inflater The LayoutInflater.
     * @return The binding object.
     */
    public static EnrollFacesStep0Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static EnrollFacesStep0Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflate the root view.
        View root = inflater.inflate(R.layout.enroll_faces_step_0, parent, false);
        // Attaching after inflation keeps root as the layout root for bind; parent must be
        // non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Call the bind method to get the final binding object.
        return bind(root);
    }

    /**
     * Static method to bind an existing view to the binding class.
     * @param rootView The root view of the layout to bind.
     * @return The binding object.
     */
    public static EnrollFacesStep0Binding bind(View rootView) {
        // Look up each required child view by its ID.
        int id = R.id.Enrolled_photos_label;
        // id is updated before every lookup; on failure it names the first of the six required
        // views not found, checked in the order shown.
        TextView EnrolledPhotosLabel = ViewBindings.findChildViewById(rootView, id);

        if (EnrolledPhotosLabel != null) {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

            if (appBar != null) {
                id = R.id.collapser;
                CollapsingToolbarLayout collapser = ViewBindings.findChildViewById(rootView, id);

                if (collapser != null) {
                    // The root is cast only after the first three views are found; a missing
                    // label, app bar or collapser is reported before any ClassCastException from a
                    // non-CoordinatorLayout root.
                    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
                    id = R.id.image_paralax;
                    ImageView imageParalax = ViewBindings.findChildViewById(rootView, id);

                    if (imageParalax != null) {
                        id = R.id.message;
                        TextView message = ViewBindings.findChildViewById(rootView, id);

                        if (message != null) {
                            id = R.id.scroll;
                            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);

                            if (scroll != null) {
                                // Create an instance of the binding class with all the found views.
                                return new EnrollFacesStep0Binding(coordinator, EnrolledPhotosLabel,
                                        appBar, collapser, coordinator, imageParalax, message,
                                        scroll);
                            }
                        }
                    }
                }
            }
        }
        // If any view is missing, throw an exception.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached when any lookup returns null; e.g. with image_paralax absent, message and scroll
        // are never checked and the error names image_paralax.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
