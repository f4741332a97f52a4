/*
 * Pairs an optional order id with a nested WrapperData, decoded from JSON and parcelable for
 * Android.
 */
package app.orderhistory.details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * WrapperData must itself be serializable and parcelable for both generated implementations to
 * build.
 */
@Serializable
@SerialName("am.quanoza.main.data.model.responsemodel.orderhistory.details.OrderDetailsOrderResponseModel")
@Parcelize
class TimedData(
    @SerialName("order_id")
    val orderId: Long? = null,
    @SerialName("car")
    val car: WrapperData? = null
) : Parcelable
