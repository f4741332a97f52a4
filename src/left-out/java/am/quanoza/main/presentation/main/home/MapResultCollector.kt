/*
 * Turns each route update into a map action: drawing a traffic route, passing new route points, or
 * clearing the route when data is missing.
 */
package am.quanoza.main.presentation.main.home

import app.map.ScreenTracker
import order.model.RouteUpdate

internal class MapResultCollector(private val fragment: HomeFragment) : suspend (RouteUpdate?) -> Unit {
    override suspend fun invoke(value: RouteUpdate?) {
        val result: RouteUpdate? = value
        when (result) {
            is RouteUpdate.RouteReady -> {
                // A ready route is drawn only outside the new-order screen; on that screen the
                // route is cleared even when one is present.
                if (result.route != null && !ScreenTracker.isNewOrderScreen) {
                    // Without an object manager the update is dropped and the existing route is
                    // left as is.
                    val objectManager = fragment.getObjectManager() ?: return
                    fragment.drawTrafficRoute(objectManager, result)
                } else {
                    fragment.clearRoute()
                }
            }

            is RouteUpdate.PointsReady -> {
                if (result.points != null) {
                    fragment.onRoutePointsChanged(result.points)
                } else {
                    fragment.clearRoute()
                }
            }

            null -> fragment.clearRoute()
        }
    }
}
