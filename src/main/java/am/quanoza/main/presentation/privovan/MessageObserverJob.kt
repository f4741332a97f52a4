/*
 * Suspends while collecting requestFlow into a MessageCollector for the sheet, until completion or
 * cancellation.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.PrivoVanViewModel

class MessageObserverJob(
    private val viewModel: PrivoVanViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        viewModel.requestFlow.collect(
            MessageCollector(sheet)
        )
    }
}
