/*
 * Carries an order id, read and written under the key "order", together with a list of
 * OrderSearchingMessageEventModel entries. Both fields are required because neither has a default.
 * Equality and hashing are value-based, and the list comparison checks entries pairwise in order
 * using each entry's own equals.
 */
package app.socketio.eventmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.socketio.models.eventmodels.OrderSearchingEventModel")
class OrderSearchingEventModel(
    @SerialName("order")
    val orderId: Long,

    @SerialName("messages")
    val messages: List<OrderSearchingMessageEventModel>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderSearchingEventModel) return false

        if (orderId != other.orderId) return false
        if (messages != other.messages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + messages.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderSearchingEventModel(orderId=$orderId, messages=$messages)"
    }
}
