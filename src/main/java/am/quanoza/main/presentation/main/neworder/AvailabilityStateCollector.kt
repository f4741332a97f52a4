/*
 * Forwards availability updates to the fragment's shortcuts adapter, but only UNAVAILABLE and
 * AVAILABLE; other states are ignored, and nothing happens when the adapter is null.
 */
package am.quanoza.main.presentation.main.neworder

import app.order3.OrderAvailabilityState

internal class AvailabilityStateCollector(private val fragment: NewOrderFragment) : suspend (OrderAvailabilityState) -> Unit {
    override suspend fun invoke(availability: OrderAvailabilityState) {
        when (availability) {
            OrderAvailabilityState.UNAVAILABLE,
            OrderAvailabilityState.AVAILABLE -> {
                fragment.getShortcutsAdapter()?.setState(availability)
            }
            else -> {}
        }
    }
}
