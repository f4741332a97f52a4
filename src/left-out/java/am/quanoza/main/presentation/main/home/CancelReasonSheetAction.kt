/*
 * Shows the order-cancel-reason bottom sheet in the fragment's child fragment manager, passing the
 * reasons and order id from the cancel info; the manager is read when the deferred action runs.
 */
package am.quanoza.main.presentation.main.home

import am.quanoza.main.presentation.main.neworder.ordercancelreason.OrderCancelReasonBottomSheetFragment
import app.order.cancel.CancelOrderInfoData

internal class CancelReasonSheetAction(
    private val fragment: HomeFragment,
    private val info: CancelOrderInfoData,
) : Function0<Unit> {
    override fun invoke() {
        val fragmentManager = fragment.childFragmentManager
        val reasons = info.orderCancelReasons
        val orderId: Long? = info.orderId
        // A null order id skips the sheet entirely, with no fallback.
        if (orderId != null) {
            OrderCancelReasonBottomSheetFragment.factory.show(
                fragmentManager,
                reasons,
                orderId,
            )
        }
    }
}
