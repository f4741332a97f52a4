/*
 * Each trigger starts collecting the main view model's suggestions flow, sends non-null lists to
 * the suggestions adapter, and, once a list is applied, posts onContentPosted onto the secondary
 * list's queue.
 */
package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.getMainViewModelFor
import am.quanoza.main.presentation.main.neworder.NewOrderFragment.Companion.getSuggestionsAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

class ReloadTriggerCollector(private val fragment: NewOrderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // emit suspends while this collection runs, so the next trigger waits until it ends.
        getMainViewModelFor(fragment).suggestionsFlow.collectLatest { list ->
            if (list == null) return@collectLatest
            getSuggestionsAdapter(fragment)?.submitList(list) {
                // If binding, header or secondaryList is null, onContentPosted is never called.
                fragment.binding?.header?.secondaryList?.post {
                    getMainViewModelFor(fragment).onContentPosted()
                }
            }
        }
    }
}
