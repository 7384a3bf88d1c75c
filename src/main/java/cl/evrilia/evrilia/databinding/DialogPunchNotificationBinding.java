package cl.evrilia.evrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.evrilia.evrilia.R;

/**
 * A view binding for the dialog_punch_notification.xml layout.
 */
public final class DialogPunchNotificationBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView imgIconNotification;

    public final TextView tvPrincipalTextNotification;

    public final TextView tvSecondaryTextNotification;

    private DialogPunchNotificationBinding(FrameLayout rootView, ImageView imgIconNotification,
            TextView tvPrincipalTextNotification, TextView tvSecondaryTextNotification) {
        this.rootView = rootView;
        this.imgIconNotification = imgIconNotification;
        this.tvPrincipalTextNotification = tvPrincipalTextNotification;
        this.tvSecondaryTextNotification = tvSecondaryTextNotification;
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
    public static DialogPunchNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate method with a parent and boolean to attach the root.
     * @param inflater The LayoutInflater.
     * @param parent The parent ViewGroup.
     * @param attachToParent A boolean to decide if the inflated view should be added to the parent.
     * @return The binding object.
     */
    public static DialogPunchNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // 1. Inflate the root view.
         View root = inflater.inflate(R.layout.dialog_punch_notification, parent, false);
        // Attaching after inflation keeps root as the layout root for bind; parent must be
        // non-null when attachToParent is true.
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
    public static DialogPunchNotificationBinding bind(View rootView) {
        // Look up each required child view by its ID.
        int id = R.id.imgIconNotification;

        // id is reassigned before each lookup so that, on failure, it names the view that was not
        // found.
        ImageView imgIconNotification = ViewBindings.findChildViewById(rootView, id);
        if (imgIconNotification != null) {
            id = R.id.tvPrincipalTextNotification;

            TextView tvPrincipalTextNotification = ViewBindings.findChildViewById(rootView, id);
            if (tvPrincipalTextNotification != null) {
                id = R.id.tvSecondaryTextNotification;

                TextView tvSecondaryTextNotification = ViewBindings.findChildViewById(rootView, id);
                if (tvSecondaryTextNotification != null) {
                    // Unlike most layouts here, the root must be a FrameLayout; any other root
                    // type throws ClassCastException at this cast.
                    return new DialogPunchNotificationBinding((FrameLayout) rootView,
                            imgIconNotification, tvPrincipalTextNotification,
                            tvSecondaryTextNotification);
                }
            }
        }
        // Reached when any of the three lookups fails; lookups stop at the first null, so a layout
        // missing both text views reports only tvPrincipalTextNotification.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
