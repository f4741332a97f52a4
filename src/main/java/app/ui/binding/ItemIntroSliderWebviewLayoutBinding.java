/*
 * Binds the intro slider web view layout, which has a FrameLayout root and a single required
 * WebView child. inflate creates the view tree from the layout resource and hands the root to
 * bind. bind throws a NullPointerException naming the resource when the WebView cannot be found
 * under that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ItemIntroSliderWebviewLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull public final WebView contentLayout;

    private ItemIntroSliderWebviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIntroSliderWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIntroSliderWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters here. addView below runs only when
        // attachToParent is true, and then the parent must not be null.
        View root = inflater.inflate(LayoutIds.itemIntroSliderWebviewLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIntroSliderWebviewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the block has one exit, but id is still set before the search so
        // the error message names the right resource.
        missingId: {
        id = ResourceIds.contentLayout;
        WebView contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            break missingId;
        }

        // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
        return new ItemIntroSliderWebviewLayoutBinding((FrameLayout) rootView, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
