package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the date_step_layout.xml layout.
 */
public final class DateStepLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText answer;

    public final TextView description;

    private DateStepLayoutBinding(LinearLayout rootView, EditText answer,
            TextView description) {
        this.rootView = rootView;
        this.answer = answer;
        this.description = description;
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
    public static DateStepLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DateStepLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here so the returned view is the layout root; attaching happens
        // separately below so bind still receives that root.
        View root = inflater.inflate(R.layout.date_step_layout, parent, false);
        // parent must be non-null whenever attachToParent is true.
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
    public static DateStepLayoutBinding bind(View rootView) {
        // Look up each required child view by its ID.
        int id = R.id.answer;

        // id always holds the ID currently being looked up, so a failed lookup leaves it naming
        // the first missing view.
        EditText answer = ViewBindings.findChildViewById(rootView, id);
        if (answer != null) {
            id = R.id.description;

            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                // The root must be a LinearLayout; any other type fails this cast with
                // ClassCastException instead of the missing-view error.
                return new DateStepLayoutBinding((LinearLayout) rootView, answer, description);
            }
        }
        // Reached only when a lookup returned null; if answer exists but description does not, the
        // message names description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
