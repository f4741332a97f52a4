/*
 * Binds a ConstraintLayout card with a ShapeableImageView, a LinearLayout, a TextView and an
 * ImageView found by id, plus a content field that holds the root itself. inflate passes a null
 * parent to inflateInto, which builds the card from LayoutIds.layoutProfileCard, adds it to a
 * parent when asked and runs bind. bind checks resIdImage, resIdActions, resIdSummary and
 * resIdCover in that order and throws at the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding implements ViewBinding {
    /**
     * Same object as content; both come from casting rootView in bind.
     */
    private final ConstraintLayout root;

    public final ShapeableImageView photo;

    public final LinearLayout actions;

    public final TextView summary;

    public final ConstraintLayout content;

    public final ImageView iconImageView;

    private ProfileCardBinding(
            ConstraintLayout root,
            ShapeableImageView photo,
            LinearLayout actions,
            TextView summary,
            ConstraintLayout content,
            ImageView iconImageView
    ) {
        this.root = root;
        this.photo = photo;
        this.actions = actions;
        this.summary = summary;
        this.content = content;
        this.iconImageView = iconImageView;
    }

    public static ProfileCardBinding bind(View rootView) {
        int id = ResourceIds.resIdImage;
        View photoView = ViewBindings.findChildViewById(rootView, id);
        if (photoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // resIdImage is read as a plain ImageView by other bindings; here the view must be a
        // ShapeableImageView or ClassCastException is thrown.
        ShapeableImageView photo = (ShapeableImageView) photoView;

        id = ResourceIds.resIdActions;
        View actionsView = ViewBindings.findChildViewById(rootView, id);
        if (actionsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout actions = (LinearLayout) actionsView;

        id = ResourceIds.resIdSummary;
        View summaryView = ViewBindings.findChildViewById(rootView, id);
        if (summaryView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView summary = (TextView) summaryView;

        // No lookup happens for content. The cast ties it to rootView, and a root that is not a
        // ConstraintLayout fails here before iconImageView is checked.
        ConstraintLayout root = (ConstraintLayout) rootView;

        id = ResourceIds.resIdCover;
        View coverView = ViewBindings.findChildViewById(rootView, id);
        if (coverView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView iconImageView = (ImageView) coverView;

        // rootView is cast again for the root argument and the local root goes to content, so
        // getRoot() and content return the same view.
        return new ProfileCardBinding(
                (ConstraintLayout) rootView,
                photo,
                actions,
                summary,
                root,
                iconImageView
        );
    }

    /**
     * Null parent and false mean the card is never attached and the inflater has no parent to
     * build layout parameters from.
     */
    public static ProfileCardBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, (ViewGroup) null, false);
    }

    public static ProfileCardBinding inflateInto(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View rootView = inflater.inflate(LayoutIds.layoutProfileCard, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
