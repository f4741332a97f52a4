/*
 * Carries one named key of a tariff option: a name and an arbitrary JSON value, decoded through
 * JsonAnySerializer and parcelable so it can pass between Android components.
 */
package tariff.model

import android.os.Parcelable
import app.ui.util.JsonAnySerializer
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.tariff.OrderTariffKeyResponseModel")
class OrderTariffKey(
    @SerialName("name") val name: String? = null,
    // Arbitrary JSON value, written to the parcel with writeValue
    @SerialName("value") @Serializable(with = JsonAnySerializer::class) val value: @RawValue Any? = null
) : Parcelable
