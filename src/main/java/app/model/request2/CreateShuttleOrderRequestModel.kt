/*
 * Holds the optional fields for creating a shuttle order as a serializable body, each defaulting
 * to null.
 */
package app.model.request2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property passengersCount uses the JSON key "passengers", so renaming the property leaves the
 * wire format unchanged.
 */
@Serializable
data class CreateShuttleOrderRequestModel(
    @SerialName("paymentId") val paymentId: Long? = null,
    @SerialName("promo") val promo: String? = null,
    @SerialName("fareEstimate") val fareEstimate: Double? = null,
    @SerialName("profileId") val profileId: Long? = null,
    @SerialName("lineId") val lineId: Long? = null,
    @SerialName("dispatchTime") val dispatchTime: String? = null,
    @SerialName("passengers") val passengersCount: Int? = null
)
