/*
 * Suspends while collecting payInfoFlow into a TipStateCollector for the sheet, until completion
 * or cancellation.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.PrivoVanViewModel

class ErrorObserverJob(
    private val viewModel: PrivoVanViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        viewModel.payInfoFlow.collect(
            TipStateCollector(sheet)
        )
    }
}
