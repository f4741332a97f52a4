/*
 * Describes one shuttle line decoded from snake_case JSON keys; every field defaults to null, so
 * any key may be absent.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name labels only the descriptor; JSON keys come from the property annotations.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shuttle.ShuttleLinesResponseModel")
data class ShuttleLinesResponseModel(
        @SerialName("line_id") val lineId: Long? = null,
        @SerialName("fare") val fare: Int? = null,
        @SerialName("name") val name: String? = null,
        @SerialName("badges") val badges: List<ShuttleBadgeResponseModel>? = null,
        @SerialName("summary") val summary: String? = null,
        @SerialName("distance") val distance: Int? = null,
        @SerialName("duration") val duration: Int? = null,
        @SerialName("description") val description: String? = null)
