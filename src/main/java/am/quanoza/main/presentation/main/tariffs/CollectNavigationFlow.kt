/*
 * Passes each submit state from the view model to a NavigationHandler bound to the fragment.
 */
package am.quanoza.main.presentation.main.tariffs

import kotlinx.coroutines.flow.collectLatest
import app.order3.OrderViewModel

class CollectNavigationFlow(
    private val viewModel: OrderViewModel,
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        // Launch this in its own coroutine, since the call does not return while collecting.
        viewModel.submitStateFlow.collectLatest(NavigationHandler(fragment))
    }
}
