/*
 * Serializable tip settings with a list of option amounts, a currency and min/max bounds; every
 * field is null when missing.
 */
package am.quanoza.main.app.models.ride

import kotlinx.serialization.Serializable

@Serializable
class TipDetails(
    val isFloat: Boolean? = null,
    val options: List<Int>? = null,
    val currency: String? = null,
    val maxAmount: Int? = null,
    val minAmount: Int? = null
)
