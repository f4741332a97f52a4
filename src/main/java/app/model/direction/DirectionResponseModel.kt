/*
 * Holds a decoded directions response, where each segment color value passes through
 * SegmentColorSerializer and prices arrive as a list of PriceResponseModel entries.
 */
package app.model.direction

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.order.model.SegmentColor
import app.order.model.SegmentColorSerializer

/**
 * Null defaults make every key optional when decoding.
 */
@Serializable
data class DirectionResponseModel(
    @SerialName("polylines") val polyline: String? = null,
    @SerialName("segment_colors")
    val segmentColors: Map<String, @Serializable(with = SegmentColorSerializer::class) SegmentColor>? = null,
    @SerialName("distance") val distance: Double? = null,
    @SerialName("duration") val duration: Int? = null,
    @SerialName("prices") val prices: List<PriceResponseModel>? = null,
)
