package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One group of the shuttle list: a title, the tab it leads to and its cards; every key may be
 * missing.
 */
@Serializable
data class ShuttleGroupResponse(
    @SerialName("title") val title: String? = null,
    @SerialName("outgoing_tab_id") val outgoingTabId: Long? = null,
    @Serializable(ShuttleGroupLayoutTypeSerializer::class) @SerialName("layout") val layout: ShuttleGroupLayoutType? = null,
    @SerialName("cards") val cards: List<ShuttleGroupCardResponse>? = null
)
