/*
 * Decodes one notification from JSON with kotlinx.serialization; none of the six fields has a
 * default, so every key must be present, and created_at stays a raw string.
 */
package notification2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationResponseModel(
    @SerialName("id")       internal val id: Long,
    @SerialName("type")     internal val type: String,
    @SerialName("title")    internal val title: String,
    @SerialName("description")  internal val description: String,
    @SerialName("status")   internal val status: String,
    @SerialName("created_at")   internal val createdAt: String,
)
