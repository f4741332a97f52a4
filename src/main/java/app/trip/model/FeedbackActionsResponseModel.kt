/*
 * Deserializes an actions object whose leaveTip flag defaults to null when the key is absent.
 */
package app.trip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackActionsResponseModel(
    @SerialName("leaveTip")
    val leaveTip: Boolean? = null
)
