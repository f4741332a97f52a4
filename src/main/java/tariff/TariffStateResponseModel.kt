/*
 * Holds the tariff state payload as a serializable data class; every field defaults to null, so
 * any key missing from the input decodes as null rather than failing.
 */
package tariff

import app.data.address.AddressResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.payment2.PaymentsResponseModel

/**
 * Some keys differ from property names: "profiles" fills paymentsData, "existingState"
 * hasExistingState, "disable_promo" isPromoDisabled.
 */
@Serializable
data class TariffStateResponseModel(

    @SerialName("addresses")
    val addresses: List<AddressResponseModel>? = null,

    @SerialName("profiles")
    val paymentsData: PaymentsResponseModel? = null,

    @SerialName("tariff_groups")
    val tariffGroups: List<TariffGroupResponseModel>? = null,

    @SerialName("selected")
    val selected: SelectedResponseModel? = null,

    @SerialName("route")
    val route: RouteResponseModel? = null,

    @SerialName("existingState")
    val hasExistingState: Boolean? = null,

    @SerialName("currency")
    val currency: String? = null,

    @SerialName("eta")
    val eta: Int? = null,

    @SerialName("note")
    val note: String? = null,

    @SerialName("disable_promo")
    val isPromoDisabled: Boolean? = null,

    @SerialName("state")
    val stateModel: StateResponseModel? = null
)
