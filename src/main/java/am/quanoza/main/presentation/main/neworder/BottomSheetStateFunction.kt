/*
 * Forwards each OrderAvailabilityState to NewOrderFragment.onAvailabilityChanged for the held
 * fragment.
 */
package am.quanoza.main.presentation.main.neworder

import app.order3.OrderAvailabilityState

internal class BottomSheetStateFunction(private val fragment: NewOrderFragment) {

    suspend fun setBottomSheetState(state: OrderAvailabilityState) {
        NewOrderFragment.onAvailabilityChanged(fragment, state)
    }
}
