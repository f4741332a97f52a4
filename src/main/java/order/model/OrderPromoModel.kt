package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The promo code applied to an order, as the order response carries it. */
@Parcelize
data class OrderPromoModel(
    val code: String?,
    val type: Int?,
    val amount: Int?
) : Parcelable
