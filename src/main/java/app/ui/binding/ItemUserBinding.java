/*
 * Gives typed access to a user item: a ConstraintLayout root with a CircleImageView and two
 * TextViews. inflate builds LayoutIds.itemUser and passes its root to bind. bind finds the three
 * children and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUserBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Found with ResourceIds.userAvatar. The child must be a CircleImageView or the assignment
     * throws ClassCastException.
     */
    @NonNull
    public final CircleImageView employeeImageView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Private; bind is the only caller, and it passes only children that were found.
     */
    private ItemUserBinding(@NonNull ConstraintLayout root,
            @NonNull CircleImageView employeeImageView,
            @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.root = root;
        this.employeeImageView = employeeImageView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Looks up the employeeImageView, title and subtitle in that order and stops at the first one that is
     * missing.
     */
    @NonNull
    public static ItemUserBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.userAvatar;
        CircleImageView employeeImageView = ViewBindings.findChildViewById(view, id);
        if (employeeImageView != null) {
            id = ResourceIds.userTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ResourceIds.userSubtitle;
                TextView subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    // view is cast to ConstraintLayout only after all three children are found.
                    return new ItemUserBinding((ConstraintLayout) view, employeeImageView, title, subtitle);
                }
            }
        }
        // id still holds the failing lookup, for example ResourceIds.userTitle when the avatar
        // exists but the title does not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the item root itself, which bind requires.
        View root = inflater.inflate(LayoutIds.itemUser, parent, false);
        // Attaching happens before bind, so the view stays in parent if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
