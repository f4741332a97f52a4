package am.quanoza.main.presentation.main.order

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.events.AppEvents
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import order.model.OrderStatus

class OrderFragment : BaseOrderFragment() {

    override fun onMapStarted(map: MapboxMap) {
        super.onMapStarted(map)
        
        lifecycleScope.launch {
            var updateVisibility = true
            orderViewModel.orderStatusFlow()
                .collectLatest {
                    // Null statuses and upcoming orders are ignored entirely, so they neither
                    // trigger a camera correction nor clear the first-run flag.
                    if (it == null || order?.orderStatus == OrderStatus.UPCOMING) return@collectLatest
                    if (binding?.progressBar?.isVisible == false) {
                        // The first correction runs with a shorter delay
                        AppEvents.correctMapCamera(if (updateVisibility) 200L else 1000L)
                    }

                    // Cleared even when the progress bar blocked the correction, so only the first
                    // accepted status can get the 200 ms delay.
                    updateVisibility = false
                }
        }
    }

}
