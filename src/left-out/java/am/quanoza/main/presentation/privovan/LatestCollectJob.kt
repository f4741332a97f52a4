package am.quanoza.main.presentation.privovan

import tip.AddTipViewModel
import kotlinx.coroutines.flow.collectLatest

class LatestCollectJob(
    private val viewModel: AddTipViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        // collectLatest cancels a still-running shimmer toggle when a newer loading state arrives.
        viewModel.tipsLoadingState.collectLatest(
            ShimmerToggleCoroutine(sheet)
        )
    }
}
