/*
 * Holds one payment card entry decoded from JSON. Only id lacks a default, so it is the one
 * required key, and status is read into CardStatus through StatusSerializer.
 */
package app.payment2

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable class PaymentResponseModel
/**
 * The internal constructor keeps creation inside the module, and the null defaults let absent keys
 * decode as null.
 */
internal constructor(
    @SerialName("id") val id: Long,
    @SerialName("name") val name: String? = null,
    @SerialName("default") val default: Boolean? = null,
    @SerialName("block") val block: Boolean? = null,
    @SerialName("card_name") val cardName: String? = null,
    @SerialName("card_number") val cardNumber: String? = null,
    @SerialName("card_type") val cardType: Int? = null,
    @SerialName("status") @Serializable(StatusSerializer::class) val status: CardStatus? = null,
    @SerialName("info") val infoModel: PhraseResponseModel? = null,
    @SerialName("online") val online: Boolean? = null
)
