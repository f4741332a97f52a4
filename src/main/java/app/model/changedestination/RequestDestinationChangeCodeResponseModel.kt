/*
 * Carries a destination change error code, read from the code key through the custom status
 * serializer; it is null when absent.
 */
package app.model.changedestination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestDestinationChangeCodeResponseModel(
    @SerialName("code")
    @Serializable(with = RequestDestinationChangeErrorStatusSerializer::class)
    val errorCode: RequestDestinationChangeErrorStatus? = null
)
