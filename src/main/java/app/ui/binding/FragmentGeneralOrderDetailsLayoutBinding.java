/*
 * Binds the general-order details screen, whose root is a `CoordinatorLayout`, and nests two child
 * bindings. The toolbar section and bottom section views are found by id and then handed to
 * `DetailsLayoutBinding.bind` and `MapContainerBinding.bind`, so their inner views are reached
 * through those objects. The bottom-sheet `ConstraintLayout` and the `RecyclerView` are plain
 * fields. Inflation, optional attachment and the missing-view error follow the same path as the
 * other bindings here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentGeneralOrderDetailsLayoutBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    /**
     * Child binding over the included toolbar view rather than a raw `View`; its own fields give
     * access to that section's children.
     */
    @NonNull public final DetailsLayoutBinding toolbarSection;
    @NonNull public final ConstraintLayout generalOrderBottomSheetLayout;
    @NonNull public final RecyclerView list;
    @NonNull public final MapContainerBinding bottomSection;

    private FragmentGeneralOrderDetailsLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull DetailsLayoutBinding toolbarSection, @NonNull ConstraintLayout generalOrderBottomSheetLayout, @NonNull RecyclerView list, @NonNull MapContainerBinding bottomSection) {
        this.rootView = rootView;
        this.toolbarSection = toolbarSection;
        this.generalOrderBottomSheetLayout = generalOrderBottomSheetLayout;
        this.list = list;
        this.bottomSection = bottomSection;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGeneralOrderDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralOrderDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentGeneralOrderDetailsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGeneralOrderDetailsLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.toolbarSection;
        // An included layout is found as a plain `View` first, so a missing include is caught by
        // the null check here before the nested binding is built.
        View toolbarSectionView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarSectionView == null) {
            break missingId;
        }
        // The nested `bind` runs before the later lookups. Anything it throws propagates straight
        // out of this call and is not reported through the `missingId` path below.
        DetailsLayoutBinding toolbarSection = DetailsLayoutBinding.bind(toolbarSectionView);

        id = ResourceIds.generalOrderBottomSheetLayout;
        ConstraintLayout generalOrderBottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
        if (generalOrderBottomSheetLayout == null) {
            break missingId;
        }

        id = ResourceIds.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            break missingId;
        }

        id = ResourceIds.bottomSection;
        View bottomSectionView = ViewBindings.findChildViewById(rootView, id);
        if (bottomSectionView == null) {
            break missingId;
        }
        // Same two-step pattern as the toolbar: the raw view is checked for presence, then wrapped
        // in its own binding.
        MapContainerBinding bottomSection = MapContainerBinding.bind(bottomSectionView);

        // Cast to `CoordinatorLayout`, matching the narrowed `getRoot` return type; a layout with
        // a different root element fails here.
        return new FragmentGeneralOrderDetailsLayoutBinding((CoordinatorLayout) rootView, toolbarSection, generalOrderBottomSheetLayout, list, bottomSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
