/*
 * Collects the fragment's main view model orders flow into an OrderIdCollector, suspending while
 * collection runs.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectOrders(
    fragment: NewOrderFragment
) {
    val v = NewOrderFragment.getMainViewModelFor(fragment)
    val flow = v.orders
    val c = OrderIdCollector(fragment)
    flow.collect(c)
}
