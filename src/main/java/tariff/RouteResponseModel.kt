package tariff

import app.order.model.SegmentColorSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Модель маршрута тарифа.
 */
@Serializable
data class RouteResponseModel(
    @SerialName("distance") val distance: Int? = null,
    @SerialName("duration") val duration: Int? = null,
    @SerialName("polyline") val polyline: String? = null,
    @SerialName("segment_colors") val segmentColors: Map<String, @Serializable(with = SegmentColorSerializer::class) Int>? = null,
)
