package order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Tariff option of an order, as NoteMapper builds it; the two flags start false. */
@Parcelize
data class TariffOption(
    val id: Int?,
    val name: String?,
    val description: String?,
    val title: String?,
    val icon: String?,
    val tokens: List<OrderTariffKeyModel>?,
    val details: OrderSyveViaModel?,
    val tariffId: Int?,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = false
) : Parcelable
