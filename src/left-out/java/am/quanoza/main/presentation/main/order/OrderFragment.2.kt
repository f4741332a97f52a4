/*
 * Shows one order on screen and forwards the user's taps to activity-scoped view models, so this
 * screen shares state with the rest of the activity. Each action passes the stored order id to the
 * order view model. Confirming an order update removes that id from the persisted set of updated
 * orders and restyles the status line. A second fragment listens to the order status after the map
 * starts and asks for a map camera correction, waiting less the first time.
 */
package am.quanoza.main.presentation.main.order

import am.quanoza.main.R
import app.order.model.OrderActionType
import am.quanoza.main.databinding.FragmentOrderBinding
import am.quanoza.main.presentation.base.BaseFragment
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.transition.setDrawablesIntrinsicBounds
import extensions.setOnDebouncedClickListener
import kotlinx.coroutines.launch
import map.MapCameraEvents
import orders.OrderResult
import app.session3.AppPreferences
import app.events.AppEvents
import kotlinx.coroutines.flow.collectLatest
import order.model.OrderStatus

class OrderFragment : BaseFragment<FragmentOrderBinding>(FragmentOrderBinding::inflate) {

    private val model: OrderViewModel by activityViewModels()
    private val mapModel: MapViewModel by activityViewModels()
    private val paymentModel: PaymentViewModel by activityViewModels()

    /**
     * Passed to every view-model call below; it starts at 0.
     */
    private var orderId: Long = 0L

    /**
     * Read by the QR-code listeners; while it is null, their taps do nothing.
     */
    private var order: OrderResult.Order? = null

    /**
     * Null while the fragment has no view, so callers return early instead of touching views.
     */
    private val contentBinding
        get() = binding?.content

    private fun initListeners() {
        // Without a view no listener is attached, so this has to run after the binding exists.
        val content = contentBinding ?: return
        content.callButton.setOnDebouncedClickListener { callDriver() }
        content.chatButton.setOnDebouncedClickListener { openChat() }
        content.shareButton.setOnDebouncedClickListener { shareOrder() }
        content.shuttleQrCodeButton.setOnDebouncedClickListener {
            // The QR sheet opens only when the order, its shuttle ticket and its code are all
            // non-null.
            order?.shuttleTicket?.qrCode?.let { qrCode ->
                ShuttleQrCodeBottomSheet.show(childFragmentManager, qrCode)
            }
        }
        content.shuttleQrCodeImageView.setOnDebouncedClickListener {
            order?.shuttleTicket?.qrCode?.let { qrCode ->
                ShuttleQrCodeBottomSheet.show(childFragmentManager, qrCode)
            }
        }
        content.correctMapCameraButton.setOnDebouncedClickListener {
            // The button hides itself before asking for a correction with a 300 ms delay.
            content.correctMapCameraButton.isVisible = false
            MapCameraEvents.correctCamera(300L)
        }
    }

    /**
     * Both actions are captured when this runs, so changing them means calling it again.
     */
    private fun bindActions(mainAction: OrderActionType, moreActions: List<OrderActionType>) {
        val content = contentBinding ?: return
        content.mainActionButton.setOnDebouncedClickListener { handleActionClick(mainAction) }
        // The list is spread into the vararg, and showMoreActions turns it back into a list.
        content.moreActionsButton.setOnDebouncedClickListener { showMoreActions(*moreActions.toTypedArray()) }
    }

    private fun confirmOrderUpdate() = lifecycleScope.launch {
        // Runs only when the order details view exists; the status restyle happens inside the
        // callback handed to the model.
        binding?.content?.orderDetails?.let { details ->
            model.confirmOrderUpdate(orderId) {
                // The order no longer has a pending update
                val updatedOrderIds = AppPreferences.updatedOrderIds
                updatedOrderIds.remove(orderId)
                // The edited collection is assigned back so the preference property receives the
                // change; removing an id that is not present changes nothing.
                AppPreferences.updatedOrderIds = updatedOrderIds
                details.updateStatusTextView.apply {
                    setDrawablesIntrinsicBounds(R.drawable.ic_order_updated)
                    text = getString(R.string.order_updated)
                    // The colour is resolved without a theme (null).
                    setTextColor(resources.getColor(R.color.order_updated, null))
                }
            }
        }
    }

    /**
     * The two child coroutines run on their own, so the alert image is shown whatever the first
     * one does.
     */
    private fun showOrderUpdateAlert() = lifecycleScope.launch {
        launch {
            contentBinding?.correctMapCameraButton?.m()
        }
        launch {
            contentBinding?.let { it.orderUpdateAlertImageView.isVisible = true }
        }
    }

    private fun hidePlaceholder() = lifecycleScope.launch {
        binding?.placeholderLayout?.root?.visibility = View.GONE
    }

    private fun handleActionClick(actionType: OrderActionType) {
        model.handleAction(orderId, actionType)
    }

    private fun showMoreActions(vararg actions: OrderActionType) {
        // Passing handleActionClick means a pick from the sheet takes the same path as the main
        // button.
        OrderActionsBottomSheet.show(childFragmentManager, actions.toList(), ::handleActionClick)
    }

    private fun callDriver() {
        model.callDriver(orderId)
    }

    private fun openChat() {
        model.openChat(orderId)
    }

    private fun shareOrder() {
        model.shareOrder(orderId)
    }
}

class OrderFragment : BaseOrderFragment() {

    override fun onMapStarted(map: MapboxMap) {
        super.onMapStarted(map)
        
        lifecycleScope.launch {
            var updateVisibility = true
            orderViewModel.orderStatusFlow()
                .collectLatest {
                    // Null statuses and upcoming orders skip the correction and also leave the
                    // first-time flag set.
                    if (it == null || order?.orderStatus == OrderStatus.UPCOMING) return@collectLatest
                    // When the binding is null the comparison is false too, so a correction runs
                    // only while the progress bar is hidden.
                    if (binding?.progressBar?.isVisible == false) {
                        // The first correction runs with a shorter delay
                        AppEvents.correctMapCamera(if (updateVisibility) 200L else 1000L)
                    }

                    // Cleared even when the progress bar was visible, so a skipped first
                    // correction still uses up the short delay.
                    updateVisibility = false
                }
        }
    }

}
