/*
 * Passes each loading state from the order view model to setBottomSheetState, cancelling an
 * unfinished call when a newer state arrives.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateFlowCollector(private val fragment: NewOrderFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        NewOrderFragment.getOrderViewModelFor(fragment).loadingFlow.collectLatest(BottomSheetStateFunction(fragment)::setBottomSheetState)
    }
}
