/*
 * Holds one address as a serializable request body. The secondary constructor fills it from an
 * OrderAddressModel and writes phoneNumber under the mobile key.
 */
package app.model.addresses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import order.model.OrderAddressModel

@Serializable
class AddressRequestModel(

    @SerialName("location")
    private var location: LocationRequestModel? = null,

    @SerialName("address")
    private var address: String? = null,

    @SerialName("mobile")
    private val mobile: String? = null,

    @SerialName("entrance")
    private val entrance: String? = null,

    @SerialName("floor")
    private val floor: String? = null,

    @SerialName("apartment")
    private val apartment: String? = null,

    @SerialName("note")
    private val note: String? = null
) {

    /**
     * Always creates a LocationRequestModel, even when locationModel is null. In that case lat and
     * lng are null inside it, while location itself stays non-null.
     */
    constructor(model: OrderAddressModel) : this(
        location = LocationRequestModel(
            lat = model.locationModel?.lat,
            lng = model.locationModel?.lng
        ),
        address = model.address,
        mobile = model.phoneNumber,
        entrance = model.entrance,
        floor = model.floor,
        apartment = model.apartment,
        note = model.note
    )
}
