/*
 * Runs the callback on the main dispatcher for each Success state of a feedback submission flow.
 * All other states are dropped.
 */
package am.quanoza.main.app.screens.rate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import network.RequestState

internal class FeedbackSendCollector(
    private val scope: CoroutineScope,
    private val callback: () -> Unit
) : FlowCollector<RequestState<*>> {

    override suspend fun emit(value: RequestState<*>) = handleFeedbackState(value)

    private suspend fun handleFeedbackState(state: RequestState<*>) {
        when (state) {
            is RequestState.Loading -> {}
            is RequestState.Error -> {}
            is RequestState.Empty -> {}
            is RequestState.Success<*> -> {
                // This is launched as a child of the given scope, so an enclosing async block's
                // Deferred completes only after this callback has run.
                scope.launch(Dispatchers.Main) { callback() }
            }
        }
    }
}
