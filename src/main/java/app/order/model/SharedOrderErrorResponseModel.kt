/*
 * Error response body whose JSON "error" field maps to codeModel, which becomes null when that
 * field is absent.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.SharedOrderErrorResponseModel")
data class SharedOrderErrorResponseModel(
    @SerialName("error")
    val codeModel: SharedOrderErrorCodeResponseModel? = null
)
