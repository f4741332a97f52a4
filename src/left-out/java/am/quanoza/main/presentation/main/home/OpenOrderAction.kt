/*
 * Opens the order screen for a given order from the home screen, as a callback with no arguments.
 */
package am.quanoza.main.presentation.main.home

import am.quanoza.main.presentation.main.order.OrderFragment
import app.fragment.transition.TransitionType
import app.fragment.transition.clearTransitionsAndPopTo
import app.fragment.transition.replaceFragmentWhenResumed
import order.OrderData.OrderModel
import app.resources.ResourceIds

internal class OpenOrderAction(
    private val fragment: HomeFragment,
    private val order: OrderModel,
) : () -> Unit {
    override fun invoke() {
        // The back stack is popped back to the home fragment first, so the order screen is placed
        // on top of home and not on top of an older screen.
        clearTransitionsAndPopTo(fragment, HomeFragment::class.simpleName)
        val oid = order.orderId
        // Without an order id, only the pop happens and no order screen is opened.
        if (oid != null) {
            fragment.replaceFragmentWhenResumed(
                OrderFragment.newInstance(oid),
                ResourceIds.fragmentContainer,
                transitionType = TransitionType.SHARED_AXIS_Y,
            )
        }
    }
}
