/*
 * Wraps a ConstraintLayout-rooted layout that includes three sub-layouts. It finds each included
 * view by id and hands it to that sub-layout's own binding's bind. inflate builds the tree from
 * LayoutIds.layoutContainerWithIncludes, adds it to a parent when asked, then calls bind; bind can
 * also run on a tree built elsewhere. The resulting object holds the root and the three nested
 * bindings, all set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerWithIncludesBinding implements ViewBinding {
    /**
     * Same object as the rootView given to bind, returned by getRoot.
     */
    private final ConstraintLayout root;

    public final ItemHeaderBinding addressesLayout;

    public final MainScreenBinding3 orderLayout;

    public final ShimmerListBinding3 rateLayout;

    private ContainerWithIncludesBinding(
            ConstraintLayout root,
            ItemHeaderBinding addressesLayout,
            MainScreenBinding3 orderLayout,
            ShimmerListBinding3 rateLayout
    ) {
        this.root = root;
        this.addressesLayout = addressesLayout;
        this.orderLayout = orderLayout;
        this.rateLayout = rateLayout;
    }

    /**
     * Lookups run addressesLayout, orderLayout, rateLayout. The first absent id throws NullPointerException naming
     * that resource, and a failure inside a nested bind stops the rest.
     */
    public static ContainerWithIncludesBinding bind(View rootView) {
        int id = ResourceIds.resIdHeader;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ItemHeaderBinding addressesLayout = ItemHeaderBinding.bind(headerView);

        id = ResourceIds.resIdBody;
        View bodyView = ViewBindings.findChildViewById(rootView, id);
        if (bodyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        MainScreenBinding3 orderLayout = MainScreenBinding3.bind(bodyView);

        id = ResourceIds.resIdFooter;
        View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ShimmerListBinding3 rateLayout = ShimmerListBinding3.bind(footerView);

        // The cast of rootView happens only after all three nested binds have run, so a root of
        // another class fails with ClassCastException after that work is done.
        return new ContainerWithIncludesBinding(
                (ConstraintLayout) rootView,
                addressesLayout,
                orderLayout,
                rateLayout
        );
    }

    public static ContainerWithIncludesBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated with attachToParent false so parent only supplies layout parameters; the view
        // is added by hand below when requested. Passing true with a null parent throws
        // NullPointerException at addView.
        View rootView = inflater.inflate(LayoutIds.layoutContainerWithIncludes, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
