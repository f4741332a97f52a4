/*
 * Serializable destination payload: coordinates, address text, order id and patch flag.
 */
package app.order.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset may be given.
 */
@Serializable
data class DestinationOptions(

    @SerialName("lat")
    val lat: Double? = null,

    @SerialName("lng")
    val lng: Double? = null,

    @SerialName("address")
    val address: String? = null,

    @SerialName("orderId")
    val orderId: Long? = null,

    @SerialName("patch")
    val patch: Boolean? = null

)
