/*
 * Holds a promo's type, amount, validity flag, tariff id list and optional metadata; the code and
 * the type may be null.
 */
package app.shuttle.promo2

import promo.PromoMetadata
import promo.PromoType

data class ShuttlePromoModel(
    val code: String?,                          // Promo code
    val type: PromoType?,
    val amount: Double,
    val isValid: Boolean,
    val tariffIds: List<String>,
    val metadata: PromoMetadata?
)
