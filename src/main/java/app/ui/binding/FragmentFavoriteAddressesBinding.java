/*
 * Binds the favourite-addresses layout, exposing eleven required children by typed field, among
 * them the scroll container, three `ConstraintLayout` rows, a `RecyclerView`, several text views
 * and a `ShimmerFrameLayout`. Control passes from either `inflate` overload to `bind`, which walks
 * the ids in a fixed order. It either builds the instance from all found views or throws on the
 * first one missing. The fields are final and set once in the private constructor, so a binding
 * never changes which views it points at; a new tree needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentFavoriteAddressesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final NestedScrollView scroll;
    @NonNull public final TextView sectionTitle;
    @NonNull public final ConstraintLayout homeAddressLayout;
    @NonNull public final ConstraintLayout workAddressLayout;
    @NonNull public final ConstraintLayout addFavoriteLayout;
    @NonNull public final RecyclerView recycler;
    @NonNull public final TextView emptyTitle;
    @NonNull public final TextView footerTitle;
    @NonNull public final TextView footerText;
    @NonNull public final ShimmerFrameLayout shimmerLayout;

    private FragmentFavoriteAddressesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull NestedScrollView scroll, @NonNull TextView sectionTitle, @NonNull ConstraintLayout homeAddressLayout, @NonNull ConstraintLayout workAddressLayout, @NonNull ConstraintLayout addFavoriteLayout, @NonNull RecyclerView recycler, @NonNull TextView emptyTitle, @NonNull TextView footerTitle, @NonNull TextView footerText, @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.scroll = scroll;
        this.sectionTitle = sectionTitle;
        this.homeAddressLayout = homeAddressLayout;
        this.workAddressLayout = workAddressLayout;
        this.addFavoriteLayout = addFavoriteLayout;
        this.recycler = recycler;
        this.emptyTitle = emptyTitle;
        this.footerTitle = footerTitle;
        this.footerText = footerText;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteAddressesBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers with no container; the root gets no parent layout params
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // `parent` supplies layout params only; attaching is left to the check below so the
        // returned view is the inflated root, which `bind` expects.
        View root = inflater.inflate(LayoutIds.fragmentFavoriteAddresses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoriteAddressesBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns `id` before calling `findChildViewById`, which searches below
        // `rootView` but not `rootView` itself. A null result breaks out with `id` naming that
        // child. With eleven lookups, a layout missing both `scroll` and `footerText` reports only
        // `scroll`, because it is checked second.
        missingId: {
        id = ResourceIds.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            break missingId;
        }

        id = ResourceIds.scroll;
        NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
        if (scroll == null) {
            break missingId;
        }

        id = ResourceIds.sectionTitle;
        TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
        if (sectionTitle == null) {
            break missingId;
        }

        id = ResourceIds.homeAddressLayout;
        ConstraintLayout homeAddressLayout = ViewBindings.findChildViewById(rootView, id);
        if (homeAddressLayout == null) {
            break missingId;
        }

        id = ResourceIds.workAddressLayout;
        ConstraintLayout workAddressLayout = ViewBindings.findChildViewById(rootView, id);
        if (workAddressLayout == null) {
            break missingId;
        }

        id = ResourceIds.addFavoriteLayout;
        ConstraintLayout addFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
        if (addFavoriteLayout == null) {
            break missingId;
        }

        id = ResourceIds.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            break missingId;
        }

        id = ResourceIds.emptyTitle;
        TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
        if (emptyTitle == null) {
            break missingId;
        }

        id = ResourceIds.footerTitle;
        TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
        if (footerTitle == null) {
            break missingId;
        }

        id = ResourceIds.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            break missingId;
        }

        id = ResourceIds.shimmerLayout;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayout == null) {
            break missingId;
        }

        // Reached only when all eleven views were found; the root cast expects a
        // `ConstraintLayout`.
        return new FragmentFavoriteAddressesBinding((ConstraintLayout) rootView, backButton, scroll, sectionTitle, homeAddressLayout, workAddressLayout, addFavoriteLayout, recycler, emptyTitle, footerTitle, footerText, shimmerLayout);
        }
        // Converts the failing numeric id into its resource name so the exception says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
