/*
 * Feeds each date value from the view model into HandleRouteModelFunction for the fragment.
 */
package am.quanoza.main.presentation.main.tariffs

import kotlinx.coroutines.flow.collectLatest
import app.order3.OrderViewModel

class CollectLoadingFlow(
    private val viewModel: OrderViewModel,
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        // Only the newest date is handled; an older handler call still running is cancelled.
        viewModel.dateFlow.collectLatest(HandleRouteModelFunction(fragment))
    }
}
