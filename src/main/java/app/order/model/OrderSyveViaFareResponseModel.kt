/*
 * Carries a fare's minimum price from the JSON key min; a missing key leaves minPrice null, and
 * the value stays mutable after decoding.
 */
package app.order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderSyveViaFareResponseModel")
data class OrderSyveViaFareResponseModel(
    @SerialName("min")
    var minPrice: Double? = null
) : Parcelable
