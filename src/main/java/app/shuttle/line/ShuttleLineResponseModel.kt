/*
 * Describes one shuttle line as decoded from JSON. It holds the line's currency, UTC offset, start
 * and end addresses and route, plus the selected date, the shuttles running on it, and the payment
 * profiles and methods offered.
 */
package app.shuttle.line

import app.model.response2.PhraseResponseModel
import app.payment2.PaymentMethodResponseModel
import app.payment2.ProfileResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a missing key decodes to null. SerialName
 * maps JSON keys such as payment_method_ids to differently named properties.
 */
@Serializable
data class ShuttleLineResponseModel(
    @SerialName("currency") val currency: String? = null,
    @SerialName("lineId") val lineId: Long? = null,
    @SerialName("utcOffset") val utcOffset: String? = null,
    @SerialName("description") val descriptionModel: PhraseResponseModel? = null,
    @SerialName("startLocation") val startAddressModel: ShuttleAddressResponseModel? = null,
    @SerialName("endLocation") val endAddressModel: ShuttleAddressResponseModel? = null,
    @SerialName("shuttles") val shuttles: List<ShuttleResponseModel>? = null,
    @SerialName("route") val route: String? = null,
    @SerialName("selectedDate") val selectedDate: String? = null,
    @SerialName("payments") val paymentProfiles: List<ProfileResponseModel>? = null,
    @SerialName("payment_method_ids") val paymentMethods: List<PaymentMethodResponseModel>? = null,
)
