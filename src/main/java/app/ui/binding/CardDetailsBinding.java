/*
 * Gives code typed access to the child views of the card details layout through public final
 * fields that are filled once, when the binding is created. inflate builds the tree from
 * LayoutIds.cardDetails and passes its root to bind. bind finds seven children by resource id in a
 * fixed order and hands them, with the root, to the private constructor. bind either returns a
 * binding with every field set or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class CardDetailsBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * This field is filled from ResourceIds.cardTitleText, and addDetailsTv below is filled from
     * cardSubtitleText. The names do not follow the ids, so check bind for the id behind a field
     * before relying on it.
     */
    public final TextView addressIvText;

    public final ImageView iconImage;

    public final FrameLayout container;

    public final TextView addDetailsTv;

    public final ConstraintLayout contentLayout;

    public final TextView priceText;

    public final ImageView badgeImage;

    /**
     * addressIvText, addDetailsTv and priceText share a type, as do the two images. Swapped arguments
     * would compile and bind the wrong views.
     */
    private CardDetailsBinding(ConstraintLayout root, TextView addressIvText,
            ImageView iconImage, FrameLayout container,
            TextView addDetailsTv, ConstraintLayout contentLayout,
            TextView priceText, ImageView badgeImage) {
        this.root = root;
        this.addressIvText = addressIvText;
        this.iconImage = iconImage;
        this.container = container;
        this.addDetailsTv = addDetailsTv;
        this.contentLayout = contentLayout;
        this.priceText = priceText;
        this.badgeImage = badgeImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CardDetailsBinding bind(View rootView) {
        int id;
        // id is set before every search, so a break out of this labelled block leaves it holding
        // the id that failed. For example, if cardContainer is absent, the first two lookups
        // succeed and the third breaks out with id equal to ResourceIds.cardContainer. The
        // exception then names that resource, and no later id is searched.
        missingId: {
            id = ResourceIds.cardTitleText;
            TextView addressIvText = ViewBindings.findChildViewById(rootView, id);
            if (addressIvText == null) {
                break missingId;
            }

            id = ResourceIds.cardIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.cardContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.cardSubtitleText;
            TextView addDetailsTv = ViewBindings.findChildViewById(rootView, id);
            if (addDetailsTv == null) {
                break missingId;
            }

            id = ResourceIds.cardContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.cardPriceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.cardBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout. Any other root
            // type throws ClassCastException here, even though every child was found.
            return new CardDetailsBinding((ConstraintLayout) rootView, addressIvText, iconImage,
                    container, addDetailsTv, contentLayout, priceText, badgeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that match the parent's type, while
        // false leaves attaching to the addView below. attachToParent true therefore needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.cardDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
