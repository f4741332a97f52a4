/*
 * Builds the partner marker data for the map from a fare map, leaving out drivers who are already
 * on an active order. The active orders are read once from the order view model's current flow
 * value, so later changes to that value are not seen during this call.
 */
package am.quanoza.main.presentation.main.home

// Removes the entries that belong to drivers of active orders before passing the map on.
internal class ActiveOrderFilter(
    private val fragment: HomeFragment,
    private val fareMap: Map<String, Any?>,
) {
    suspend operator fun invoke() {
        val fragInstance = fragment
        val orderList = orderViewModelOf(fragInstance)
        val active = orderList.ordersFlow.value
        // Orders with no driver, or a driver with no id, add nothing. With driver ids ["7"] and
        // keys "7" and "9", only the "9" entry is kept.
        val driverIds = active.mapNotNull { order -> order.driver?.id?.toString() }
        val sourceMap = if (driverIds.isEmpty()) {
            fareMap
        } else {
            fareMap.filterKeys { it !in driverIds }
        }
        val fareMapBox = toFareMapStatic(sourceMap)
        val markerProvider = getMapFeatures(fragInstance)
        // If no map features are available, the filtered map is built but goes nowhere.
        markerProvider?.observePartners(fareMapBox)
    }
}
