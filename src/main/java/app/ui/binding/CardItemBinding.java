/*
 * Holds typed references to the views of the card-item layout: its ConstraintLayout root and eight
 * required children. Callers either call inflate, which inflates the layout and passes the result
 * to bind, or call bind on a view that already contains this layout. bind looks up each child by
 * resource ID in a fixed order and returns a binding only if every child is found; otherwise it
 * throws. As a result, an instance never holds a null field, and it keeps no state beyond these
 * final references.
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

/**
 * Instances can only be created through bind, because the constructor is private.
 */
public final class CardItemBinding implements ViewBinding {
    /**
     * Reached from outside only through getRoot, which returns the same object that was cast in
     * bind.
     */
    private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout paymentItemView;
    @NonNull public final ImageView cardIconView;
    @NonNull public final TextView hiddenNumbersView;
    @NonNull public final TextView ownerNameView;
    @NonNull public final TextView badgeText;
    @NonNull public final ImageView paymentSelectedImageView;
    @NonNull public final TextView cashNameView;
    @NonNull public final TextView addNewPaymentTextView;

    /**
     * Stores the references exactly as given; bind has already checked each child argument for
     * null before calling this.
     */
    private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout paymentItemView, @NonNull ImageView cardIconView, @NonNull TextView hiddenNumbersView, @NonNull TextView ownerNameView, @NonNull TextView badgeText, @NonNull ImageView paymentSelectedImageView, @NonNull TextView cashNameView, @NonNull TextView addNewPaymentTextView) {
        this.rootView = rootView;
        this.paymentItemView = paymentItemView;
        this.cardIconView = cardIconView;
        this.hiddenNumbersView = hiddenNumbersView;
        this.ownerNameView = ownerNameView;
        this.badgeText = badgeText;
        this.paymentSelectedImageView = paymentSelectedImageView;
        this.cashNameView = cashNameView;
        this.addNewPaymentTextView = addNewPaymentTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root is not attached to anything and no parent is available
        // to build its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes attachToRoot false and attaches by hand below. This keeps root equal to
        // the inflated layout's own top view, which bind needs. With attachToRoot true, inflate
        // would return the parent instead.
        View root = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the ID that was not found.
        int id;
        // Any failed lookup breaks out of this block to the exception code below; reaching the
        // return means all eight children exist under rootView.
        missingId: {
        id = ResourceIds.paymentItemView;
        ConstraintLayout paymentItemView = ViewBindings.findChildViewById(rootView, id);
        if (paymentItemView == null) {
            break missingId;
        }

        id = ResourceIds.cardIconView;
        ImageView cardIconView = ViewBindings.findChildViewById(rootView, id);
        if (cardIconView == null) {
            break missingId;
        }

        id = ResourceIds.hiddenNumbersView;
        TextView hiddenNumbersView = ViewBindings.findChildViewById(rootView, id);
        if (hiddenNumbersView == null) {
            break missingId;
        }

        id = ResourceIds.ownerNameView;
        TextView ownerNameView = ViewBindings.findChildViewById(rootView, id);
        if (ownerNameView == null) {
            break missingId;
        }

        id = ResourceIds.badgeText;
        TextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText == null) {
            break missingId;
        }

        id = ResourceIds.paymentSelectedImageView;
        ImageView paymentSelectedImageView = ViewBindings.findChildViewById(rootView, id);
        if (paymentSelectedImageView == null) {
            break missingId;
        }

        id = ResourceIds.cashNameView;
        TextView cashNameView = ViewBindings.findChildViewById(rootView, id);
        if (cashNameView == null) {
            break missingId;
        }

        id = ResourceIds.addNewPaymentTextView;
        TextView addNewPaymentTextView = ViewBindings.findChildViewById(rootView, id);
        if (addNewPaymentTextView == null) {
            break missingId;
        }

        // The root is cast only after all child lookups succeed. A root that is not a
        // ConstraintLayout therefore fails here with ClassCastException, not with the missing-view
        // message.
        return new CardItemBinding((ConstraintLayout) rootView, paymentItemView, cardIconView, hiddenNumbersView, ownerNameView, badgeText, paymentSelectedImageView, cashNameView, addNewPaymentTextView);
        }
        // Example: if paymentItemView and cardIconView are found but hiddenNumbersView is not, id
        // equals ResourceIds.hiddenNumbersView. The message then names that resource entry, and
        // the remaining five views are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
