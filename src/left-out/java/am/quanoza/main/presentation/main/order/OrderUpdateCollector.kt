/*
 * On every EventHub event, requests a refresh, but only while the order view model still holds no
 * order.
 */
package am.quanoza.main.presentation.main.order

import app.map.EventHub
import kotlinx.coroutines.flow.collectLatest

class OrderUpdateCollector(private val fragment: OrderFragment) {
    suspend operator fun invoke() {
        EventHub.eventFlow.collectLatest {
            if (fragment.orderViewModelOf().orderFlow.value == null) {
                fragment.onRefreshRequested()
            }
        }
    }
}
