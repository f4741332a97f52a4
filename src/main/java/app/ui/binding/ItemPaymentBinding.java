/*
 * Binds a payment item layout and exposes its inner container, its two icons and its two text
 * views as typed fields. inflate builds the tree from the layout resource without attaching it and
 * adds it to the parent only when asked. It then calls bind. bind checks the five required ids in
 * order and throws, naming the first absent one, before any object is created.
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

public final class ItemPaymentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * This view is found among the root's descendants, so it is a separate object from rootView
     * even though both are ConstraintLayouts.
     */
    @NonNull public final ConstraintLayout paymentItemView;
    @NonNull public final ImageView cardTypeIcon;
    @NonNull public final TextView hiddenNumbersText;
    @NonNull public final TextView ownerNameText;
    @NonNull public final ImageView paymentSelectedImageView;

    private ItemPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout paymentItemView, @NonNull ImageView cardTypeIcon, @NonNull TextView hiddenNumbersText, @NonNull TextView ownerNameText, @NonNull ImageView paymentSelectedImageView) {
        this.rootView = rootView;
        this.paymentItemView = paymentItemView;
        this.cardTypeIcon = cardTypeIcon;
        this.hiddenNumbersText = hiddenNumbersText;
        this.ownerNameText = ownerNameText;
        this.paymentSelectedImageView = paymentSelectedImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // This is shorthand for inflating with no parent and no attachment. The caller must add
        // getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater; the root is attached by the explicit
        // addView that follows.
        View root = inflater.inflate(LayoutIds.itemPayment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first. Breaking out on a null result therefore leaves id set to the
        // missing view, which the code after the block reports.
        missingId: {
        id = ResourceIds.paymentItemView;
        ConstraintLayout paymentItemView = ViewBindings.findChildViewById(rootView, id);
        if (paymentItemView == null) {
            break missingId;
        }

        id = ResourceIds.cardTypeIcon;
        ImageView cardTypeIcon = ViewBindings.findChildViewById(rootView, id);
        if (cardTypeIcon == null) {
            break missingId;
        }

        id = ResourceIds.hiddenNumbersText;
        TextView hiddenNumbersText = ViewBindings.findChildViewById(rootView, id);
        if (hiddenNumbersText == null) {
            break missingId;
        }

        id = ResourceIds.ownerNameText;
        TextView ownerNameText = ViewBindings.findChildViewById(rootView, id);
        if (ownerNameText == null) {
            break missingId;
        }

        id = ResourceIds.paymentSelectedImageView;
        ImageView paymentSelectedImageView = ViewBindings.findChildViewById(rootView, id);
        if (paymentSelectedImageView == null) {
            break missingId;
        }

        // This line runs only when all five lookups are non-null. A root that is not a
        // ConstraintLayout fails here with ClassCastException.
        return new ItemPaymentBinding((ConstraintLayout) rootView, paymentItemView, cardTypeIcon, hiddenNumbersText, ownerNameText, paymentSelectedImageView);
        }
        // The numeric id is converted to its resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
