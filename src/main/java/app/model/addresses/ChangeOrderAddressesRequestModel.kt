/*
 * Request body that pairs one order id with the list of AddressRequestModel entries for that
 * order.
 */
package app.model.addresses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ChangeOrderAddressesRequestModel(

    @SerialName("orderId")
    private val orderId: Long,

    @SerialName("addresses")
    private val addresses: List<AddressRequestModel>
)
