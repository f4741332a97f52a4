/*
 * Builds a typed holder for the shimmer_loading layout. inflate creates the ConstraintLayout root
 * from LayoutIds.shimmer_loading and passes it to bind. bind requires seven children and casts
 * each to its field's type, among them a ShimmerFrameLayout, a CircularProgressBar and a
 * ShapeableImageView. The first id absent in lookup order is reported by its resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Holds the view under shimmer_progress_bar, cast to CircularProgressBar; a plain ProgressBar
     * under that id would fail the cast.
     */
    public final CircularProgressBar progressBar;

    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Holds the view under shimmer_title_text, the first id bind checks; subtitleText takes
     * shimmer_subtitle_text.
     */
    public final TextView badgeTextView;

    public final TextView subtitleText;

    public final FrameLayout contentFrame;

    /**
     * Holds the view under shimmer_avatar_image.
     */
    public final ShapeableImageView iconImageView;

    /**
     * Holds the view under shimmer_divider as plain View, so any view type there is accepted.
     */
    public final View disableView;

    private ShimmerLoadingBinding(ConstraintLayout rootLayout, CircularProgressBar progressBar,
            ShimmerFrameLayout shimmerLayout, TextView badgeTextView, TextView subtitleText,
            FrameLayout contentFrame, ShapeableImageView iconImageView, View disableView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.shimmerLayout = shimmerLayout;
        this.badgeTextView = badgeTextView;
        this.subtitleText = subtitleText;
        this.contentFrame = contentFrame;
        this.iconImageView = iconImageView;
        this.disableView = disableView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToParent true needs a non-null parent, and the root is added to it before bind, so a
     * failed lookup leaves the view attached.
     */
    public static ShimmerLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.shimmer_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * shimmer_layout is checked last. A layout missing both shimmer_layout and shimmer_title_text
     * therefore reports shimmer_title_text, and a wrongly typed view under shimmer_progress_bar
     * throws before shimmer_layout is looked up.
     */
    public static ShimmerLoadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.shimmer_title_text;
            TextView badgeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeTextView == null) {
                break missingId;
            }

            id = ResourceIds.shimmer_divider;
            View disableView = ViewBindings.findChildViewById(rootView, id);
            if (disableView == null) {
                break missingId;
            }

            id = ResourceIds.shimmer_progress_bar;
            CircularProgressBar progressBar = (CircularProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.shimmer_avatar_image;
            ShapeableImageView iconImageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = ResourceIds.shimmer_subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.shimmer_content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds.shimmer_layout;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            // Arguments are positional; badgeTextView and subtitleText are both TextViews, so a swap
            // still compiles and binds the wrong view. The root cast comes last, so a wrong root
            // type shows up only once every child is present.
            return new ShimmerLoadingBinding((ConstraintLayout) rootView, progressBar, shimmerLayout,
                    badgeTextView, subtitleText, contentFrame, iconImageView, disableView);
        }
        // Reached only through a break, so id names the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
