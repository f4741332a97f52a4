/*
 * Holds one upcoming order decoded from JSON by kotlinx.serialization, keeping fares and times as
 * raw strings.
 */
package app.quanoza.orderhistory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only isPaid has no default, so decoding fails when the JSON omits it, while every other absent
 * key becomes null; the JSON key pairCode is read into the property code.
 */
@Serializable
data class UpcomingOrdersResponseModel(
    @SerialName("seatsReserved") val seatsReserved: Int? = null,
    @SerialName("fare") val fare: String? = null,
    @SerialName("isPaid") val isPaid: Boolean,
    @SerialName("cancelLockTime") val cancelLockTime: String? = null,
    @SerialName("pairCode") val code: String? = null,
    @SerialName("fromLongitude") val fromLongitude: Double? = null,
    @SerialName("orderId") val orderId: Int? = null,
    @SerialName("startAddress") val startAddress: String? = null,
    @SerialName("toLongitude") val toLongitude: Double? = null,
    @SerialName("dispatchTime") val dispatchTime: String? = null,
    @SerialName("fromLatitude") val fromLatitude: Double? = null,
    @SerialName("currency") val currency: String? = null,
    @SerialName("toLatitude") val toLatitude: Double? = null,
    @SerialName("endAddress") val endAddress: String? = null
)
