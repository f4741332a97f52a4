/*
 * Wraps a ConstraintLayout row that the caller has already inflated, finding its title, okButton
 * and subtitle. If any of them is absent, it throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemActionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView title;

    /**
     * Found with ResourceIds.actionButton, not an id matching the field name, and the view must be
     * a Button for the assignment to succeed.
     */
    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView subtitle;

    private ItemActionBinding(@NonNull ConstraintLayout root,
            @NonNull TextView title,
            @NonNull Button okButton,
            @NonNull TextView subtitle) {
        this.root = root;
        this.title = title;
        this.okButton = okButton;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each lookup searches beneath view. A child whose id matches but whose type differs fails
     * with ClassCastException at its assignment.
     */
    @NonNull
    public static ItemActionBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.itemTitle;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ResourceIds.actionButton;
            Button okButton = ViewBindings.findChildViewById(view, id);
            if (okButton != null) {
                id = ResourceIds.itemSubtitle;
                TextView subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    // The root cast happens only after all three children are found, so view must
                    // be a ConstraintLayout.
                    return new ItemActionBinding((ConstraintLayout) view, title, okButton, subtitle);
                }
            }
        }
        // id names the first view found missing, checked in the order title, okButton, subtitle.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
