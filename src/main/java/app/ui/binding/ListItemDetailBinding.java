/*
 * Binds a ConstraintLayout detail row by finding seven child views by id, casting four of them
 * (two TextView, two ImageView) and storing them with the root in final public fields. inflate
 * creates the row from LayoutIds.layoutListItemDetail, adds it to the parent when asked and passes
 * it to bind. bind checks the ids in a fixed order and throws at the first one that is absent, so
 * only one missing view is reported per call. Its ids and field names match DualIconItemBinding,
 * except that badge takes resIdImage where that class stores iconTwo, and no resIdMessage is read.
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
 * Binds the detail row. destinationAddressGradientView, pickupAddressGradientView and viewLength are kept as plain View, so any view class
 * with those ids satisfies bind.
 */
public final class ListItemDetailBinding implements ViewBinding {
    /**
     * The same object bind received, cast to ConstraintLayout after every lookup succeeded.
     */
    private final ConstraintLayout root;

    public final View destinationAddressGradientView;

    public final TextView pickupTextView;

    public final ImageView firstArrowImageView;

    /**
     * Filled from resIdImage, so the view under that id must be an ImageView or bind throws
     * ClassCastException.
     */
    public final ImageView badge;

    public final View pickupAddressGradientView;

    public final TextView destinationTextView;

    public final View viewLength;

    private ListItemDetailBinding(
            ConstraintLayout root,
            View destinationAddressGradientView,
            TextView pickupTextView,
            ImageView firstArrowImageView,
            ImageView badge,
            View pickupAddressGradientView,
            TextView destinationTextView,
            View viewLength
    ) {
        this.root = root;
        this.destinationAddressGradientView = destinationAddressGradientView;
        this.pickupTextView = pickupTextView;
        this.firstArrowImageView = firstArrowImageView;
        this.badge = badge;
        this.pickupAddressGradientView = pickupAddressGradientView;
        this.destinationTextView = destinationTextView;
        this.viewLength = viewLength;
    }

    public static ListItemDetailBinding bind(View rootView) {
        // DualIconItemBinding reads the same divider, pickupTextView, firstArrowImageView, image, pickupAddressGradientView, destinationTextView and
        // viewLength ids, so renaming one here breaks both bindings.
        int id = ResourceIds.resIdTopDivider;
        // Returns null both when the id is absent and when rootView is not a ViewGroup, since only
        // views beneath rootView are searched.
        View topDividerView = ViewBindings.findChildViewById(rootView, id);
        if (topDividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        View destinationAddressGradientView = topDividerView;

        id = ResourceIds.resIdLabel;
        View labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView pickupTextView = (TextView) labelView;

        id = ResourceIds.resIdThumbnail;
        View thumbnailView = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only after resIdTopDivider and resIdLabel were found; a cast failure here
        // discards the earlier lookups, since nothing is stored until the constructor runs.
        ImageView firstArrowImageView = (ImageView) thumbnailView;

        id = ResourceIds.resIdImage;
        View badgeView = ViewBindings.findChildViewById(rootView, id);
        if (badgeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView badge = (ImageView) badgeView;

        id = ResourceIds.resIdSpacer;
        View spacerView = ViewBindings.findChildViewById(rootView, id);
        if (spacerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        View pickupAddressGradientView = spacerView;

        id = ResourceIds.resIdCaption;
        View captionView = ViewBindings.findChildViewById(rootView, id);
        if (captionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView destinationTextView = (TextView) captionView;

        id = ResourceIds.resIdPanel;
        View panelView = ViewBindings.findChildViewById(rootView, id);
        if (panelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        View viewLength = panelView;

        // The root cast runs last, so a root of the wrong class is reported by ClassCastException
        // only after all seven ids were found.
        return new ListItemDetailBinding(
                (ConstraintLayout) rootView,
                destinationAddressGradientView,
                pickupTextView,
                firstArrowImageView,
                badge,
                pickupAddressGradientView,
                destinationTextView,
                viewLength
        );
    }

    public static ListItemDetailBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // False keeps attaching under this method's control; a non-null parent still supplies
        // layout parameters for the new root.
        View rootView = inflater.inflate(LayoutIds.layoutListItemDetail, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before bind
            // runs.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Same instance as the ConstraintLayout cast in bind.
        return root;
    }
}
