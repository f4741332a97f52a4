/*
 * Applies an order availability state to the new-order screen: it enables dragging and refreshes
 * the header when available, posts a peek-height update when unavailable, and shows loading
 * otherwise.
 */
package am.quanoza.main.presentation.main.neworder

import app.order3.OrderAvailabilityState

internal class AvailabilityHandler(
    private val fragment: NewOrderFragment,
    private val state: OrderAvailabilityState,
) {
    /**
     * The Unit argument is ignored because the state comes from the constructor, and it returns
     * early when the view binding is null.
     */
    operator fun invoke(unit: Unit) {
        val currentBinding = fragment.binding ?: return
        when (state) {
            OrderAvailabilityState.AVAILABLE -> {
                fragment.bottomSheetBehavior?.isDraggable = true
                // ReloadRunnable is queued to run after the top bar's pending work.
                currentBinding.header.topBar.post(ReloadRunnable(fragment))
                fragment.setLoadingState(tripCalculationEnabled = false, isTariffsTooltip = false)
                fragment.updateHeaderStateByOrder()
            }

            OrderAvailabilityState.UNAVAILABLE -> {
                // Posting lets PeekHeightRunnable run after the header's pending layout work.
                currentBinding.header.root.post(PeekHeightRunnable(currentBinding, fragment))
            }

            OrderAvailabilityState.LOADING -> {
                fragment.setLoadingState(tripCalculationEnabled = true, isTariffsTooltip = true)
            }
        }
    }
}
