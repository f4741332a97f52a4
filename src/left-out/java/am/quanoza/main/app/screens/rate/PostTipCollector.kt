package am.quanoza.main.app.screens.rate

import kotlinx.coroutines.flow.FlowCollector
import network.RequestState

// The outcome of posting a tip is not reported to anyone.
internal object PostTipCollector : FlowCollector<RequestState<*>> {

    /**
     * Holds no state, so one instance serves every tip request. Collecting only drives the flow to
     * completion.
     */
    override suspend fun emit(value: RequestState<*>) = handlePostTipState(value)

    private suspend fun handlePostTipState(state: RequestState<*>) {
        when (state) {
            is RequestState.Loading -> {}
            is RequestState.Error -> {}
            is RequestState.Empty -> {}
            is RequestState.Success<*> -> {}
        }
    }
}
