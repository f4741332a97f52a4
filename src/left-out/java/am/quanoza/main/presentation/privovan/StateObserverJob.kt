package am.quanoza.main.presentation.privovan

import tip.AddTipViewModel

class StateObserverJob(
    private val viewModel: AddTipViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        // Suspends until loadingState completes, passing each value to VisibilityCollector for
        // this sheet.
        viewModel.loadingState.collect(
            VisibilityCollector(sheet)
        )
    }
}
