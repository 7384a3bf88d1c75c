package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the custom_action_bar.xml layout.
 */
public final class CustomActionBarBinding implements ViewBinding {
    /**
     * Holds the same view the inflate methods produced or bind received; getRoot exposes it as the
     * layout's root.
     */
    private final LinearLayout rootView;

    private CustomActionBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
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
    public static CustomActionBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static CustomActionBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout parameters while
        // the inflated view, not the parent, stays the value that gets bound.
        View root = inflater.inflate(R.layout.custom_action_bar, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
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
    public static CustomActionBarBinding bind(View rootView) {
        // Required because casting null succeeds in Java; without this check a null root would
        // give a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Since this layout has no views with IDs, we just return a new instance with the root.
        return new CustomActionBarBinding((LinearLayout) rootView);
    }
}
