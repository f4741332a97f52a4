/*
 * Gives typed access to a footer item: a ConstraintLayout root with a LinearLayout container, an
 * AppCompat title, icon and subtitle. inflate builds LayoutIds.itemFooter and passes its root to
 * bind. bind finds the four children in order and throws a NullPointerException naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFooterBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * container is the first child looked up, so it is the one reported when the layout lacks
     * every child.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView subtitle;

    private ItemFooterBinding(@NonNull ConstraintLayout root,
            @NonNull LinearLayout container,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView subtitle) {
        this.root = root;
        this.container = container;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run container, title, icon, subtitle; id holds the one in progress. For example,
     * with container and title present and icon absent, the message names ResourceIds.footerIcon.
     */
    @NonNull
    public static ItemFooterBinding bind(@NonNull View view) {
        int id;
        id = ResourceIds.footerContainer;
        LinearLayout container = ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = ResourceIds.footerTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ResourceIds.footerIcon;
                AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    id = ResourceIds.footerSubtitle;
                    AppCompatTextView subtitle = ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        // view becomes the root through a cast, so it must be a ConstraintLayout
                        // even though only its children were searched.
                        return new ItemFooterBinding((ConstraintLayout) view, container, title, icon, subtitle);
                    }
                }
            }
        }
        // Reached only on a failed lookup; getResourceName converts id into its full name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root itself, which is what bind
        // needs.
        View root = inflater.inflate(LayoutIds.itemFooter, parent, false);
        // Attaching happens before bind, so when bind throws the view is already a child of
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
