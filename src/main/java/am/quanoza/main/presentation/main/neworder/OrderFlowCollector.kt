/*
 * Submits each list from savedOrdersViewModel.ordersFlow to the fragment's order adapter, skipping
 * when the adapter is null; collectLatest drops an unfinished update once a newer list arrives.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class OrderFlowCollector(private val fragment: NewOrderFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.savedOrdersViewModel.ordersFlow.collectLatest { list ->
            fragment.getOrderAdapter()?.submitList(list)
        }
    }
}
