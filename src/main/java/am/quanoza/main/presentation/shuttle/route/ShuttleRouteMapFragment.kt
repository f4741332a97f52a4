/*
 * Shows a Compose route-map screen inside a fragment. onCreateView builds a ComposeView that reads
 * the view model's uiState and renders ShuttleRouteMapScreen. The companion's create function puts
 * the start and end coordinates, both addresses and the route points into the fragment arguments.
 * Its keys are private, so only create writes these entries. The close action and the system back
 * press both lead to popBack, so the two exits behave the same.
 */
package am.quanoza.main.presentation.shuttle.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.transition.addBackPressedCallback
import app.fragment.transition.popFragmentsOrFinish
import app.shuttle.listeners.ShuttleRouteMapScreen
import androidx.fragment.app.Fragment
import app.shuttle.listeners.ShuttleRouteMapViewModel
import theme.AppTheme

@AndroidEntryPoint(Fragment::class)
class ShuttleRouteMapFragment : Hilt_ShuttleRouteMapFragment() {

    /**
     * Created lazily from the fragment's ViewModel store with Hilt, so the same instance is kept
     * across configuration changes.
     */
    private val viewModel: ShuttleRouteMapViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view leaves its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // Collects only while the lifecycle is at least STARTED, so updates are not
                // processed in the background.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                ShuttleRouteMapScreen(uiState = uiState, onClose = { popBack() })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback { popBack() }
    }

    private fun popBack() {
        popFragmentsOrFinish()
    }

    companion object {
        private const val ARG_START_LAT = "arg_start_lat"
        private const val ARG_START_LNG = "arg_start_lng"
        private const val ARG_END_LAT = "arg_end_lat"
        private const val ARG_END_LNG = "arg_end_lng"
        private const val ARG_PICKUP_ADDRESS = "pickup_address"
        private const val ARG_DESTINATION_ADDRESS = "destination_address"
        private const val ARG_ROUTE_POINTS = "route_points"

        fun create(
            startLat: Double,
            startLng: Double,
            endLat: Double,
            endLng: Double,
            pickupAddress: String,
            destinationAddress: String,
            routePoints: List<Pair<Double, Double>>
        ) = ShuttleRouteMapFragment().apply {
            arguments = bundleOf(
                ARG_START_LAT to startLat,
                ARG_START_LNG to startLng,
                ARG_END_LAT to endLat,
                ARG_END_LNG to endLng,
                ARG_PICKUP_ADDRESS to pickupAddress,
                ARG_DESTINATION_ADDRESS to destinationAddress,
                ARG_ROUTE_POINTS to ArrayList(routePoints)
            )
        }
    }
}
