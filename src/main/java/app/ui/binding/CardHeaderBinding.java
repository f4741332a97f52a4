/*
 * Wraps a card-header layout whose root is a ConstraintLayout, resolving two image views and two
 * text views once so callers reach them through final fields. inflate builds the view tree from
 * LayoutIds.cardHeader, adds it to a parent when asked, and hands it to bind, which does every
 * lookup. getRoot returns the same view that was passed to bind.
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
 * Binding for a card header with two images plus title/subtitle.
 */
public final class CardHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Filled from the child under cardHeaderLeftImage. galleryImageView below comes from
     * cardHeaderRightImage.
     */
    public final ImageView cameraImageView;
    public final ImageView galleryImageView;
    public final TextView subtitleText;
    public final TextView titleText;

    private CardHeaderBinding(ConstraintLayout rootLayout, ImageView cameraImageView, ImageView galleryImageView,
                              TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.cameraImageView = cameraImageView;
        this.galleryImageView = galleryImageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static CardHeaderBinding bind(View view) {
        // id always holds the identifier of the lookup in progress, so when a check fails the code
        // after the nested ifs reports exactly that view. For example, a missing title leaves id
        // at cardHeaderTitle. findChildViewById searches below the root and yields null when
        // nothing carries the id.
        int id = ResourceIds.cardHeaderLeftImage;
        ImageView cameraImageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (cameraImageView != null) {
            id = ResourceIds.cardHeaderRightImage;
            ImageView galleryImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (galleryImageView != null) {
                id = ResourceIds.cardHeaderTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ResourceIds.cardHeaderSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // Reached only when all four lookups returned non-null. The root is cast
                        // to ConstraintLayout only here, so a root of another type raises
                        // ClassCastException after every child has been found.
                        return new CardHeaderBinding((ConstraintLayout) view, cameraImageView, galleryImageView, titleText,
                                subtitleText);
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static CardHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Passing false lets the parent supply layout parameters without attaching the view.
        // Attachment is done below by addView, which needs a non-null viewGroup when attachToRoot
        // is true.
        View inflatedView = layoutInflater.inflate(LayoutIds.cardHeader, viewGroup, false);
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
