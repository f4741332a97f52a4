/*
 * Binds a ConstraintLayout row by looking up eight child views by id, casting five of them to
 * TextView or ImageView, and storing all of them with the root in final public fields. inflate
 * creates the row from LayoutIds.layoutDualIconItem and then runs bind. bind checks each id in a
 * fixed order and stops at the first one not found, so one missing view reports only its own name.
 * ListItemDetailBinding reads seven of the same ids, and IconMessageRowBinding also reads
 * resIdMessage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a row with two icons and three labels. destinationAddressGradientView, pickupAddressGradientView and viewLength are plain View, so any
 * view class with those ids is accepted.
 */
public final class DualIconItemBinding implements ViewBinding {
    /**
     * Set from rootView after the cast in bind; that cast is the only check that the root is a
     * ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final View destinationAddressGradientView;

    public final TextView pickupTextView;

    public final ImageView firstArrowImageView;

    public final ImageView iconTwo;

    public final TextView detailLabel;

    public final View pickupAddressGradientView;

    public final TextView destinationTextView;

    public final View viewLength;

    private DualIconItemBinding(
            ConstraintLayout root,
            View destinationAddressGradientView,
            TextView pickupTextView,
            ImageView firstArrowImageView,
            ImageView iconTwo,
            TextView detailLabel,
            View pickupAddressGradientView,
            TextView destinationTextView,
            View viewLength
    ) {
        this.root = root;
        this.destinationAddressGradientView = destinationAddressGradientView;
        this.pickupTextView = pickupTextView;
        this.firstArrowImageView = firstArrowImageView;
        this.iconTwo = iconTwo;
        this.detailLabel = detailLabel;
        this.pickupAddressGradientView = pickupAddressGradientView;
        this.destinationTextView = destinationTextView;
        this.viewLength = viewLength;
    }

    /**
     * Field names differ from the ids they read: destinationAddressGradientView uses resIdTopDivider, firstArrowImageView resIdThumbnail,
     * iconTwo resIdImage, detailLabel resIdMessage, pickupAddressGradientView resIdSpacer, destinationTextView
     * resIdCaption and viewLength resIdPanel.
     */
    public static DualIconItemBinding bind(View rootView) {
        int id = ResourceIds.resIdTopDivider;
        // findChildViewById searches the views under rootView, not rootView itself, and returns
        // null when nothing matches; a rootView that is not a ViewGroup also yields null here, so
        // the error names resIdTopDivider.
        View topView = ViewBindings.findChildViewById(rootView, id);
        if (topView == null) {
            // getResourceName turns the int id into its package:type/name form, so the message
            // shows which layout entry is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        View destinationAddressGradientView = topView;

        id = ResourceIds.resIdLabel;
        View titleLabelView = ViewBindings.findChildViewById(rootView, id);
        if (titleLabelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Casting throws ClassCastException if the view under resIdLabel is not a TextView, a
        // different failure from the missing-id NullPointerException above.
        TextView pickupTextView = (TextView) titleLabelView;

        id = ResourceIds.resIdThumbnail;
        View iconOneView = ViewBindings.findChildViewById(rootView, id);
        if (iconOneView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView firstArrowImageView = (ImageView) iconOneView;

        id = ResourceIds.resIdImage;
        View iconTwoView = ViewBindings.findChildViewById(rootView, id);
        if (iconTwoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView iconTwo = (ImageView) iconTwoView;

        id = ResourceIds.resIdMessage;
        View detailLabelView = ViewBindings.findChildViewById(rootView, id);
        if (detailLabelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView detailLabel = (TextView) detailLabelView;

        id = ResourceIds.resIdSpacer;
        View separatorView = ViewBindings.findChildViewById(rootView, id);
        if (separatorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Kept as plain View like destinationAddressGradientView, so no cast can fail here; only
        // presence is checked.
        View pickupAddressGradientView = separatorView;

        id = ResourceIds.resIdCaption;
        View footerLabelView = ViewBindings.findChildViewById(rootView, id);
        if (footerLabelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView destinationTextView = (TextView) footerLabelView;

        id = ResourceIds.resIdPanel;
        View bottomView = ViewBindings.findChildViewById(rootView, id);
        if (bottomView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        View viewLength = bottomView;

        // Views are passed in the constructor's parameter order. Swapping two same-typed
        // arguments, such as pickupTextView and detailLabel, would compile but bind the wrong views.
        return new DualIconItemBinding(
                (ConstraintLayout) rootView,
                destinationAddressGradientView,
                pickupTextView,
                firstArrowImageView,
                iconTwo,
                detailLabel,
                pickupAddressGradientView,
                destinationTextView,
                viewLength
        );
    }

    public static DualIconItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The false argument keeps the inflater from attaching; parent still gives layout
        // parameters when non-null, and attaching happens below only on request.
        View rootView = inflater.inflate(LayoutIds.layoutDualIconItem, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent this throws NullPointerException before
            // bind runs.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received as rootView.
        return root;
    }
}
