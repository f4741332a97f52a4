/*
 * Passes each FeatureToggle.stateFlow value to the fragment's onNetworkStateChanged; collectLatest
 * cancels a handler still running when a newer value arrives.
 */
package am.quanoza.main.presentation.main.neworder

import app.map.FeatureToggle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class DataFlowCollector(private val fragment: NewOrderFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FeatureToggle.stateFlow.collectLatest { isConnected ->
            fragment.onNetworkStateChanged(isConnected)
        }
    }
}
