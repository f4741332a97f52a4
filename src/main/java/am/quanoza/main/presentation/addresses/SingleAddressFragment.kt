/*
 * Runs a one-address search screen. Each text change asks RouteSearchViewModel for places near a
 * bias point, the answer fills a PlaceAdapter, and a tapped place is handed to the callback from
 * setResultCallback. The config is read from the arguments, while the route points and the
 * callback are plain fields set by the caller, so they exist only on this instance.
 */
package am.quanoza.main.presentation.addresses

import am.quanoza.main.shared.base.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.address.chooser.AddressModel
import app.address.chooser.SearchSource
import app.address.chooser.SelectedAddressData
import app.address.chooser.SingleAddressChooserConfigs
import app.route.search.RouteSearchViewModel
import app.route.stops.PlaceAdapter
import app.ui.binding.SearchScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Picks one address: typed search with suggestions, a picked suggestion resolved to its point.
 * The config tells the stop type and the start point; the other route points bias the search.
 */
@AndroidEntryPoint(BaseFragment::class)
class SingleAddressFragment : Hilt_SingleAddressFragment<SearchScreenBinding>(SearchScreenBinding::inflate) {

    private val viewModel: RouteSearchViewModel by viewModels()
    private var resultCallback: ((SelectedAddressData) -> Unit)? = null
    private var routePoints: List<GeoPoint>? = null

    /**
     * Read lazily because the arguments are attached only after construction. It is null when no
     * config was stored, and every use below tolerates that.
     */
    private val configs by lazy {
        BundleCompat.getParcelable(requireArguments(), ARG_CONFIGS, SingleAddressChooserConfigs::class.java)
    }

    fun setResultCallback(callback: (SelectedAddressData) -> Unit) {
        resultCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The button is hidden only when the config explicitly says false. A missing config or a
        // missing flag shows it.
        binding.backButton.isVisible = configs?.backButtonIsVisible != false
        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        val adapter = PlaceAdapter { place -> onPlacePicked(place.fullName ?: place.title.toString(), place.lat, place.lng, place.placeId) }
        binding.resultList.adapter = adapter
        binding.searchInput.setText(configs?.selectedAddressName)
        binding.searchInput.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            // A blank query, for example only spaces, clears the list and sends no request.
            if (query.isBlank()) {
                adapter.submitList(emptyList())
                return@doAfterTextChanged
            }
            val near = configs?.mapInitialLocationModel
            // Each coordinate falls back on its own. If the config location lacks a latitude, the
            // first route point supplies just that one, so lat and lng can come from different
            // sources. Both stay null with neither source.
            val lat = near?.lat ?: routePoints?.firstOrNull()?.latitude?.value
            val lng = near?.lng ?: routePoints?.firstOrNull()?.longitude?.value
            binding.progressIndicator.isVisible = true
            viewModel.searchAddress(requireContext(), query, lat, lng, null, false) { places ->
                this.binding?.progressIndicator?.isVisible = false
                adapter.submitList(places)
            }
        }
    }

    private fun onPlacePicked(name: String, lat: Double?, lng: Double?, placeId: String?) {
        // A place that already has both coordinates is returned at once. AddressModel takes
        // longitude before latitude.
        if (lat != null && lng != null) {
            resultCallback?.invoke(SelectedAddressData(AddressModel(name, lng, lat), SearchSource.PLACES))
            return
        }
        // Without coordinates and without a place id, nothing is returned. Otherwise the place is
        // first resolved by its id.
        placeId ?: return
        viewModel.loadPlace(placeId) { location ->
            resultCallback?.invoke(SelectedAddressData(AddressModel(name, location.lng, location.lat), SearchSource.PLACES))
        }
    }

    companion object {
        private const val ARG_CONFIGS = "configs"

        fun newInstance(configs: SingleAddressChooserConfigs, routePoints: List<GeoPoint>?): SingleAddressFragment {
            return SingleAddressFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_CONFIGS, configs) }
                this.routePoints = routePoints
            }
        }
    }
}
