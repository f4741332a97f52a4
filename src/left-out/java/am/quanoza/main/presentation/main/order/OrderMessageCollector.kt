/*
 * Forwards each payment estimate to the fragment's ETA texts; collectLatest drops handling of an
 * estimate once a newer one arrives.
 */
package am.quanoza.main.presentation.main.order

import kotlinx.coroutines.flow.collectLatest

class OrderMessageCollector(private val fragment: OrderFragment) {
    suspend operator fun invoke() {
        fragment.paymentViewModelOf().estimates.collectLatest { estimate ->
            fragment.setOrderEtaTexts(estimate)
        }
    }
}
