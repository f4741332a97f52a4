/*
 * Pairs a PhraseResponseModel message with an Int ttl, and both are required serial keys. equals
 * compares both fields. hashCode computes 31 times the message hash plus the ttl, so both results
 * rely on PhraseResponseModel's own equals and hashCode.
 */
package app.socketio.eventmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

@Serializable
@SerialName("am.quanoza.main.data.socketio.models.eventmodels.OrderSearchingMessageEventModel")
class OrderSearchingMessageEventModel(
    @SerialName("message")
    val message: PhraseResponseModel,

    @SerialName("ttl")
    val ttl: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderSearchingMessageEventModel) return false

        if (message != other.message) return false
        if (ttl != other.ttl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + ttl.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderSearchingMessageEventModel(message=$message, ttl=$ttl)"
    }
}
