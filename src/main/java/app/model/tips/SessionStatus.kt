/*
 * Payment session states; each serial name equals its constant's name, so JSON carries uppercase
 * values.
 */
package app.model.tips

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SessionStatus {
    @SerialName("PENDING")
    PENDING,
    @SerialName("SUCCESS")
    SUCCESS,
    @SerialName("FAILED")
    FAILED,
}
