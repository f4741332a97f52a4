/*
 * Binds the frame image layout, whose root is a FrameLayout and which contains an image, a
 * ConstraintLayout and a text view. Both inflate overloads end in bind. bind finds the three
 * children by id and throws for the first one absent. The one-argument overload supplies no parent
 * and never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FrameImageBinding implements ViewBinding {
    private final FrameLayout root;

    public final ImageView iconImageView;

    public final ConstraintLayout contentLayout;

    public final TextView titleTextView;

    private FrameImageBinding(FrameLayout root, ImageView iconImageView,
            ConstraintLayout contentLayout, TextView titleTextView) {
        this.root = root;
        this.iconImageView = iconImageView;
        this.contentLayout = contentLayout;
        this.titleTextView = titleTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FrameImageBinding bind(View rootView) {
        int id;
        // id is assigned before each search, so the error path after this block can name the view
        // whose lookup broke out. If frameLabelText alone is absent, the message names that
        // resource.
        missingId: {
            id = ResourceIds.frameImageView;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = ResourceIds.frameContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.frameLabelText;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast requires the root element to be a FrameLayout; any other type throws
            // ClassCastException.
            return new FrameImageBinding((FrameLayout) rootView, iconImageView, contentLayout,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, the inflater has no type to build layout params from. Layout attributes
     * on the root element are then not turned into params, and the returned root is attached to
     * nothing.
     */
    public static FrameImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameImageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.frameImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
