/*
 * Binds a row item made of an icon and two text views inside a ConstraintLayout root. inflate
 * creates the tree from the layout resource, optionally attaches it, and passes it to bind. bind
 * looks up the three children in order and either returns a binding holding all of them or throws
 * naming the first one it could not find.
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

public final class ItemRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView iconImageView;
    @NonNull public final TextView headerText;
    @NonNull public final TextView primaryText;

    private ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageView, @NonNull TextView headerText, @NonNull TextView primaryText) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.headerText = headerText;
        this.primaryText = primaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is neither attached nor given layout parameters from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters. Attaching happens below, and only when
        // attachToParent is true, in which case the parent must be non-null.
        View root = inflater.inflate(LayoutIds.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set before every search, a null result leaves id holding the missing view
        // when the block is exited.
        missingId: {
        id = ResourceIds.iconImageView;
        ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
        if (iconImageView == null) {
            break missingId;
        }

        id = ResourceIds.headerText;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            break missingId;
        }

        id = ResourceIds.primaryText;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) {
            break missingId;
        }

        // Reaching this line means all three children were found. The root must also be a
        // ConstraintLayout or the cast throws.
        return new ItemRowBinding((ConstraintLayout) rootView, iconImageView, headerText, primaryText);
        }
        // Converts the failed id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
