/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding one required TextView.
 * inflate builds the layout from LayoutIds.badge and passes its root to bind. bind finds the text
 * view by ID and either returns the binding or throws with the missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class BadgeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final TextView badgeText;

    private BadgeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView badgeText) {
        this.rootView = rootView;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here makes inflate return the new root itself rather than parent, so bind
        // always gets the layout's own root. A non-null parent still supplies the layout
        // parameters.
        View root = inflater.inflate(LayoutIds.badge, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so parent must be non-null whenever attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block past the return, and id still holds the ID that
        // failed for the message below.
        missingId: {
        id = ResourceIds.badgeText;
        TextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText == null) {
            break missingId;
        }

        return new BadgeBinding(
                (ConstraintLayout) rootView,
                badgeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
