/*
 * Gives typed access to a ConstraintLayout-rooted header layout with six required children: two
 * images, two texts, a LinearLayout and a button. inflate creates the layout from
 * LayoutIds.headerItem, optionally adds it to a parent, then passes the root to bind. bind looks
 * up each child by ID in field order. The first absent child makes bind throw a
 * NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class HeaderItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final AppCompatImageView iconView;
    @NonNull public final AppCompatTextView titleView;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final Button actionButton;
    @NonNull public final AppCompatImageView closeView;
    @NonNull public final AppCompatTextView captionView;

    private HeaderItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView titleView,
            @NonNull LinearLayout contentLayout,
            @NonNull Button actionButton,
            @NonNull AppCompatImageView closeView,
            @NonNull AppCompatTextView captionView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.closeView = closeView;
        this.captionView = captionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding whose getRoot is the inflated root, whether or not it was attached.
     */
    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is what bind expects. A non-null parent still provides layout parameters.
        View root = inflater.inflate(LayoutIds.headerItem, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because it is dereferenced
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderItemBinding bind(@NonNull View rootView) {
        int id;
        // Every null lookup breaks to the throw below, with id holding the ID of the view that
        // failed.
        missingId: {
        id = ResourceIds.headerIconView;
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            break missingId;
        }

        id = ResourceIds.headerTitleView;
        AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            break missingId;
        }

        id = ResourceIds.headerContentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = ResourceIds.headerActionButton;
        // The result is cast to Button at this assignment, so a view with this ID of an unrelated
        // class raises ClassCastException instead of the missing-view exception.
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            break missingId;
        }

        id = ResourceIds.headerCloseView;
        AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
        if (closeView == null) {
            break missingId;
        }

        id = ResourceIds.headerCaptionView;
        AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
        if (captionView == null) {
            break missingId;
        }

        // The root is cast to ConstraintLayout only after all six lookups succeed.
        return new HeaderItemBinding(
                (ConstraintLayout) rootView,
                iconView,
                titleView,
                contentLayout,
                actionButton,
                closeView,
                captionView);
        }
        // Reached only by a break. getResourceName gives the resource name of the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
