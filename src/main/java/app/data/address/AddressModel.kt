/*
 * Holds one address record for serialization; every field is nullable and defaults to null, so any
 * missing key decodes as null. Only location and address can be reassigned after creation.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.addresses.AddressResponseModel")
data class AddressResponseModel(
    @SerialName("location")
    var location: LocationResponseModel? = null,
    @SerialName("address")
    var address: String? = null,
    @SerialName("mobile")
    val mobile: String? = null,
    @SerialName("entrance")
    val entrance: String? = null,
    @SerialName("floor")
    val floor: String? = null,
    @SerialName("apartment")
    val apartment: String? = null,
    @SerialName("note")
    val note: String? = null
)
