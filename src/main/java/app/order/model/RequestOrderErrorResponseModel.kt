/*
 * Error response whose optional "error" object carries the code, null when absent.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestOrderErrorResponseModel(
    @SerialName("error")
    val codeModel: RequestOrderErrorCodeResponseModel? = null
)
