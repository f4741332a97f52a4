/*
 * Formats a numeric string as money, choosing the locale from a currency symbol; a null or
 * unrecognised symbol falls back to the device's default locale.
 */
package app.money

import java.text.NumberFormat
import java.util.Locale

fun String.formatCurrency(currency: String?): String {
    return NumberFormat.getCurrencyInstance(currencyLocale(currency)).apply {
        // Trailing zeros are dropped, so "12" in the en-US locale gives "$12" and "12.5" gives
        // "$12.5".
        minimumFractionDigits = 0
    }.format(this.toDouble())
}

fun currencyLocale(currency: String?): Locale {
    return when (currency) {
        "\$" -> Locale.forLanguageTag("en-US")
        "£" -> Locale.forLanguageTag("en-GB")
        "֏" -> Locale.forLanguageTag("hy-AM")
        "₽" -> Locale.forLanguageTag("ru-RU")
        "₾" -> Locale.forLanguageTag("ka-GE")
        else -> Locale.getDefault()
    }
}
