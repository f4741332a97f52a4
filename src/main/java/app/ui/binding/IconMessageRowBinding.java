/*
 * Binds a ConstraintLayout row of two ImageViews around a TextView, looked up by resIdIconLeft,
 * resIdMessage and resIdIconRight in that order. inflate creates the row from
 * LayoutIds.layoutIconMessageRow, attaches it when asked, and passes it to bind, which stores the
 * casts in final public fields. resIdMessage is also read by DualIconItemBinding as detailLabel.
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

public final class IconMessageRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView iconLeft;

    public final TextView message;

    /**
     * Filled from resIdIconRight, not from an id matching this field's name.
     */
    public final ImageView selectedImageView;

    private IconMessageRowBinding(
            ConstraintLayout root,
            ImageView iconLeft,
            TextView message,
            ImageView selectedImageView
    ) {
        this.root = root;
        this.iconLeft = iconLeft;
        this.message = message;
        this.selectedImageView = selectedImageView;
    }

    public static IconMessageRowBinding bind(View rootView) {
        int id = ResourceIds.resIdIconLeft;
        // Lookups stop at the first null: a row lacking resIdIconLeft reports only that id, even
        // if resIdIconRight is absent too.
        View iconLeftView = ViewBindings.findChildViewById(rootView, id);
        if (iconLeftView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView iconLeft = (ImageView) iconLeftView;

        id = ResourceIds.resIdMessage;
        View messageView = ViewBindings.findChildViewById(rootView, id);
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView message = (TextView) messageView;

        id = ResourceIds.resIdIconRight;
        View iconRightView = ViewBindings.findChildViewById(rootView, id);
        if (iconRightView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // ClassCastException here if the resIdIconRight view is not an ImageView.
        ImageView selectedImageView = (ImageView) iconRightView;

        return new IconMessageRowBinding(
                (ConstraintLayout) rootView,
                iconLeft,
                message,
                selectedImageView
        );
    }

    public static IconMessageRowBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent is used only for layout parameters at this point; attaching is left to addView.
        View rootView = inflater.inflate(LayoutIds.layoutIconMessageRow, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Same ConstraintLayout cast from rootView in bind.
        return root;
    }
}
