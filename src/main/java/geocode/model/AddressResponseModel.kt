/*
 * Maps a geocode address reply from JSON: an error flag, its message read from the error_msg key,
 * and the address text.
 */
package geocode.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a reply missing any key still decodes.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.addresses.geocode.AddressResponseModel")
data class AddressResponseModel(
    @SerialName("error") val error: Boolean? = null,
    @SerialName("error_msg") val message: String? = null,
    @SerialName("address") val address: String? = null
)
