/*
 * Binds a ConstraintLayout detail screen by finding nine child views by id, from resIdBanner
 * through resIdStatus, and casting each to its widget class, including the Shimmer library's
 * ShimmerFrameLayout. inflate builds the screen from LayoutIds.layoutShimmerDetail, attaches it
 * when asked and runs bind. The footer field is not looked up: bind casts rootView once and passes
 * that same object as both the root and footer, so getRoot() and footer are one view. Lookups run
 * in a fixed order and stop at the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerDetailBinding implements ViewBinding {
    /**
     * Same object as footer.
     */
    private final ConstraintLayout root;

    public final AppCompatImageView banner;

    public final FrameLayout contentFrame;

    /**
     * A ConstraintLayout found under resIdDetail, separate from the root ConstraintLayout.
     */
    public final ConstraintLayout detail;

    public final ImageView avatar;

    public final TextView name;

    public final RecyclerView recycler;

    public final FrameLayout overlay;

    /**
     * Holds rootView itself, not a child found by id.
     */
    public final ConstraintLayout footer;

    public final ShimmerFrameLayout shimmer;

    public final AppCompatTextView status;

    private ShimmerDetailBinding(
            ConstraintLayout root,
            AppCompatImageView banner,
            FrameLayout contentFrame,
            ConstraintLayout detail,
            ImageView avatar,
            TextView name,
            RecyclerView recycler,
            FrameLayout overlay,
            ConstraintLayout footer,
            ShimmerFrameLayout shimmer,
            AppCompatTextView status
    ) {
        this.root = root;
        this.banner = banner;
        this.contentFrame = contentFrame;
        this.detail = detail;
        this.avatar = avatar;
        this.name = name;
        this.recycler = recycler;
        this.overlay = overlay;
        this.footer = footer;
        this.shimmer = shimmer;
        this.status = status;
    }

    public static ShimmerDetailBinding bind(View rootView) {
        int id = ResourceIds.resIdBanner;
        // The lookup searches only below rootView, so none of the nine ids can match the root; a
        // rootView that is not a ViewGroup fails here, naming resIdBanner.
        View bannerView = ViewBindings.findChildViewById(rootView, id);
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Needs an AppCompatImageView or subclass; a plain ImageView under resIdBanner throws
        // ClassCastException, while avatar below accepts any ImageView.
        AppCompatImageView banner = (AppCompatImageView) bannerView;

        id = ResourceIds.resIdContentFrame;
        View contentFrameView = ViewBindings.findChildViewById(rootView, id);
        if (contentFrameView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        FrameLayout contentFrame = (FrameLayout) contentFrameView;

        id = ResourceIds.resIdDetail;
        View detailView = ViewBindings.findChildViewById(rootView, id);
        if (detailView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ConstraintLayout detail = (ConstraintLayout) detailView;

        id = ResourceIds.resIdAvatar;
        View avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView avatar = (ImageView) avatarView;

        id = ResourceIds.resIdName;
        View nameView = ViewBindings.findChildViewById(rootView, id);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView name = (TextView) nameView;

        id = ResourceIds.resIdRecycler;
        View recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        RecyclerView recycler = (RecyclerView) recyclerView;

        id = ResourceIds.resIdOverlay;
        View overlayView = ViewBindings.findChildViewById(rootView, id);
        if (overlayView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        FrameLayout overlay = (FrameLayout) overlayView;

        // Cast between the overlay and shimmer lookups, so a root of the wrong class fails with
        // ClassCastException before resIdShimmer and resIdStatus are checked.
        ConstraintLayout footer = (ConstraintLayout) rootView;

        id = ResourceIds.resIdShimmer;
        View shimmerView = ViewBindings.findChildViewById(rootView, id);
        if (shimmerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The view under resIdShimmer must be a ShimmerFrameLayout; a plain FrameLayout here
        // throws ClassCastException.
        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) shimmerView;

        id = ResourceIds.resIdStatus;
        View statusView = ViewBindings.findChildViewById(rootView, id);
        if (statusView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        AppCompatTextView status = (AppCompatTextView) statusView;

        // footer is passed twice: once as root and once in the footer slot.
        return new ShimmerDetailBinding(
                footer,
                banner,
                contentFrame,
                detail,
                avatar,
                name,
                recycler,
                overlay,
                footer,
                shimmer,
                status
        );
    }

    public static ShimmerDetailBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent, when non-null, gives layout parameters only; attaching waits for addView below.
        View rootView = inflater.inflate(LayoutIds.layoutShimmerDetail, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
