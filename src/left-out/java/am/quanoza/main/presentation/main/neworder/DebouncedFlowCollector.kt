/*
 * Collects the main view model's search flow, keeps only values followed by no newer one within
 * 300 ms, and passes each to RefreshContinuation's refresh.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.getMainViewModelFor
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DebouncedFlowCollector(private val fragment: NewOrderFragment) {
    operator fun invoke(scope: CoroutineScope) {
        // invoke returns at once: launchIn starts collection in the fragment's view lifecycle
        // scope, so it ends when that view is destroyed.
        getMainViewModelFor(fragment).searchFlow
            .debounce(300)
            .onEach(RefreshContinuation(fragment)::refresh)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
    }
}
