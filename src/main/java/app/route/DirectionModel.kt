/*
 * Holds one route's encoded polyline, distance, duration, optional prices and segment colors.
 */
package app.route

data class DirectionModel(
    val polyline: String,
    val distance: Double,
    val duration: Int,
    val prices: List<PriceModel>?,
    val segmentColors: Map<String, String>?
)
