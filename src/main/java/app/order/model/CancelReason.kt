/*
 * Holds a cancel reason's numeric id and text. Both are optional and stay null when the serialized
 * input leaves them out, and equality and hashing cover both fields.
 */
package app.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("example.app.main.data.model.responsemodel.order.OrderCancelReasonResponseModel")
class CancelReason(
    @SerialName("reasonId") val reasonId: Long? = null,
    @SerialName("reason") val reason: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancelReason) return false

        if (reasonId != other.reasonId) return false
        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reasonId?.hashCode() ?: 0
        // Combines the two field hashes with the usual multiplier of 31, so the result depends on
        // field position. A null field contributes 0.
        result = 31 * result + (reason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderCancelReasonResponseModel(reasonId=$reasonId, reason=$reason)"
    }
}
