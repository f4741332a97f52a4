/*
 * Reacts to each order state by storing it on the fragment and calling handleClose. A present
 * order then sets the actions, renders and goes back to the view model; a missing order requests a
 * refresh.
 */
package am.quanoza.main.presentation.main.order

import kotlinx.coroutines.flow.collectLatest
import order.model.Order.OrderModel

class OrderUiStateCollector(private val fragment: OrderFragment) {
    suspend operator fun invoke() {
        fragment.orderViewModelOf().orderFlow.collectLatest { order ->
            // Only a missing order or an OrderModel is handled; other states are ignored.
            if (order != null && order !is OrderModel) return@collectLatest
            // After the check above, this cast yields null only when order itself is null.
            val model = order as? OrderModel
            fragment.setOrderModel(model)
            fragment.handleClose()
            if (model != null) {
                fragment.setActions(model.bottomActionTypes)
                fragment.renderOrder(model)
                fragment.orderViewModelOf().setOrder(model)
            } else {
                fragment.onRefreshRequested()
            }
        }
    }
}
