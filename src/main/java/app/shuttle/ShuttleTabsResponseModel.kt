/*
 * Groups the shuttle tabs with a single currency string for the whole response.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both tabs and currency must be present.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shuttle.ShuttleTabsResponseModel")
data class ShuttleTabsResponseModel(
    @SerialName("tabs")
    val tabs: List<ShuttleTabResponseModel>,
    @SerialName("currency")
    val currency: String
)
