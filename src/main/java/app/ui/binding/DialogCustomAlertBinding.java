/*
 * Binds the custom alert dialog layout, a ConstraintLayout with a title, a description and two
 * buttons, to typed fields. inflate inflates LayoutIds.dialogCustomAlert and passes the root to
 * bind. bind resolves the four children in the order title, description, positive, negative. It
 * returns an instance only when all are present and otherwise throws, naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * The private constructor leaves bind as the only way to build an instance.
 */
public final class DialogCustomAlertBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final TextView titleTextView;
    @NonNull public final TextView descriptionTextView;
    /**
     * Must be a Button (or a subclass) in the layout, since the lookup result is typed as Button.
     */
    @NonNull public final Button positiveButton;
    @NonNull public final Button negativeButton;

    private DialogCustomAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleTextView, @NonNull TextView descriptionTextView, @NonNull Button positiveButton, @NonNull Button negativeButton) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false means root is the dialog layout's own top view, the
        // one bind casts and stores.
        View root = inflater.inflate(LayoutIds.dialogCustomAlert, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomAlertBinding bind(@NonNull View rootView) {
        // Records the ID being looked up, so the code after the block can report it if the lookup
        // fails.
        int id;
        // Every null lookup breaks here. If titleTextView is missing, the description and both
        // buttons are never searched for, and the message names only the title's ID.
        missingId: {
        id = ResourceIds.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
            break missingId;
        }

        id = ResourceIds.descriptionTextView;
        TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextView == null) {
            break missingId;
        }

        id = ResourceIds.positiveButton;
        Button positiveButton = ViewBindings.findChildViewById(rootView, id);
        if (positiveButton == null) {
            break missingId;
        }

        id = ResourceIds.negativeButton;
        Button negativeButton = ViewBindings.findChildViewById(rootView, id);
        if (negativeButton == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout only after all four children are found. A different
        // root type fails with ClassCastException.
        return new DialogCustomAlertBinding((ConstraintLayout) rootView, titleTextView, descriptionTextView, positiveButton, negativeButton);
        }
        // Converts the failing numeric id into the resource's name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
