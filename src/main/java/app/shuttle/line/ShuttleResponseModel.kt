/*
 * Holds one shuttle run listed under a line, as decoded from JSON.
 */
package app.shuttle.line

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field may be absent and decodes to null. Times stay unparsed strings.
 */
@Serializable
data class ShuttleResponseModel(
    @SerialName("shuttleId") val shuttleId: Long? = null,
    @SerialName("availableSeats") val availableSeats: Int? = null,
    @SerialName("fare") val fare: Double? = null,
    @SerialName("dispatchTime") val dispatchTime: String? = null,
    @SerialName("cancelLockTime") val cancelLockTime: String? = null,
)
