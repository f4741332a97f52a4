/*
 * Combines the actions object with TipDetails for the state of a ride; both default to null, so
 * either key may be absent from the payload.
 */
package app.trip.model

import am.quanoza.main.app.models.ride.TipDetails
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StateResponseModel(
    @SerialName("actions")
    val actions: FeedbackActionsResponseModel? = null,
    @SerialName("tipDetails")
    val tipDetails: TipDetails? = null
)
