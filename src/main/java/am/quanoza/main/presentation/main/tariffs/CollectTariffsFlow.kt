/*
 * Passes each tariffs value from the view model to SubmitTariffsDataFunction for the fragment.
 */
package am.quanoza.main.presentation.main.tariffs

import kotlinx.coroutines.flow.collectLatest
import app.order3.OrderViewModel

class CollectTariffsFlow(
    private val viewModel: OrderViewModel,
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        // If new tariffs arrive mid-handling, collectLatest cancels the earlier handler call.
        viewModel.tariffsFlow.collectLatest(SubmitTariffsDataFunction(fragment))
    }
}
