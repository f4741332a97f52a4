/*
 * Collects the main view model's shortcut flow and hands each result to OrdersListCollector.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

class LocationFlowCollector(
    private val fragment: NewOrderFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // One IntRef is created per collection and shared by each OrdersListCollector, so any
        // count it keeps carries across emissions.
        val ref = Ref.IntRef()
        NewOrderFragment.getMainViewModelFor(fragment).shortcutFlow.collectLatest { result ->
            OrdersListCollector(fragment, ref).invoke(result)
        }
    }
}
