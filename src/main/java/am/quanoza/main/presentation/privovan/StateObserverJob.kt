/*
 * Suspends while collecting loadingState into a VisibilityCollector for the sheet, until
 * completion or cancellation.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.PrivoVanViewModel

class StateObserverJob(
    private val viewModel: PrivoVanViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        viewModel.loadingState.collect(
            VisibilityCollector(sheet)
        )
    }
}
