/*
 * Holds an optional minimum price, read from the serialized key "min", and is passable between
 * Android components as a Parcelable.
 */
package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("am.quanoza.main.domain.model.order.OrderSyveViaFareModel")
@Parcelize
data class OrderSyveViaFareModel(
    @SerialName("min")
    var minPrice: Double? = null,
) : Parcelable
