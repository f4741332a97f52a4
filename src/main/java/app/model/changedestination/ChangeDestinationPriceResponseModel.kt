/*
 * Decodes a destination change price reply: required content and token strings, neither nullable.
 */
package app.model.changedestination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeDestinationPriceResponseModel(
    @SerialName("content") val content: String,
    @SerialName("token") val token: String
)
