/*
 * Describes one promo code entry, with every field defaulting to null so the decoder accepts JSON
 * missing any key. Callers must therefore handle absent values. amount and expirationDate stay raw
 * strings, and discountType and typeId stay plain integers.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.PromoCodesListResponseModel")
data class PromoCodesListResponseModel(
   @SerialName("amount") val amount: String? = null,
   @SerialName("count") val count: Int? = null,
   @SerialName("discount_type") val discountType: Int? = null,
   @SerialName("type_id") val typeId: Int? = null,
   @SerialName("source") val source: String? = null,
   @SerialName("is_credit_card_required") val isCreditCardRequired: Boolean? = null,
   @SerialName("expiration_date") val expirationDate: String? = null,
   @SerialName("tariff_groups") val tariffGroups: List<PromoCodeTariffGroupResponseModel>? = null
)
