/*
 * Passes each tipsLoadingState value to setShimmerVisible, and collectLatest cancels any
 * unfinished handling when a newer value arrives.
 */
package am.quanoza.main.presentation.privovan

import app.privovan.pay.PrivoVanViewModel
import kotlinx.coroutines.flow.collectLatest

class LatestCollectJob(
    private val viewModel: PrivoVanViewModel,
    private val sheet: AddTipBottomSheet
) {
    suspend operator fun invoke() {
        viewModel.tipsLoadingState.collectLatest { sheet.setShimmerVisible(it) }
    }
}
