/*
 * Binds the micro-mobility order details layout, a `CoordinatorLayout` root with one required
 * `ConstraintLayout` child held in `bottomLayout`. `inflate` produces the tree, and `bind` looks
 * up that child by id, throwing a `NullPointerException` with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentMicroMobilityOrderDetailsBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    @NonNull public final ConstraintLayout bottomLayout;

    private FragmentMicroMobilityOrderDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout bottomLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMicroMobilityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMicroMobilityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done below rather than by the inflater, so the value passed to `bind` is
        // the inflated root and not `parent`.
        View root = inflater.inflate(LayoutIds.fragmentMicroMobilityOrderDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMicroMobilityOrderDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Only one lookup exists, so a break always reports `ResourceIds.bottomLayout`.
        missingId: {
        id = ResourceIds.bottomLayout;
        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            break missingId;
        }

        // Cast to `CoordinatorLayout` to match the narrowed `getRoot`; a different root element
        // fails here.
        return new FragmentMicroMobilityOrderDetailsBinding((CoordinatorLayout) rootView, bottomLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
