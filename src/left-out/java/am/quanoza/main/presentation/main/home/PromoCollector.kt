/*
 * Collects the shared order selection flow and hands each value to a cancel reason collector for
 * the home fragment.
 */
package am.quanoza.main.presentation.main.home

import kotlinx.coroutines.flow.collectLatest

internal class PromoCollector(
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke() {
        val flow = orderViewModelOf(fragment).sharedOrderSelectionFlow
        val inner = CancelReasonCollector(fragment)
        // When a new value arrives, collectLatest cancels the handler still running for the
        // previous one.
        flow.collectLatest { inner(it) }
    }
}
