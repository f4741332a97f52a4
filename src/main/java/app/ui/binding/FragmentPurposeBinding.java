/*
 * Gives typed access to the purpose layout, whose root is a CoordinatorLayout holding a dim
 * overlay and a nested shimmer list section. bind finds the overlay, then finds the section's root
 * and turns it into its own ShimmerRecyclerBinding. A missing view makes bind throw, naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentPurposeBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    @NonNull public final View bottomsheetDim;
    /**
     * A nested binding rather than a single view, built from the child found under the
     * shimmerRecycler id.
     */
    @NonNull public final ShimmerRecyclerBinding shimmerRecycler;

    private FragmentPurposeBinding(@NonNull CoordinatorLayout rootView, @NonNull View bottomsheetDim, @NonNull ShimmerRecyclerBinding shimmerRecycler) {
        this.rootView = rootView;
        this.bottomsheetDim = bottomsheetDim;
        this.shimmerRecycler = shimmerRecycler;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPurposeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPurposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentPurpose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPurposeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.bottomsheetDim;
        View bottomsheetDim = ViewBindings.findChildViewById(rootView, id);
        if (bottomsheetDim == null) {
            break missingId;
        }

        id = ResourceIds.shimmerRecycler;
        // Looked up as a plain View, since only its presence is checked here before it is handed
        // to the nested binding.
        View shimmerRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (shimmerRecyclerView == null) {
            break missingId;
        }
        // Runs only after the null check passes; any exception ShimmerRecyclerBinding.bind throws
        // is not caught here and leaves this method directly, outside the missing-id path.
        ShimmerRecyclerBinding shimmerRecycler = ShimmerRecyclerBinding.bind(shimmerRecyclerView);

        // The cast requires the layout's root element to be a CoordinatorLayout, unlike the
        // ConstraintLayout roots of the other screens.
        return new FragmentPurposeBinding((CoordinatorLayout) rootView, bottomsheetDim, shimmerRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
