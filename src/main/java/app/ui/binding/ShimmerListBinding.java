/*
 * Binds the shimmer list layout: a ConstraintLayout root containing a NestedScrollView, two
 * RecyclerViews, a ShimmerFrameLayout, two text views and two images. inflate creates the tree
 * from LayoutIds.shimmerList. bind finds all eight children by id and throws for the first one
 * absent. This class starts no shimmer animation and sets no adapters; it only hands out
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView headerImage;

    /**
     * The scroll view is found below the ConstraintLayout root rather than being the root. In
     * ProfileDetailsBinding, by contrast, the NestedScrollView is the root itself.
     */
    public final NestedScrollView scrollView;

    public final RecyclerView firstList;

    public final TextView emptyText;

    public final RecyclerView secondList;

    public final TextView titleText;

    public final ImageView iconImage;

    /**
     * This ShimmerFrameLayout comes from the Facebook shimmer library. It is looked up last, so it
     * is never searched if any earlier view is absent.
     */
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * The parameters include two RecyclerViews, two ImageViews and two TextViews. Same-type pairs
     * swapped in the call from bind would compile and bind the wrong views.
     */
    private ShimmerListBinding(ConstraintLayout root, ImageView headerImage,
            NestedScrollView scrollView, RecyclerView firstList,
            TextView emptyText, RecyclerView secondList,
            TextView titleText, ImageView iconImage,
            ShimmerFrameLayout shimmerLayout) {
        this.root = root;
        this.headerImage = headerImage;
        this.scrollView = scrollView;
        this.firstList = firstList;
        this.emptyText = emptyText;
        this.secondList = secondList;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ShimmerListBinding bind(View rootView) {
        int id;
        // Because id is written before every lookup, a break leaves it at the failed id. If
        // shimmerFirstList is absent, the header and scroll lookups pass, and the third breaks out
        // naming shimmerFirstList.
        missingId: {
            // ResourceIds.headerImage is shared with ProfileDetailsBinding, so changing that id or
            // its view type affects both bindings.
            id = ResourceIds.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = ResourceIds.shimmerScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.shimmerFirstList;
            RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingId;
            }

            id = ResourceIds.shimmerEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = ResourceIds.shimmerSecondList;
            RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = ResourceIds.shimmerTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.shimmerIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.shimmerLayout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root element; any other type throws
            // ClassCastException.
            return new ShimmerListBinding((ConstraintLayout) rootView, headerImage, scrollView,
                    firstList, emptyText, secondList, titleText, iconImage, shimmerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ShimmerListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.shimmerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
