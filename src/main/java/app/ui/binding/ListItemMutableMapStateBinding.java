/*
 * Binds a list item layout that holds a ConstraintLayout container, a text view and a selection
 * image view under a ConstraintLayout root. inflate builds the tree from the layout resource,
 * optionally attaches it to a parent, and passes the root to bind. bind resolves the three ids in
 * order and returns a binding only when all are present. Otherwise it throws naming the first id
 * it could not find.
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

public final class ListItemMutableMapStateBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * languageItemView is looked up among the root's descendants, so it is a different object from
     * rootView even though both are ConstraintLayouts.
     */
    @NonNull public final ConstraintLayout languageItemView;
    @NonNull public final TextView languageTextTextView;
    @NonNull public final ImageView languageSelectedImageView;

    private ListItemMutableMapStateBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout languageItemView, @NonNull TextView languageTextTextView, @NonNull ImageView languageSelectedImageView) {
        this.rootView = rootView;
        this.languageItemView = languageItemView;
        this.languageTextTextView = languageTextTextView;
        this.languageSelectedImageView = languageSelectedImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMutableMapStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMutableMapStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is attached by the addView below rather than by the inflater, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.listItemMutableMapState, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMutableMapStateBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a null result exits the block with id naming the
        // missing view.
        missingId: {
        id = ResourceIds.languageItemView;
        ConstraintLayout languageItemView = ViewBindings.findChildViewById(rootView, id);
        if (languageItemView == null) {
            break missingId;
        }

        id = ResourceIds.languageTextTextView;
        TextView languageTextTextView = ViewBindings.findChildViewById(rootView, id);
        if (languageTextTextView == null) {
            break missingId;
        }

        id = ResourceIds.languageSelectedImageView;
        ImageView languageSelectedImageView = ViewBindings.findChildViewById(rootView, id);
        if (languageSelectedImageView == null) {
            break missingId;
        }

        // Runs only after all three lookups succeed. A root that is not a ConstraintLayout makes
        // the cast throw ClassCastException.
        return new ListItemMutableMapStateBinding((ConstraintLayout) rootView, languageItemView, languageTextTextView, languageSelectedImageView);
        }
        // Converts the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
