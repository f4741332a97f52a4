/*
 * Holds one decoded route with optional per-tariff prices.
 */
package am.quanoza.main.app.models.directions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectionResponse(
    @SerialName("polylines")
    val polyline: String,
    val distance: Double,
    val  duration: Int,
    val prices: List<Price>?,
)
