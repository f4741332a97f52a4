package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The region a promo code holds in and the tariff ids it applies to there; both may be missing.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.PromoCodeTariffGroupResponseModel")
data class PromoCodeTariffGroupResponseModel(
    @SerialName("region") val region: String? = null,
    @SerialName("tariffs") val tariffs: List<String>? = null
)
