/*
 * Collects DispatcherHolder's state flow and runs a new MapMarkerUpdater with the fragment and
 * card header for each value.
 */
package am.quanoza.main.presentation.main.neworder

import app.location.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class BindingUpdateContinuation(private val fragment: NewOrderFragment) {

    suspend fun invoke(scope: CoroutineScope) {
        // Null binding returns at once; the header is read only once, before collecting.
        val cardBinding = fragment.binding ?: return
        val header = cardBinding.header
        DispatcherHolder.getStateFlow().collectLatest {
            MapMarkerUpdater(fragment, header).invoke(it)
        }
    }
}
