/*
 * Handles each route change: it ignores null values, and either clears the map or applies the new
 * route depending on whether new points are present.
 */
package am.quanoza.main.presentation.addresses

import android.view.View

import app.ui.binding.MapScreenBinding
import app.shuttle.route.ChangeDestinationAddressesModel

import kotlinx.coroutines.flow.FlowCollector

internal class RoutesCollector(
    private val fragment: EditOrderAddressesFragment
) : FlowCollector<ChangeDestinationAddressesModel?> {
    override suspend fun emit(value: ChangeDestinationAddressesModel?) {
        val changeRouteResult = value ?: return
        when (val newPoints = changeRouteResult.newPoints) {
            // With no new points, the map objects are cleared and the map progress view is hidden;
            // otherwise old points, new points and segment speeds go to applyRouteResult.
            null -> {
                fragment.clearMapObjects()
                (fragment.binding as MapScreenBinding?)?.mapProgress?.visibility = View.GONE
            }

            else -> fragment.applyRouteResult(changeRouteResult.oldPoints, newPoints, changeRouteResult.segmentSpeeds)
        }
    }
}
