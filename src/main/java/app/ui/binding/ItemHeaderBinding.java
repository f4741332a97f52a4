package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the header item, whose root view also serves as the card. There is no inflate, so
 * callers pass an already inflated view.
 */
public final class ItemHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * This is the same object as root, because bind passes the root view for both.
     */
    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView status;

    @NonNull
    public final TextView caption;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView footer;

    private ItemHeaderBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout card,
            @NonNull View divider,
            @NonNull TextView title,
            @NonNull ImageView image,
            @NonNull ImageView status,
            @NonNull TextView caption,
            @NonNull View separator,
            @NonNull TextView footer) {
        this.root = root;
        this.card = card;
        this.divider = divider;
        this.title = title;
        this.image = image;
        this.status = status;
        this.caption = caption;
        this.separator = separator;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The root view is cast up front, before any lookup. A root of another type therefore fails
     * with ClassCastException rather than a missing-view message.
     */
    @NonNull
    public static ItemHeaderBinding bind(@NonNull View view) {
        ConstraintLayout card = (ConstraintLayout)view;
        int id;
        // The remaining lookups run in the order divider, title, image, status, caption,
        // separator, footer. id holds the current one, so the message names the first missing
        // view.
        id = ResourceIds.headerDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ResourceIds.headerTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ResourceIds.headerImage;
                ImageView image = ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = ResourceIds.headerStatus;
                    ImageView status = ViewBindings.findChildViewById(view, id);
                    if (status != null) {
                        id = ResourceIds.headerCaption;
                        TextView caption = ViewBindings.findChildViewById(view, id);
                        if (caption != null) {
                            id = ResourceIds.headerSeparator;
                            View separator = ViewBindings.findChildViewById(view, id);
                            if (separator != null) {
                                id = ResourceIds.headerFooter;
                                TextView footer = ViewBindings.findChildViewById(view, id);
                                if (footer != null) {
                                    // card appears twice because root and card are the same view.
                                    return new ItemHeaderBinding(card, card, divider, title, image, status, caption, separator, footer);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
