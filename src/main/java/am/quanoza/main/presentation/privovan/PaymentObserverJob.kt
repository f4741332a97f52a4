/*
 * Suspends while collecting successState into a UiStateCollector for the sheet, until completion
 * or cancellation.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.PrivoVanViewModel

class PaymentObserverJob(
    private val viewModel: PrivoVanViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        viewModel.successState.collect(
            UiStateCollector(sheet)
        )
    }
}
