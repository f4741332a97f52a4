/*
 * Serializable shuttle address that pairs an address phrase with optional "lat"/"lng" coordinates;
 * every field defaults to null when its key is absent.
 */
package app.shuttle.line

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShuttleAddressResponseModel internal constructor (
    @SerialName("address") var addressModel: PhraseResponseModel? = null,
    @SerialName("lat") var lat: Double? = null,
    @SerialName("lng") var lng: Double? = null,
)
