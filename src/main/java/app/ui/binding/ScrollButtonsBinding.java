/*
 * Binds a layout whose root is a NestedScrollView holding two buttons, two text views and an
 * image. inflate creates the tree from LayoutIds.scrollButtons. bind looks the five children up by
 * id, returning a full binding or throwing for the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ScrollButtonsBinding implements ViewBinding {
    private final NestedScrollView root;

    public final Button primaryButton;

    public final TextView titleText;

    public final ImageView iconImage;

    public final Button secondaryButton;

    public final TextView subtitleText;

    /**
     * primaryButton and secondaryButton share the Button type, as do the two TextViews, so swapped
     * arguments would compile. The parameter order must match the call in bind.
     */
    private ScrollButtonsBinding(NestedScrollView root, Button primaryButton, TextView titleText, ImageView iconImage, Button secondaryButton, TextView subtitleText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.subtitleText = subtitleText;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static ScrollButtonsBinding bind(View rootView) {
        int id;
        // id is updated before each search, so after a break it names the view that was not found.
        // If scrollSecondaryButton is absent, the first three lookups succeed, the fourth breaks
        // out, and scrollSubtitleText is never searched.
        missingId: {
            id = ResourceIds.scrollPrimaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.scrollIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.scrollSecondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.scrollSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast requires the root element to be a NestedScrollView; otherwise
            // ClassCastException is thrown after all lookups pass.
            return new ScrollButtonsBinding((NestedScrollView) rootView, primaryButton, titleText,
                    iconImage, secondaryButton, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScrollButtonsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
