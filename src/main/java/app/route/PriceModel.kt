/*
 * Holds one tariff's price in a currency, with its minimum fare and surge flag.
 */
package app.route

data class PriceModel(
    val tariffId: Int,
    val currency: String,
    val price: Double,
    val minFare: Double,
    val isSurge: Boolean,
)
