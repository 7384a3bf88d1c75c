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
 * A view binding for the dialog_show_unexpected_project_location.xml layout.
 */
public final class DialogShowUnexpectedProjectLocationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView unexpectedLocationExplanation;

    private DialogShowUnexpectedProjectLocationBinding(LinearLayout rootView,
            TextView unexpectedLocationExplanation) {
        this.rootView = rootView;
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
    public static DialogShowUnexpectedProjectLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DialogShowUnexpectedProjectLocationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root, not the parent, is the value bound below.
        View root = inflater.inflate(R.layout.dialog_show_unexpected_project_location, parent, false);
        // A null parent with attachToParent true throws from addView.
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
    public static DialogShowUnexpectedProjectLocationBinding bind(View rootView) {
        int id = R.id.unexpected_location_explanation;

        // The only required child; this layout shares the unexpected_location_explanation ID name
        // with the unexpected-location dialog layout.
        TextView unexpectedLocationExplanation = ViewBindings.findChildViewById(rootView, id);
        if (unexpectedLocationExplanation == null) {
            // The resource name of the ID is used so the exception names the view rather than an
            // integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Create an instance of the binding class with the found view and return it.
        return new DialogShowUnexpectedProjectLocationBinding((LinearLayout) rootView,
                unexpectedLocationExplanation);
    }
}
