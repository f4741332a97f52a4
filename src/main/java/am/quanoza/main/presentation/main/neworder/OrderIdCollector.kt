/*
 * Forwards each non-null emitted id to the fragment's onOrderSelected; a null id returns without
 * calling it.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.flow.FlowCollector

internal class OrderIdCollector(private val fragment: NewOrderFragment) : FlowCollector<Long?> {
    override suspend fun emit(id: Long?) {
        id ?: return
        fragment.onOrderSelected(id)
    }
}
