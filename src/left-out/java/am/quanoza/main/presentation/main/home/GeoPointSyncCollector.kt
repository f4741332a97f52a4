/*
 * Syncs the map with each driver location update, moving the anchor to the active order's driver
 * and refreshing driver markers, or clearing both when there is nothing to show.
 */
package am.quanoza.main.presentation.main.home

import order.model.DriverLocation
import ru.alneria.sdk.coordinates.GeoPoint

internal class GeoPointSyncCollector(private val fragment: HomeFragment) : suspend (DriverLocation?) -> Unit {
    override suspend fun invoke(value: DriverLocation?) {
        val driverPoint = value
        if (driverPoint != null) {
            val activeId = fragment.orderViewModelOf().activeOrderFlow.value?.driver?.id?.toString()
            // The active order's numeric driver id is turned into a string before it is matched
            // against the location's id.
            if (activeId == driverPoint.id) {
                fragment.setAnchorPoint(GeoPoint(driverPoint.latitude, driverPoint.longitude))
            }
            // The active driver id is read again and passed along with every location, whether or
            // not it matched above.
            val activeId2 = fragment.orderViewModelOf().activeOrderFlow.value?.driver?.id?.toString()
            val mapFeatures = fragment.getMapFeatures()
            if (mapFeatures != null) {
                mapFeatures.updateDrivers(driverPoint, activeId2)
                return
            }
        }
        // Also reached when a driver point arrives but the map features are missing
        fragment.setAnchorPoint(null)
        // A null location also ends here, clearing the anchor and removing all markers.
        fragment.getMapFeatures()?.removeAllMarkers()
    }
}
