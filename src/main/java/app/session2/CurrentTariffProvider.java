/*
 * Supplies a LocationModel, preferring the live location from LocationTracker and falling back to
 * the last one kept in AppPreferences when no live location is available.
 */
package app.session2;

import app.address.chooser.LocationModel;

import app.location.LocationTracker;

import app.session3.AppPreferences;

public final class CurrentTariffProvider {
    public static final CurrentTariffProvider INSTANCE = new CurrentTariffProvider();

    private CurrentTariffProvider() {
    }

    public final LocationModel getCurrentTariff() {
        LocationModel current = LocationTracker.INSTANCE.currentLocation();
        if (current != null) {
            return current;
        }
        return AppPreferences.instance.getLastLocationModel();
    }
}
