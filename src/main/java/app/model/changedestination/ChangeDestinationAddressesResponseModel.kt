/*
 * Decodes a destination change route reply: nullable old and new polyline strings, plus an
 * optional SegmentColor map that is null when absent.
 */
package app.model.changedestination

import app.order.model.SegmentColor
import app.order.model.SegmentColorSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeDestinationAddressesResponseModel(
    @SerialName("old_polyline") val oldPolyline: String?,
    @SerialName("new_polyline") val newPolyline: String?,
    @SerialName("segment_colors") val segmentColors: Map<String, @Serializable(with = SegmentColorSerializer::class) SegmentColor>? = null
)
