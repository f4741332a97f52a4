package app.ui.util

import am.quanoza.main.R

/** Icon of a payment by its numeric type. */
object PaymentTypeIcons {
    fun iconRes(typeId: Int): Int = when (typeId) {
        1 -> R.drawable.card_icon_type_one
        2 -> R.drawable.card_icon_type_two
        3 -> R.drawable.card_icon_type_three
        4 -> R.drawable.card_icon_type_four
        else -> R.drawable.card_icon_other
    }
}
