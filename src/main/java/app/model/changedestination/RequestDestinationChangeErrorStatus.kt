/*
 * Enumerates the three error statuses a destination change request can report; each serial name
 * equals the constant's own name.
 */
package app.model.changedestination

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RequestDestinationChangeErrorStatus {
    @SerialName(value = "ORDER_NOT_IN_VALID_STATE")
    ORDER_NOT_IN_VALID_STATE,

    @SerialName(value = "FARE_CHANGED")
    FARE_CHANGED,

    @SerialName(value = "TOKEN_INVALID")
    TOKEN_INVALID,
}
