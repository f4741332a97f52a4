/*
 * Resolves four image views inside a FrameLayout root. It offers two creation paths: inflate with
 * no parent, which forwards to inflateWithGroup with a null parent and no attachment, and
 * inflateWithGroup, which takes an optional parent. Both paths end in bind, which performs the
 * four lookups in order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for a frame layout holding four image views.
 */
public final class ImageGridBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    /**
     * Mapping: chosenParkingPointImageView from gridFirstImage, parkingPointImageView from
     * gridSecondImage, pulse1ImageView from gridThirdImage, and pulse2ImageView from
     * gridFourthImage.
     */
    public final ImageView chosenParkingPointImageView;
    public final ImageView parkingPointImageView;
    public final ImageView pulse1ImageView;
    public final ImageView pulse2ImageView;

    private ImageGridBinding(FrameLayout rootLayout, ImageView chosenParkingPointImageView, ImageView parkingPointImageView,
                             ImageView pulse1ImageView, ImageView pulse2ImageView) {
        this.rootLayout = rootLayout;
        this.chosenParkingPointImageView = chosenParkingPointImageView;
        this.parkingPointImageView = parkingPointImageView;
        this.pulse1ImageView = pulse1ImageView;
        this.pulse2ImageView = pulse2ImageView;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static ImageGridBinding bind(View view) {
        // Lookups run first to fourth. The first null stops the chain and leaves id on that
        // image's identifier for the message, for example gridThirdImage if the third image is
        // missing.
        int id = ResourceIds.gridFirstImage;
        ImageView chosenParkingPointImageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (chosenParkingPointImageView != null) {
            id = ResourceIds.gridSecondImage;
            ImageView parkingPointImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (parkingPointImageView != null) {
                id = ResourceIds.gridThirdImage;
                ImageView pulse1ImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (pulse1ImageView != null) {
                    id = ResourceIds.gridFourthImage;
                    ImageView pulse2ImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (pulse2ImageView != null) {
                        // The root cast to FrameLayout happens only after all four images are
                        // found.
                        return new ImageGridBinding((FrameLayout) view, chosenParkingPointImageView, parkingPointImageView, pulse1ImageView,
                                pulse2ImageView);
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into a standalone view.
     */
    public static ImageGridBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the inflater has no parent from which to derive layout parameters.
        // Passing false keeps the addView branch from running on null.
        return inflateWithGroup(layoutInflater, null, false);
    }

    /**
     * Inflates the bound layout and optionally attaches to a parent.
     */
    public static ImageGridBinding inflateWithGroup(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                    boolean attachToRoot) {
        // false keeps the inflater from attaching. When attachToRoot is true, the parent must be
        // non-null for addView below.
        View inflatedView = layoutInflater.inflate(LayoutIds.imageGrid, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
