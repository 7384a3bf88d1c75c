package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the dialog_show_unexpected_location.xml layout.
 */
public final class DialogShowUnexpectedLocationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView groupAddress;

    public final TextView groupDescription;

    public final TextView unexpectedLocationExplanation;

    private DialogShowUnexpectedLocationBinding(LinearLayout rootView, TextView groupAddress,
            TextView groupDescription, TextView unexpectedLocationExplanation) {
        this.rootView = rootView;
        this.groupAddress = groupAddress;
        this.groupDescription = groupDescription;
        this.unexpectedLocationExplanation = unexpectedLocationExplanation;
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
    public static DialogShowUnexpectedLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DialogShowUnexpectedLocationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout root, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.dialog_show_unexpected_location, parent, false);
        // Needs a non-null parent if attachToParent is true, or addView throws.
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
    public static DialogShowUnexpectedLocationBinding bind(View rootView) {
        // Look up each required child view by its ID.
        int id = R.id.group_address;

        // Lookups run in the order address, description, explanation; id tracks the one in
        // progress so the error below names the first view not found.
        TextView groupAddress = ViewBindings.findChildViewById(rootView, id);
        if (groupAddress != null) {
            id = R.id.group_description;

            TextView groupDescription = ViewBindings.findChildViewById(rootView, id);
            if (groupDescription != null) {
                id = R.id.unexpected_location_explanation;

                TextView unexpectedLocationExplanation = ViewBindings.findChildViewById(rootView, id);
                if (unexpectedLocationExplanation != null) {
                    // The cast happens only after every required view is found; a root that is not
                    // a LinearLayout then fails with ClassCastException.
                    return new DialogShowUnexpectedLocationBinding((LinearLayout) rootView,
                            groupAddress, groupDescription, unexpectedLocationExplanation);
                }
            }
        }
        // id is the last ID tried; e.g. if group_description is absent,
        // unexpected_location_explanation is never looked up and the message names
        // group_description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
