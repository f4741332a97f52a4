/*
 * Binds a FrameLayout screen by finding eight child views by id, from resIdFab through
 * resIdItemList, casting seven to their widget classes and keeping resIdDivider as plain View. The
 * class offers bind only, so the caller must inflate the layout and pass its root, which must be a
 * FrameLayout. bind checks each id in turn and stops at the first absent one with a
 * NullPointerException naming it; the root cast runs after all eight lookups succeed. All nine
 * references, including the root, are stored once in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding2 implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout, the same object passed to bind.
     */
    private final FrameLayout root;

    public final FloatingActionButton fab;

    public final LinearLayout bottomBar;

    /**
     * Found among the views under the FrameLayout root, not the root itself, since the lookup
     * searches below rootView.
     */
    public final CoordinatorLayout coordinator;

    public final ImageView hero;

    public final HorizontalScrollView tabsScroll;

    /**
     * No cast is applied, so any View class under resIdDivider satisfies bind.
     */
    public final View divider;

    public final LinearLayout chipRow;

    public final RecyclerView itemList;

    private MainScreenBinding2(
            FrameLayout root,
            FloatingActionButton fab,
            LinearLayout bottomBar,
            CoordinatorLayout coordinator,
            ImageView hero,
            HorizontalScrollView tabsScroll,
            View divider,
            LinearLayout chipRow,
            RecyclerView itemList
    ) {
        this.root = root;
        this.fab = fab;
        this.bottomBar = bottomBar;
        this.coordinator = coordinator;
        this.hero = hero;
        this.tabsScroll = tabsScroll;
        this.divider = divider;
        this.chipRow = chipRow;
        this.itemList = itemList;
    }

    public static MainScreenBinding2 bind(View rootView) {
        int id = ResourceIds.resIdFab;
        // Also returns null when rootView is not a ViewGroup, which makes the error name resIdFab
        // even though the other ids were never checked.
        View fabView = ViewBindings.findChildViewById(rootView, id);
        if (fabView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // A view under resIdFab that is not a FloatingActionButton throws ClassCastException, not
        // the missing-id NullPointerException.
        FloatingActionButton fab = (FloatingActionButton) fabView;

        id = ResourceIds.resIdBottomBar;
        View bottomBarView = ViewBindings.findChildViewById(rootView, id);
        if (bottomBarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout bottomBar = (LinearLayout) bottomBarView;

        id = ResourceIds.resIdCoordinator;
        View coordinatorView = ViewBindings.findChildViewById(rootView, id);
        if (coordinatorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        CoordinatorLayout coordinator = (CoordinatorLayout) coordinatorView;

        id = ResourceIds.resIdHero;
        View heroView = ViewBindings.findChildViewById(rootView, id);
        if (heroView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ImageView hero = (ImageView) heroView;

        id = ResourceIds.resIdTabsScroll;
        View tabsScrollView = ViewBindings.findChildViewById(rootView, id);
        if (tabsScrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        HorizontalScrollView tabsScroll = (HorizontalScrollView) tabsScrollView;

        id = ResourceIds.resIdDivider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Plain assignment keeps the found view as-is; only its presence is required.
        View divider = dividerView;

        id = ResourceIds.resIdChipRow;
        View chipRowView = ViewBindings.findChildViewById(rootView, id);
        if (chipRowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        LinearLayout chipRow = (LinearLayout) chipRowView;

        id = ResourceIds.resIdItemList;
        View itemListView = ViewBindings.findChildViewById(rootView, id);
        if (itemListView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        RecyclerView itemList = (RecyclerView) itemListView;

        // Arguments follow the constructor's order; bottomBar and chipRow are both LinearLayout,
        // so swapping them would compile but bind the wrong rows.
        return new MainScreenBinding2(
                (FrameLayout) rootView,
                fab,
                bottomBar,
                coordinator,
                hero,
                tabsScroll,
                divider,
                chipRow,
                itemList
        );
    }

    @Override
    public FrameLayout getRoot() {
        // Always the view passed to bind, cast to FrameLayout.
        return root;
    }
}
