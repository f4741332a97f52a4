/*
 * Holds a decoded order estimate response; every field is nullable and defaults to null, so absent
 * JSON keys still decode.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderEstimateResponseModel(
    @SerialName("timestamp")
    val timestampInSeconds: Long? = null,
    @SerialName("polylines")
    val polyline: String? = null,
    @SerialName("segment_colors")
    val segmentColors: Map<String, SegmentColor>? = null,
)
