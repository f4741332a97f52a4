/*
 * Gives typed access to a ConstraintLayout-rooted layout made of two included sections, each
 * wrapped in its own binding class. inflate creates the layout from LayoutIds.threeSection and
 * passes the root to bind. bind finds each section's root view by ID and hands it to that
 * binding's bind method. A missing section root makes bind throw a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ThreeSectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ItemHeaderBinding stopsLayout;
    @NonNull public final MainScreenBinding mainScreen;

    private ThreeSectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ItemHeaderBinding stopsLayout,
            @NonNull MainScreenBinding mainScreen) {
        this.rootView = rootView;
        this.stopsLayout = stopsLayout;
        this.mainScreen = mainScreen;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent. A
        // non-null parent still supplies layout parameters.
        View root = inflater.inflate(LayoutIds.threeSection, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
        id = ResourceIds.cardSection;
        // Fetched as a plain View because it is only passed on to the nested binding, not stored
        // itself.
        View stopsLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (stopsLayoutView == null) {
            break missingId;
        }

        // The first section is bound before the second is looked up. If ItemHeaderBinding.bind
        // throws, the toolbarSection lookup never runs.
        ItemHeaderBinding stopsLayout = ItemHeaderBinding.bind(stopsLayoutView);
        id = ResourceIds.toolbarSection;
        View mainScreenView = ViewBindings.findChildViewById(rootView, id);
        if (mainScreenView == null) {
            break missingId;
        }

        // Wrapped only after its root view is found, so any exception from MainScreenBinding.bind
        // comes from that class's own checks.
        MainScreenBinding mainScreen = MainScreenBinding.bind(mainScreenView);
        return new ThreeSectionBinding(
                (ConstraintLayout) rootView,
                stopsLayout,
                mainScreen);
        }
        // Reached only when a section root is missing. getResourceName names that section's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
