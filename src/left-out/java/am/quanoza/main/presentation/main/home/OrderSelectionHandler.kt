/*
 * Reacts to an order being chosen by storing it as the active order, asking for a refresh, and
 * then opening its screen once the view is resumed.
 */
package am.quanoza.main.presentation.main.home

import app.fragment.transition.runWhenViewResumed
import order.OrderData.OrderModel

internal class OrderSelectionHandler(private val fragment: HomeFragment) {
    suspend operator fun invoke(order: OrderModel?) {
        if (order == null) return
        val f = fragment
        orderViewModelOf(f).setActiveOrder(order)
        orderViewModelOf(f).scheduleRefresh()
        runWhenViewResumed(f, OpenOrderAction(f, order))
    }
}
