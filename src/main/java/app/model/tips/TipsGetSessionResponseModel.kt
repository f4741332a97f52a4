/*
 * Carries a single session identifier, read from the JSON key sessionId.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TipsGetSessionResponseModel(
    @SerialName("sessionId")
    val sessionId: String
)
