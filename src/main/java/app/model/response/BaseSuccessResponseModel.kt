/*
 * Serializable response with one optional success flag, null when absent.
 */
package app.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BaseSuccessResponseModel(
    @SerialName("success")
    val success: Boolean? = null
)
