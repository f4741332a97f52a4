package app.trip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The rating of a finished ride: its order, the stars given and the rider's comment.
 */
@Serializable
data class UserFeedbackRequestModel(
    @SerialName("orderId")
    val orderId: Long? = null,
    @SerialName("rate")
    val rate: Int? = null,
    @SerialName("comment")
    val comment: String? = null
)
