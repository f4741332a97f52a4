/*
 * Holds one shuttle tab's id, title and optional search flag for kotlinx.serialization.
 */
package app.shuttle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing has_search decodes as null, while tabId and title have no default and must be present.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.shuttle.ShuttleTabResponseModel")
data class ShuttleTabResponseModel(
    @SerialName("tab_id")
    val tabId: Long,
    @SerialName("title")
    val title: String,
    @SerialName("has_search")
    val hasSearch: Boolean? = null
)
