package app.ui.util

import app.resources.DrawableRes

/**
 * Icon of a card from its type number: null and 1 give the generic card, unknown types the default.
 */
object PaymentTypeFormatter {

    fun iconFor(cardType: Int?): Int = when (cardType) {
        null, 1 -> DrawableRes.ICON_CARD_GENERIC
        2 -> DrawableRes.ICON_CARD_2
        3 -> DrawableRes.ICON_CARD_3
        4 -> DrawableRes.ICON_CARD_4
        else -> DrawableRes.ICON_CARD_DEFAULT
    }
}
