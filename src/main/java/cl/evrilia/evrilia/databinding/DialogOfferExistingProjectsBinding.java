package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the dialog_offer_existing_projects.xml layout.
 */
public final class DialogOfferExistingProjectsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView projectsRecyclerView;

    private DialogOfferExistingProjectsBinding(LinearLayout rootView,
            RecyclerView projectsRecyclerView) {
        this.rootView = rootView;
        this.projectsRecyclerView = projectsRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate method for a top-level view.
     * @param inflater The LayoutInflater.
     * @return The binding object.
     */
    public static DialogOfferExistingProjectsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DialogOfferExistingProjectsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is left to the check below so the
        // inflated root is what gets bound.
        View root = inflater.inflate(R.layout.dialog_offer_existing_projects, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Static method to bind an existing view to the binding class.
     * @param rootView The root view of the layout to bind.
     * @return The binding object.
     */
    public static DialogOfferExistingProjectsBinding bind(View rootView) {
        int id = R.id.projects_recycler_view;

        // The only required child; a layout without it fails here instead of yielding a binding
        // with a null projectsRecyclerView.
        RecyclerView projectsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (projectsRecyclerView == null) {
            // Looks up the resource name of the ID so the exception message names the missing view
            // rather than a raw number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Create an instance of the binding class with the found view and return it.
        return new DialogOfferExistingProjectsBinding((LinearLayout) rootView, projectsRecyclerView);
    }
}
