/*
 * Binds a click handler to one schedule day as a no-argument function, so invoking it passes that
 * day's id to the handler.
 */
package am.quanoza.main.presentation.shuttle.book

import shuttle.ui.ShuttleScheduleDayUiModel

// ─── Day item ────────────────────────────────────────────────────────────────

internal class ItemClickCallback(
    private val onClick: (String) -> Unit,
    private val day: ShuttleScheduleDayUiModel,
) : () -> Unit {

    override fun invoke() {
        onClick(day.id)
    }
}
