/*
 * Passes each addresses value from the view model to SetAddressesFunction for the fragment.
 */
package am.quanoza.main.presentation.main.tariffs

import kotlinx.coroutines.flow.collectLatest
import app.order3.OrderViewModel

class CollectSelectionFlow(
    private val viewModel: OrderViewModel,
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        // One handler instance is created per invoke call and reused for every emitted value.
        viewModel.addressesFlow.collectLatest(SetAddressesFunction(fragment))
    }
}
