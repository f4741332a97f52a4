/*
 * Passes a non-null ride state from a Success emission to the callback, run on the main dispatcher
 * in the collecting scope. Loading, Error, Empty and a Success with null data are ignored.
 */
package am.quanoza.main.app.screens.rate

import am.quanoza.main.app.models.ride.RideStateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import network.RequestState

internal class RideStateCollector(
    private val scope: CoroutineScope,
    private val callback: (RideStateResponse) -> Unit
) : FlowCollector<RequestState<RideStateResponse?>> {

    override suspend fun emit(value: RequestState<RideStateResponse?>) = handleRideState(value)

    private suspend fun handleRideState(state: RequestState<RideStateResponse?>) {
        when (state) {
            is RequestState.Loading -> {}
            is RequestState.Error -> {}
            is RequestState.Empty -> {}
            is RequestState.Success -> {
                if (state.data != null) {
                    // Because this is launched in the caller's scope, cancelling that scope can
                    // drop a callback that has not yet run.
                    scope.launch(Dispatchers.Main) { callback(state.data) }
                }
            }
        }
    }
}
