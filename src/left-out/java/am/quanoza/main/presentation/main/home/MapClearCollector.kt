/*
 * Each Unit signal collected asks the order view model to schedule a refresh.
 */
package am.quanoza.main.presentation.main.home

internal class MapClearCollector(private val fragment: HomeFragment) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        fragment.orderViewModelOf().scheduleRefresh()
    }
}
