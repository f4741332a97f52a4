/*
 * Serializable payload whose JSON field "promos" holds a list of Promo entries.
 */
package app.shuttle.promo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.Promo

@Serializable
data class PromoResponseModel(@SerialName("promos") val promos: List<Promo>)
