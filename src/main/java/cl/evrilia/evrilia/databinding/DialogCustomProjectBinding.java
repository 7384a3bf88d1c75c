package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the dialog_custom_project.xml layout.
 */
public final class DialogCustomProjectBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText projectAddress;

    public final CheckBox projectAvailability;

    public final EditText projectDescription;

    private DialogCustomProjectBinding(LinearLayout rootView, EditText projectAddress,
            CheckBox projectAvailability, EditText projectDescription) {
        this.rootView = rootView;
        this.projectAddress = projectAddress;
        this.projectAvailability = projectAvailability;
        this.projectDescription = projectDescription;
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
    public static DialogCustomProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DialogCustomProjectBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the layout root is returned; the parent still supplies
        // layout parameters.
        View root = inflater.inflate(R.layout.dialog_custom_project, parent, false);
        // parent must be non-null here; a null parent with attachToParent true throws from
        // addView.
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
    public static DialogCustomProjectBinding bind(View rootView) {
        // Look up each required child view by its ID.
        int id = R.id.projectAddress;

        // Views are checked in the order address, availability, description, and the search stops
        // at the first null, so only one missing ID is ever reported.
        EditText projectAddress = ViewBindings.findChildViewById(rootView, id);
        if (projectAddress != null) {
            id = R.id.projectAvailability;

            CheckBox projectAvailability = ViewBindings.findChildViewById(rootView, id);
            if (projectAvailability != null) {
                id = R.id.projectDescription;

                EditText projectDescription = ViewBindings.findChildViewById(rootView, id);
                if (projectDescription != null) {
                    // The cast runs only after all three views are found, so a layout missing a
                    // view reports that view even if its root is not a LinearLayout.
                    return new DialogCustomProjectBinding((LinearLayout) rootView, projectAddress,
                            projectAvailability, projectDescription);
                }
            }
        }
        // id still holds the last ID tried, which is the missing one; e.g. with
        // projectAvailability absent the message names it and projectDescription is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
