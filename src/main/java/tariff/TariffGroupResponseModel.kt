/*
 * Serializable tariff group: its tariff combos come from tariff_combos and its optional localized
 * name from name_loc.
 */
package tariff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.model.response2.PhraseResponseModel

@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tariffstate.TariffGroupResponseModel")
data class TariffGroupResponseModel(

    @SerialName("tariff_combos")
    val tariffCombos: List<TariffComboResponseModel>,

    @SerialName("name_loc")
    val groupName: PhraseResponseModel?
)
