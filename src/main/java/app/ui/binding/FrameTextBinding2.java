/*
 * Binds a FrameLayout root that holds one text view and exposes the root through both getRoot and
 * the public frameLayout field. inflate creates the tree from LayoutIds.frameText and delegates to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for a frame layout holding a single text view.
 */
public final class FrameTextBinding2 implements ViewBinding {
    private final FrameLayout rootLayout;

    public final FrameLayout frameLayout;
    public final TextView addNewPaymentTextView;

    private FrameTextBinding2(FrameLayout rootLayout, FrameLayout frameLayout, TextView addNewPaymentTextView) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.addNewPaymentTextView = addNewPaymentTextView;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static FrameTextBinding2 bind(View view) {
        // The root is cast before the lookup, so a non-FrameLayout root fails with
        // ClassCastException before the text view is checked.
        FrameLayout frameLayout = (FrameLayout) view;
        int id = ResourceIds.frameTextLabel;
        TextView addNewPaymentTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (addNewPaymentTextView != null) {
            // frameLayout fills both rootLayout and the public frameLayout field.
            return new FrameTextBinding2(frameLayout, frameLayout, addNewPaymentTextView);
        }

        // With a single lookup, id can only be frameTextLabel at this point.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static FrameTextBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflates without attaching, then attaches only on request. A null viewGroup is
        // acceptable only when attachToRoot is false.
        View inflatedView = layoutInflater.inflate(LayoutIds.frameText, viewGroup, false);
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
