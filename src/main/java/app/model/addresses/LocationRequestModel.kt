/*
 * Serializable pair of coordinates. Both default to null, and either may stay null.
 */
package app.model.addresses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LocationRequestModel(

    @SerialName("lat") private val lat: Double? = null,
    @SerialName("lng") private val lng: Double? = null)
