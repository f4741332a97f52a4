/*
 * Maps each LoadingState to the sheet's view: only ERROR_RETRY_OPEN_INITIAL shows the error, and
 * every other state shows content.
 */
package am.quanoza.main.presentation.privovan

import tip.LoadingState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadStateCollector(
    private val sheet: AddTipBottomSheet
) : FlowCollector<LoadingState> {
    override suspend fun emit(
        value: LoadingState
    ) {
        when (value) {
            LoadingState.ERROR_RETRY_OPEN_INITIAL -> sheet.showError()
            else -> sheet.showContent()
        }
    }
}
