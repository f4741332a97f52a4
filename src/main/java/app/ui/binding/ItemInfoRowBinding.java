/*
 * Binds a ConstraintLayout row with two TextViews and three ImageViews by looking up five ids in
 * the order resIdTitle, resIdIcon, resIdImage, resIdSubtitle, resIdArrow. inflate builds the row
 * from LayoutIds.layoutItemInfoRow, adds it to the parent only when asked, then runs bind; bind
 * alone works on a row inflated elsewhere. The first absent id throws NullPointerException with
 * its resource name, and a view of the wrong class throws ClassCastException.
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

public final class ItemInfoRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Filled from resIdTitle; the field name does not match the id.
     */
    public final TextView cardNumberTextView;

    public final ImageView icon;

    /**
     * Read from resIdImage, an id that DualIconItemBinding, ListItemDetailBinding and
     * ProfileCardBinding also read.
     */
    public final ImageView avatar;

    /**
     * Read from resIdSubtitle.
     */
    public final TextView ownerNameTextView;

    /**
     * Read from resIdArrow.
     */
    public final ImageView selectedIconImageView;

    private ItemInfoRowBinding(
            ConstraintLayout root,
            TextView cardNumberTextView,
            ImageView icon,
            ImageView avatar,
            TextView ownerNameTextView,
            ImageView selectedIconImageView
    ) {
        this.root = root;
        this.cardNumberTextView = cardNumberTextView;
        this.icon = icon;
        this.avatar = avatar;
        this.ownerNameTextView = ownerNameTextView;
        this.selectedIconImageView = selectedIconImageView;
    }

    public static ItemInfoRowBinding bind(View rootView) {
        int id = ResourceIds.resIdTitle;
        View titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView cardNumberTextView = (TextView) titleView;

        id = ResourceIds.resIdIcon;
        View iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView icon = (ImageView) iconView;

        id = ResourceIds.resIdImage;
        View avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView avatar = (ImageView) avatarView;

        id = ResourceIds.resIdSubtitle;
        View subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView ownerNameTextView = (TextView) subtitleView;

        id = ResourceIds.resIdArrow;
        View arrowView = ViewBindings.findChildViewById(rootView, id);
        if (arrowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView selectedIconImageView = (ImageView) arrowView;

        // Arguments follow the constructor's parameter order; the three ImageView arguments share
        // a type, so swapping icon, avatar or selectedIconImageView would compile but bind the
        // wrong views.
        return new ItemInfoRowBinding(
                (ConstraintLayout) rootView,
                cardNumberTextView,
                icon,
                avatar,
                ownerNameTextView,
                selectedIconImageView
        );
    }

    public static ItemInfoRowBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // False keeps the inflater from attaching; parent, if non-null, only supplies layout
        // parameters.
        View rootView = inflater.inflate(LayoutIds.layoutItemInfoRow, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
