package app.fragment.transition

import java.text.DecimalFormat

/**
 * Decimal formatting of distances and amounts: trailing zeros are dropped.
 */
object DistanceFormatter {
    fun formatDistance(kilometers: Double): String = DecimalFormat("0.#").format(kilometers)

    fun formatDecimal(value: Double): String = DecimalFormat("0.##").format(value)

    fun formatAmount(amount: Double): String = DecimalFormat("#,##0.##").format(amount)

    fun format(amount: Double): String = formatAmount(amount)
}
