/*
 * Holds old and new polylines plus segment colors, each nullable and untyped.
 */
package app.shuttle.route

data class ChangeDestinationAddressesModel(
    val oldPolyline: List<*>?,
    val newPolyline: List<*>?,
    val segmentColors: Map<*, *>?
)
