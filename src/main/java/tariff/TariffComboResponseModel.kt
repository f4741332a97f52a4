/*
 * Describes one tariff combo decoded with kotlinx.serialization, where each @SerialName gives the
 * snake_case key that fills a property, so comboId is read from "id" and seatsCount from "seats".
 */
package tariff

import app.model.response2.PhraseResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.Promo

/**
 * Keys for properties without a default (id, tariff_id, name, logo, details_logo, surge, options,
 * display_options) must be present or decoding fails; every other property becomes null when its
 * key is absent. Prices decode as Int, except preorder_overage_price, which decodes as Double.
 */
@Serializable
data class TariffComboResponseModel(
    @SerialName("id") val comboId: Long,
    @SerialName("tariff_id") val tariffId: Long,
    @SerialName("name") val name: PhraseResponseModel,
    @SerialName("description") val description: PhraseResponseModel? = null,
    @SerialName("logo") val logo: ImageResponseModel,
    @SerialName("details_logo") val detailsLogo: ImageResponseModel,
    @SerialName("surge") val isSurge: Boolean,
    @SerialName("options") val options: OptionsResponseModel,

    @SerialName("price") val price: Int? = null,
    @SerialName("min_price") val minPrice: Int? = null,
    @SerialName("final_price") val finalPrice: Int? = null,
    @SerialName("conflicts") val conflicts: List<ConflictResponseModel>? = null,
    @SerialName("eta") val eta: Int? = null,
    @SerialName("seats") val seatsCount: String? = null,
    @SerialName("promo") val promo: Promo? = null,
    @SerialName("display_options") val displayOptions: Boolean,
    @SerialName("is_address_details_required") val isAddressDetailsRequired: Boolean? = null,
    @SerialName("conditions") val conditions: List<ConditionResponseModel>? = null,
    @SerialName("preorder_overage_price") val preorderOveragePrice: Double? = null,
    @SerialName("preorder") val preorderModel: PreorderResponseModel? = null,
)
