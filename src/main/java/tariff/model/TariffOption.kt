/*
 * Describes one selectable option of an order tariff: its ids, localized name and description
 * phrases, the ids of the groups it belongs to, its keys, details and preset flag.
 */
package tariff.model

import android.os.Parcelable
import app.model.response2.PhraseResponseModel
import app.order.model.OrderSyveViaResponseModel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so JSON that leaves any of them out still decodes;
 * the property optionGroup is read from the JSON field optionGroups.
 */
@Parcelize
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tariff.OrderTariffOptionsResponseModel")
class TariffOption(
    @SerialName("optionId") val optionId: Int? = null,
    @SerialName("tariffOptionId") val tariffOptionId: Int? = null,
    @SerialName("optionName") val optionName: PhraseResponseModel? = null,
    @SerialName("description") val description: PhraseResponseModel? = null,
    @SerialName("optionGroups") val optionGroup: List<Int>? = null,
    @SerialName("keys") val keys: List<OrderTariffKey>? = null,
    @SerialName("details") val details: OrderSyveViaResponseModel? = null,
    @SerialName("isPreset") val isPreset: Boolean? = null
) : Parcelable
