/*
 * Maps the promo-verification result flow onto two callbacks. Only a Success carrying data calls
 * success with the verified FareItem, while Error, Loading and Cancelled all call error.
 */
package am.quanoza.main.app.screens.promo

import kotlinx.coroutines.flow.FlowCollector
import result.ResultState
import fare.FareItem

class PromoVerifyCollector(
    private val error: () -> Unit,
    private val success: (FareItem) -> Unit,
) : FlowCollector<ResultState<FareItem?>> {
    override suspend fun emit(value: ResultState<FareItem?>) {
        return handleResult(value)
    }

    private fun handleResult(
        result: ResultState<FareItem?>,
    ) {
        when (result) {
            is ResultState.Error -> {
                error.invoke()
            }
            is ResultState.Loading -> {
                // Loading also calls error, so error can fire before a later Success in the same
                // flow.
                error.invoke()
            }
            is ResultState.Cancelled -> {
                error.invoke()
            }
            is ResultState.Success -> {
                // Success with null data calls neither callback.
                val data = result.data ?: return
                success.invoke(data)
            }
        }
    }
}
