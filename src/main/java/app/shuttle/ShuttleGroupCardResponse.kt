package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One card of a shuttle group; its type (mini or standard) picks the card mapper. Every key may be
 * missing.
 */
@Serializable
data class ShuttleGroupCardResponse(
    @SerialName("card_id") val cardId: Long? = null,
    @Serializable(ShuttleCardTypeSerializer::class) @SerialName("type") val type: ShuttleCardType? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("cover") val cover: String? = null,
    @SerialName("fare") val fare: Int? = null,
    @SerialName("duration") val duration: Int? = null,
    @SerialName("distance") val distance: Int? = null,
    @SerialName("route_groups") val routeGroups: List<ShuttleRouteGroupResponseModel>? = null,
    @SerialName("badges") val badges: List<ShuttleBadgeResponseModel>? = null
)
