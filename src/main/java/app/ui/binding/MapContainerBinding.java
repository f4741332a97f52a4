/*
 * Gives typed access to a RelativeLayout-rooted layout holding an overlay ConstraintLayout, a map
 * view and a progress bar. bind takes an already inflated root, exposes it as containerLayout, and
 * looks up the other three children by ID. The first absent child makes bind throw a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;
import ru.alneria.sdk.map.MapView;

public final class MapContainerBinding implements ViewBinding {
    /**
     * Refers to the same object as containerLayout, since both are casts of the view given to
     * bind.
     */
    private final RelativeLayout rootView;
    @NonNull public final RelativeLayout containerLayout;
    @NonNull public final ConstraintLayout overlayLayout;
    @NonNull public final MapView mapView;
    @NonNull public final ProgressBar loadingBar;

    private MapContainerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout containerLayout,
            @NonNull ConstraintLayout overlayLayout,
            @NonNull MapView mapView,
            @NonNull ProgressBar loadingBar) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.overlayLayout = overlayLayout;
        this.mapView = mapView;
        this.loadingBar = loadingBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapContainerBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before any ID is checked.
        RelativeLayout containerLayout = (RelativeLayout) rootView;

        int id;
        // Each null lookup breaks to the throw after this block, with id still holding the ID that
        // failed.
        missingId: {
        id = ResourceIds.mapOverlayLayout;
        ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
        if (overlayLayout == null) {
            break missingId;
        }

        id = ResourceIds.mapView;
        // The result is cast to the map view type at this assignment, so a view with this ID but
        // another class raises ClassCastException.
        MapView mapView = ViewBindings.findChildViewById(rootView, id);
        if (mapView == null) {
            break missingId;
        }

        id = ResourceIds.mapLoadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingBar == null) {
            break missingId;
        }

        return new MapContainerBinding(
                (RelativeLayout) rootView,
                containerLayout,
                overlayLayout,
                mapView,
                loadingBar);
        }
        // Reached only via a break. The failed ID is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
