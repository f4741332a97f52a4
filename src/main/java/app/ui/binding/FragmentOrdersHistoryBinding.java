/*
 * Gives typed access to the orders history layout: an empty-state image and text, a back control,
 * a list, a progress bar and a Shimmer placeholder. inflate builds the view tree and hands its
 * root to bind. bind resolves six required children in order and either returns the wrapper or
 * throws, naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentOrdersHistoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView noItemImageview;
    @NonNull public final TextView noItemTextview;
    @NonNull public final ImageView backButton;
    @NonNull public final RecyclerView recycler;
    @NonNull public final ProgressBar progressBar;
    /**
     * Bound from the shimmerLayout resource id, not from an id named shimmer, so renaming that id
     * in the layout must be matched in bind.
     */
    @NonNull public final ShimmerFrameLayout shimmer;

    private FragmentOrdersHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView noItemImageview, @NonNull TextView noItemTextview,
            @NonNull ImageView backButton, @NonNull RecyclerView recycler, @NonNull ProgressBar progressBar,
            @NonNull ShimmerFrameLayout shimmer) {
        // Fields are assigned in an order different from the parameter list; each assignment is
        // independent, so the order has no effect.
        this.rootView = rootView;
        this.backButton = backButton;
        this.recycler = recycler;
        this.progressBar = progressBar;
        this.shimmer = shimmer;
        this.noItemImageview = noItemImageview;
        this.noItemTextview = noItemTextview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the root's layout params here; with attachToParent true it must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(LayoutIds.fragmentOrdersHistory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrdersHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup inside this block either succeeds or breaks out, so the constructor call at
        // its end runs only when all six views exist.
        missingId: {
        id = ResourceIds.noItemImageview;
        ImageView noItemImageview = ViewBindings.findChildViewById(rootView, id);
        if (noItemImageview == null) {
            break missingId;
        }

        id = ResourceIds.noItemTextview;
        TextView noItemTextview = ViewBindings.findChildViewById(rootView, id);
        if (noItemTextview == null) {
            break missingId;
        }

        id = ResourceIds.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            break missingId;
        }

        id = ResourceIds.recycler;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            break missingId;
        }

        id = ResourceIds.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break missingId;
        }

        id = ResourceIds.shimmerLayout;
        // The class here is Shimmer's ShimmerFrameLayout, so the layout element under
        // shimmerLayout must be that class or a subclass.
        ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
        if (shimmer == null) {
            break missingId;
        }

        // Arguments are positional: noItemImageview and backButton are both ImageViews, so
        // swapping them would still compile but bind the wrong views.
        return new FragmentOrdersHistoryBinding((ConstraintLayout) rootView, noItemImageview, noItemTextview, backButton,
                recycler, progressBar, shimmer);
        }
        // Example: if recycler is missing, the first three lookups pass, the fourth breaks with id
        // = ResourceIds.recycler, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
