/*
 * Outer envelope whose error object holds the code model; a missing error yields null.
 */
package app.model.changedestination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestDestinationChangeErrorResponseModel(
    @SerialName(value = "error") val codeModel: RequestDestinationChangeCodeResponseModel? = null
)
