/*
 * Binds a tariff item layout whose root is a ConstraintLayout to typed references for its icon,
 * title, subtitle, image, footer and price. bind is the only way to build it: it looks up each
 * child by ID in a fixed order and throws NullPointerException naming the first missing one. There
 * is no inflate method, so callers must already have the item view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTariffBinding implements ViewBinding {
    public final TextView title;
    /**
     * Holds the same object as rootView, since bind uses the root itself as the container.
     */
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView price;
    public final TextView footer;
    public final ImageView image;
    public final TextView subtitle;
    private final ConstraintLayout rootView;

    /**
     * Parameter order differs from the field declaration order, so the positional call in bind
     * must match this signature exactly; rootView and container both receive the root.
     */
    private ItemTariffBinding(
            ConstraintLayout rootView,
            ImageView icon,
            TextView title,
            ConstraintLayout container,
            TextView subtitle,
            ImageView image,
            TextView footer,
            TextView price) {
        this.rootView = rootView;
        this.container = container;
        this.footer = footer;
        this.icon = icon;
        this.image = image;
        this.price = price;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static ItemTariffBinding bind(View rootView) {
        // The id variable is reused for each lookup so the error message names the ID that
        // actually failed, e.g. a missing footer reports the footer resource name.
        int id = ResourceIds.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // A root of another type throws ClassCastException here, before subtitle, image, footer or
        // price are checked.
        ConstraintLayout container = (ConstraintLayout) rootView;
        id = ResourceIds.subtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.footer;
        TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = ResourceIds.price;
        TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ItemTariffBinding(container, icon, title, container, subtitle, image, footer, price);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
