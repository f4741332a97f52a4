/*
 * Feeds each tabs value from the view model into SetupTabsFunction for the fragment.
 */
package am.quanoza.main.presentation.main.tariffs

import kotlinx.coroutines.flow.collectLatest
import app.order3.OrderViewModel

class CollectHeaderFlow(
    private val viewModel: OrderViewModel,
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        // Suspends the caller until the flow completes or the coroutine is cancelled.
        viewModel.tabsFlow.collectLatest(SetupTabsFunction(fragment))
    }
}
