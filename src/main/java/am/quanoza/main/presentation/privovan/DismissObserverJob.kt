/*
 * Suspends while collecting messageFlow into a DismissCollector for the sheet, until completion or
 * cancellation.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.PrivoVanViewModel

class DismissObserverJob(
    private val viewModel: PrivoVanViewModel,
    private val sheet: AddTipBottomSheet
) {

    suspend operator fun invoke() {
        viewModel.messageFlow.collect(
            DismissCollector(sheet)
        )
    }
}
