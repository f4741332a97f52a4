/*
 * One fare entry for a tariff, listed under a route's prices.
 */
package am.quanoza.main.app.models.directions

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val tariffId: Int,
    val currency: String,
    val price: Double,
    val minFare: Double,
    val isSurge: Boolean,
)
