/*
 * Generic serializable envelope pairing an optional payload of type T with an optional message,
 * both null when absent.
 */
package app.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseModel<T>(
        @SerialName("data")
        val data: T? = null,
        @SerialName("message")
        val message: String? = null)
