/*
 * Wraps a screen whose root is a CoordinatorLayout holding two included sub-layouts, a progress
 * bar and a bottom ConstraintLayout. bind resolves each child in a fixed order and builds nested
 * ContentDetailBinding and MapContainerBinding objects from the included roots, so the whole tree
 * is resolved in one call. inflate creates the tree from LayoutIds.coordinatorScreen and then
 * defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for a coordinator root with two included layouts, a progress bar and a bottom layout.
 */
public final class CoordinatorScreenBinding implements ViewBinding {
    /**
     * The same object as coordinatorLayout; both are set from the view passed to bind.
     */
    private final CoordinatorLayout rootLayout;

    public final MapContainerBinding contentBinding;
    public final CoordinatorLayout coordinatorLayout;
    public final ProgressBar progressBar;
    public final ConstraintLayout bottomLayout;
    /**
     * Built by ContentDetailBinding.bind from the child found under coordinatorHeader.
     * contentBinding is built the same way by MapContainerBinding.bind from coordinatorContent.
     */
    public final ContentDetailBinding headerBinding;

    private CoordinatorScreenBinding(CoordinatorLayout rootLayout, CoordinatorLayout coordinatorLayout,
                                     ContentDetailBinding headerBinding, MapContainerBinding contentBinding,
                                     ProgressBar progressBar, ConstraintLayout bottomLayout) {
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.headerBinding = headerBinding;
        this.contentBinding = contentBinding;
        this.progressBar = progressBar;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static CoordinatorScreenBinding bind(View view) {
        // This cast runs before any lookup, so a root of another type fails with
        // ClassCastException rather than with a missing-view error.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        int id = ResourceIds.coordinatorHeader;
        View headerBinding = ViewBindings.findChildViewById(view, id);
        if (headerBinding != null) {
            // The nested bind runs before the content lookup. Any exception it throws leaves this
            // method at once, so the error below is never reached for it.
            ContentDetailBinding headerBindingValue = ContentDetailBinding.bind(headerBinding);
            id = ResourceIds.coordinatorContent;
            View contentBinding = ViewBindings.findChildViewById(view, id);
            if (contentBinding != null) {
                MapContainerBinding contentBindingValue = MapContainerBinding.bind(contentBinding);
                id = ResourceIds.coordinatorProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = ResourceIds.coordinatorBottom;
                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (bottomLayout != null) {
                        // coordinatorLayout is passed twice, filling both rootLayout and the
                        // public coordinatorLayout field.
                        return new CoordinatorScreenBinding(coordinatorLayout, coordinatorLayout, headerBindingValue,
                                contentBindingValue, progressBar, bottomLayout);
                    }
                }
            }
        }

        // id still names the last lookup tried, for example coordinatorProgress when the progress
        // bar is absent, and getResourceName turns it into a readable name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static CoordinatorScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                   boolean attachToRoot) {
        // false stops the inflater from attaching while still using the parent for layout
        // parameters. addView then attaches only on request and requires a non-null viewGroup in
        // that case.
        View inflatedView = layoutInflater.inflate(LayoutIds.coordinatorScreen, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
