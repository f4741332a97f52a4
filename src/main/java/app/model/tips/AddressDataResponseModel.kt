/*
 * Decodes a place: nullable id, name and address around a required nested location.
 */
package app.model.tips

import app.data.address.LocationResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields have no defaults, so a decoder requires each key unless configured otherwise.
 */
@Serializable
data class AddressDataResponseModel(
    @SerialName("placeId")
    val placeId: String?,
    @SerialName("location")
    val location: LocationResponseModel,
    @SerialName("placeName")
    val placeName: String?,
    @SerialName("placeAddress")
    val placeAddress: String?,
)
