/*
 * Collects the map view model's updateState flow into a LoadingVisibilityCollector for the
 * fragment, suspending while collection runs.
 */
package am.quanoza.main.presentation.main.neworder

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectStates(
    fragment: NewOrderFragment
) {
    val v = NewOrderFragment.getMapViewModelFor(fragment)
    val flow = v.updateState
    val c = LoadingVisibilityCollector(fragment)
    flow.collect(c)
}
