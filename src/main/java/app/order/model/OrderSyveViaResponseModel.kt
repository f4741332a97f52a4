/*
 * Wraps an optional fare and surge decoded from the JSON keys fare and surge. Both properties are
 * private, so callers read them through getFare and getSurge. The class is both Parcelable and
 * java.io.Serializable.
 */
package app.order.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName

@Parcelize
@kotlinx.serialization.Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.order.OrderSyveViaResponseModel")
class OrderSyveViaResponseModel(
    @SerialName("fare")
    private val fare: OrderSyveViaFareResponseModel? = null,
    @SerialName("surge")
    private var surge: OrderSyveViaSurgeResponseModel? = null,
) : Parcelable, Serializable {
    fun getFare(): OrderSyveViaFareResponseModel? = fare

    fun getSurge(): OrderSyveViaSurgeResponseModel? = surge
}
