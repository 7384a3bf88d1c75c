package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the dialog_show_mock_enabled_apps.xml layout.
 */
public final class DialogShowMockEnabledAppsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ListView list;

    private DialogShowMockEnabledAppsBinding(LinearLayout rootView, ListView list) {
        this.rootView = rootView;
        this.list = list;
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
    public static DialogShowMockEnabledAppsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DialogShowMockEnabledAppsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // 1. Inflate the root view.
        View root = inflater.inflate(R.layout.dialog_show_mock_enabled_apps, parent, false);
        // parent must be non-null when attachToParent is true; the view handed to bind is always
        // the inflated root, never the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // 2. Call bind with the inflated view.
        return bind(root);
    }

    /**
     * Static method to bind an existing view to the binding class.
     * @param rootView The root view of the layout to bind.
     * @return The binding object.
     */
    public static DialogShowMockEnabledAppsBinding bind(View rootView) {
        int id = R.id.list;

        // The single required child; without it bind throws instead of returning a binding with a
        // null list.
        ListView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            // The message names the missing ID by resource name, so a changed or removed ID in the
            // layout shows up directly in the exception.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Create an instance of the binding class with the found view and return it.
        return new DialogShowMockEnabledAppsBinding((LinearLayout) rootView, list);
    }
}
