/*
 * Maps the JSON "code" value to RequestOrderErrorStatus through a custom serializer; an absent
 * code stays null.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOrderErrorCodeResponseModel(
    @SerialName("code") @Serializable(with = RequestOrderErrorStatusSerializer::class)
    val errorCode: RequestOrderErrorStatus? = null
)
