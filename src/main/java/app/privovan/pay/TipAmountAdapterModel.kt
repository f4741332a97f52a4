/*
 * Pairs a tip amount with its currency, both kept as strings.
 */
package app.privovan.pay

data class TipAmountAdapterModel(
    val amount: String,
    val currency: String
)
