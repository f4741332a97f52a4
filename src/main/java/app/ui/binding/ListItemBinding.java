/*
 * Binds a list item layout with a ConstraintLayout root and four required children: an icon, a
 * title, an importance icon and a counter text. Callers either inflate, which builds the layout
 * and binds it, or bind a view they already have. Both paths end with every field non-null or with
 * an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ListItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;
    @NonNull public final ImageView itemImportantIconImageView;
    @NonNull public final TextView itemActionCounterTextView;

    private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull ImageView itemImportantIconImageView, @NonNull TextView itemActionCounterTextView) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.itemImportantIconImageView = itemImportantIconImageView;
        this.itemActionCounterTextView = itemActionCounterTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root's layout attributes are not turned into
     * layout params for any parent.
     */
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the throw after the block can read the id of
        // the last lookup.
        int id;
        // Each break leaves the block with id set to the lookup that returned null and skips the
        // return. Only a full pass through all four lookups reaches the constructor.
        missingId: {
        id = ResourceIds.icon;
        // The generic findChildViewById takes ImageView as its type from the assignment, so a
        // found view of another type throws ClassCastException here.
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            break missingId;
        }

        id = ResourceIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = ResourceIds.itemImportantIconImageView;
        ImageView itemImportantIconImageView = ViewBindings.findChildViewById(rootView, id);
        if (itemImportantIconImageView == null) {
            break missingId;
        }

        id = ResourceIds.itemActionCounterTextView;
        TextView itemActionCounterTextView = ViewBindings.findChildViewById(rootView, id);
        if (itemActionCounterTextView == null) {
            break missingId;
        }

        // The root cast runs only after all four children are found.
        return new ListItemBinding((ConstraintLayout) rootView, icon, title, itemImportantIconImageView, itemActionCounterTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
