/*
 * Collects the main view model's address state through throttle(500) and hands each value to
 * OrderStateContinuation's applyState.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.fragment.transition.throttle

class DebouncedTimeoutCollector(private val fragment: NewOrderFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a still-running applyState when a newer value arrives.
        NewOrderFragment.getMainViewModelFor(fragment).addressState.throttle(500)
            .collectLatest(OrderStateContinuation(fragment)::applyState)
    }
}
