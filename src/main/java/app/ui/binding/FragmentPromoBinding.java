/*
 * Gives typed access to the promo screen layout: a back image, a list and a Shimmer placeholder.
 * inflate builds the view tree and delegates to bind. bind resolves the three required children in
 * order and throws, naming the first one that is missing, before any wrapper is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentPromoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView backImageView;
    @NonNull public final RecyclerView recyclerView;
    /**
     * Held as Shimmer's ShimmerFrameLayout, so the element under this id must be that class or a
     * subclass.
     */
    @NonNull public final ShimmerFrameLayout shimmerLayout;

    private FragmentPromoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching; the caller is left to add
        // the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only resolves layout params here; attaching, when asked for, happens through
        // addView below.
        View root = inflater.inflate(LayoutIds.fragmentPromo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromoBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup so that, after a break, it still names the view that
        // was not found.
        missingId: {
        id = ResourceIds.backImageView;
        ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
        if (backImageView == null) {
            break missingId;
        }

        id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = ResourceIds.shimmerLayout;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayout == null) {
            break missingId;
        }

        // Reached only when all three lookups succeed; the cast requires the layout's root element
        // to be a ConstraintLayout.
        return new FragmentPromoBinding((ConstraintLayout) rootView, backImageView, recyclerView, shimmerLayout);
        }
        // Example: with recyclerView absent, backImageView is found, the second lookup breaks, and
        // that resource's full name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
