/*
 * Decodes one tip amount with its id, amount and currency from JSON.
 */
package app.model.tips

import app.privovan.pay.TipAmountAdapterModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TipAmountResponseModel(
    @SerialName("id") val id: Long,
    @SerialName("amount") val amount: String,
    @SerialName("currency") val currency: String
) {
    /**
     * Drops the id; the amount stays an unparsed string.
     */
    fun toMoney(): TipAmountAdapterModel {
        return TipAmountAdapterModel(this.amount, this.currency)
    }
}
