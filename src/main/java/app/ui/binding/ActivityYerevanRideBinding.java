/*
 * Binds the ride map layout's close button and the map SDK's MapView into typed fields; bind fails
 * fast with the resource name of any missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import ru.alneria.sdk.map.MapView;

/**
 * Created only by bind, after the close button and the map view are both found.
 */
public final class ActivityYerevanRideBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final MapView mapBoxView;

    private ActivityYerevanRideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull MapView mapBoxView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.mapBoxView = mapBoxView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYerevanRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYerevanRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout params without the inflater attaching the root;
        // attachToParent then adds it, and that requires a non-null parent.
        View root = inflater.inflate(LayoutIds.activityYerevanRide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYerevanRideBinding bind(@NonNull View rootView) {
        int id;
        // closeButton is looked up before mapBoxView, and the id set just before a failed lookup
        // is the one the error reports.
        missingId: {
        id = ResourceIds.closeButton;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            break missingId;
        }

        id = ResourceIds.mapBoxView;
        // A view under this id that is not the SDK's MapView fails with ClassCastException at this
        // assignment instead of returning null.
        MapView mapBoxView = ViewBindings.findChildViewById(rootView, id);
        if (mapBoxView == null) {
            break missingId;
        }

        // Reached only after both lookups succeed; the root must be a ConstraintLayout.
        return new ActivityYerevanRideBinding((ConstraintLayout) rootView, closeButton, mapBoxView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
