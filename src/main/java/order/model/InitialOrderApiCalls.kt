/*
 * Tracks two initial order requests; isAllDone is true only once both flags are set.
 */
package order.model

data class InitialOrderApiCalls(
    var ordersApiCallDone: Boolean = false,
    var sharedOrdersApiCallDone: Boolean = false
) {
    fun isAllDone(): Boolean {
        return ordersApiCallDone && sharedOrdersApiCallDone
    }
}
