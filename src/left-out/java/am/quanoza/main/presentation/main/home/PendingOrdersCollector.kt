/*
 * Passes pending orders to the fragment's feedback notification; collectLatest cancels a handler
 * that is still running when a newer payload arrives.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PendingOrdersCollector(
    private val fragment: HomeFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.homeViewModel.pendingOrders.collectLatest { payload ->
            fragment.showFeedbackNotification(payload)
        }
    }
}
