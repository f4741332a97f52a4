/*
 * Serializable SMS reply with a hash and count, both null when absent.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SMSResponseModel(
    @SerialName("hash")
    val hash: String? = null,
    @SerialName("count")
    val count: Int? = null,
)
