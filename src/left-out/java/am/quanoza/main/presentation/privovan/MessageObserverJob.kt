package am.quanoza.main.presentation.privovan

import tip.AddTipViewModel

class MessageObserverJob(
    private val viewModel: AddTipViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        // Each Unit emitted by requestFlow triggers MessageCollector on this sheet.
        viewModel.requestFlow.collect(
            MessageCollector(sheet)
        )
    }
}
