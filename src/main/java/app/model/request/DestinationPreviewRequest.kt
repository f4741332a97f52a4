/*
 * Serializable request for previewing an order's destination change, carrying the order id and
 * addresses like ChangeDestinationRequest but with no token.
 */
package app.model.request

import app.model.addresses.AddressRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.requestmodel.order.changedestination.DestinationPreviewRequestModel")
class DestinationPreviewRequest(
    @SerialName("order_id") val orderId: Long,
    @SerialName("addresses") val addresses: List<AddressRequestModel>,
)
