package am.quanoza.main.presentation.privovan

import tip.AddTipViewModel

class DismissObserverJob(
    private val viewModel: AddTipViewModel,
    private val sheet: AddTipBottomSheet
) {

    suspend operator fun invoke() {
        viewModel.messageFlow.collect(
            DismissCollector(sheet)
        )
    }
}
