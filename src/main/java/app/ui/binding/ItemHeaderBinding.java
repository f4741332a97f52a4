/*
 * Gives typed access to a header item whose ConstraintLayout root is exposed twice, through
 * getRoot and through the public card field. There is no inflate here, so bind works on a view the
 * caller has already inflated. bind casts the root first, then finds seven children and throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * The same object as root, because bind passes one view for both.
     */
    @NonNull
    public final ConstraintLayout card;

    /**
     * Field names and resource ids differ: this field is found with ResourceIds.headerDivider, and
     * dropOffAddressTextView with ResourceIds.headerFooter. Layout edits must keep the ids, not
     * the field names, in step.
     */
    @NonNull
    public final View pickupAddressGradientView;

    @NonNull
    public final TextView pickUpAddressTextView;

    @NonNull
    public final ImageView icNextAddressImageView;

    @NonNull
    public final ImageView icStopAddressImageView;

    @NonNull
    public final TextView stopCountsTextView;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView dropOffAddressTextView;

    /**
     * Private and called only from bind, which passes the same view as both root and card.
     */
    private ItemHeaderBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout card,
            @NonNull View pickupAddressGradientView,
            @NonNull TextView pickUpAddressTextView,
            @NonNull ImageView icNextAddressImageView,
            @NonNull ImageView icStopAddressImageView,
            @NonNull TextView stopCountsTextView,
            @NonNull View separator,
            @NonNull TextView dropOffAddressTextView) {
        this.root = root;
        this.card = card;
        this.pickupAddressGradientView = pickupAddressGradientView;
        this.pickUpAddressTextView = pickUpAddressTextView;
        this.icNextAddressImageView = icNextAddressImageView;
        this.icStopAddressImageView = icStopAddressImageView;
        this.stopCountsTextView = stopCountsTextView;
        this.separator = separator;
        this.dropOffAddressTextView = dropOffAddressTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even when every child is present.
        ConstraintLayout card = (ConstraintLayout)view;
        int id;
        // The remaining lookups run in the order pickupAddressGradientView, pickUpAddressTextView,
        // icNextAddressImageView, icStopAddressImageView, stopCountsTextView, separator,
        // dropOffAddressTextView. id holds the current one, so the message names the first missing
        // view.
        id = ResourceIds.headerDivider;
        View pickupAddressGradientView = ViewBindings.findChildViewById(view, id);
        if (pickupAddressGradientView != null) {
            id = ResourceIds.headerTitle;
            TextView pickUpAddressTextView = ViewBindings.findChildViewById(view, id);
            if (pickUpAddressTextView != null) {
                id = ResourceIds.headerImage;
                ImageView icNextAddressImageView = ViewBindings.findChildViewById(view, id);
                if (icNextAddressImageView != null) {
                    id = ResourceIds.headerStatus;
                    ImageView icStopAddressImageView = ViewBindings.findChildViewById(view, id);
                    if (icStopAddressImageView != null) {
                        id = ResourceIds.headerCaption;
                        TextView stopCountsTextView = ViewBindings.findChildViewById(view, id);
                        if (stopCountsTextView != null) {
                            id = ResourceIds.headerSeparator;
                            View separator = ViewBindings.findChildViewById(view, id);
                            if (separator != null) {
                                id = ResourceIds.headerFooter;
                                TextView dropOffAddressTextView = ViewBindings.findChildViewById(view, id);
                                if (dropOffAddressTextView != null) {
                                    // card is passed as both root and card, so getRoot() and the
                                    // card field return the same view.
                                    return new ItemHeaderBinding(card, card, pickupAddressGradientView, pickUpAddressTextView, icNextAddressImageView, icStopAddressImageView, stopCountsTextView, separator, dropOffAddressTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failing lookup's resource, so the message names the first child that
        // was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
