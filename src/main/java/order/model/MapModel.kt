/*
 * Two map payloads: a route as an optional point list, or traffic as a polyline with mutable
 * per-key segment colors.
 */
package order.model

import app.order.model.SegmentColor
import ru.alneria.sdk.coordinates.GeoPoint

sealed class MapModel () {
    data class RouteModel(
        val routePointsData: List<GeoPoint>?
    ) : MapModel()
    data class TrafficModel(
        var polyline: String?,
        var segmentColors: Map<Int, SegmentColor?>?
    ) : MapModel()
}
