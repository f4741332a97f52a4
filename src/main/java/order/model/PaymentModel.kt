package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Payment of an order, as ContactMapper copies it from the response. */
@Parcelize
data class PaymentModel(
    val id: Int?,
    val type: String?,
    val name: String?,
    val label: String?,
    val description: String?,
    val icon: String?
) : Parcelable
