/*
 * Shuttle id and fare, with an optional promo code, type and amount.
 */
package shuttle.ui

import promo.PromoType

data class SolsaNoUiModel(
    val shuttleId: Long,
    val fare: Double,
    val promoCode: String?,
    val promoType: PromoType?,
    val promoAmount: Double?,
)
