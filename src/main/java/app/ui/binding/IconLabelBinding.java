/*
 * Resolves an icon image and a label text from a ConstraintLayout row. inflate builds the row from
 * LayoutIds.iconLabel and hands it to bind, which throws with the name of the first absent child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for an icon and label row.
 */
public final class IconLabelBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView doneIconImageView;
    public final TextView labelText;

    private IconLabelBinding(ConstraintLayout rootLayout, ImageView doneIconImageView, TextView labelText) {
        this.rootLayout = rootLayout;
        this.doneIconImageView = doneIconImageView;
        this.labelText = labelText;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static IconLabelBinding bind(View view) {
        // The icon is checked first. If both views are missing, the message names iconLabelIcon,
        // not iconLabelText.
        int id = ResourceIds.iconLabelIcon;
        ImageView doneIconImageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (doneIconImageView != null) {
            id = ResourceIds.iconLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                // The root cast is deferred until both children are known to exist.
                return new IconLabelBinding((ConstraintLayout) view, doneIconImageView, labelText);
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static IconLabelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // The parent supplies layout parameters only. addView attaches when attachToRoot is true
        // and then needs a non-null viewGroup.
        View inflatedView = layoutInflater.inflate(LayoutIds.iconLabel, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
