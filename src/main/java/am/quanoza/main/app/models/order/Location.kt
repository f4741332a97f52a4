/*
 * Mutable coordinate pair defaulting to 0.0, using Java serialization rather than kotlinx.
 */
package am.quanoza.main.app.models.order

import java.io.Serializable

data class Location(
    var lat: Double = 0.0,
    var lng: Double = 0.0
) : Serializable
