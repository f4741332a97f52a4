/*
 * Sends fare change order events on to the home screen's fare handling and ignores all other event
 * kinds.
 */
package am.quanoza.main.presentation.main.home

import order.OrderEvent

internal class EventHandler(
    private val fragment: HomeFragment,
) {
    suspend operator fun invoke(event: OrderEvent) {
        when (event) {
            is OrderEvent.FareChanged -> onFareChanged(fragment)
            else -> Unit
        }
    }
}
