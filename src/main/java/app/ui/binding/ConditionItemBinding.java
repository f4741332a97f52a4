/*
 * Binds the condition-item layout, a LinearLayout root with one ImageView and one TextView child,
 * to typed fields. inflate creates the view tree and passes its root to bind. bind looks up both
 * children and either returns a complete binding or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Can only be obtained through bind, because the constructor is private.
 */
public final class ConditionItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull public final ImageView iconImageView;
    @NonNull public final TextView messageTextView;

    private ConditionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView, @NonNull TextView messageTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.messageTextView = messageTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent-built layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConditionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so root is the layout's own top view. Attaching, when
        // requested, happens on the next line and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.conditionItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConditionItemBinding bind(@NonNull View rootView) {
        // Written before each lookup, so after a break it holds the ID that failed.
        int id;
        // Example: if iconImageView exists but messageTextView does not, the second check breaks
        // out with id equal to ResourceIds.messageTextView.
        missingId: {
        id = ResourceIds.iconImageView;
        ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
        if (iconImageView == null) {
            break missingId;
        }

        id = ResourceIds.messageTextView;
        TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
        if (messageTextView == null) {
            break missingId;
        }

        // The root must be a LinearLayout; this cast runs only after both children are found.
        return new ConditionItemBinding((LinearLayout) rootView, iconImageView, messageTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
