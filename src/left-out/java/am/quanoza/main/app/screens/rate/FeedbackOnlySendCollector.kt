/*
 * Reacts to a feedback submission flow: only a Success state runs the callback, launched on the
 * main dispatcher in the given scope. Loading, Error and Empty states are ignored.
 */
package am.quanoza.main.app.screens.rate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import network.RequestState

internal class FeedbackOnlySendCollector(
    private val scope: CoroutineScope,
    private val callback: () -> Unit
) : FlowCollector<RequestState<*>> {

    override suspend fun emit(value: RequestState<*>) = handleFeedbackOnlyState(value)

    private suspend fun handleFeedbackOnlyState(state: RequestState<*>) {
        when (state) {
            is RequestState.Loading -> {}
            is RequestState.Error -> {}
            is RequestState.Empty -> {}
            is RequestState.Success<*> -> {
                // Each Success emission launches its own run of the callback.
                scope.launch(Dispatchers.Main) { callback() }
            }
        }
    }
}
