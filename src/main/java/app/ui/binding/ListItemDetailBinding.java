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
 * Binds the detail row. topDivider, spacer and panel are kept as plain View, so any view class
 * with those ids satisfies bind.
 */
public final class ListItemDetailBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final View topDivider;

    public final TextView label;

    public final ImageView thumbnail;

    public final ImageView badge;

    public final View spacer;

    public final TextView caption;

    public final View panel;

    private ListItemDetailBinding(
            ConstraintLayout root,
            View topDivider,
            TextView label,
            ImageView thumbnail,
            ImageView badge,
            View spacer,
            TextView caption,
            View panel
    ) {
        this.root = root;
        this.topDivider = topDivider;
        this.label = label;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.spacer = spacer;
        this.caption = caption;
        this.panel = panel;
    }

    /**
     * Seven required ids are checked in order, and bind stops at the first missing one. The root
     * itself must be a ConstraintLayout or the final cast fails.
     */
    public static ListItemDetailBinding bind(View rootView) {
        // DualIconItemBinding reads the same divider, label, thumbnail, image, spacer, caption and
        // panel ids, so renaming one here breaks both bindings.
        int id = ResourceIds.resIdTopDivider;
        View topDividerView = ViewBindings.findChildViewById(rootView, id);
        if (topDividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        View topDivider = topDividerView;

        id = ResourceIds.resIdLabel;
        View labelView = ViewBindings.findChildViewById(rootView, id);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView label = (TextView) labelView;

        id = ResourceIds.resIdThumbnail;
        View thumbnailView = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView thumbnail = (ImageView) thumbnailView;

        // badge is read from resIdImage. ItemInfoRowBinding uses the same id for avatar and
        // ProfileCardBinding for photo, so a change to it affects all of them.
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
        View spacer = spacerView;

        id = ResourceIds.resIdCaption;
        View captionView = ViewBindings.findChildViewById(rootView, id);
        if (captionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView caption = (TextView) captionView;

        id = ResourceIds.resIdPanel;
        View panelView = ViewBindings.findChildViewById(rootView, id);
        if (panelView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        View panel = panelView;

        return new ListItemDetailBinding(
                (ConstraintLayout) rootView,
                topDivider,
                label,
                thumbnail,
                badge,
                spacer,
                caption,
                panel
        );
    }

    public static ListItemDetailBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is used only for layout params. Adding happens separately and before bind, so
        // a missing id leaves an attached but unbound view.
        View rootView = inflater.inflate(LayoutIds.layoutListItemDetail, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
