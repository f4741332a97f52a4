/*
 * Groups an optional fare and an optional surge, both null by default, so missing fields decode to
 * null.
 */
package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Implements java.io.Serializable as well as Parcelable.
 */
@Serializable
@SerialName("am.quanoza.main.domain.model.order.OrderSyveViaModel")
@Parcelize
data class OrderSyveViaModel(
    val fare: OrderSyveViaFareModel? = null,
    var surge: OrderSyveViaSurgeModel? = null,
) : Parcelable, java.io.Serializable
