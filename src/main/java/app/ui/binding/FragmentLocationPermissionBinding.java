/*
 * Binds the location-permission layout, whose only required child is the accept button, to a typed
 * field. `inflate` builds or attaches the tree from `LayoutIds.fragmentLocationPermission`, and
 * `bind` resolves the button by id or throws a `NullPointerException` naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class FragmentLocationPermissionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final Button acceptButton;

    private FragmentLocationPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull Button acceptButton) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // `parent` gives layout params only; attachment happens separately so `bind` receives the
        // inflated root rather than the container.
        View root = inflater.inflate(LayoutIds.fragmentLocationPermission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLocationPermissionBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, any break here reports `ResourceIds.acceptButton` in the message
        // below.
        missingId: {
        id = ResourceIds.acceptButton;
        Button acceptButton = ViewBindings.findChildViewById(rootView, id);
        if (acceptButton == null) {
            break missingId;
        }

        // The root must be a `ConstraintLayout`, or the cast throws after the button was found.
        return new FragmentLocationPermissionBinding((ConstraintLayout) rootView, acceptButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
