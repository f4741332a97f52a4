/*
 * Required latitude and longitude; decoding fails when either key is absent.
 */
package app.data.address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationResponseModel(
    @SerialName("lat")
    val lat: Double,
    @SerialName("lng")
    val lng: Double
)
