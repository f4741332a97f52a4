/*
 * Finds four children of a ConstraintLayout row: title, icon, subtitle and tryAgainButton. It
 * builds the binding only when all four are present; otherwise it throws a NullPointerException
 * naming the first absent child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a row with a title, icon, subtitle and tryAgainButton button. There is no inflate, so the
 * view comes from the caller.
 */
public final class ItemRowBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * title and subtitle are found with ResourceIds.itemTitle and ResourceIds.itemSubtitle, the
     * same ids ItemActionBinding uses.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Button tryAgainButton;

    private ItemRowBinding2(@NonNull ConstraintLayout root,
            @NonNull TextView title,
            @NonNull ImageView icon,
            @NonNull TextView subtitle,
            @NonNull Button tryAgainButton) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.tryAgainButton = tryAgainButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run title, icon, subtitle, tryAgainButton. With title present and icon absent, id is
     * ResourceIds.rowIcon when the message is built.
     */
    @NonNull
    public static ItemRowBinding2 bind(@NonNull View view) {
        int id;
        id = ResourceIds.itemTitle;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ResourceIds.rowIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ResourceIds.itemSubtitle;
                TextView subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    // Found with ResourceIds.rowAction; the view must be a Button for the
                    // assignment to succeed.
                    id = ResourceIds.rowAction;
                    Button tryAgainButton = ViewBindings.findChildViewById(view, id);
                    if (tryAgainButton != null) {
                        // view is cast to ConstraintLayout only after all four lookups succeed.
                        return new ItemRowBinding2((ConstraintLayout) view, title, icon, subtitle, tryAgainButton);
                    }
                }
            }
        }
        // Reached only on a failed lookup; getResourceName turns the remaining id into its full
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
