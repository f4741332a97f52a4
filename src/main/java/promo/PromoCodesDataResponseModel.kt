/*
 * Top-level promo payload pairing promo code entries with campaigns; both lists have no default,
 * so JSON lacking either key fails to decode.
 */
package promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.promo.PromoCodesDataResponseModel")
data class PromoCodesDataResponseModel(
    @SerialName("promos")
    val promos: List<PromoCodesListResponseModel>,
    @SerialName("campaigns")
    val campaigns: List<CampaignResponseModel>
)
