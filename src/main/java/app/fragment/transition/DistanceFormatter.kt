package app.fragment.transition

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Decimal formatting of distances and amounts: trailing zeros are dropped. Amounts are plain
 * numbers (no grouping, a dot in every language), as formatCurrency reads them back.
 */
object DistanceFormatter {
    fun formatDistance(kilometers: Double): String = DecimalFormat("0.#").format(kilometers)

    fun formatDecimal(value: Double): String = DecimalFormat("0.##").format(value)

    fun formatAmount(amount: Double): String = DecimalFormat("0.##", DecimalFormatSymbols(Locale.ROOT)).format(amount)

    fun format(amount: Double): String = formatAmount(amount)
}
