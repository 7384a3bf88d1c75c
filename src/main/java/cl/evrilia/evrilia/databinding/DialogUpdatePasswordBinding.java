package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the dialog_update_password.xml layout.
 */
public final class DialogUpdatePasswordBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText password;

    private DialogUpdatePasswordBinding(LinearLayout rootView, EditText password) {
        this.rootView = rootView;
        this.password = password;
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
    public static DialogUpdatePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DialogUpdatePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, supplies layout parameters only; the inflated layout root is what
        // is returned and bound.
        View root = inflater.inflate(R.layout.dialog_update_password, parent, false);
        // parent must be non-null when attachToParent is true.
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
    public static DialogUpdatePasswordBinding bind(View rootView) {
        int id = R.id.password;

        // The single required child; a layout without the password view makes bind throw.
        EditText password = ViewBindings.findChildViewById(rootView, id);

        // Fails before the cast, so a missing password view is reported even when the root type is
        // also wrong.
        if (password == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new DialogUpdatePasswordBinding((LinearLayout) rootView, password);
    }
}
