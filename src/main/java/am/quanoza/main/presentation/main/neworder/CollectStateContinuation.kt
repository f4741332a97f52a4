/*
 * Collects the order view model's loadingFlow, handing each value to a fresh
 * AvailabilityStateCollector; collectLatest cancels stale handling.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectStateContinuation(private val fragment: NewOrderFragment) {

    suspend fun invoke(scope: CoroutineScope) {
        NewOrderFragment.getOrderViewModelFor(fragment).loadingFlow.collectLatest {
            AvailabilityStateCollector(fragment).invoke(it)
        }
    }
}
