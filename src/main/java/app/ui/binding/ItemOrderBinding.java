/*
 * Gives typed access to the fourteen required views of an order item layout: the date header and
 * divider, the card, three ConstraintLayout containers, the service icon and the text fields.
 * Instances come only from bind, either directly or through inflate. bind resolves the ids one
 * after another in field order. It either builds the object with every view or throws for the
 * first one that is missing. All fields are final, so a binding always refers to the views it was
 * created with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ItemOrderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final TextView dateHeaderText;
    /**
     * This field is typed as plain View, so any view class placed under this id satisfies the
     * lookup.
     */
    @NonNull public final View headerDivider;
    @NonNull public final CardView cardView;
    /**
     * regularContent, generalOrderLayout and microMobilityLayout are all required, and bind throws
     * if any of the three is absent from the tree.
     */
    @NonNull public final ConstraintLayout regularContent;
    @NonNull public final ConstraintLayout generalOrderLayout;
    @NonNull public final ConstraintLayout microMobilityLayout;
    @NonNull public final ImageView serviceIcon;
    @NonNull public final TextView companyNameText;
    @NonNull public final TextView addressFromText;
    @NonNull public final TextView addressToText;
    @NonNull public final TextView fareText;
    @NonNull public final TextView completedAtText;
    @NonNull public final TextView distanceText;
    @NonNull public final TextView durationText;

    /**
     * The constructor is private, so the only way to get an instance is bind, which has already
     * checked that every argument is non-null.
     */
    private ItemOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateHeaderText, @NonNull View headerDivider, @NonNull CardView cardView, @NonNull ConstraintLayout regularContent, @NonNull ConstraintLayout generalOrderLayout, @NonNull ConstraintLayout microMobilityLayout, @NonNull ImageView serviceIcon, @NonNull TextView companyNameText, @NonNull TextView addressFromText, @NonNull TextView addressToText, @NonNull TextView fareText, @NonNull TextView completedAtText, @NonNull TextView distanceText, @NonNull TextView durationText) {
        this.rootView = rootView;
        this.dateHeaderText = dateHeaderText;
        this.headerDivider = headerDivider;
        this.cardView = cardView;
        this.regularContent = regularContent;
        this.generalOrderLayout = generalOrderLayout;
        this.microMobilityLayout = microMobilityLayout;
        this.serviceIcon = serviceIcon;
        this.companyNameText = companyNameText;
        this.addressFromText = addressFromText;
        this.addressToText = addressToText;
        this.fareText = fareText;
        this.completedAtText = completedAtText;
        this.distanceText = distanceText;
        this.durationText = durationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root receives no layout parameters from a container, and it
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed to the inflater. The view is added to the parent explicitly
        // afterwards, which requires a non-null parent in that case.
        View root = inflater.inflate(LayoutIds.itemOrder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so when a lookup returns null and the block is
        // left, id identifies exactly the view that failed. Because the checks run in order, if
        // both fareText and durationText are missing, only fareText is reported.
        missingId: {
        id = ResourceIds.dateHeaderText;
        // findChildViewById is generic. If a view exists under the id but is of a different class,
        // the assignment throws ClassCastException instead of taking the null branch.
        TextView dateHeaderText = ViewBindings.findChildViewById(rootView, id);
        if (dateHeaderText == null) {
            break missingId;
        }

        id = ResourceIds.headerDivider;
        View headerDivider = ViewBindings.findChildViewById(rootView, id);
        if (headerDivider == null) {
            break missingId;
        }

        id = ResourceIds.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            break missingId;
        }

        id = ResourceIds.regularContent;
        ConstraintLayout regularContent = ViewBindings.findChildViewById(rootView, id);
        if (regularContent == null) {
            break missingId;
        }

        id = ResourceIds.generalOrderLayout;
        ConstraintLayout generalOrderLayout = ViewBindings.findChildViewById(rootView, id);
        if (generalOrderLayout == null) {
            break missingId;
        }

        id = ResourceIds.microMobilityLayout;
        ConstraintLayout microMobilityLayout = ViewBindings.findChildViewById(rootView, id);
        if (microMobilityLayout == null) {
            break missingId;
        }

        id = ResourceIds.serviceIcon;
        ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
        if (serviceIcon == null) {
            break missingId;
        }

        id = ResourceIds.companyNameText;
        TextView companyNameText = ViewBindings.findChildViewById(rootView, id);
        if (companyNameText == null) {
            break missingId;
        }

        id = ResourceIds.addressFromText;
        TextView addressFromText = ViewBindings.findChildViewById(rootView, id);
        if (addressFromText == null) {
            break missingId;
        }

        id = ResourceIds.addressToText;
        TextView addressToText = ViewBindings.findChildViewById(rootView, id);
        if (addressToText == null) {
            break missingId;
        }

        id = ResourceIds.fareText;
        TextView fareText = ViewBindings.findChildViewById(rootView, id);
        if (fareText == null) {
            break missingId;
        }

        id = ResourceIds.completedAtText;
        TextView completedAtText = ViewBindings.findChildViewById(rootView, id);
        if (completedAtText == null) {
            break missingId;
        }

        id = ResourceIds.distanceText;
        TextView distanceText = ViewBindings.findChildViewById(rootView, id);
        if (distanceText == null) {
            break missingId;
        }

        id = ResourceIds.durationText;
        TextView durationText = ViewBindings.findChildViewById(rootView, id);
        if (durationText == null) {
            break missingId;
        }

        // This line is reached only after all fourteen lookups succeed. The cast also requires the
        // view passed to bind to be a ConstraintLayout.
        return new ItemOrderBinding((ConstraintLayout) rootView, dateHeaderText, headerDivider, cardView, regularContent, generalOrderLayout, microMobilityLayout, serviceIcon, companyNameText, addressFromText, addressToText, fareText, completedAtText, distanceText, durationText);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws instead of returning null, so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
