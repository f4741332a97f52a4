/*
 * Holds one destination decoded from JSON; address type goes through its own serializer instead of
 * default enum handling.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode without error; address and name stay
 * reassignable.
 */
@Serializable
data class DestinationResponseModel(
    @SerialName("lat")
    val lat: Double? = null,
    @SerialName("lng")
    val lng: Double? = null,
    @SerialName("address")
    var address: String? = null,
    @SerialName("name")
    var name: String? = null,
    @SerialName("addressType")
    @Serializable(with = AddressTypeSerializer::class)
    val addressType: AddressType? = null,
    @SerialName("favouriteId")
    val favouriteId: Int? = null
)
