/*
 * Wraps the state object, whose property, unlike those of the nested models, declares no default
 * value.
 */
package app.trip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RideStateResponseModel(
    @SerialName("state")
    val state: StateResponseModel?
)
