/*
 * Calls onShortcutSelected with each id from the fragment's ready flow and the availability fixed
 * at construction; collectLatest cancels an unfinished call when a newer id arrives.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.order3.OrderAvailabilityState

internal class SecondaryFlowCollector(
    private val fragment: NewOrderFragment,
    private val availability: OrderAvailabilityState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.ready.collectLatest { shortcutId ->
            fragment.onShortcutSelected(shortcutId, availability)
        }
    }
}
