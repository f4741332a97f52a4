/*
 * Serializable request for changing an order's destinations, carrying the order id, the new
 * address list and a token under snake_case JSON keys.
 */
package app.model.request

import app.model.addresses.AddressRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.order.changedestination.ChangeDestinationRequestModel")
class ChangeDestinationRequest(
    @SerialName("order_id") val orderId: Long,
    @SerialName("addresses") val addresses: List<AddressRequestModel>,
    @SerialName("token") val token: String,
)
