package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the enroll_faces_step_1.xml layout.
 */
public final class EnrollFacesStep1Binding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView EnrolledPhotosLabel;

    public final RecyclerView mediaRecyclerView;

    public final TextView message;

    /**
     * Same instance as rootView; it is never looked up by ID, so it can never be the cause of a
     * missing-view error.
     */
    public final FrameLayout userValidationFrameLayout;

    private EnrollFacesStep1Binding(FrameLayout rootView, TextView EnrolledPhotosLabel,
            RecyclerView mediaRecyclerView, TextView message,
            FrameLayout userValidationFrameLayout) {
        this.rootView = rootView;
        this.EnrolledPhotosLabel = EnrolledPhotosLabel;
        this.mediaRecyclerView = mediaRecyclerView;
        this.message = message;
        this.userValidationFrameLayout = userValidationFrameLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate method for a top-level view.
     * @param inflater The LayoutInflater.
     * @return The binding object.
     */
    public static EnrollFacesStep1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static EnrollFacesStep1Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Call the layout inflater to create a view from the XML.
        View root = inflater.inflate(R.layout.enroll_faces_step_1, parent, false);
        // parent must be non-null when attachToParent is true; bind always receives the inflated
        // root, not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Then, call the bind method to assign the views within the inflated view to the binding object.
        return bind(root);
    }

    /**
     * Static method to bind an existing view to the binding class.
     * @param rootView The root view of the layout to bind.
     * @return The binding object.
     */
    public static EnrollFacesStep1Binding bind(View rootView) {
        // Look up each required child view by its ID.
        int id = R.id.Enrolled_photos_label;

        // Lookups run in the order label, recycler view, message, stopping at the first null; id
        // names the view being searched.
        TextView EnrolledPhotosLabel = ViewBindings.findChildViewById(rootView, id);
        if (EnrolledPhotosLabel != null) {
            id = R.id.media_recycler_view;
            RecyclerView mediaRecyclerView = ViewBindings.findChildViewById(rootView, id);

            if (mediaRecyclerView != null) {
                id = R.id.message;
                TextView message = ViewBindings.findChildViewById(rootView, id);

                if (message != null) {
                    // All views with IDs were found.
                    // The root view itself is the userValidationFrameLayout.
                    FrameLayout userValidationFrameLayout = (FrameLayout) rootView;
                    // The same FrameLayout is passed as both root and userValidationFrameLayout,
                    // so getRoot() and that field always refer to one view. The cast runs only
                    // after all three lookups succeed.
                    return new EnrollFacesStep1Binding(userValidationFrameLayout, EnrolledPhotosLabel, mediaRecyclerView, message, userValidationFrameLayout);
                }
            }
        }
        // If any of the views were not found, throw a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        // id is the ID whose lookup failed; e.g. if media_recycler_view is absent, message is
        // never checked and the error names media_recycler_view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
