/*
 * Serializable tariff request built from a list of addresses plus an optional selection, reset
 * flag, note, and promo or direction flags.
 */
package tariff.model2

import app.model.addresses.AddressRequestModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only addresses is non-nullable, and the other five fields accept null.
 */
@Serializable
data class TariffStateRequestModel(
    @SerialName("addresses") val addresses: List<AddressRequestModel>,
    @SerialName("selected") val selected: SelectedRequestModel?,
    @SerialName("reset") val reset: Boolean?,
    @SerialName("note") val note: String?,
    @SerialName("disable_promo") val isPromoDisabled: Boolean?,
    @SerialName("ignore_direction") val ignoreDirection: Boolean?,
)
