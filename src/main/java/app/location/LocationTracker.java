/*
 * A process-wide holder of the device location as two state flows, current and target. setLocation
 * passes the coordinates through roundSixDecimals, publishes the result as the current location,
 * moves the target only when the new point is far from it, and stores the point with the current
 * time in AppPreferences. Both flows start at (0.0, 0.0).
 */
package app.location;

import app.address.chooser.LocationModel;
import app.fragment.transition.MapExtensionsKtKt;
import app.session3.AppPreferences;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LocationTracker {

    public static final LocationTracker INSTANCE;

    public static final int PRECISION = 8;

    private static final MutableStateFlow mutableLocation;

    private static final StateFlow location;

    private static final MutableStateFlow mutableTarget;

    private static final StateFlow target;

    static {
        final LocationTracker tracker = new LocationTracker();
        INSTANCE = tracker;
        // The read-only fields expose the same flow objects typed as StateFlow, so outside code
        // gets values without a setter.
        mutableLocation = StateFlowKt.MutableStateFlow(new LocationModel(0.0, 0.0));
        location = mutableLocation;
        mutableTarget = StateFlowKt.MutableStateFlow(new LocationModel(0.0, 0.0));
        target = mutableTarget;
    }

    private LocationTracker() { } // singleton

    private void saveLocation(final LocationModel location) {
        final var prefs = AppPreferences.instance;
        prefs.setLastLocationModel(location);
        prefs.setLastLocationTakeTime(System.currentTimeMillis());
    }

    private void updateTarget(final LocationModel location) {
        // The target changes only when isFarFrom reports the new point as far, so small moves
        // don't re-emit the target.
        if (((LocationModel) mutableTarget.getValue()).isFarFrom(location)) {
            mutableTarget.setValue(location);
        }
    }

    private boolean isLocationEmpty() {
        return ((LocationModel) location.getValue()).hasZeroCoordinate();
    }

    public final LocationModel currentLocation() {
        // Returns null while the stored location has a zero coordinate, for example at the initial
        // (0.0, 0.0).
        return isLocationEmpty() ? null : (LocationModel) location.getValue();
    }

    public final StateFlow<LocationModel> getTargetFlow() {
        return target;
    }

    public final StateFlow<LocationModel> getLocationFlow() {
        return location;
    }

    public final void setLocation(final double lat, final double lng) {
        final var loc = new LocationModel(MapExtensionsKtKt.roundSixDecimals(lat), MapExtensionsKtKt.roundSixDecimals(lng));
        // Collectors of the location flow see the new point before the target check and the saving
        // to preferences run.
        mutableLocation.setValue(loc);
        updateTarget(loc);
        saveLocation(loc);
    }
}
