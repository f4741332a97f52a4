/*
 * Feeds each payment method value from the view model into SetSelectedPaymentFunction for the
 * fragment.
 */
package am.quanoza.main.presentation.main.tariffs

import kotlinx.coroutines.flow.collectLatest
import app.order3.OrderViewModel

class CollectErrorFlow(
    private val viewModel: OrderViewModel,
    private val fragment: TariffsFragment
) {
    suspend operator fun invoke() {
        // collectLatest cancels an unfinished handler call once a newer value arrives.
        viewModel.paymentMethodFlow.collectLatest(SetSelectedPaymentFunction(fragment))
    }
}
