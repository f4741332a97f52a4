/*
 * Passes a collected price map to the fragment's tariff handler only in the new-order, tariffs or
 * order-searching state; null maps and all other states are ignored.
 */
package am.quanoza.main.presentation.main.home

internal class MapUpdateCollector(private val fragment: HomeFragment) : suspend (Map<Long, Long>?) -> Unit {
    override suspend fun invoke(value: Map<Long, Long>?) {
        val prices: Map<Long, Long>? = value
        if (prices != null) {
            val vm = fragment.screenStateViewModelOf()
            if (vm.isNewOrder() || vm.isTariffs() || vm.isOrderSearching()) {
                fragment.onTariffsLoaded(prices)
            }
        }
    }
}
